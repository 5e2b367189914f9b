package com.brivono.fs.trframework;

/**
 * Where a tracking record came from: the operation itself, or an extra record read back from the device.
 */
public enum DKDownloadType {

    Tracking(0),
    Extra(1);

    private final int value;

    DKDownloadType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DKDownloadType fromValue(int value) {
        for (DKDownloadType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Extra;
    }
}
