package com.brivono.fs.trframework;

/**
 * Callback for data events.
 */
interface DataCallback {

    /**
     * Data is received from the peripheral.
     *
     * @param data the data received
     */
    void onDataReceived(byte[] data);
}
