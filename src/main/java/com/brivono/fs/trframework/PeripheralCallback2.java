package com.brivono.fs.trframework;

interface PeripheralCallback2 {
    void onPeripheralConnected(UUPeripheral peripheral);

    void onPeripheralData(UUPeripheral peripheral, PeripheralResult result);
}
