package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * <p>A class defining the capabilities of known reader products</p>
 * <p>
 * Each known product code and configuration maps to a fixed combination of
 * capabilities. Products that are not known get the default set.</p>
 */
class DeviceCapabilities implements Parcelable {

    // Product Codes
    private static final int DirectKey30 = 0x4351;
    private static final int TouchPointInvoy = 0x4350;
    private static final int TouchPointSFFLR2 = 0x4345;
    private static final int SoftBroker = 0x4360;

    /**
     * This codec backs JSON, toMap and the Parcel form, so a field left out of fromJson or toJson
     * is also lost across a Parcel. defaultFlag is never written, so an object read back always
     * has its initializer value true, even one built by createInvoy. firmwareChunkSize is written
     * and read here even though equals and hashCode ignore it.
     */
    static final JsonParcelSerializer<DeviceCapabilities> jsonCodec =
            new JsonParcelSerializer<DeviceCapabilities>() {

        @Override
        DeviceCapabilities fromJson(JSONObject source) {

            DeviceCapabilities retVal = new DeviceCapabilities();

            // ProductCode travels as hex text. toJson pads it to 4 digits, and here it is read
            // back with radix 16, e.g. "4351" becomes 0x4351.
            retVal.productCode = DataUtils.parseInt(
                JsonUtils.getStringOrDefault(source, "ProductCode", ""), 16, 0);
            retVal.configuration = JsonUtils.getInt(source, "Configuration");
            retVal.description = JsonUtils.getString(source, "Description");
            retVal.wworMaxMessageSize = JsonUtils.getInt(source, "WWORMaxMessageSize");
            retVal.firmwareChunkSize = JsonUtils.getInt(source, "FirmwareChunkSize");
            retVal.mode4Supported = JsonUtils.getBoolean(source, "Mode4Supported");
            retVal.mode6Supported = JsonUtils.getBoolean(source, "Mode6Supported");
            retVal.mode7Supported = JsonUtils.getBoolean(source, "Mode7Supported");
            retVal.mode8Supported = JsonUtils.getBoolean(source, "Mode8Supported");
            retVal.remoteMcsSupported = JsonUtils.getBoolean(source, "RemoteMcsSupported");
            retVal.hostCommissioningSupported = JsonUtils.getBoolean(source, "HostCommissioningSupported");
            retVal.hostPassthroughSupported = JsonUtils.getBoolean(source, "HostPassthroughSupported");
            retVal.publicKeyStorageLocationsSupported = JsonUtils.getBoolean(source,
                "PublicKeyStorageLocationsSupported");
            retVal.moduleCodeAuthenticationSupported = JsonUtils.getBoolean(source,
                "ModuleCodeAuthenticationSupported");
            retVal.accessCodeSupported = JsonUtils.getBoolean(source, "AccessCodeSupported");
            retVal.secondaryOpenSupported = JsonUtils.getBoolean(source, "SecondaryOpenSupported");
            retVal.timedAccessSupported = JsonUtils.getBoolean(source, "TimedAccessSupported");
            retVal.numberOfTimedAccessSlots = JsonUtils.getInt(source, "NumberOfTimedAccessSlots");
            // FlashFlagLocation is read with getInt, so a stored value must fit in an int even
            // though the field is a long.
            retVal.flashFlagLocation = JsonUtils.getInt(source, "FlashFlagLocation");
            // The enumerated fields travel as names, e.g. firmwareImageType 1 becomes "Binary" and
            // reads back as 1. The parse and name methods must stay in step. A value outside the
            // named set is written as an "Unknown ..." string and reads back as 0.
            retVal.firmwareImageType = parseFirmwareImageType(JsonUtils.getString(
                source, "FirmwareImageTypeSupported"));
            retVal.hostVersioningSupported = JsonUtils.getBoolean(source, "HostVersioningSupported");
            retVal.accessLogFormat = parseAccessLogFormat(JsonUtils.getString(source, "AccessLogFormat"));
            retVal.timezoneMemorySize = JsonUtils.getInt(source, "TimezoneMemorySize");
            retVal.advertisingRateUnits = parseAdvertisingRateUnits(JsonUtils.getString(source,
                "AdvertisingRateUnits"));
            retVal.burstAdvertisingRateSupported = JsonUtils.getBoolean(source,
                "BurstAdvertisingRateSupported");
            retVal.lowPowerAdvertisingRateSupported = JsonUtils.getBoolean(source,
                "LowPowerAdvertisingRateSupported");
            retVal.iBeaconSupported = JsonUtils.getBoolean(source, "IBeaconSupported");
            retVal.tetheringSupported = JsonUtils.getBoolean(source, "TetheringSupported");
            retVal.oneWayRmsSupported = JsonUtils.getBoolean(source, "OneWayRmsSupported");
            retVal.oneWayRmsEncryptionSupported = JsonUtils.getBoolean(source,
                "OneWayRmsEncryptionSupported");
            retVal.twoWayOrmsSupported = JsonUtils.getBoolean(source, "TwoWayOrmsSupported");
            retVal.oplSupported = JsonUtils.getBoolean(source, "OplSupported");

            return retVal;
        }

        @Override
        JSONObject toJson(DeviceCapabilities source) {

            JSONObject retVal = new JSONObject();
            // Always 4 hex digits, matching the radix-16 parse in fromJson.
            JsonUtils.put(retVal, "ProductCode", DataUtils.toPaddedHex(source.productCode, 4));
            JsonUtils.put(retVal, "Configuration", source.configuration);
            JsonUtils.put(retVal, "Description", source.description);
            JsonUtils.put(retVal, "WWORMaxMessageSize", source.wworMaxMessageSize);
            JsonUtils.put(retVal, "FirmwareChunkSize", source.firmwareChunkSize);
            JsonUtils.put(retVal, "Mode4Supported", source.mode4Supported);
            JsonUtils.put(retVal, "Mode6Supported", source.mode6Supported);
            JsonUtils.put(retVal, "Mode7Supported", source.mode7Supported);
            JsonUtils.put(retVal, "Mode8Supported", source.mode8Supported);
            JsonUtils.put(retVal, "RemoteMcsSupported", source.remoteMcsSupported);
            JsonUtils.put(retVal, "HostCommissioningSupported", source.hostCommissioningSupported);
            JsonUtils.put(retVal, "HostPassthroughSupported", source.hostPassthroughSupported);
            JsonUtils.put(retVal, "PublicKeyStorageLocationsSupported",
                source.publicKeyStorageLocationsSupported);
            JsonUtils.put(retVal, "ModuleCodeAuthenticationSupported",
                source.moduleCodeAuthenticationSupported);
            JsonUtils.put(retVal, "AccessCodeSupported", source.accessCodeSupported);
            JsonUtils.put(retVal, "SecondaryOpenSupported", source.secondaryOpenSupported);
            JsonUtils.put(retVal, "TimedAccessSupported", source.timedAccessSupported);
            JsonUtils.put(retVal, "NumberOfTimedAccessSlots", source.numberOfTimedAccessSlots);
            JsonUtils.put(retVal, "FlashFlagLocation", source.flashFlagLocation);
            JsonUtils.put(retVal, "FirmwareImageTypeSupported",
                firmwareImageTypeName(source.firmwareImageType));
            JsonUtils.put(retVal, "HostVersioningSupported", source.hostVersioningSupported);
            JsonUtils.put(retVal, "AccessLogFormat",
                accessLogFormatName(source.accessLogFormat));
            JsonUtils.put(retVal, "TimezoneMemorySize", source.timezoneMemorySize);
            JsonUtils.put(retVal, "AdvertisingRateUnits",
                advertisingRateUnitsName(source.advertisingRateUnits));
            JsonUtils.put(retVal, "BurstAdvertisingRateSupported",
                source.burstAdvertisingRateSupported);
            JsonUtils.put(retVal, "LowPowerAdvertisingRateSupported",
                source.lowPowerAdvertisingRateSupported);
            JsonUtils.put(retVal, "IBeaconSupported", source.iBeaconSupported);
            JsonUtils.put(retVal, "TetheringSupported", source.tetheringSupported);
            JsonUtils.put(retVal, "OneWayRmsSupported", source.oneWayRmsSupported);
            JsonUtils.put(retVal, "OneWayRmsEncryptionSupported", source.oneWayRmsEncryptionSupported);
            JsonUtils.put(retVal, "TwoWayOrmsSupported", source.twoWayOrmsSupported);
            JsonUtils.put(retVal, "OplSupported", source.oplSupported);

            return retVal;
        }
    };

