package com.brivono.fs.trframework;

/**
 * Callback for peripheral events
 */
interface PeripheralCallback {

    /**
     * The peripheral is ready.
     *
     * @param peripheral the peripheral that is ready
     */
    void onPeripheralReady(UUPeripheral peripheral);
}
