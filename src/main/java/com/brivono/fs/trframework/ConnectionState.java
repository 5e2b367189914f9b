package com.brivono.fs.trframework;

/**
 * Each state has a numeric code for fromCode. Codes must stay unique, or lookups return the first
 * match.
 */
enum ConnectionState {
    Disconnected(0),
    Connecting(1),
    ServiceDiscovery(2),
    CharNotificationSetup(3),
    Connected(4),
    Authenticating(5),
    Authenticated(6),
    ClosingConnection(7),
    CharNotificationTeardown(8),
    Disconnecting(9),
    WaitForRestart(10),
    Tethered(11);

    int code;

    ConnectionState(int code) {
        this.code = code;
    }

    /**
     * Returns null for an unknown code.
     */
    protected static ConnectionState fromCode(int code) {
        for (ConnectionState value : ConnectionState.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
