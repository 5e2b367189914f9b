/*
 * Names fixed device data items, each with a numeric handle and a byte length set by the
 * constructor and read through getHandle and getLength.
 */
package com.brivono.fs.trframework;

enum DeviceDataField {
    IBeaconProperties(0xFFFF005EL, 0x11),
    LockCalibration(0xFFFF003AL, 0x07),
    Upi(0xCCL, 0x04),
    TestStamp(0x9CL, 0x09),
    BluetoothMac(0x1300L, 0x06),
    IBeaconMac(0x1306L, 0x06),
    /**
     * ModuleInfo and ModuleInfoWithoutModuleCode use int literals, which widen to long for the
     * handle.
     */
    ModuleInfo(0x0010, 0x16),
    ModuleInfoWithoutModuleCode(0x0014, 0x12),
    AdvancedBeaconInfo(0x1330L, 0x0B);

    private long handle;
    private int length;

    DeviceDataField(long handle, int length) {
        this.handle = handle;
        this.length = length;
    }

    public long getHandle() {
        return handle;
    }

    public int getLength() {
        return length;
    }
}
