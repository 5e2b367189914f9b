package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a beacon that was detected by the framework during a scan.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue", "UnusedReturnValue"})
public class TRBeacon implements Parcelable {

    /**
     * Returns the raw data found in the advertising and scan response data packets of the beacon.
     * @return Byte array containing the raw data from the beacon.
     */
    public byte[] getBeaconData() {
        return beaconData;
    }

    /**
     * Returns the capabilities bit field of the advertising report this beacon was generated from.
     * @return A string representation of the capability bits, or null if none were present.
     */
    public String getCapabilityBits() {
        return capabilityBits;
    }

    /**
     * Returns the framework's version number when this beacon was generated.
     * @return The version number as a string.
     */
    public String getFrameworkVersion() {
        return frameworkVersion;
    }


    /**
     * Returns an identifier that is unique for each beacon. When data beacons arrive during a scan
     * session, this identifier can be used to keep track of the beacon data.
     * @return An ID number.
     */
    public long getId() {
        return beaconId;
    }


    /**
     * Returns the Bluetooth hardware address from which this beacon was received.
     * @return The hardware address as a string.
     */
    public String getMac() {
        return mac;
    }

    /**
     * Returns the version of the operating system for the device on which this beacon was generated.
     * @return The OS version as a string.
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Returns the name of the operating system for the device on which this beacon was generated.
     * @return The OS for the device.
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Returns the Received Signal Strength Indicator received for this beacon.
     * @return The RSSI as an integer.
     */
    public int getRssi() {
        return rssi;
    }


    /**
     * Returns an identifier that is common to all beacons in one scan.  When data beacons arrive
     * during a scan session, this identifier can be used to keep track of which beacons came in the
     * same scan.
     * @return A string representation of a unique identifier.
     */
    public String getScanId() {
        return scanId;
    }

    /**
     * Returns the serial number of the device that is recorded with the beacon.
     * @return The serial number as a 64-bit integer.
     */
    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * Returns the system code of the device that is recorded with the beacon.
     * @return The system code as a 64-bit integer.
     */
    public long getSystemCode() {
        return systemCode;
    }

    /**
     * Returns the timestamp from the beacon indicating when the event took place.
     * @return The timestamp value as a 64-bit integer.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns whether the framework could decode all the mandatory records from the
     * beacon data.
     * @return True if the beacon is a full beacon.
     */
    public boolean isFullBeacon() {
        return fullBeacon;
    }

    /**
     * Returns whether the app was in the background when the beacon was generated.
     * @return True if the app was backgrounded.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isAppBackgrounded() {
        return appBackgrounded;
    }

    /**
     * Returns a value indicating whether the device was locked when the beacon was generated.
     * @return True if the device was locked.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isPhoneLocked() {
        return phoneLocked;
    }

    public static final Parcelable.Creator<TRBeacon> CREATOR
            = new Parcelable.Creator<TRBeacon>() {
        public TRBeacon createFromParcel(Parcel in) {
            return new TRBeacon(in);
        }

        public TRBeacon[] newArray(int size) {
            return new TRBeacon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Parcels carry no field names, so this order must match the Parcel constructor exactly.
        // Adding a field means adding it at the same position in both.
        p.writeLong(beaconId);
        p.writeString(scanId);
        p.writeString(mac);
        p.writeInt(rssi);
        // A null array is written so that createByteArray reads it back as null, so beaconData may
        // be null after unparceling.
        p.writeByteArray(beaconData);
        p.writeLong(serialNumber);
        p.writeLong(systemCode);
        // Booleans travel as ints. The reader treats only 1 as true, so any other value reads back
        // as false.
        p.writeInt(fullBeacon?1:0);
        p.writeLong(timestamp);
        p.writeInt(appBackgrounded?1:0);
        p.writeInt(phoneLocked?1:0);
        p.writeString(frameworkVersion);
        p.writeString(osVersion);
        p.writeString(platform);
        p.writeString(capabilityBits);

    }

    /**
     * PRIVATE TO FRAMEWORK
     */
    TRBeacon() {

    }

    /**
     * PRIVATE TO FRAMEWORK
     * @param p The parcel to read the beacon from.
     */
    private TRBeacon(Parcel p) {
        // Mirror of writeToParcel. Reading a field out of order shifts every later value.
        beaconId = p.readLong();
        scanId = p.readString();
        mac = p.readString();
        rssi = p.readInt();
        beaconData = p.createByteArray();
        serialNumber = p.readLong();
        systemCode = p.readLong();
        fullBeacon = (p.readInt() == 1);
        timestamp = p.readLong();
        appBackgrounded = (p.readInt() == 1);
        phoneLocked = (p.readInt() == 1);
        frameworkVersion = p.readString();
        osVersion = p.readString();
        platform = p.readString();
        capabilityBits = p.readString();
    }

    // Package-private so the framework can fill a beacon directly after the no-arg constructor.
    long beaconId;
    String scanId;
    String mac;
    int rssi;
    byte[] beaconData;
    long serialNumber;
    long systemCode;
    boolean fullBeacon;
    long timestamp;
    boolean appBackgrounded;
    boolean phoneLocked;
    String frameworkVersion;
    String osVersion;
    String platform;
    String capabilityBits;
}
