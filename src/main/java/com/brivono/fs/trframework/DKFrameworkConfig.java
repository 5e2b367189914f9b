package com.brivono.fs.trframework;

/**
 * Framework-wide defaults for new operation requests; null means no preference (for the connection
 * mode, BrokerSessions then picks the best mode the device supports).
 */
final class DKFrameworkConfig {

    private DKFrameworkConfig() {
    }

    static Integer getDesiredMtuSize() {
        return null;
    }

    static ConnectMode getDesiredConnectionMode() {
        return null;
    }

    static Double getBleBusyTimeout() {
        return null;
    }
}
