package com.brivono.fs.trframework;

/**
 * A tethering hand-off for one device: the saved session that sends the key, the summary it reports into,
 * and when it expires.
 */
final class TetheringState {

    DeviceSummary summary;
    long expirationTime;
    String identifier;
    String messageSuffix;
    byte[] sessionData;

    static TetheringState forDevice(TRDevice device) {
        ConnectionRegistry registry = ConnectionRegistry.find(device);
        return (registry != null) ? registry.registration : null;
    }

    static void stop(TRDevice device) {
        TetheringState state = forDevice(device);
        if (state != null) {
            state.finish(39678);
        }
    }

    /**
     * Ends the tethering and removes its registration.
     *
     * @param result 0 on success, else the error code
     */
    void finish(int result) {
        synchronized (ConnectionRegistry.connections) {
            ConnectionRegistry.connections.remove(identifier);
        }
    }
}
