package com.brivono.fs.trframework;

/**
 * The link mode of a broker session; also the crypto mode of its SessionState.
 * The value is the one carried as "desiredConnectionMode" in JSON.
 */
enum ConnectMode {
    Base(0),
    PartiallyEncrypted(1),
    FullyEncrypted(2),
    ReducedInstructionSet(3),
    Ecc(8);

    final int value;

    ConnectMode(int value) {
        this.value = value;
    }

    static ConnectMode fromValue(Integer value) {
        if (value != null) {
            for (ConnectMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
        }
        return null;
    }
}