    /**
     * <p>The product code of the reader.  Together with the configuration value it
     * selects the reader's capabilities</p>
     */
    int productCode = 0;
    /**
     * <p>The product variation of the reader</p>
     */
    int configuration = 0;
    /**
     * <p>A description of the capabilities set</p>
     */
    String description = "DirectKey 2.5 Capabilities";
    /**
     * <p>The size of a chunk of firmware data</p>
     */
    int firmwareChunkSize = 256;
    /**
     * <p>The maximum WWOR message size</p>
     */
    int wworMaxMessageSize = 256;

    /**
     * <p>Whether Mode 4 is supported</p>
     */
    boolean mode4Supported = true;
    /**
     * <p>Whether Mode 6 is supported</p>
     */
    boolean mode6Supported = true;
    /**
     * <p>Whether Mode 7 is supported</p>
     */
    boolean mode7Supported = false;
    /**
     * <p>Whether Mode 8 is supported</p>
     */
    boolean mode8Supported = false;
    /**
     * <p>Whether remote MCS is supported</p>
     */
    boolean remoteMcsSupported = false;
    /**
     * <p>Whether Host Commissioning is supported</p>
     */
    boolean hostCommissioningSupported = false;
    /**
     * <p>Whether Host Passthrough is supported</p>
     */
    boolean hostPassthroughSupported = true;
    /**
     * <p>Whether Public Key Storage Locations are supported</p>
     */
    boolean publicKeyStorageLocationsSupported = false;
    /**
     * <p>Whether Module Code Authentication is supported</p>
     */
    boolean moduleCodeAuthenticationSupported = false;
    /**
     * <p>Whether Access Codes are supported</p>
     */
    boolean accessCodeSupported = false;
    /**
     * <p>Whether Secondary Open is supported</p>
     */
    boolean secondaryOpenSupported = false;
    /**
     * <p>Whether Timed Access is supported</p>
     */
    boolean timedAccessSupported = false;
    /**
     * <p>The number of Timed Access Slots</p>
     */
    int numberOfTimedAccessSlots = 4;
    /**
     * <p>The location of the Flash flag</p>
     */
    long flashFlagLocation = 151;
    /**
     * <p>The firmware image type (0 = S-Record, 1 = Binary)</p>
     */
    int firmwareImageType = 0;
    /**
     * <p>Whether Host Versioning is supported</p>
     */
    boolean hostVersioningSupported = false;
    /**
     * <p>The Access Log Format (0 = Indexed List, 1 = Linked List)</p>
     */
    int accessLogFormat = 0;
    /**
     * <p>The Timezone memory size</p>
     */
    int timezoneMemorySize = 1;
    /**
     * <p>The advertising rate units (0 = 32 milliseconds, 1 = 625 microseconds,
     * 2 = 32 milliseconds, 20 minimum)</p>
     */
    int advertisingRateUnits = 0;
    /**
     * <p>Whether a Burst Advertising Rate is supported</p>
     */
    boolean burstAdvertisingRateSupported = false;
    /**
     * <p>Whether a Low Power Advertising Rate is supported</p>
     */
    boolean lowPowerAdvertisingRateSupported = false;
    /**
     * <p>Whether iBeacon advertising is supported</p>
     */
    boolean iBeaconSupported = true;
    /**
     * <p>Whether Tethering is supported</p>
     */
    boolean tetheringSupported = false;
    /**
     * <p>Whether one way RMS is supported</p>
     */
    boolean oneWayRmsSupported = true;
    /**
     * <p>Whether one way RMS encryption is supported</p>
     */
    boolean oneWayRmsEncryptionSupported = true;
    /**
     * <p>Whether two way ORMS is supported</p>
     */
    boolean twoWayOrmsSupported = false;
    /**
     * <p>Whether OPL is supported</p>
     */
    boolean oplSupported = false;

