/*
 * Holds the state a module advertises: numeric codes, three strings, a set of boolean flags, an
 * optional event counter, an optional encrypted event block, and a capability set derived from
 * productCode and capabilitiesReferenceId. Instances come either from a PeripheralStatus through
 * the package-private constructor or from JSON through serializer.fromJson. Both paths end by
 * rebuilding capabilities with DeviceCapabilities.createForProduct instead of storing it.
 * writeToParcel and CREATOR both delegate to the same serializer. The getters for the three string
 * fields return values passed through DataUtils.sanitize.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class DKModuleAdvertisement implements Parcelable {
    private long serialNumber;
    private long systemCode;
    private int statusFlags;
    private int batteryCapacity;
    /**
     * This field and the next two are stored as received. Their getters sanitize them, but toJson
     * and equals use the raw values.
     */
    private String manufacturingCode;
    private String friendlyName;
    private String capabilityBits;
    private int capabilityBitsVersion;
    /**
     * Together with capabilitiesReferenceId this selects the DeviceCapabilities held in
     * capabilities. Changing either one without calling initCapabilities leaves capabilities out
     * of step.
     */
    private int productCode;
    private int capabilitiesReferenceId;
    private int capabilityFlags;
    private boolean isDoorUnlocked;
    private boolean isDoorOpen;
    private boolean isPrivacyDeadboltSet;
    private boolean isRtcResetRequired;
    private boolean supportsCredentialingMode4;
    private boolean supportsCredentialingMode6;
    private boolean supportsCredentialingMode7;
    private boolean supportsCredentialingMode8;
    private boolean isOneWayRmsEnabled;
    private boolean isOneWayRmsEncryptionEnabled;
    private boolean isIBeaconEnabled;
    private boolean isTwoWayOrmsEnabled;
    private boolean isOplEnabled;
    /**
     * Boxed so that it can be null; equals and hashCode treat two null counters as equal.
     */
    private Integer eventCounter;
    /**
     * Null means there is no block, and toJson then writes no encryptedEventData key at all.
     * equals and hashCode compare it by content.
     */
    private byte[] encryptedEventData;
    /**
     * Derived and never serialized: fromJson and both constructors recompute it from productCode
     * and capabilitiesReferenceId.
     */
    private DeviceCapabilities capabilities;

    /**
     * Maps an instance to and from a flat JSONObject with one key per stored field. It also backs
     * the Parcelable path below.
     */
    static final JsonCodec<DKModuleAdvertisement> serializer = new JsonCodec<DKModuleAdvertisement>() {
        @Override
        DKModuleAdvertisement fromJson(JSONObject obj) {
            // The no-argument constructor first builds capabilities for productCode 0 and
            // reference id 0. That value is replaced at the end of this method, once the real
            // codes have been read.
            DKModuleAdvertisement tr = new DKModuleAdvertisement();
            tr.serialNumber = JsonUtils.getLong(obj, "serialNumber");
            tr.systemCode = JsonUtils.getLong(obj, "systemCode");
            tr.statusFlags = JsonUtils.getInt(obj, "statusFlags");
            tr.batteryCapacity = JsonUtils.getInt(obj, "batteryCapacity");
            tr.manufacturingCode = JsonUtils.getString(obj, "manufacturingCode");
            tr.friendlyName = JsonUtils.getString(obj, "friendlyName");
            tr.capabilityBits = JsonUtils.getString(obj, "capabilityBits");
            tr.capabilityBitsVersion = JsonUtils.getInt(obj, "capabilityBitsVersion");
            tr.productCode = JsonUtils.getInt(obj, "productCode");
            tr.capabilitiesReferenceId = JsonUtils.getInt(obj, "capabilitiesReferenceId");
            tr.capabilityFlags = JsonUtils.getInt(obj, "capabilityFlags");
            tr.isDoorUnlocked = JsonUtils.getBoolean(obj, "isDoorUnlocked");
            tr.isDoorOpen = JsonUtils.getBoolean(obj, "isDoorOpen");
            tr.isPrivacyDeadboltSet = JsonUtils.getBoolean(obj, "isPrivacyDeadboltSet");
            tr.isRtcResetRequired = JsonUtils.getBoolean(obj, "isRtcResetRequired");
            tr.supportsCredentialingMode4 = JsonUtils.getBoolean(obj, "supportsCredentialingMode4");
            tr.supportsCredentialingMode6 = JsonUtils.getBoolean(obj, "supportsCredentialingMode6");
            tr.supportsCredentialingMode7 = JsonUtils.getBoolean(obj, "supportsCredentialingMode7");
            tr.supportsCredentialingMode8 = JsonUtils.getBoolean(obj, "supportsCredentialingMode8");
            tr.isOneWayRmsEnabled = JsonUtils.getBoolean(obj, "isOneWayRmsEnabled");
            tr.isOneWayRmsEncryptionEnabled = JsonUtils.getBoolean(obj, "isOneWayRmsEncryptionEnabled");
            tr.isIBeaconEnabled = JsonUtils.getBoolean(obj, "isIBeaconEnabled");
            tr.isTwoWayOrmsEnabled = JsonUtils.getBoolean(obj, "isTwoWayOrmsEnabled");
            tr.isOplEnabled = JsonUtils.getBoolean(obj, "isOplEnabled");
            tr.eventCounter = JsonUtils.getInteger(obj, "eventCounter");
            // This must accept the Base64 text that toJson writes under this key, so that the same
            // bytes round-trip.
            tr.encryptedEventData = JsonUtils.getBytes(obj, "encryptedEventData");
            // Recomputed rather than read from JSON, and only after productCode and
            // capabilitiesReferenceId are set, because it depends on both.
            tr.capabilities = DeviceCapabilities.createForProduct(tr.productCode, tr.capabilitiesReferenceId);
            return tr;
        }

        @Override
        JSONObject toJson(DKModuleAdvertisement val) {
            // Key names match those read in fromJson one for one. capabilities is left out because
            // fromJson rebuilds it.
            JSONObject obj = new JSONObject();
            JsonUtils.put(obj, "serialNumber", val.serialNumber);
            JsonUtils.put(obj, "systemCode", val.systemCode);
            JsonUtils.put(obj, "statusFlags", val.statusFlags);
            JsonUtils.put(obj, "batteryCapacity", val.batteryCapacity);
            JsonUtils.put(obj, "manufacturingCode", val.manufacturingCode);
            JsonUtils.put(obj, "friendlyName", val.friendlyName);
            JsonUtils.put(obj, "capabilityBits", val.capabilityBits);
            JsonUtils.put(obj, "capabilityBitsVersion", val.capabilityBitsVersion);
            JsonUtils.put(obj, "productCode", val.productCode);
            JsonUtils.put(obj, "capabilitiesReferenceId", val.capabilitiesReferenceId);
            JsonUtils.put(obj, "capabilityFlags", val.capabilityFlags);
            JsonUtils.put(obj, "isDoorUnlocked", val.isDoorUnlocked);
            JsonUtils.put(obj, "isDoorOpen", val.isDoorOpen);
            JsonUtils.put(obj, "isPrivacyDeadboltSet", val.isPrivacyDeadboltSet);
            JsonUtils.put(obj, "isRtcResetRequired", val.isRtcResetRequired);
            JsonUtils.put(obj, "supportsCredentialingMode4", val.supportsCredentialingMode4);
            JsonUtils.put(obj, "supportsCredentialingMode6", val.supportsCredentialingMode6);
            JsonUtils.put(obj, "supportsCredentialingMode7", val.supportsCredentialingMode7);
            JsonUtils.put(obj, "supportsCredentialingMode8", val.supportsCredentialingMode8);
            JsonUtils.put(obj, "isOneWayRmsEnabled", val.isOneWayRmsEnabled);
            JsonUtils.put(obj, "isOneWayRmsEncryptionEnabled", val.isOneWayRmsEncryptionEnabled);
            JsonUtils.put(obj, "isIBeaconEnabled", val.isIBeaconEnabled);
            JsonUtils.put(obj, "isTwoWayOrmsEnabled", val.isTwoWayOrmsEnabled);
            JsonUtils.put(obj, "isOplEnabled", val.isOplEnabled);
            JsonUtils.put(obj, "eventCounter", val.eventCounter);
            // A null block is omitted rather than written. Base64.DEFAULT wraps lines every 76
            // characters and ends with a newline, so the stored string is not single-line.
            if (val.encryptedEventData != null)
                JsonUtils.put(obj, "encryptedEventData", Base64.encodeToString(val.encryptedEventData, Base64.DEFAULT));
            return obj;
        }
    };

    /**
     * Unparcelling goes through serializer.readFromParcel, the counterpart of writeToParcel below,
     * so both ends share one codec.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Creator<DKModuleAdvertisement> CREATOR = new Creator<DKModuleAdvertisement>() {
        @Override
        public DKModuleAdvertisement createFromParcel(Parcel in) {
            return serializer.readFromParcel(in);
        }

        @Override
        public DKModuleAdvertisement[] newArray(int size) {
            return new DKModuleAdvertisement[size];
        }
    };

    /**
     * Compares every stored field, including the derived capabilities. Strings are compared raw,
     * not sanitized, and encryptedEventData is compared by content through Arrays.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DKModuleAdvertisement that = (DKModuleAdvertisement) o;
        return serialNumber == that.serialNumber &&
                systemCode == that.systemCode &&
                statusFlags == that.statusFlags &&
                batteryCapacity == that.batteryCapacity &&
                Objects.equals(manufacturingCode, that.manufacturingCode) &&
                capabilityBitsVersion == that.capabilityBitsVersion &&
                productCode == that.productCode &&
                capabilitiesReferenceId == that.capabilitiesReferenceId &&
                capabilityFlags == that.capabilityFlags &&
                isDoorUnlocked == that.isDoorUnlocked &&
                isDoorOpen == that.isDoorOpen &&
                isPrivacyDeadboltSet == that.isPrivacyDeadboltSet &&
                isRtcResetRequired == that.isRtcResetRequired &&
                supportsCredentialingMode4 == that.supportsCredentialingMode4 &&
                supportsCredentialingMode6 == that.supportsCredentialingMode6 &&
                supportsCredentialingMode7 == that.supportsCredentialingMode7 &&
                supportsCredentialingMode8 == that.supportsCredentialingMode8 &&
                isOneWayRmsEnabled == that.isOneWayRmsEnabled &&
                isOneWayRmsEncryptionEnabled == that.isOneWayRmsEncryptionEnabled &&
                isIBeaconEnabled == that.isIBeaconEnabled &&
                isTwoWayOrmsEnabled == that.isTwoWayOrmsEnabled &&
                isOplEnabled == that.isOplEnabled &&
                Objects.equals(friendlyName, that.friendlyName) &&
                Objects.equals(capabilityBits, that.capabilityBits) &&
                Objects.equals(eventCounter, that.eventCounter) &&
                Arrays.equals(encryptedEventData, that.encryptedEventData) &&
                Objects.equals(capabilities, that.capabilities);
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    /**
     * Delegates to capabilities.toMap(). When capabilities is null it returns a fresh empty map
     * rather than null.
     */
    public HashMap<String, String> getCapabilities() {
        if (capabilities != null) {
            return capabilities.toMap();
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Returns the value after DataUtils.sanitize, while toJson and equals work on the raw field.
     */
    public String getCapabilityBits() {
        return DataUtils.sanitize(capabilityBits);
    }

    public int getCapabilityBitsVersion() {
        return capabilityBitsVersion;
    }

    public int getCapabilityFlags() {
        return capabilityFlags;
    }

    /**
     * Returns the stored array itself, not a copy. Writing into it changes what equals, hashCode
     * and toJson see.
     */
    public byte[] getEncryptedEventData() {
        return encryptedEventData;
    }

    public Integer getEventCounter() {
        return eventCounter;
    }

    public String getFriendlyName() {
        return DataUtils.sanitize(friendlyName);
    }

    public String getManufacturingCode() {
        return DataUtils.sanitize(manufacturingCode);
    }

    public int getProductCode() {
        return productCode;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public int getStatusFlags() {
        return statusFlags;
    }

    public long getSystemCode() {
        return systemCode;
    }

    @Override
    public int hashCode() {
        // The array is left out here because Objects.hash would hash it by identity. It is folded
        // in separately by content, so objects that are equal under equals get equal hashes.
        int result = Objects.hash(serialNumber, systemCode, statusFlags, batteryCapacity, manufacturingCode, friendlyName, capabilityBits, capabilityBitsVersion, productCode, capabilitiesReferenceId, capabilityFlags, isDoorUnlocked, isDoorOpen, isPrivacyDeadboltSet, isRtcResetRequired, supportsCredentialingMode4, supportsCredentialingMode6, supportsCredentialingMode7, supportsCredentialingMode8, isOneWayRmsEnabled, isOneWayRmsEncryptionEnabled, isIBeaconEnabled, isTwoWayOrmsEnabled, isOplEnabled, eventCounter, capabilities);
        // Applies the same 31-multiplier step that Objects.hash uses to the content hash of
        // encryptedEventData. Arrays.hashCode returns 0 when the array is null.
        result = 31 * result + Arrays.hashCode(encryptedEventData);
        return result;
    }

    public boolean isDoorOpen() {
        return isDoorOpen;
    }

    public boolean isDoorUnlocked() {
        return isDoorUnlocked;
    }

    public boolean isIBeaconEnabled() {
        return isIBeaconEnabled;
    }

    public boolean isOneWayRmsEnabled() {
        return isOneWayRmsEnabled;
    }

    public boolean isOneWayRmsEncryptionEnabled() {
        return isOneWayRmsEncryptionEnabled;
    }

    public boolean isOplEnabled() {
        return isOplEnabled;
    }

    public boolean isPrivacyDeadboltSet() {
        return isPrivacyDeadboltSet;
    }

    public boolean isRtcResetRequired() {
        return isRtcResetRequired;
    }

    public boolean isSupportsCredentialingMode4() {
        return supportsCredentialingMode4;
    }

    public boolean isSupportsCredentialingMode6() {
        return supportsCredentialingMode6;
    }

    public boolean isSupportsCredentialingMode7() {
        return supportsCredentialingMode7;
    }

    public boolean isSupportsCredentialingMode8() {
        return supportsCredentialingMode8;
    }

    public boolean isTwoWayOrmsEnabled() {
        return isTwoWayOrmsEnabled;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the shared serializer so that the written form matches what CREATOR reads
        // back.
        serializer.writeToParcel(this, dest, flags);
    }

    /**
     * Must run only after productCode and capabilitiesReferenceId hold their final values, since
     * it reads both.
     */
    private void initCapabilities() {
        capabilities = DeviceCapabilities.createForProduct(productCode, capabilitiesReferenceId);
    }

    /**
     * Copies values from a PeripheralStatus through one getter, public field or predicate per
     * field. manufacturingCode is the packet type rendered by DataUtils.toPaddedHex with width 4.
     * initCapabilities runs last because it reads productCode and capabilitiesReferenceId, which
     * are set above.
     */
    DKModuleAdvertisement(PeripheralStatus status) {
        this.serialNumber = status.getMajorVersion();
        this.systemCode = status.getMinorVersion();
        this.statusFlags = status.getModeFlags();
        this.batteryCapacity = status.getExtraFlags();
        this.manufacturingCode = DataUtils.toPaddedHex(status.getPacketType(), 4);
        this.friendlyName = status.getVersionString();
        this.capabilityBits = status.getEncodedData();
        this.capabilityBitsVersion = status.decodeStatus;
        this.productCode = status.versionCode;
        this.capabilitiesReferenceId = status.subVersion;
        this.capabilityFlags = status.capabilities;
        this.isDoorUnlocked = status.hasModeFlag1();
        this.isDoorOpen = status.hasModeFlag2();
        this.isPrivacyDeadboltSet = status.hasFlag4();
        this.isRtcResetRequired = status.hasFlag128();
        this.supportsCredentialingMode4 = status.isModeSixOnly();
        this.supportsCredentialingMode6 = status.supportsSixOrHigher();
        this.supportsCredentialingMode7 = status.supportsSixAndSeven();
        this.supportsCredentialingMode8 = status.supportsEightOrSevenEight();
        this.isOneWayRmsEnabled = status.supportsFlag1();
        this.isOneWayRmsEncryptionEnabled = status.supportsFlag2();
        this.isIBeaconEnabled = status.supportsFlag4();
        this.isTwoWayOrmsEnabled = status.supportsFlag8();
        this.isOplEnabled = status.supportsFlag16();
        this.eventCounter = status.getSecondaryValue();
        this.encryptedEventData = status.getPayloadBlock();
        initCapabilities();
    }

    /**
     * Used by fromJson, which overwrites every field and then recomputes capabilities. On its own
     * this leaves the primitives at zero and the strings, eventCounter and encryptedEventData
     * null.
     */
    DKModuleAdvertisement() {
        initCapabilities();
    }
}
