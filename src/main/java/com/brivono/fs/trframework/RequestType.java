/*
 * Lists the kinds of request, each of which can report whether it needs authentication.
 */
package com.brivono.fs.trframework;

/**
 * The kinds of request that can be made.
 */
enum RequestType {
    None, Connect, Authenticate,
    RequestOpen, UpdateRtc, HostSession, WriteRtc, ReadBrokerConfig, ReadAllVersions,
    ReadOneVersion, WriteBrokerConfig, RemoteProgram, VerifyAuthPermission, ProgramBroker,
    FlashFirmware, ReadAuditLog, SecondaryOpen, RequestTether;

    /**
     * None, Connect and UpdateRtc return false; every other constant falls through to true.
     */
    boolean requiresAuth() {
        switch (this) {
            case None:
            case Connect:
            case UpdateRtc:
                return false;

            default:
                break;
        }
        return true;
    }

}
