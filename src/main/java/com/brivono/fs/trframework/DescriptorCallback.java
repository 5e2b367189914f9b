package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives the peripheral, the descriptor and the BleError outcome of one descriptor operation.
 */
interface DescriptorCallback {
    void onResult(UUPeripheral peripheral, BluetoothGattDescriptor descriptor, BleError outcome);
}
