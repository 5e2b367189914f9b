package com.brivono.fs.trframework;

/**
 * Advertisement data field (Supra format): serial number (u32), mode flags (u8) and battery level (u8).
 */
class FlagBlock extends AdvertisementDataField {

    long serialNumber;
    int modeFlags;
    int batteryLevel;
    int value;

    FlagBlock() {
        super(6);
    }

    @Override
    protected boolean validate() {
        serialNumber = ByteUtils.readUInt32(1, payload, 0);
        modeFlags = payload[4] & 0xFF;
        batteryLevel = payload[5] & 0xFF;
        value = batteryLevel;
        return true;
    }
}
