package com.brivono.fs.trframework;

import java.util.Arrays;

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

    /** After a session with a device whose credential allows tethering: the next open within the timeout goes over the heartbeat. */
    static void register(TRDevice device, TRBrokerSession session) {
        TetheringState state = new TetheringState();
        state.summary = session.summary;
        state.identifier = device.getDeviceInfo().getIdentifier();
        state.messageSuffix = device.getSerialNumber();
        state.expirationTime = System.currentTimeMillis() + device.getTetheringTimeout() * 1000L;
        state.sessionData = Arrays.copyOf(session.state.sessionKey, session.state.sessionKey.length + 16);
        System.arraycopy(session.state.ivSeed, 0, state.sessionData, session.state.sessionKey.length, 16);
        ConnectionRegistry registry = new ConnectionRegistry();
        registry.registration = state;
        synchronized (ConnectionRegistry.connections) {
            ConnectionRegistry.connections.put(state.identifier, registry);
        }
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