    /**
     * <p>Not included in JSON, equality or hashing</p>
     */
    boolean defaultFlag = true;

    /**
     * Maps the device to its appropriate DeviceCapabilities set
     * @param device the device to map to DeviceCapabilities
     * @return the DeviceCapabilities matching the input device, or a default set
     * if none match the device information
     */
    static DeviceCapabilities createFromDevice(BeaconPeripheral device) {

        // versionCode becomes the product code and subVersion becomes the configuration.
        return DeviceCapabilities.createForProduct(device.versionCode,
            device.subVersion);
    }

    /**
     * <p>Constructor</p>
     */
    DeviceCapabilities() {
    }

    /**
     * A map description of the DeviceCapabilities
     * @return a map description of the DeviceCapabilities
     */
    HashMap<String, String> toMap() {

        // The map has the same keys and string forms as toJson, so defaultFlag never appears in
        // it.
        return JsonUtils.toStringMap(jsonCodec.toJson(this));
    }

    /**
     * <p>Returns the capabilities for the given reader product and configuration</p>
     * @param productCode The product code of the reader for which capabilities will be returned.
     * @param configuration The capabilities variant of the reader for which capabilities will
     *                      be returned.
     * @return The default capabilities if none are defined for the product and configuration,
     * or the defined capabilities
     */
    static DeviceCapabilities createForProduct(int productCode,
                                               int configuration) {

        DeviceCapabilities retVal = null;
        // Any product code not listed here, or a listed one whose creator returns null for the
        // configuration, gets the default set.
        switch (productCode) {

            case DirectKey30:
                retVal = createDirectKey30(configuration);
                break;

            case TouchPointInvoy:
                retVal = createInvoy(configuration);
                break;

            case TouchPointSFFLR2:
                retVal = createSffl2(configuration);
                break;

            case SoftBroker:
                retVal = createSoftBroker(configuration);
                break;

        }

        // The default set keeps productCode 0 and configuration 0, not the values that were asked
        // for.
        if (retVal == null) retVal = createDefault();

        return retVal;
    }

