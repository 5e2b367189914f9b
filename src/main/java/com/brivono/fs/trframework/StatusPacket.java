package com.brivono.fs.trframework;

/**
 * Advertisement data field holding one parsed value.
 */
class StatusPacket extends AdvertisementDataField {

    int parsedValue;

    StatusPacket() {
        super(2);
    }

    StatusPacket(int dataLength) {
        super(dataLength);
    }

    @Override
    protected boolean validate() {
        // Only payload byte 0 is read. The field is always accepted, whatever its contents.
        parsedValue = ByteUtils.readUnsigned(1, payload, 0);
        // no validation performed.
        return true;
    }
}
