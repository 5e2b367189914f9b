package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains details related to the state or configuration of the remote device.
 * These values are sent from the device and may be modified and written back to
 * the device.
 * 
 * This object may be serialized and saved for later use.
 */
public class TRBrokerConfig implements Parcelable {

	/**
	 * Milliseconds per advertisingRate unit. createWith also uses it as the default raw rate.
	 */
	public final static int TR_BROKER_ADVERTISEMENT_CONSTANT = 0x0020;

	/**
	 * Milliseconds per unit (625 µs) of the burst, normal and low-power rates. A rate of 1600
	 * gives 1600 * 0.625 = 1000 ms.
	 */
	public final static float TR_BROKER_MICROSECOND_ADVERTISEMENT_CONSTANT = 0.625F;

	long serialNumber;

	long systemCode;

	int productCode;

	int familyCode; // Only the low 5 bits are used by getProduct()

	int batteryLevel;

	float batteryVoltage;

	int firmwareVersion;

	long upi;

	byte[] batteryStatus; // Battery Status

	byte[] connectResponse; // Connect Response

	byte[] bluetoothMacAddress; // BT MAC

	private enum JsonField {
		/**
		 * The enum constant names are the JSON keys. Renaming one changes the stored key, so JSON
		 * saved earlier would no longer fill that field.
		 */
		serialNumber, systemCode, familyCode, productCode, batteryLevel, batteryVoltage, firmwareVersion, upi, batteryStatus, connectResponse, bluetoothMacAddress, txPower, advertisingRate, iBeaconProximityUuid, iBeaconTxPowerRef, iBeaconMajor, iBeaconMinor, iBeaconMacAddress,

		versions, brokerTime, phoneTime,

		configBits, derivedEventDataKey, testStampDate,

		gpsLatitude, gpsLongitude,

		lastEventCounter, lastEncryptedEventData,

		timedAccessSupported, operationalFlags, timedAccess, timeslotsSupported,

		moduleCodeSupported, moduleCode,

		accessCodeSupported, accessCode,

		advancedBeaconSupported, burstModeDuration, burstModeRate, burstModeTxPower, normalModeRate, normalModeTxPower, lowPowerModeRate, lowPowerModeTxPower,

		rmsSupported, ibeaconSupported,

	}

	// Beacon Rate and TX Power
	int txPower;
	int advertisingRate; // Stored in multiples of 32 ms
	boolean ibeaconSupported;

	// iBeacon Configuration
	byte[] iBeaconProximityUuid; // 16 byte array
	byte iBeaconTxPowerRef;
	int iBeaconMajor;
	int iBeaconMinor;
	byte[] iBeaconMacAddress; // individual BLE MAC

	final ArrayList<TRComponentVersion> versions = new ArrayList<TRComponentVersion>();

	long brokerTime;

	// Config bits:
	// [1: RMS events enabled]
	// [2: RMS encryption enabled]
	// [4: iBeacon enabled]
	int configBits;

	boolean rmsSupported;

	long phoneTime;

	// Key used to unmask encrypted RMS event data.
	byte[] derivedEventDataKey;

	long testStampDate;

	Double gpsLatitude;

	Double gpsLongitude;

	/**
	 * The last RMS event counter, used to build the IV for RMS event data.
	 */
	Integer lastEventCounter;

	/**
	 * RTC timestamp set by the caller, or null.
	 */
	Long rtcTimestamp;

	/**
	 * Encrypted RMS data received from the last RMS event.
	 */
	byte[] rmsEncryptedEventData;

	/**
	 * Bit array to indicate various Timed Access operational flags. {@link #isTimedAccessEnabled()},
	 * {@link #setTimedAccessEnabled(boolean)} change this value.
	 */
	int operationalFlags = 0;

	/**
	 * List of Timed Access slots.
	 */
	final ArrayList<DKTimedAccess> timedAccessList = new ArrayList<DKTimedAccess>();

	boolean timedAccessSupported = false;

	int timeSlotsSupported = 0;

	boolean moduleCodeSupported = false;
	String moduleCode = null;

	boolean accessCodeSupported = false;
	String accessCode = null;

	boolean advancedBeaconSupported = false;
	int burstModeDuration = 0;
	int burstModeRate = 0;
	int burstModeTxPower = 0;
	int normalModeRate = 0;
	int normalModeTxPower = 0;
	int lowPowerModeRate = 0;
	int lowPowerModeTxPower = 0;
	