    /**
     * Builds the basic DeviceCapabilities object
     * @return The basic DeviceCapabilities object
     */
    static DeviceCapabilities createDefault() { return new DeviceCapabilities(); }

    /**
     * Every field is set explicitly, so changing the field initializers does not change this
     * product's set. Any configuration is accepted and recorded as given.
     */
    static DeviceCapabilities createDirectKey30(int configuration) {

        DeviceCapabilities dirKey30 = new DeviceCapabilities();

        dirKey30.productCode = DirectKey30;
        dirKey30.configuration = configuration;
        dirKey30.description = "DirectKey 3.0 Capabilities";
        dirKey30.wworMaxMessageSize = 512;
        dirKey30.firmwareChunkSize = 256;

        dirKey30.mode4Supported = false;
        dirKey30.mode6Supported = true;
        dirKey30.mode7Supported = true;
        dirKey30.mode8Supported = false;
        dirKey30.remoteMcsSupported = false;
        dirKey30.hostCommissioningSupported = false;
        dirKey30.hostPassthroughSupported = true;
        dirKey30.publicKeyStorageLocationsSupported = false;
        dirKey30.moduleCodeAuthenticationSupported = false;
        dirKey30.accessCodeSupported = false;
        dirKey30.secondaryOpenSupported = false;
        dirKey30.timedAccessSupported = false;
        dirKey30.numberOfTimedAccessSlots = 4;
        dirKey30.flashFlagLocation = 0x97;
        dirKey30.firmwareImageType = 1;
        dirKey30.hostVersioningSupported = true;
        dirKey30.accessLogFormat = 0;
        dirKey30.timezoneMemorySize = 1;
        dirKey30.advertisingRateUnits = 2;
        dirKey30.burstAdvertisingRateSupported = false;
        dirKey30.lowPowerAdvertisingRateSupported = false;
        dirKey30.iBeaconSupported = true;
        dirKey30.tetheringSupported = false;
        dirKey30.oneWayRmsSupported = true;
        dirKey30.oneWayRmsEncryptionSupported = true;
        dirKey30.twoWayOrmsSupported = false;
        dirKey30.oplSupported = false;
        dirKey30.defaultFlag = true;

        // Only configuration 0x02 differs from the base set, by adding tethering. Every other
        // configuration keeps the base set.
        switch (configuration) {

            case 0x02:
                dirKey30.tetheringSupported = true;
                break;
        }

        return dirKey30;
    }

