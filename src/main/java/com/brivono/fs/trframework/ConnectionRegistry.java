package com.brivono.fs.trframework;

import java.util.HashMap;

/**
 * Tethered connections registered per device, keyed by the device's peripheral identifier.
 */
final class ConnectionRegistry {

    static final HashMap<String, ConnectionRegistry> connections = new HashMap<>();

    TetheringState registration;

    static ConnectionRegistry find(TRDevice device) {
        BeaconPeripheral peripheral = device.getDeviceInfo();
        if (peripheral == null) {
            return null;
        }
        synchronized (connections) {
            return connections.get(peripheral.getIdentifier());
        }
    }

    /**
     * @return the device's registration while its tethering has not expired, else null
     */
    static ConnectionRegistry findTethered(TRDevice device) {
        ConnectionRegistry registry = find(device);
        return (registry != null && registry.registration != null
                && registry.registration.expirationTime > System.currentTimeMillis()) ? registry : null;
    }
}
