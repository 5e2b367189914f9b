package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Container class to store various settings grouped together as a device name template that
 * are used to program a set of broker settings when programming a device.
 */
public final class TRDeviceName implements Parcelable {

    /**
     * Integer identifier of access category
     */
    private Long accessCategoryId;

    /**
     * Integer identifier of the assigned device serial number
     */
    private Long assignedDeviceSerial;

    /**
     * Not written by toJson, so this value does not survive a parcel round trip.
     */
    private Long authCookieKey;

    /**
     * Number of milliseconds between advertisements
     */
    private Integer beaconPeriodMs;

    /**
     * Beacon transmission power
     */
    private Integer beaconTxPower;

    /**
     * User friendly description
     */
    private String description;

    /**
     * Broadcast name
     */
    private String deviceName;

    /**
     * Integer identifier of device name
     */
    private Long deviceNameId;

    /**
     * GPS latitude
     */
    private Double gpsLatitude;

    /**
     * GPS longitude
     */
    private Double gpsLongitude;

    /**
     * Event data setting
     */
    private String eventDataEnabled;

    /**
     * Whether iBeacon advertising is enabled
     */
    private Boolean iBeaconEnabled;

    /**
     * 128bit iBeacon uuid value
     */
    private byte[] iBeaconUuid;

    /**
     * iBeacon major value
     */
    private Integer iBeaconMajor;

    /**
     * iBeacon minor value
     */
    private Integer iBeaconMinor;

    /**
     * Signal power of iBeacon mode
     */
    private Byte iBeaconPower;

    /**
     * Integer identifier of owner
     */
    private Long ownerId;

    /**
     * Owner associated with this device name
     */
    private TROwner owner;

    /**
     * Set the owner associated with this device name.
     */
    public void setOwner(TROwner owner) {
        this.owner = owner;
    }

    public static final Creator<TRDeviceName> CREATOR = new Creator<TRDeviceName>() {

        @Override
        public TRDeviceName createFromParcel(Parcel parcel) {
            return new TRDeviceName(parcel);
        }

        @Override
        public TRDeviceName[] newArray(int i) {
            return new TRDeviceName[i];
        }
    };

    /*
     * Described the content of the object for the Parcelable interface.
     * @return Integer describing the content of the object.
     * @see android.os.Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each constant's name() is used as the JSON key by both toJson and parseJson. Renaming a
     * constant changes the key on both sides at once.
     */
    private enum PropertyKey {
        /**
         * Access Category ID associated with the device
         */
        accessCategoryId,

        /**
         * Identifier of the owner
         */
        ownerId,

        /**
         * Integer value indicating the millisecond period between device advertisements
         */
        beaconPeriodMs,

        /**
         * The transmission power of the device's broker module
         */
        beaconTxPower,

        /**
         * Text description of device name
         */
        description,

        /**
         * Text name of device
         */
        deviceName,

        /**
         * Unique identifier of the device name
         */
        deviceNameId,

        /**
         * GPS Latitude associated with the device
         */
        gpsLatitude,

        /**
         * GPS Longitude associated with the device
         */
        gpsLongitude,

        /**
         * Whether or not the device supports iBeacon functionality
         */
        iBeaconEnabled,

        /**
         * Event data setting for the broker
         */
        eventDataEnabled,

        /**
         * The UUID that will be programmed as the iBeacon functionality's ProximityUUID property
         */
        iBeaconUuid,

        /**
         * The major identifier that will be programmed as the iBeacon functionality's major property
         */
        iBeaconMajor,

        /**
         * The minor identifier that will be programmed as the iBeacon functionality's minor property
         */
        iBeaconMinor,

        /**
         * The iBeacon power level that will be programmed on the broker
         */
        iBeaconPower,

        /**
         * Stays null when built from a DeviceName. It is filled only through
         * setAssignedDeviceSerial or from JSON.
         */
        assignedDeviceSerial,

        /**
         * The {@link TROwner} associated with this device name.
         */
        owner
    }