    /**
     * Like createDirectKey30, every field is set explicitly and any configuration is accepted.
     */
    static DeviceCapabilities createSoftBroker(int configuration) {

        DeviceCapabilities softBroker = new DeviceCapabilities();

        softBroker.productCode = SoftBroker;
        softBroker.configuration = configuration;
        softBroker.description = "Soft Broker Capabilities";
        softBroker.wworMaxMessageSize = 256;
        softBroker.firmwareChunkSize = 256;

        softBroker.mode4Supported = false;
        softBroker.mode6Supported = true;
        softBroker.mode7Supported = false;
        softBroker.mode8Supported = false;
        softBroker.remoteMcsSupported = false;
        softBroker.hostCommissioningSupported = true;
        softBroker.hostPassthroughSupported = true;
        softBroker.publicKeyStorageLocationsSupported = false;
        softBroker.moduleCodeAuthenticationSupported = false;
        softBroker.accessCodeSupported = false;
        softBroker.secondaryOpenSupported = false;
        softBroker.timedAccessSupported = false;
        softBroker.numberOfTimedAccessSlots = 4;
        softBroker.flashFlagLocation = 0x97;
        softBroker.firmwareImageType = 1;
        softBroker.hostVersioningSupported = true;
        softBroker.accessLogFormat = 0;
        softBroker.timezoneMemorySize = 1;
        softBroker.advertisingRateUnits = 2;
        softBroker.burstAdvertisingRateSupported = false;
        softBroker.lowPowerAdvertisingRateSupported = false;
        softBroker.iBeaconSupported = true;
        softBroker.tetheringSupported = false;
        softBroker.oneWayRmsSupported = true;
        softBroker.oneWayRmsEncryptionSupported = true;
        softBroker.twoWayOrmsSupported = false;
        softBroker.oplSupported = false;
        softBroker.defaultFlag = true;

        // Configuration 0x02 adds both Mode 7 and tethering. Every other configuration keeps the
        // base set.
        switch (configuration) {

            case 0x02:
                softBroker.mode7Supported = true;
                softBroker.tetheringSupported = true;
                break;
        }

        return softBroker;
    }

    /**
     * Only configuration 2 is defined. Any other configuration returns null, which
     * createForProduct turns into the default set with productCode 0.
     */
    static DeviceCapabilities createSffl2(int configuration) {

        switch (configuration) {

            case 2:
                DeviceCapabilities sfflR2 = new DeviceCapabilities();

                sfflR2.productCode = TouchPointSFFLR2;
                sfflR2.configuration = configuration;
                sfflR2.description = "SFFL Release 2 Capabilities";
                sfflR2.wworMaxMessageSize = 256;
                sfflR2.firmwareChunkSize = 256;
                sfflR2.mode4Supported = false;
                sfflR2.mode6Supported = true;
                sfflR2.mode7Supported = false;
                sfflR2.mode8Supported = false;
                sfflR2.remoteMcsSupported = false;
                sfflR2.hostCommissioningSupported = false;
                sfflR2.hostPassthroughSupported = true;
                sfflR2.publicKeyStorageLocationsSupported = false;
                sfflR2.moduleCodeAuthenticationSupported = false;
                sfflR2.accessCodeSupported = false;
                sfflR2.secondaryOpenSupported = false;
                sfflR2.timedAccessSupported = false;
                sfflR2.numberOfTimedAccessSlots = 4;
                sfflR2.flashFlagLocation = 0x97;
                sfflR2.firmwareImageType = 1;
                sfflR2.hostVersioningSupported = true;
                sfflR2.accessLogFormat = 0;
                sfflR2.timezoneMemorySize = 1;
                sfflR2.advertisingRateUnits = 2;
                sfflR2.burstAdvertisingRateSupported = false;
                sfflR2.lowPowerAdvertisingRateSupported = false;
                sfflR2.iBeaconSupported = false;
                sfflR2.tetheringSupported = false;
                sfflR2.oneWayRmsSupported = true;
                sfflR2.oneWayRmsEncryptionSupported = true;
                sfflR2.twoWayOrmsSupported = true;
                sfflR2.oplSupported = true;
                sfflR2.defaultFlag = true;
                return sfflR2;
        }

        return null;
    }

