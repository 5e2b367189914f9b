/*
 * Callback for a peripheral that reports its connection and, separately, each data result.
 */
package com.brivono.fs.trframework;

interface PeripheralDataCallback {
    void onPeripheralConnected(UUPeripheral peripheral);

    void onPeripheralData(UUPeripheral peripheral, PeripheralResult result);
}
