/*
 * Adds accessors that give the parent peripheral status's generic values lockbox meanings. The
 * major value serves as the serial, the minor value as the system code, and the extra flags as
 * battery level. The parent's flags and version checks answer the door, deadbolt, reset and mode
 * questions. parseScanRecord keeps the raw bytes it receives before the parent parses them.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;

/**
 * A lockbox advertisement, read through the names the device layer uses.
 */
class BeaconPeripheral extends PeripheralStatus {

    private byte[] beaconData;

    BeaconPeripheral() {
    }

    BeaconPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
    }

    @Override
    protected void parseScanRecord(byte[] manufacturerData) {
        // Stored before the parent parses, so getBeaconData returns the bytes as received even if
        // parsing throws.
        beaconData = manufacturerData;
        super.parseScanRecord(manufacturerData);
    }

    byte[] getBeaconData() { return beaconData; }

    /**
     * Device serial and beacon serial number read the same major value, so the two always agree.
     */
    long getDeviceSerial() { return getMajorVersion(); }

    long getBeaconSerialNumber() { return getMajorVersion(); }

    /**
     * Both system-code getters and both setters share the minor value, so setting one changes what
     * the other reads.
     */
    long getSystemCode() { return getMinorVersion(); }

    long getBrokerSystemCode() { return getMinorVersion(); }

    void setSystemCode(Long systemCode) { setMinorVersion(systemCode); }

    void setBrokerSystemCode(long systemCode) { setMinorVersion(systemCode); }

    /**
     * A minor value of −1 is read as having no broker system code.
     */
    boolean hasBrokerSystemCode() { return getMinorVersion() != -1; }

    int getAdvertisedRssi() { return getRssi(); }

    /**
     * A negative extra-flags value yields null: for example, −1 gives null and 75 gives 75.
     */
    Integer getBatteryLevel() { return (getExtraFlags() >= 0) ? getExtraFlags() : null; }

    String getBleFriendlyName() { return getName(); }

    String getMacAddress() { return getAddress(); }

    byte[] getRmsEncryptedEventData() { return getPayloadBlock(); }

    Integer getRmsEventCounter() { return getSecondaryValue(); }

    boolean isCompleteBeacon() { return hasValidVersion(); }

    boolean isValidBeacon() { return hasHeaderTagAlias(); }

    boolean isDoorOpen() { return hasModeFlag2(); }

    boolean isDoorUnlocked() { return hasModeFlag1(); }

    boolean isPrivacyDeadboltSet() { return hasFlag4(); }

    boolean isRtcResetRequired() { return hasFlag128(); }

    /**
     * supportsMode6 and supportsFullyEncrypted read the same check. supportsMode7 and
     * supportsReducedInstructionSet share a second check, and supportsMode8, isOwnerBeacon and
     * supportsEcc share a third.
     */
    boolean supportsMode6() { return supportsSixOrHigher(); }

    boolean supportsMode7() { return supportsSixAndSeven(); }

    boolean supportsMode8() { return supportsEightOrSevenEight(); }

    /**
     * Mode 8 (NextGen) lockboxes take the protobuf credentials (types 53/54) instead of the legacy ones (52/51).
     */
    boolean isOwnerBeacon() { return supportsEightOrSevenEight(); }

    boolean supportsEcc() { return supportsEightOrSevenEight(); }

    boolean supportsReducedInstructionSet() { return supportsSixAndSeven(); }

    boolean supportsFullyEncrypted() { return supportsSixOrHigher(); }

    /**
     * Partial encryption is tied to the mode-six-only check, separate from the six-or-higher check
     * used for full encryption.
     */
    boolean supportsPartiallyEncrypted() { return isModeSixOnly(); }
}