    /**
     * Every configuration gets the same set. This is the only creator shown that sets defaultFlag
     * to false.
     */
    static DeviceCapabilities createInvoy(int configuration) {

        DeviceCapabilities capabilities = new DeviceCapabilities();

        capabilities.productCode = TouchPointInvoy;
        capabilities.configuration = configuration;
        capabilities.description = "Invoy Capabilities";
        capabilities.wworMaxMessageSize = 512;
        capabilities.firmwareChunkSize = 256;
        capabilities.mode4Supported = false;
        capabilities.mode6Supported = false;
        capabilities.mode7Supported = false;
        capabilities.mode8Supported = true;
        capabilities.remoteMcsSupported = true;
        capabilities.hostCommissioningSupported = false;
        capabilities.hostPassthroughSupported = false;
        capabilities.publicKeyStorageLocationsSupported = true;
        capabilities.moduleCodeAuthenticationSupported = true;
        capabilities.accessCodeSupported = true;
        capabilities.secondaryOpenSupported = true;
        capabilities.timedAccessSupported = true;
        capabilities.numberOfTimedAccessSlots = 4;
        capabilities.flashFlagLocation = 0x9B;
        capabilities.firmwareImageType = 1;
        capabilities.hostVersioningSupported = false;
        capabilities.accessLogFormat = 1;
        capabilities.timezoneMemorySize = 2;
        capabilities.advertisingRateUnits = 1;
        capabilities.burstAdvertisingRateSupported = true;
        capabilities.lowPowerAdvertisingRateSupported = true;
        capabilities.iBeaconSupported = false;
        capabilities.tetheringSupported = false;
        capabilities.oneWayRmsSupported = false;
        capabilities.oneWayRmsEncryptionSupported = false;
        capabilities.twoWayOrmsSupported = false;
        capabilities.oplSupported = false;
        capabilities.defaultFlag = false;

        return capabilities;
    }

    /**
     * <p>Converts a string value representing the Advertising Rate Units value
     * of this Reader into its numeric value</p>
     * @param advertisingRateUnits The Advertising Rate Units string value
     * @return the numeric Advertising Rate Units value, 0 if the string is not known
     */
    static int parseAdvertisingRateUnits(String advertisingRateUnits) {

        // The default also covers "32 milliseconds", the name of value 0, so 0 reads back
        // correctly. A null string throws NullPointerException from the switch.
        final int retVal;

        switch (advertisingRateUnits) {

            case  "32 milliseconds, 20 minimum":
                retVal = 2;
                break;


            case "625 microseconds":
                retVal = 1;
                break;


            default:
                retVal = 0;
        }

        return retVal;
    }

    /**
     * The string name of an Advertising Rate Units value
     * @param unit The value whose string name will be returned
     * @return the string name of an Advertising Rate Units value
     */
    static String advertisingRateUnitsName(int unit) {

        final String retVal;
        // Values 0 and 2 share the "32 milliseconds" prefix but have distinct names, and the
        // parser relies on the full string to tell them apart.
        switch (unit) {

            case 0:
                retVal = "32 milliseconds";
                break;

            case 1:
                retVal = "625 microseconds";
                break;

            case 2:
                retVal = "32 milliseconds, 20 minimum";
                break;

            default:
                retVal = String.format(java.util.Locale.US, "Unknown Advertising Units - %d",
                                       unit);
        }
        return retVal;
    }

    /**
     * <p>Converts a string value representing the Access Log Format value
     * of this Reader into its numeric value</p>
     * @param accessLogFormat The Access Log Format string value
     * @return 1 for a linked list, otherwise 0
     */
    static int parseAccessLogFormat(String accessLogFormat) {

        final int retVal;

        // A null string throws NullPointerException from the switch. Any unknown string reads as
        // 0, the same as "Indexed List".
        switch (accessLogFormat) {

            case "Indexed List":
                retVal = 0;
                break;

            case "Linked List":
                retVal = 1;
                break;

            default: retVal = 0;
        }
        return retVal;
    }

    /**
     * The string name of an Access Log Format value
     * @param format The value whose string name will be returned
     * @return the string name of an Access Log Format value
     */
    static String accessLogFormatName(int format) {

        final String retVal;

        switch (format) {

            case 0:
                retVal = "Indexed List";
                break;

            case 1:
                retVal = "Linked List";
                break;

            default:
                retVal = String.format(java.util.Locale.US, "Unknown AccesLogFormat - %d",
                                       format );
        }
        return retVal;
    }

    /**
     * <p>Converts a string value representing the Firmware Image Type value
     * of this Reader into its numeric value</p>
     * @param firmwareImageType The Firmware Image Type string value
     * @return 1 for binary images, otherwise 0
     */
    static int parseFirmwareImageType(String firmwareImageType) {

        final int retVal;

        // Only "Binary" gives 1. "S-Record" and every other string give 0. A null string throws
        // NullPointerException from the switch.
        switch (firmwareImageType) {

            case "Binary":
                retVal = 1;
                break;

            default:
                retVal = 0;
        }
        return retVal;
    }

