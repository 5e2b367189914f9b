package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;

/**
 *
 * PeripheralFactory interface used to create peripheral objects of type T from
 * received advertisements.
 */
@SuppressWarnings({"UnusedDeclaration"})
interface PeripheralFactory<T extends UUPeripheral> {

    /**
     * Returns an UUPeripheral to the SDK.
     *
     * @param device The device currently being discovered.
     * @param rssi The received signal strength indicator for the advertisements received.
     * @param scanRecord The raw advertisement data.
     * @return An Object that extends UUPeripheral.
     */
    T createPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord);
}
