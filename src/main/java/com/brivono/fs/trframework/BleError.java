package com.brivono.fs.trframework;

/**
 * Outcome of a descriptor operation reported by {@link DescriptorCallback}.
 */
class BleError {
}