    /**
     * Constructor used internally to populate the device name from a source record.
     * @param deviceName Source device name instance.
     * @param owner Source owner instance.
     */
    TRDeviceName(DeviceName deviceName, TROwner owner) {
        // Copies every template field from the source record. authCookieKey and
        // assignedDeviceSerial are left null and are set through their own setters.
        this.owner = owner;
        this.accessCategoryId = deviceName.getAccessCategoryId();
        this.ownerId = deviceName.getOwnerId();
        this.beaconPeriodMs = deviceName.getBeaconPeriodMs();
        this.beaconTxPower = deviceName.getBeaconTxPower();
        this.description = deviceName.getDescription();
        this.deviceName = deviceName.getDeviceName();
        this.deviceNameId = deviceName.getDeviceNameId();
        this.gpsLatitude = deviceName.getGpsLatitude();
        this.gpsLongitude = deviceName.getGpsLongitude();
        this.eventDataEnabled = deviceName.getEventDataEnabled();
        this.iBeaconEnabled = deviceName.getIBeaconEnabled();
        this.iBeaconUuid = deviceName.getIBeaconUuid();
        this.iBeaconMajor = deviceName.getIBeaconMajor();
        this.iBeaconMinor = deviceName.getIBeaconMinor();
        this.iBeaconPower = deviceName.getIBeaconPower();
    }

    void setAuthCookieKey(Long authCookieKey) {
        this.authCookieKey = authCookieKey;
    }

    void setAssignedDeviceSerial(Long assignedDeviceSerial) {
        this.assignedDeviceSerial = assignedDeviceSerial;
    }

    /**
     * The package-level value getters turn unset fields into fixed defaults: period 1024, tx power
     * 100, iBeacon disabled, and major, minor and power 0.
     */
    int getBeaconPeriodMsValue() {
        return beaconPeriodMs != null ? beaconPeriodMs : 1024;
    }

    boolean isIBeaconEnabled() {
        return iBeaconEnabled != null ? iBeaconEnabled : false;
    }

    int getIBeaconMajorValue() {
        return iBeaconMajor != null ? iBeaconMajor : 0;
    }

    int getIBeaconMinorValue() {
        return iBeaconMinor != null ? iBeaconMinor : 0;
    }

    byte getIBeaconPowerValue() {
        return iBeaconPower != null ? iBeaconPower : 0;
    }

    /**
     * Holder class, so the array is created only on first use. The same instance is returned to
     * every caller, and callers must not modify it.
     */
    static class EmptyUuid {
        static final byte[] zeroUuid = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    }

    byte[] getIBeaconUuidBytes() {
        // Any length other than exactly 16, such as 15 or 17 bytes, falls back to the shared
        // 16-byte array rather than being padded or truncated.
        return iBeaconUuid != null && iBeaconUuid.length == 16 ? iBeaconUuid : EmptyUuid.zeroUuid;
    }

    int getBeaconTxPowerValue() {
        return beaconTxPower != null ? beaconTxPower : 100;
    }

    /**
     * Return the access category id.
     * @return The id uniquely identifying this access category.
     */
    public Long getAccessCategoryId() {
        return accessCategoryId;
    }

    /**
     * Return the assigned device serial number.
     * @return Integer representation of the assigned device serial number.
     */
    public Long getAssignedDeviceSerial() {
        return assignedDeviceSerial;
    }

    /**
     * Return the Beacon Period in milliseconds for devices programmed by this template.
     * @return Integer value representing the number of milliseconds between device beacons.
     */
    public Integer getBeaconPeriodMs() {
        return beaconPeriodMs;
    }

    /**
     * Return the Beacon Transmit Power level programmed on devices programmed by this template.
     * @return Integer value representing transmit power.
     */
    public Integer getBeaconTxPower() {
        return beaconTxPower;
    }

    /**
     * Get the description property.
     * @return Description of the device name.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get the device name.  This is the user facing name displayed by remote devices.
     * @return Name of the device.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Get the unique identified for this device name.
     * @return Unique device name identifier.
     */
    public Long getDeviceNameId() {
        return deviceNameId;
    }

