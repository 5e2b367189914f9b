package com.brivono.fs.trframework;

/**
 * The access window of a credential blob: a time zone offset and start/end times, all in 15-minute
 * units (the slots count from 2000-01-01). Same positions as a type-1 credential: offset at 25
 * (signed byte), start at 26 and end at 29 (24 bits each); a zero start means "from any time".
 */
class TimeRecord {
    long offset;
    boolean hasStart;
    long startSlot;
    long endSlot;

    void parse(byte[] data) {
        offset = ByteUtils.readFieldLong(data, 25);
        startSlot = ByteUtils.readUnsigned(1, data, 26);
        endSlot = ByteUtils.readUnsigned(1, data, 29);
        hasStart = startSlot != 0;
    }
}
