package com.brivono.fs.trframework;

/**
 * Result reported by {@link PeripheralDataCallback} and {@link PeripheralResultCallback}.
 */
class PeripheralResult {
}