    /**
     * The string name of a Firmware Image Type value
     * @param type The value whose string name will be returned
     * @return the string name of a Firmware Image Type value
     */
    static String firmwareImageTypeName(int type) {

        final String retVal;
        switch (type) {

            case 0:
                retVal = "S-Record";
                break;

            case 1:
                retVal = "Binary";
                break;

            default:
                retVal = String.format(java.util.Locale.US, "Unknown Firmware Image Type - %d",
                                       type);
        }
        return retVal;
    }

    /**
     * firmwareChunkSize and defaultFlag are not compared, so two sets that differ only in those
     * fields are equal.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // getClass() rather than instanceof, so an instance of a subclass is never equal to a
        // plain instance.
        if (null == o || getClass() != o.getClass()) return false;

        DeviceCapabilities that = (DeviceCapabilities) o;

        if (productCode != that.productCode) return false;
        if (configuration != that.configuration) return false;
        if (wworMaxMessageSize != that.wworMaxMessageSize) return false;
        if (mode4Supported != that.mode4Supported) return false;
        if (mode6Supported != that.mode6Supported) return false;
        if (mode7Supported != that.mode7Supported) return false;
        if (mode8Supported != that.mode8Supported) return false;
        if (remoteMcsSupported != that.remoteMcsSupported) return false;
        if (hostCommissioningSupported != that.hostCommissioningSupported) return false;
        if (hostPassthroughSupported != that.hostPassthroughSupported) return false;
        if (publicKeyStorageLocationsSupported != that.publicKeyStorageLocationsSupported)
            return false;
        if (moduleCodeAuthenticationSupported != that.moduleCodeAuthenticationSupported)
            return false;
        if (accessCodeSupported != that.accessCodeSupported) return false;
        if (secondaryOpenSupported != that.secondaryOpenSupported) return false;
        if (timedAccessSupported != that.timedAccessSupported) return false;
        if (numberOfTimedAccessSlots != that.numberOfTimedAccessSlots) return false;
        if (flashFlagLocation != that.flashFlagLocation) return false;
        if (firmwareImageType != that.firmwareImageType) return false;
        if (hostVersioningSupported != that.hostVersioningSupported) return false;
        if (accessLogFormat != that.accessLogFormat) return false;
        if (timezoneMemorySize != that.timezoneMemorySize) return false;
        if (advertisingRateUnits != that.advertisingRateUnits) return false;
        if (burstAdvertisingRateSupported != that.burstAdvertisingRateSupported) return false;
        if (lowPowerAdvertisingRateSupported != that.lowPowerAdvertisingRateSupported)
            return false;
        if (iBeaconSupported != that.iBeaconSupported) return false;
        if (tetheringSupported != that.tetheringSupported) return false;
        if (oneWayRmsSupported != that.oneWayRmsSupported) return false;
        if (oneWayRmsEncryptionSupported != that.oneWayRmsEncryptionSupported) return false;
        if (twoWayOrmsSupported != that.twoWayOrmsSupported) return false;
        if (oplSupported != that.oplSupported) return false;
        return Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields equals compares. It leaves out firmwareChunkSize and
        // defaultFlag for the same reason.
        return Objects.hash(productCode, configuration, description, wworMaxMessageSize,
                mode4Supported, mode6Supported, mode7Supported, mode8Supported,
                remoteMcsSupported, hostCommissioningSupported, hostPassthroughSupported,
                publicKeyStorageLocationsSupported, moduleCodeAuthenticationSupported,
                accessCodeSupported, secondaryOpenSupported, timedAccessSupported,
                numberOfTimedAccessSlots, flashFlagLocation, firmwareImageType,
                hostVersioningSupported, accessLogFormat, timezoneMemorySize,
                advertisingRateUnits, burstAdvertisingRateSupported,
                lowPowerAdvertisingRateSupported, iBeaconSupported, tetheringSupported,
                oneWayRmsSupported, oneWayRmsEncryptionSupported, twoWayOrmsSupported,
                oplSupported);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries the JSON form, so what survives parceling is exactly what jsonCodec
        // keeps.
        jsonCodec.toParcel(this, dest, flags);
    }

    /**
     * Creator
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DeviceCapabilities> CREATOR =
            new Parcelable.Creator<DeviceCapabilities>() {
        @Override
        public DeviceCapabilities createFromParcel(Parcel in) {
            // Rebuilt from JSON, so defaultFlag comes back true whatever it was before parceling.
            return jsonCodec.fromParcel(in);
        }

        @Override
        public DeviceCapabilities[] newArray(int size) {

            return new DeviceCapabilities[size];
        }
    };
}
