package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Callback when sharing characteristic info.
 */
interface CharacteristicCallback {

    /**
     * The characteristic has changed on a peripheral.
     *
     * @param peripheral     the peripheral
     * @param characteristic the characteristic
     * @param data           the characteristic data
     */
    void onCharacteristicChanged(UUPeripheral peripheral, BluetoothGattCharacteristic characteristic, CharacteristicData data);
}
