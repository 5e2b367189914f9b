/*
 * Callback that returns a peripheral together with the result of an operation on it.
 */
package com.brivono.fs.trframework;

interface PeripheralResultCallback {
    void onPeripheralResult(UUPeripheral peripheral, PeripheralResult result);
}
