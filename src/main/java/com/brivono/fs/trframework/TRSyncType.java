package com.brivono.fs.trframework;

/**
 * What a sync exchanges with the server: Full = credentials and activity, Activity = uploads only,
 * Credentials = credential download only.
 */
public enum TRSyncType {

    TRSyncTypeFull,
    TRSyncTypeActivity,
    TRSyncTypeCredentials
}