	/**
	 * Creates a broker config with default values for the given device, or
	 * null if the device has no peripheral.
	 */
	public static TRBrokerConfig createWith(TRDevice device) {
		// device must not be null, since it is dereferenced here. With no beacon peripheral,
		// nothing is built and null is returned.
		if (device.getBeaconPeripheral() == null) {
			return null;
		}
		TRBrokerConfig brokerConfig = new TRBrokerConfig();
		
		// applyDevice must come first because it sets the capability flags that decide which of
		// the resets below run.
		brokerConfig.applyDevice(device);
		
		// A raw rate of 32 in 32 ms units, which is an interval of 32 * 32 = 1024 ms.
		brokerConfig.advertisingRate = TR_BROKER_ADVERTISEMENT_CONSTANT;
		brokerConfig.txPower = 100;
		
		// Reset iBeacon values.
		if (brokerConfig.ibeaconSupported) {
			// iBeacon UUIDs are 16 bytes. The reset leaves them all zero, with major and minor 0
			// and iBeacon turned off.
			byte[] uuid = new byte[16];
			ByteUtils.fill(uuid, 0, uuid.length, (byte) 0x00);
			brokerConfig.iBeaconProximityUuid = uuid;
			brokerConfig.iBeaconMajor = 0;
			brokerConfig.iBeaconMinor = 0;
			brokerConfig.setIBeaconEnabled(false);
		}
		
		if (brokerConfig.rmsSupported) {
			brokerConfig.setRmsEventEnabled(false);
			brokerConfig.setRmsEncryptionEnabled(false);
		}

		if (brokerConfig.timedAccessSupported) {
			// Build fresh timed access slots and replace the current list.
			ArrayList<DKTimedAccess> slots = new ArrayList<DKTimedAccess>();
			// Creates one slot per supported index, numbered from 0. The list is built in full
			// before it replaces the current one. With timeSlotsSupported 0 the list ends up
			// empty.
			for (int i = 0; i < brokerConfig.timeSlotsSupported; i++) {
				slots.add(new DKTimedAccess(i));
			}

			brokerConfig.timedAccessList.clear();
			brokerConfig.timedAccessList.addAll(slots);
		}

		// Reset the advanced advertising modes to their defaults.
		if (brokerConfig.advancedBeaconSupported) {
			brokerConfig.burstModeDuration = 30000;
			brokerConfig.burstModeRate = 32; // 625us * 32 = 20 ms
			brokerConfig.burstModeTxPower = 100;
			brokerConfig.normalModeRate = 1600; // 625us * 1600 = 1 second
			brokerConfig.normalModeTxPower = 100;
			brokerConfig.lowPowerModeRate = 6400; // 625us * 6400 = 4 seconds
			brokerConfig.lowPowerModeTxPower = 50;
		}
		
		return brokerConfig;
	}

	// ---------------------------------------------------------------------
	// Encoding Transformers
	// ---------------------------------------------------------------------

	protected void fillFromJson(JSONObject json) {
		// Every field with a JsonField key is overwritten here. rtcTimestamp has no key, so it
		// keeps its value here and is never written by toJsonObject.
		serialNumber = JsonUtils.getLong(json, JsonField.serialNumber.name());
		systemCode = JsonUtils.getLong(json, JsonField.systemCode.name());
		familyCode = JsonUtils.getInt(json, JsonField.familyCode.name());
		productCode = JsonUtils.getInt(json, JsonField.productCode.name());
		batteryLevel = JsonUtils.getInt(json, JsonField.batteryLevel.name());
		batteryVoltage = (float) JsonUtils.getDouble(json, JsonField.batteryVoltage.name());
		firmwareVersion = JsonUtils.getInt(json, JsonField.firmwareVersion.name());
		upi = JsonUtils.getLong(json, JsonField.upi.name());
		batteryStatus = HexCodec
				.hexToBytes(JsonUtils.getString(json, JsonField.batteryStatus.name()));
		connectResponse = HexCodec
				.hexToBytes(JsonUtils.getString(json, JsonField.connectResponse.name()));
		bluetoothMacAddress = HexCodec.hexToBytes(JsonUtils.getString(json,
				JsonField.bluetoothMacAddress.name()));
		txPower = JsonUtils.getInt(json, JsonField.txPower.name());
		advertisingRate = JsonUtils.getInt(json, JsonField.advertisingRate.name());
		iBeaconProximityUuid = HexCodec.hexToBytes(JsonUtils.getString(json,
				JsonField.iBeaconProximityUuid.name()));
		// Only the low 8 bits of the stored number are kept.
		iBeaconTxPowerRef = (byte) JsonUtils.getInt(json,
				JsonField.iBeaconTxPowerRef.name());
		iBeaconMajor = JsonUtils.getInt(json, JsonField.iBeaconMajor.name());
		iBeaconMinor = JsonUtils.getInt(json, JsonField.iBeaconMinor.name());
		iBeaconMacAddress = HexCodec.hexToBytes(JsonUtils.getString(json,
				JsonField.iBeaconMacAddress.name()));

		rmsSupported = JsonUtils.getBoolean(json, JsonField.rmsSupported.name());
		ibeaconSupported = JsonUtils.getBoolean(json, JsonField.ibeaconSupported.name());
		
		// Lists are cleared before they are refilled, so a repeated fill replaces their contents
		// rather than appending to them.
		versions.clear();
		JSONArray versionsJson = JsonUtils.getJsonArray(json, JsonField.versions.name());
		versions.addAll(TRComponentVersion.JSON_CODEC.fromJsonArray(versionsJson));
		brokerTime = JsonUtils.getLong(json, JsonField.brokerTime.name());
		phoneTime = JsonUtils.getLong(json, JsonField.phoneTime.name());
		configBits = JsonUtils.getInt(json, JsonField.configBits.name());
		derivedEventDataKey = HexCodec.hexToBytes(JsonUtils.getString(json,
				JsonField.derivedEventDataKey.name()));
		testStampDate = JsonUtils.getLong(json, JsonField.testStampDate.name());

		// A missing coordinate reads as null, which keeps the "none known" meaning.
		gpsLatitude = JsonUtils.getDouble(json, JsonField.gpsLatitude.name(), null);
		gpsLongitude = JsonUtils.getDouble(json, JsonField.gpsLongitude.name(), null);

		lastEventCounter = JsonUtils.getInt(json, JsonField.lastEventCounter.name());
		// This field is stored under the key lastEncryptedEventData, not under its own name.
		rmsEncryptedEventData = HexCodec.hexToBytes(JsonUtils.getString(json,
				JsonField.lastEncryptedEventData.name()));

		timedAccessSupported = JsonUtils.getBoolean(json,
				JsonField.timedAccessSupported.name());
		operationalFlags = JsonUtils.getInt(json, JsonField.operationalFlags.name());
		JSONArray timedAccessJson = JsonUtils.getJsonArray(json,
				JsonField.timedAccess.name());
		timedAccessList.clear();
		timedAccessList.addAll(DKTimedAccess.fromJsonArray(timedAccessJson));
		// The key is timeslotsSupported with a lower-case s, unlike the field name.
		timeSlotsSupported = JsonUtils.getInt(json, JsonField.timeslotsSupported.name());

		moduleCodeSupported = JsonUtils.getBoolean(json,
				JsonField.moduleCodeSupported.name());
		moduleCode = JsonUtils.getString(json, JsonField.moduleCode.name());

		accessCodeSupported = JsonUtils.getBoolean(json,
				JsonField.accessCodeSupported.name());
		accessCode = JsonUtils.getString(json, JsonField.accessCode.name());

		advancedBeaconSupported = JsonUtils.getBoolean(json,
				JsonField.advancedBeaconSupported.name());
		// Advanced beacon values default to 0 when the key is absent, so JSON without them still
		// loads.
		burstModeDuration = JsonUtils.getIntOrDefault(json,
				JsonField.burstModeDuration.name(), 0);
		burstModeRate = JsonUtils.getIntOrDefault(json, JsonField.burstModeRate.name(), 0);
		burstModeTxPower = JsonUtils.getIntOrDefault(json,
				JsonField.burstModeTxPower.name(), 0);
		normalModeRate = JsonUtils.getIntOrDefault(json, JsonField.normalModeRate.name(), 0);
		normalModeTxPower = JsonUtils.getIntOrDefault(json,
				JsonField.normalModeTxPower.name(), 0);
		lowPowerModeRate = JsonUtils.getIntOrDefault(json,
				JsonField.lowPowerModeRate.name(), 0);
		lowPowerModeTxPower = JsonUtils.getIntOrDefault(json,
				JsonField.lowPowerModeTxPower.name(), 0);
	}

