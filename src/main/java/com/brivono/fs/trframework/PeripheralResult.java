package com.brivono.fs.trframework;

/**
 * Result reported by {@link PeripheralCallback2} and {@link PeripheralResultCallback}.
 */
class PeripheralResult {
}