    /**
     * Return whether the assigned devices reports its event data over the air.
     * @return String describing the event data reported.
     */
    public String getEventDataEnabled() {
        return eventDataEnabled;
    }

    /**
     * Return the GPS latitude.
     * @return Latitude floating point value.
     * @see Double
     */
    public Double getGpsLatitude() {
        return gpsLatitude;
    }

    /**
     * Return the GPS longitude.
     * @return Longitude floating point value.
     * @see Double
     */
    public Double getGpsLongitude() {
        return gpsLongitude;
    }

    /**
     * Return the iBeacon major value of the assigned devices.
     * @return iBeacon major identifier.
     */
    public Integer getIBeaconMajor() {
        return iBeaconMajor;
    }

    /**
     * Return the iBeacon minor value of the assigned devices.
     * @return iBeacon minor identifier.
     */
    public Integer getIBeaconMinor() {
        return iBeaconMinor;
    }

    /**
     * Return the iBeacon power state of the assigned devices.
     * @return iBeacon power level.
     */
    public Byte getIBeaconPower() {
        return iBeaconPower;
    }

    /**
     * Return the iBeacon UUID value to be programmed on devices assigned this device name.
     * @return String containing the iBeacon UUID.
     */
    public String getIBeaconUuid() {

        return DataUtils.bytesToString(iBeaconUuid);
    }

    /**
     * Return the owner associated with this device name.
     * @see {@link TROwner}
     * @return TROwner in possession of this object.
     */
    public TROwner getOwner() {
        return owner;
    }

    /**
     * Return the ownerId.
     * @return The identifier of the owner in possession of this device name.
     */
    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * Describes the iBeacon enabled state of this template.  When iBeacon is enabled devices are programmed to
     * advertise using Apple iBeacon alternative advertisement format.
     * @return Whether iBeacon is enabled on this object, or null if not set.
     */
    public Boolean getiBeaconEnabled() {
        return iBeaconEnabled;
    }

    /**
     * Return a human readable representation of this object.
     * @return String containing description fields and device name.
     */
    @Override
    public String toString() {
        try {
            // Locale.US keeps the digits of the ids independent of the device's default locale.
            return String.format(Locale.US, "deviceName: %s, deviceNameId: %d, ownerId: %d", deviceName, deviceNameId, ownerId);
        } catch (Exception e) {
            return super.toString();
        }
    }

