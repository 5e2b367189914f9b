package com.brivono.fs.trframework;

/**
 * Callback for connection events.
 */
interface ConnectionCallback {

    /**
     * Connection state changed.
     *
     * @param peripheral the peripheral
     * @param connected  whether or not this peripheral is connected
     */
    void onConnectionChanged(UUPeripheral peripheral, boolean connected);
}
