package com.brivono.fs.trframework;

/**
 * Advertisement data field holding a parsed value and a 10 byte payload.
 */
class ExtendedStatusPacket extends StatusPacket {

    final byte[] payloadBlock = new byte[10];

    ExtendedStatusPacket() {
        super(12);
    }

    @Override
    protected boolean validate() {
        // Byte 0 is the parsed value and byte 1 is skipped. Bytes 2 to 11 fill the 10-byte block,
        // which uses the whole 12-byte field (2 + 10).
        parsedValue = ByteUtils.readUnsigned(1, payload, 0);
        ByteUtils.copyBytes(payload, 2, payloadBlock, 0, payloadBlock.length);
        // no validation performed.
        return true;
    }

}
