/*
 * Holds a date and time to the minute, parsed from bytes or given directly, and converts it
 * through TimeFormat to text or to milliseconds, with seconds always zero.
 */
package com.brivono.fs.trframework;

final class TimeStamp {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public TimeStamp() {
        this(0, 0, 0, 0, 0);
    }

    /**
     * Reads six bytes from startIndex: minute, hour, day and month one byte each, then a two-byte
     * year. It returns 6 so the caller can move past the field.
     */
    public int readFrom(byte[] data, int startIndex) {
        this.minute = ByteUtils.readUInt8(data, startIndex + 0);
        this.hour = ByteUtils.readUInt8(data, startIndex + 1);
        this.day = ByteUtils.readUInt8(data, startIndex + 2);
        this.month = ByteUtils.readUInt8(data, startIndex + 3);
        this.year = ByteUtils.readUInt16(data, startIndex + 4);
        return 6;
    }

    @Override
    public String toString() {
        return TimeFormat.formatDate(year, month, day, hour, minute, 0);
    }

    public TimeStamp(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public long toMillis() {
        return TimeFormat.toMillis(year, month, day, hour, minute, 0);
    }


}