    /*
     * Method required by the Parcelable interface to support serialization.
     * @see android.os.Parcelable
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole object travels as one JSON string. createFromParcel reads exactly one string
        // back, so the two sides must stay in step.
        parcel.writeString(toJson().toString());
    }

    /*
     * Method to populate the current object with data from a JSON representation.
     * @param jsonObject The JSON Object from which to populate the instance.
     */
    private void parseJson(JSONObject jsonObject) {
        this.accessCategoryId = JsonUtils.optLong(jsonObject, PropertyKey.accessCategoryId.name());
        this.ownerId = JsonUtils.optLong(jsonObject, PropertyKey.ownerId.name());
        this.beaconPeriodMs = JsonUtils.optInteger(jsonObject, PropertyKey.beaconPeriodMs.name());
        this.beaconTxPower = JsonUtils.optInteger(jsonObject, PropertyKey.beaconTxPower.name());
        this.description = JsonUtils.optString(jsonObject, PropertyKey.description.name());
        this.deviceName = JsonUtils.optString(jsonObject, PropertyKey.deviceName.name());
        this.deviceNameId = JsonUtils.optLong(jsonObject, PropertyKey.deviceNameId.name());
        // A missing latitude or longitude stays null rather than taking a numeric default.
        this.gpsLatitude = JsonUtils.getDouble(jsonObject, PropertyKey.gpsLatitude.name(), null);
        this.gpsLongitude = JsonUtils.getDouble(jsonObject, PropertyKey.gpsLongitude.name(), null);
        this.iBeaconEnabled = JsonUtils.optBoolean(jsonObject, PropertyKey.iBeaconEnabled.name());
        this.eventDataEnabled = JsonUtils.optString(jsonObject, PropertyKey.eventDataEnabled.name());

        // The UUID is carried as a hex string in JSON and decoded back to bytes here.
        this.iBeaconUuid = HexCodec.decode(JsonUtils.optString(jsonObject, PropertyKey.iBeaconUuid.name()));
        this.iBeaconMajor = JsonUtils.optInteger(jsonObject, PropertyKey.iBeaconMajor.name());
        this.iBeaconMinor = JsonUtils.optInteger(jsonObject, PropertyKey.iBeaconMinor.name());
        // Read as Integer and narrowed to a byte, which keeps the low 8 bits: 200 becomes -56.
        Integer power = JsonUtils.optInteger(jsonObject, PropertyKey.iBeaconPower.name());
        this.iBeaconPower = (power != null) ? power.byteValue() : null;

        this.assignedDeviceSerial = JsonUtils.optLong(jsonObject, PropertyKey.assignedDeviceSerial.name());
        // Reset first so that a JSON without an owner key yields a null owner.
        this.owner = null;
        JSONObject ownerJson = JsonUtils.optJsonObject(jsonObject, PropertyKey.owner.name());

        if (ownerJson != null) {
            this.owner = new TROwner();
            this.owner.fromJson(ownerJson);
        }
    }

    /**
     * Method required to support the Parcelable interface.
     * @param parcel Parcel containing object's data members.
     */
    private TRDeviceName(Parcel parcel) {
        // If the string does not parse to an object, every field stays null and the value getters
        // fall back to their defaults.
        JSONObject jsonObject = JsonUtils.parseObject(parcel.readString());

        if (jsonObject != null) {
            parseJson(jsonObject);
        }
    }

    /*
     * Return a JSON object representing the data members of this object.
     */
    private JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();

        JsonUtils.put(jsonObject, PropertyKey.accessCategoryId, this.accessCategoryId);
        JsonUtils.put(jsonObject, PropertyKey.ownerId, this.ownerId);
        JsonUtils.put(jsonObject, PropertyKey.beaconPeriodMs, this.beaconPeriodMs);
        JsonUtils.put(jsonObject, PropertyKey.beaconTxPower, this.beaconTxPower);
        JsonUtils.put(jsonObject, PropertyKey.description, this.description);
        JsonUtils.put(jsonObject, PropertyKey.deviceName, this.deviceName);
        JsonUtils.put(jsonObject, PropertyKey.deviceNameId, this.deviceNameId);
        JsonUtils.put(jsonObject, PropertyKey.gpsLatitude, this.gpsLatitude);
        JsonUtils.put(jsonObject, PropertyKey.gpsLongitude, this.gpsLongitude);
        JsonUtils.put(jsonObject, PropertyKey.iBeaconEnabled, this.iBeaconEnabled);
        JsonUtils.put(jsonObject, PropertyKey.eventDataEnabled, this.eventDataEnabled);

        // Encoded as hex so it round-trips through the decode in parseJson.
        JsonUtils.put(jsonObject, PropertyKey.iBeaconUuid, HexCodec.encode(this.iBeaconUuid));
        JsonUtils.put(jsonObject, PropertyKey.iBeaconMajor, this.iBeaconMajor);
        JsonUtils.put(jsonObject, PropertyKey.iBeaconMinor, this.iBeaconMinor);
        JsonUtils.put(jsonObject, PropertyKey.iBeaconPower, this.iBeaconPower);

        JsonUtils.put(jsonObject, PropertyKey.assignedDeviceSerial, this.assignedDeviceSerial);

        // Owner is written only when present. parseJson treats a missing key as a null owner.
        if (owner != null) {
            JsonUtils.put(jsonObject, PropertyKey.owner, owner.toJson());
        }

        return jsonObject;
    }
}
