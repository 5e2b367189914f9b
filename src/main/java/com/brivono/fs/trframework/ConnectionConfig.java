package com.brivono.fs.trframework;

import android.content.Context;

import org.json.JSONObject;

/**
 * Settings for one connection attempt. connectTimeout is in milliseconds; the units of the other
 * timeouts are not stated here.
 */
class ConnectionConfig {
    final Context context;

    long connectTimeout = 60000;  // 1-minute

    long bleTimeout = 10_000;

    long serviceTimeout = 30_000;

    long authTimeout = 30_000;

    long charTimeout = 10_000;
    long retryDelay = 500;
    long postConnectSleep = 500;
    int connectAttempts = 5;
    int maxRetries = 2;
    TRLocationProvider locationProvider = null;

    TRDevice device;
    BrokerOperation command = BrokerOperation.None;
    RequestType connectionMode = RequestType.None;
    Integer ownerId = null;

    int tetherTimeout = 120;

    DKOperationRequest operationRequest = null;

    ConnectionConfig(Context context) {
        this.context = context;
    }

    void release() {

    }

    /**
     * Shallow copy: context, device, locationProvider and operationRequest are shared with the
     * original. Any new field must be added here too, or the copy silently gets its default.
     */
    ConnectionConfig copy() {

        ConnectionConfig result = new ConnectionConfig(this.context);
        result.bleTimeout = this.bleTimeout;
        result.connectTimeout = this.connectTimeout;
        result.serviceTimeout = this.serviceTimeout;
        result.authTimeout = this.authTimeout;
        result.charTimeout = this.charTimeout;
        result.locationProvider = this.locationProvider;
        result.device = this.device;
        result.command = this.command;
        result.connectionMode = this.connectionMode;
        result.ownerId = this.ownerId;
        result.retryDelay = this.retryDelay;
        result.connectAttempts = this.connectAttempts;
        result.postConnectSleep = this.postConnectSleep;
        result.maxRetries = this.maxRetries;
        result.tetherTimeout = this.tetherTimeout;
        result.operationRequest = this.operationRequest;
        return result;
    }

    /**
     * Only a subset of the fields is written, under short keys. The service, auth, characteristic
     * and retry settings are left out.
     */
    JSONObject toJson() {

        final JSONObject result = new JSONObject();
        JsonUtils.safePut(result, "connTO", this.connectTimeout);
        JsonUtils.safePut(result, "bleTO", this.bleTimeout);
        JsonUtils.safePut(result, "connAT", this.connectAttempts);
        JsonUtils.safePut(result, "postConnSlp", this.postConnectSleep);
        JsonUtils.safePut(result, "tethTO", this.tetherTimeout);
        return result;
    }
}