	/**
	 * Writes the same keys that fillFromJson reads. A field added here needs a matching read
	 * there, or it is lost when the config is parceled.
	 */
	protected JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		JsonUtils.put(json, JsonField.serialNumber, serialNumber);
		JsonUtils.put(json, JsonField.systemCode, systemCode);
		JsonUtils.put(json, JsonField.familyCode, familyCode);
		JsonUtils.put(json, JsonField.productCode, productCode);
		JsonUtils.put(json, JsonField.batteryLevel, batteryLevel);
		JsonUtils.put(json, JsonField.batteryVoltage, batteryVoltage);
		JsonUtils.put(json, JsonField.firmwareVersion, firmwareVersion);
		JsonUtils.put(json, JsonField.upi, upi);
		JsonUtils.put(json, JsonField.batteryStatus, HexCodec.bytesToHex(batteryStatus));
		JsonUtils.put(json, JsonField.connectResponse,
				HexCodec.bytesToHex(connectResponse));
		JsonUtils.put(json, JsonField.bluetoothMacAddress,
				HexCodec.bytesToHex(bluetoothMacAddress));
		JsonUtils.put(json, JsonField.txPower, txPower);
		JsonUtils.put(json, JsonField.advertisingRate, advertisingRate);
		JsonUtils.put(json, JsonField.iBeaconProximityUuid,
				HexCodec.bytesToHex(iBeaconProximityUuid));
		JsonUtils.put(json, JsonField.iBeaconTxPowerRef, iBeaconTxPowerRef);
		JsonUtils.put(json, JsonField.iBeaconMajor, iBeaconMajor);
		JsonUtils.put(json, JsonField.iBeaconMinor, iBeaconMinor);
		JsonUtils.put(json, JsonField.iBeaconMacAddress,
				HexCodec.bytesToHex(iBeaconMacAddress));
		JsonUtils.put(json, JsonField.lastEventCounter, lastEventCounter);
		JsonUtils.put(json, JsonField.lastEncryptedEventData,
				HexCodec.bytesToHex(rmsEncryptedEventData));
		JsonUtils.put(json, JsonField.versions,
				TRComponentVersion.JSON_CODEC.toJsonArray(versions));
		JsonUtils.put(json, JsonField.brokerTime, brokerTime);
		JsonUtils.put(json, JsonField.phoneTime, phoneTime);
		JsonUtils.put(json, JsonField.configBits, configBits);
		JsonUtils.put(json, JsonField.derivedEventDataKey, HexCodec.bytesToHex(derivedEventDataKey));
		JsonUtils.put(json, JsonField.testStampDate, testStampDate);
		JsonUtils.put(json, JsonField.gpsLatitude, gpsLatitude);
		JsonUtils.put(json, JsonField.gpsLongitude, gpsLongitude);

		JsonUtils.put(json, JsonField.rmsSupported, rmsSupported);
		JsonUtils.put(json, JsonField.ibeaconSupported, ibeaconSupported);

		JsonUtils.put(json, JsonField.timedAccessSupported, timedAccessSupported);
		JsonUtils.put(json, JsonField.operationalFlags, operationalFlags);
		JSONArray timedAccessJson = new JSONArray();
		for (DKTimedAccess timedAccess : timedAccessList) {
			timedAccessJson.put(timedAccess.toJsonObject());
		}
		JsonUtils.put(json, JsonField.timedAccess, timedAccessJson);
		JsonUtils.put(json, JsonField.timeslotsSupported, timeSlotsSupported);

		JsonUtils.put(json, JsonField.moduleCodeSupported, moduleCodeSupported);
		JsonUtils.put(json, JsonField.moduleCode, moduleCode);

		JsonUtils.put(json, JsonField.accessCodeSupported, accessCodeSupported);
		JsonUtils.put(json, JsonField.accessCode, accessCode);

		JsonUtils.put(json, JsonField.advancedBeaconSupported, advancedBeaconSupported);
		JsonUtils.put(json, JsonField.burstModeDuration, burstModeDuration);
		JsonUtils.put(json, JsonField.burstModeRate, burstModeRate);
		JsonUtils.put(json, JsonField.burstModeTxPower, burstModeTxPower);
		JsonUtils.put(json, JsonField.normalModeRate, normalModeRate);
		JsonUtils.put(json, JsonField.normalModeTxPower, normalModeTxPower);
		JsonUtils.put(json, JsonField.lowPowerModeRate, lowPowerModeRate);
		JsonUtils.put(json, JsonField.lowPowerModeTxPower, lowPowerModeTxPower);

		return json;
	}

	// ---------------------------------------------------------------------
	// CLASS: Implements Parcelable
	// ---------------------------------------------------------------------

	public static final Parcelable.Creator<TRBrokerConfig> CREATOR = new Parcelable.Creator<TRBrokerConfig>() {
		@Override
		public TRBrokerConfig createFromParcel(Parcel in) {
			return new TRBrokerConfig(in);
		}

		@Override
		public TRBrokerConfig[] newArray(int size) {
			return new TRBrokerConfig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		JSONObject json = toJsonObject();
		// The whole config travels as one JSON string, so the Parcel form follows the JSON rules.
		parcel.writeString(json.toString());
	}

	// ---------------------------------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------------------------------

	/**
	 * Creates a new object with default values.
	 */
	TRBrokerConfig() {
		// EMPTY CONSTRUCTOR
	}

	void addVersion(TRComponentVersion version) {
		this.versions.add(version);
	}

	/**
	 * Applies the record details to the broker config.
	 */
	void applyRecord(DeviceSummary record) {
		// Only identity, battery, firmware and time values are overwritten. Beacon, iBeacon and
		// access settings stay as they are.
		serialNumber = record.serialNumber;
		systemCode = record.systemCode;
		familyCode = record.familyCode;
		productCode = record.productCode;
		batteryLevel = record.getBatteryLevel();
		batteryVoltage = record.getBatteryVoltage();
		batteryStatus = ArrayCopy.copy(record.batteryStatus);
		connectResponse = ArrayCopy.copy(record.connectResponse);
		firmwareVersion = record.firmwareVersion;
		brokerTime = record.brokerTime;
		phoneTime = record.phoneTime;
	}
	
	void applyDevice(TRDevice device) {
		if (device == null) return;
		
		this.gpsLatitude = device.getLatitude();
		this.gpsLongitude = device.getLongitude();
		this.lastEventCounter = device.getRmsEventCounter();
		this.rmsEncryptedEventData = device.getRmsEncryptedEventData();
		// These are reset before the peripheral check, so a device without a peripheral reports
		// neither RMS nor iBeacon support. In that case the other capability fields keep their
		// previous values.
		this.rmsSupported = false;
		this.ibeaconSupported = false;
		
		BeaconPeripheral beaconPeripheral = device.getBeaconPeripheral();
		if (beaconPeripheral != null) {
			// First look up the capabilities of the device
			DeviceCapabilities capabilities = DeviceCapabilities.createFromDevice(beaconPeripheral);

			this.timedAccessSupported = capabilities.timedAccessSupported;
			this.accessCodeSupported = capabilities.accessCodeSupported;
			this.moduleCodeSupported = capabilities.moduleCodeAuthenticationSupported;
			// Advanced beacon mode needs both the burst and the low-power rates.
			this.advancedBeaconSupported = capabilities.burstAdvertisingRateSupported
					&& capabilities.lowPowerAdvertisingRateSupported;
			this.timeSlotsSupported = capabilities.numberOfTimedAccessSlots;
			this.rmsSupported = capabilities.oneWayRmsSupported;
			this.ibeaconSupported = capabilities.iBeaconSupported;
			// Product code 0 falls back to firmware version 5 or later for RMS and iBeacon
			// support. firmwareVersion is read from this object, so applyRecord must run first for
			// this check to see a real value. In createWith it is still 0, so both flags end up
			// false.
			if (capabilities.productCode == 0) {
				this.rmsSupported = firmwareVersion >= 5;
				this.ibeaconSupported = firmwareVersion >= 5;
			}
		}
	}

	void applyDeviceName(TRDeviceName deviceName) {
		// setAdvertisingInterval rounds the period down to 32 ms steps.
		setAdvertisingInterval(deviceName.getBeaconPeriodMsValue());
		this.txPower = deviceName.getBeaconTxPowerValue();
		this.iBeaconMajor = deviceName.getIBeaconMajorValue();
		this.iBeaconMinor = deviceName.getIBeaconMinorValue();
		this.iBeaconTxPowerRef = deviceName.getIBeaconPowerValue();
		this.iBeaconProximityUuid = deviceName.getIBeaconUuidBytes();
		this.setIBeaconEnabled(deviceName.isIBeaconEnabled());

		// Map the event data setting onto the RMS event and encryption flags.
		if ("Encrypted".equalsIgnoreCase(deviceName.getEventDataEnabled())) {
			setRmsEventEnabled(true);
			setRmsEncryptionEnabled(true);
		} else if ("Enabled".equalsIgnoreCase(deviceName.getEventDataEnabled())) {
			setRmsEventEnabled(true);
			setRmsEncryptionEnabled(false);
		} else {
			// This branch runs for any other value, including null, since equalsIgnoreCase(null)
			// is false. The matches above ignore case.
			setRmsEventEnabled(false);
			setRmsEncryptionEnabled(false);
		}

		// Values not carried by the device name are reset to zero or empty.
		this.timedAccessSupported = false;
		// The RMS and iBeacon support flags are not part of this reset and keep their values.
		this.operationalFlags = 0;
		this.timedAccessList.clear();
		this.timeSlotsSupported = 0;
		this.moduleCodeSupported = false;
		this.moduleCode = null;
		this.accessCodeSupported = false;
		this.accessCode = null;
		this.advancedBeaconSupported = false;
		this.burstModeDuration = 0;
		this.burstModeRate = 0;
		this.burstModeTxPower = 0;
		this.normalModeRate = 0;
		this.normalModeTxPower = 0;
		this.lowPowerModeRate = 0;
		this.lowPowerModeTxPower = 0;
	}

	/**
	 * Updates RMS and iBeacon support from the session's broker record for
	 * devices with product code 0.
	 */
	void applySession(TRBrokerSession session) {
		TRDevice device = session.getDevice();
		if (device != null) {
			BeaconPeripheral beaconPeripheral = device.getBeaconPeripheral();
			if (beaconPeripheral != null) {
				DeviceCapabilities capabilities = DeviceCapabilities.createFromDevice(beaconPeripheral);
				// Only product code 0 relies on the firmware version. With no device, peripheral
				// or summary, nothing changes.
				if (capabilities.productCode == 0) {
					DeviceSummary brokerRecord = session.summary;
					if (brokerRecord != null) {
						rmsSupported = brokerRecord.firmwareVersion >= 5;
						ibeaconSupported = brokerRecord.firmwareVersion >= 5;
					}
				}
			}
		}
	}

	/**
	 * Returns true when timed access, access code and module code are all
	 * supported.
	 */
	boolean areAccessFeaturesSupported() {
		// False if any one of the three features is missing.
		return timedAccessSupported && accessCodeSupported && moduleCodeSupported;
	}

	/**
	 * Reads broker config values.
	 */
	private TRBrokerConfig(Parcel parcel) {
		String jsonString = parcel.readString();
		JSONObject json = JsonUtils.parseJsonObject(jsonString);
		// If the string does not parse, every field keeps its default.
		if (json != null) {
			fillFromJson(json);
		}
	}

	// ---------------------------------------------------------------------
	// PUBLIC ACCESSORS
	// ---------------------------------------------------------------------

	/**
	 * The last GPS latitude value known about the device, or null if none is known.
	 */
	public Double getGpsLatitude() {
		return gpsLatitude;
	}

	/**
	 * The last GPS longitude value known about the device, or null if none is known.
	 */
	public Double getGpsLongitude() {
		return gpsLongitude;
	}

	/**
	 * gets the system code of the device
	 */
	public long getSystemCode() {
		return systemCode;
	}

	/**
	 * Returns the serial number of the device.
	 */
	public long getSerialNumber() {
		return serialNumber;
	}

	/**
	 * The product line being used by the device.
	 */
	public int getFamilyCode() {
		return familyCode;
	}

	/**
	 * The product line code.
	 */
	public int getProductCode() {
		return productCode;
	}

	/**
	 * returns the system product
	 */
	public String getProduct() {
		// Only the low 5 bits of familyCode count. familyCode 0x25 with productCode 3 gives
		// "0503". %02X sets only a minimum width, so a productCode above 0xFF yields more than
		// four characters.
		int code = familyCode & 0b00011111;
		return String.format(Locale.US, "%02X%02X", code, productCode);
	}

	/**
	 * The last reported battery level of the device.
	 */
	public int getBatteryLevel() {
		return batteryLevel;
	}

	/**
	 * The last reported voltage of the battery of the device.
	 */
	public float getBatteryVoltage() {
		return batteryVoltage;
	}

	/**
	 * Returns the firmware version of the remote device.
	 */
	public int getFirmwareVersion() {
		return firmwareVersion;
	}

	/**
	 * Returns the component versions of this broker config joined by spaces.
	 */
	public String getFirmwareVersionSummary() {
		ArrayList<String> subversions = new ArrayList<String>();
		for (TRComponentVersion version : versions) {
			subversions.add(version.getSummary());
		}

		return HexCodec.join(subversions, " ");
	}

	/**
	 * Returns the UPI of the device.
	 */
	public long getUpi() {
		return upi;
	}

	/**
	 * Returns the last known connect response of the device.
	 */
	public byte[] getConnectResponse() {
		return connectResponse;
	}

	/**
	 * Returns the last known Bluetooth MAC address of the device.
	 */
	public byte[] getBluetoothMacAddress() {
		return bluetoothMacAddress;
	}

	/**
	 * Returns the last known TX power value of the device.
	 */
	public int getTxPower() {
		return txPower;
	}

	/**
	 * The last known raw value of the advertising rate (in milliseconds, use
	 * the {@link #getAdvertisingInterval()} method instead).
	 */
	public int getAdvertisingRate() {
		return advertisingRate;
	}

	public int getAdvertisingInterval() {
		// The raw rate times 32 ms, so rate 31 gives 992 ms.
		return advertisingRate * TR_BROKER_ADVERTISEMENT_CONSTANT;
	}

	/**
	 * Same as {@link #getAdvertisingInterval()}.
	 * 
	 * @deprecated use the {@link #getAdvertisingInterval()} method instead
	 */
	@Deprecated
	public int getAdvertisingRatePerSecond() {
		return getAdvertisingInterval();
	}

	/**
	 * Returns the last known iBeacon UUID of the device.
	 */
	public byte[] getIBeaconProximityUuid() {
		return iBeaconProximityUuid;
	}

	/**
	 * Returns the last known iBeacon transmission power reference of the
	 * device.
	 */
	public byte getIBeaconTxPowerRef() {
		return iBeaconTxPowerRef;
	}

	/**
	 * Returns the last known iBeacon major value of the device.
	 */
	public int getIBeaconMajor() {
		return iBeaconMajor;
	}

	/**
	 * Returns the last known iBeacon minor value of the device.
	 */
	public int getIBeaconMinor() {
		return iBeaconMinor;
	}

	/**
	 * Returns the last known iBeacon MAC value of the device.
	 */
	public byte[] getIBeaconMacAddress() {
		return iBeaconMacAddress;
	}

	/**
	 * The broker time reported with this data.
	 */
	public long getBrokerTime() {
		return brokerTime;
	}

	/**
	 * The phone time recorded with this data.
	 */
	public long getPhoneTime() {
		return this.phoneTime;
	}

	/**
	 * Retrieves the test stamp date.
	 */
	public long getTestStampDate() {
		return testStampDate;
	}

	/**
	 * Whether the iBeacon is enabled.
	 */
	public boolean isIBeaconEnabled() {
		return ByteUtils.isFlagSet(configBits, 4);
	}

	/**
	 * Sets whether the iBeacon is enabled.
	 */
	public void setIBeaconEnabled(boolean iBeaconEnabled) {
		// Bit value 4 of configBits. RMS event uses 1 and RMS encryption uses 2, so the three
		// flags are set independently.
		configBits = ByteUtils.setFlag(configBits, 4, iBeaconEnabled);
	}

	/**
	 * Sets the advertising interval in milliseconds, this is converted to a
	 * value that will be stored as a rate (in multiples of 32ms).
	 */
	public void setAdvertisingInterval(int intervalInMs) {
		// The rate is an integer in 32 ms steps, rounded down. 1000 ms gives 31, which reads back
		// as 992 ms. Any interval below 32 ms gives 0.
		advertisingRate = (int) Math.floor(intervalInMs / 32f);
	}

	/**
	 * Sets the raw advertising rate of the device.
	 */
	public void setAdvertisingRate(int advertisingRate) {
		this.advertisingRate = advertisingRate;
	}

	/**
	 * Sets the transmission power of the device.
	 */
	public void setTxPower(int txPower) {
		this.txPower = txPower;
	}

	/**
	 * Sets the advertising interval of the device in milliseconds.
	 * 
	 * @deprecated use the {@link #setAdvertisingInterval(int)} method instead
	 */
	@Deprecated
	public void setAdvertisingRatePerSecond(int advertisingRatePerSecond) {
		setAdvertisingInterval(advertisingRatePerSecond);
	}

	/**
	 * Sets the iBeacon transmission power reference to use.
	 */
	public void setIBeaconTxPowerRef(byte iBeaconTxPowerRef) {
		this.iBeaconTxPowerRef = iBeaconTxPowerRef;
	}

	/**
	 * Sets the iBeacon UUID to use.
	 */
	public void setIBeaconProximityUuid(byte[] iBeaconProximityUuid) {
		this.iBeaconProximityUuid = iBeaconProximityUuid;
	}

	/**
	 * Sets the iBeacon major use.
	 */
	public void setIBeaconMajor(int iBeaconMajor) {
		this.iBeaconMajor = iBeaconMajor;
	}

	/**
	 * Sets the iBeacon minor use.
	 */
	public void setIBeaconMinor(int iBeaconMinor) {
		this.iBeaconMinor = iBeaconMinor;
	}

	/**
	 * Returns whether this product is an iBeacon supported product.
	 */
	public boolean isIBeaconIsSupported() {
		return ibeaconSupported;
	}

	/**
	 * Returns the component versions reported by the device.
	 */
	public ArrayList<TRComponentVersion> getVersions() {
		// Returns the live list, so changes made through it are serialized and shown by toString.
		return this.versions;
	}

	/**
	 * Retrieves if device is configured to send RMS activation events.
	 */
	public boolean isRmsEventEnabled() {
		return ByteUtils.isFlagSet(configBits, 1);
	}

	/**
	 * Sets whether the device sends RMS events.
	 */
	public void setRmsEventEnabled(boolean enabled) {
		configBits = ByteUtils.setFlag(configBits, 1, enabled);
	}

	/**
	 * Retrieves a flag to indicate if RMS events will be encrypted when sent.
	 */
	public boolean isRmsEncryptionEnabled() {
		return ByteUtils.isFlagSet(configBits, 2);
	}

	/**
	 * Toggles device encryption settings for RMS events.
	 */
	public void setRmsEncryptionEnabled(boolean enabled) {
		configBits = ByteUtils.setFlag(configBits, 2, enabled);
	}

	/**
	 * Retrieves the RTC timestamp set on this config, or null.
	 */
	public Long getRtcTimestamp() {
		return rtcTimestamp;
	}

	/**
	 * Sets the RTC timestamp.
	 */
	public void setRtcTimestamp(Long unixTimestamp) {
		rtcTimestamp = unixTimestamp;
	}

	/**
	 * Retrieves the unmasked RMS event data, or null if it cannot be decoded.
	 */
	public byte[] getRmsEventData() {
		byte[] unmaskedData = null;
		// Every input must be present. If RMS is unsupported, encryption is off, any value is
		// null, or brokerTime is 0, the method returns null instead of unmasked bytes.
		if (isRmsSupported() && isRmsEncryptionEnabled() && derivedEventDataKey != null
				&& lastEventCounter != null && rmsEncryptedEventData != null && brokerTime != 0) {
			// Build IV from event counter, serial number and broker date
			final int IV_LENGTH = 16;
			// Any bytes not written below stay zero. The counter, serial number and two date bytes
			// are placed from offset 0 in that order. Changing the order or the packing yields a
			// different IV and wrong unmasked data.
			byte[] iv_buf = new byte[IV_LENGTH];
			ByteUtils.clear(iv_buf, 0, iv_buf.length);

			int ptr = 0;

			// ptr advances by the count each write returns, so each field starts right after the
			// previous one.
			ptr += ByteUtils.writeInt(1, iv_buf, ptr, lastEventCounter);
			ptr += ByteUtils.writeLong(1, iv_buf, ptr, serialNumber);

			Calendar c = new GregorianCalendar();
			// The calendar is pinned to UTC so the year, month and day, and with them the IV, do
			// not change with the phone's time zone.
			c.setTimeZone(TimeZone.getTimeZone("UTC"));
			c.setTimeInMillis(brokerTime);
			int yyyy = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, but the IV packs months as 1 to 12.
			int M = c.get(Calendar.MONTH) + 1;
			int d = c.get(Calendar.DAY_OF_MONTH);

			// First date byte of the IV: (year - 2000) shifted left one bit, with bit 3 of the
			// month in bit 0. For a year offset of 24 and month 10 (binary 1010) this is 48 | 1 =
			// 49 (0x31).
			ptr += ByteUtils.writeByte(iv_buf, ptr, ((yyyy - 2000) << 1)
					| ((M & 0x08) >> 3));

			// Second date byte: the day goes in bits 0-4 and the low three month bits go in bits
			// 5-7. Day 5 with month 10 gives 5 | (2 << 5) = 69 (0x45).
			ptr += ByteUtils.writeByte(iv_buf, ptr, ((d & 0x1f) | ((M & 0x07) << 5)));

			Logger.log(getClass(), "getRmsEventData",
					"RMS IV: " + DataUtils.bytesToString(iv_buf));

			// Unmask the payload with the derived key and IV
			unmaskedData = CryptoUtil.maskBytes(derivedEventDataKey, iv_buf, rmsEncryptedEventData);
		}

		return unmaskedData;
	}

	/**
	 * Sets whether Timed Access is enabled on the device.
	 */
	public void setTimedAccessEnabled(boolean on) {
		// Bit 1 (value 2) of operationalFlags. Bit 0 holds the access code requirement.
		operationalFlags = ByteUtils.setFlag(operationalFlags, 1 << 1, on);
	}

	/**
	 * Sets whether Access Code is required to unlock the device.
	 */
	public void setAccessCodeRequired(boolean required) {
		// Bit 0 (value 1) of operationalFlags. Setting it leaves the Timed Access bit unchanged.
		operationalFlags = ByteUtils.setFlag(operationalFlags, 1 << 0, required);
	}

	/**
	 * Retrieves if Access Code is actively required to unlock the device.
	 */
	public boolean isAccessCodeRequired() {
		return ByteUtils.isFlagSet(operationalFlags, 1 << 0);
	}

	/**
	 * Number of time slots supported by the firmware.
	 */
	public int getTimeSlotsSupported() {
		return this.timeSlotsSupported;
	}

	/**
	 * Retrieves if device supports Timed Access.
	 */
	public boolean isTimedAccessSupported() {
		return timedAccessSupported;
	}

	/**
	 * Retrieves current state of all TA time slots.
	 */
	public ArrayList<DKTimedAccess> getTimedAccessList() {
		// Returns the live list, so changes made through it are serialized with the config.
		return timedAccessList;
	}

	/**
	 * Sets the time slot in index position to new time slot.
	 */
	public void setTimedAccess(DKTimedAccess timedAccess, int index) {
		// An out-of-range index is ignored. The list never grows here, so the slots must already
		// exist, for example from createWith or fillFromJson.
		if (index >= 0 && index < timedAccessList.size()) {
			timedAccessList.set(index, timedAccess);
		}
	}

	/**
	 * Retrieves whether the ModuleCode feature is supported.
	 */
	public boolean isModuleCodeSupported() {
		return moduleCodeSupported;
	}

	/**
	 * Retrieves the module code for this package.
	 */
	public String getModuleCode() {
		return moduleCode;
	}

	/**
	 * Sets the module code for this package.
	 */
	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
	
	/**
	 * Determines if the access code feature is supported.
	 */
	public boolean isAccessCodeSupported() {
		return accessCodeSupported;
	}

	/**
	 * Retrieves the access code for this device.
	 */
	public String getAccessCode() {
		return accessCode;
	}

	/**
	 * Sets the access code for this device.
	 */
	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * @return True if advanced beacon mode is supported. Advanced beacon mode is when you have three different
	 * 		selectable advertising rate intervals. 
	 */
	public boolean isAdvancedBeaconSupported() {
		return advancedBeaconSupported;
	}

	/**
	 * Gets the burst mode duration.
	 */
	public int getBurstModeDuration() {
		return burstModeDuration;
	}

	/**
	 * Sets the burst mode duration.
	 */
	public void setBurstModeDuration(int burstModeDuration) {
		this.burstModeDuration = burstModeDuration;
	}

	/**
	 * Returns the approximate interval in milliseconds between beacons
	 */
	public float getBurstModeInterval() {
		// The rate in 625 µs units times 0.625 ms, so rate 32 gives 20 ms.
		return burstModeRate * TR_BROKER_MICROSECOND_ADVERTISEMENT_CONSTANT;
	}

	/**
	 * Gets the advertising interval in '625us' units.
	 */
	public int getBurstModeRate() {
		return burstModeRate;
	}

	/**
	 * Sets the burst mode advertising interval in '625us' units.
	 */
	public void setBurstModeRate(int burstModeRate) {
		this.burstModeRate = burstModeRate;
	}

	/**
	 * Gets the TX power used in burst mode, matches values used with {@link #getTxPower()}
	 */
	public int getBurstModeTxPower() {
		return burstModeTxPower;
	}

	/**
	 * Sets the TX power used in burst mode.
	 */
	public void setBurstModeTxPower(int burstModeTxPower) {
		this.burstModeTxPower = burstModeTxPower;
	}

	/**
	 * Returns the approximate interval in milliseconds between beacons
	 */
	public float getNormalModeInterval() {
		return normalModeRate * TR_BROKER_MICROSECOND_ADVERTISEMENT_CONSTANT;
	}
	
	/**
	 * Gets the advertising interval in '625us' units.
	 */
	public int getNormalModeRate() {
		return normalModeRate;
	}

	/**
	 * Sets the normal mode advertising interval in '625us' units.
	 */
	public void setNormalModeRate(int normalModeRate) {
		this.normalModeRate = normalModeRate;
	}

	/**
	 * Gets the TX power used in normal mode, matches values used with {@link #getTxPower()}
	 */
	public int getNormalModeTxPower() {
		return normalModeTxPower;
	}

	/**
	 * Sets the TX power used in normal mode.
	 */
	public void setNormalModeTxPower(int normalModeTxPower) {
		this.normalModeTxPower = normalModeTxPower;
	}

	/**
	 * Returns the approximate interval in milliseconds between beacons
	 */
	public float getLowPowerModeInterval() {
		return lowPowerModeRate * TR_BROKER_MICROSECOND_ADVERTISEMENT_CONSTANT;
	}
	
	/**
	 * Gets the advertising interval in '625us' units.
	 */
	public int getLowPowerModeRate() {
		return lowPowerModeRate;
	}

	/**
	 * Sets the low power mode advertising interval in '625us' units.
	 */
	public void setLowPowerModeRate(int lowPowerModeRate) {
		this.lowPowerModeRate = lowPowerModeRate;
	}

	/**
	 * Gets the TX power used in low power mode, matches values used with {@link #getTxPower()}
	 */
	public int getLowPowerModeTxPower() {
		return lowPowerModeTxPower;
	}

	/**
	 * Sets the TX power used in low power mode.
	 */
	public void setLowPowerModeTxPower(int lowPowerModeTxPower) {
		this.lowPowerModeTxPower = lowPowerModeTxPower;
	}

	/**
	 * Whether the device supports RMS events.
	 */
	public boolean isRmsSupported() {
		return rmsSupported;
	}

	@Override
	public String toString() {
		// Any exception while building the text falls back to Object.toString, so logging a config
		// does not throw.
		try {
			StringBuilder buf = new StringBuilder();

			buf.append("\nSerial Number: " + serialNumber);
			buf.append("\nSystem Code: "
					+ String.format(Locale.US, "%08X", systemCode));
			buf.append("\nTX Power: " + txPower);
			// Prints the interval in milliseconds, followed by the raw rate in parentheses.
			buf.append("\nBeacon Rate: " + getAdvertisingRatePerSecond()
					+ " (" + advertisingRate + ")");
			buf.append("\nConfig Bits: "
					+ DataUtils.toBinaryString(configBits));
			buf.append("\nUPI: " + upi);
			buf.append("\nRMS Event Enabled: " + isRmsEventEnabled());
			buf.append("\nRMS Encryption Enabled: "
					+ isRmsEncryptionEnabled());
			buf.append("\niBeacon Enabled: " + isIBeaconEnabled());
			buf.append("\niBeacon UUID: "
					+ HexCodec.bytesToHex(iBeaconProximityUuid));
			buf.append("\niBeacon Power Ref: " + iBeaconTxPowerRef);
			buf.append("\niBeacon Major: " + iBeaconMajor);
			buf.append("\niBeacon Minor: " + iBeaconMinor);

			for (TRComponentVersion version : versions) {
				buf.append("\nVersion(" + version.getComponentIndex()
						+ "): " + version.getFormattedVersion());
			}

			buf.append("\nTest Stamp: "
					+ TimeFormat.formatDate(testStampDate));

			buf.append("\nModule Code: " + moduleCode);
			buf.append("\nAccess Code Required: " + isAccessCodeRequired());
			buf.append("\nAccess Code: " + accessCode);
			buf.append("\nTimed Access Enabled: " + isTimedAccessEnabled());
			for (int i = 0; i < timedAccessList.size(); i++) {
				buf.append("\nTA(" + i + ") = " + timedAccessList.get(i).toString());
			}
			buf.append("\nBurst Duration: " + burstModeDuration);
			// Integer math truncates, so rates 32 and 33 both print 20.
			buf.append("\nBurst Rate: " + (burstModeRate * 625/1000));
			buf.append("\nBurst TX: " + burstModeTxPower);
			buf.append("\nNormal Rate: " + (normalModeRate * 625/1000));
			buf.append("\nNormal TX: " + normalModeTxPower);
			buf.append("\nLow Power Rate: " + (lowPowerModeRate * 625/1000));
			buf.append("\nLow Power TX: " + lowPowerModeTxPower);
			
			return buf.toString();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Retrieves if device has TimedAccess turned on or off.
	 */
	public boolean isTimedAccessEnabled() {
		return ByteUtils.isFlagSet(operationalFlags, 1 << 1);
	}

}
