/*
 * Holds one beacon sighting, built from a BeaconPeripheral at scan time or rebuilt from a row of
 * the tr_beacon SQLite table, and turns it into a TRBeacon, a JSON object or ContentValues for
 * storage. getVersion fixes the schema version at 2. fillFromCursor, toContentValues and
 * buildColumnMap each handle the version 1 fields first and then the version 2 capability fields,
 * so all three must list the same columns. buildColumnMap is the one ordered source of column
 * names and types for table definitions and copies. The static methods return SQL for changing an
 * existing table and never touch an instance.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Beacon data model.
 */
class BeaconRecord implements DbRecord, JsonParcelable {
    /**
     * Row key taken from the AUTOINCREMENT column; it stays null on records built from a
     * peripheral until set from a cursor or by setId, and getSelectionArgs reads it.
     */
    private Long id;
    private String scanId;
    private String mac;
    private Integer rssi;
    private byte[] beaconData;
    private Long serialNumber;
    private Long systemCode;
    private Boolean isFullBeacon;
    /**
     * Milliseconds since the epoch; the peripheral constructor takes the current time, and
     * toJsonObject formats it as LastUpdate.
     */
    private Long timestamp;
    private Boolean isBackground;
    private Boolean isPhoneLocked;
    private String frameworkVersion;
    private String osVersion;
    private String osPlatform;
    private Integer batteryCapacity;
    private Integer eventCounter;
    private byte[] eventData;
    private Boolean doorUnlocked;
    private Boolean doorOpen;
    private Boolean deadbolt;
    private Boolean rtcReset;

    /**
     * Version 2 capability fields: set only by the peripheral constructor and fillFromCursor and
     * written only by toContentValues. None has a getter, and toBeacon carries only capabilityBits
     * of them.
     */
    private Integer capabilitiesReferenceId;
    private String capabilityBits;
    private Integer capabilityFlags;
    private Boolean iBeaconEnabled;
    private Boolean oneWayRmsEnabled;
    private Boolean oneWayRmsEncryptionEnabled;
    private Boolean oplEnabled;
    private Integer productCode;
    private Boolean supportsMode4;
    private Boolean supportsMode6;
    private Boolean supportsMode7;
    private Boolean supportsMode8;
    private Boolean twoWayRmsEnabled;

    /**
     * Creates an empty record.
     */
    BeaconRecord() {
    }

    /**
     * Constructor.
     *
     * @param peripheral the peripheral data
     */
    BeaconRecord(BeaconPeripheral peripheral) {
        // Uses the moment of construction, not any time from the peripheral, so the stored
        // timestamp is when this record was made.
        this.timestamp = System.currentTimeMillis();
        // Values are copied straight across, but the pairings are not by name: systemCode comes
        // from getMinorVersion, serialNumber from getMajorVersion, batteryCapacity from
        // getExtraFlags and eventCounter from getSecondaryValue, so keep these pairings when
        // renaming.
        this.mac = peripheral.getMacAddress();
        this.isFullBeacon = peripheral.hasValidVersion();
        this.systemCode = peripheral.getMinorVersion();
        this.serialNumber = peripheral.getMajorVersion();
        this.beaconData = peripheral.getBeaconData();
        this.rssi = peripheral.getRssi();
        // Background and lock state come from TRAppLifecycleObserver, not from the peripheral, so
        // they describe the phone at the time the record was built.
        this.isBackground = TRAppLifecycleObserver.isAppInBackground();
        this.isPhoneLocked = TRAppLifecycleObserver.isDeviceLocked();
        this.batteryCapacity = peripheral.getExtraFlags();
        this.eventCounter = peripheral.getSecondaryValue();
        this.eventData = peripheral.getPayloadBlock();
        this.doorUnlocked = peripheral.isDoorUnlocked();
        this.doorOpen = peripheral.hasModeFlag2();
        this.deadbolt = peripheral.hasFlag4();
        this.rtcReset = peripheral.hasFlag128();

        // Four capability values are read directly from peripheral fields and the rest through
        // peripheral methods; the mode flags map supportsMode4 to isModeSixOnly, supportsMode6 to
        // supportsSixOrHigher, supportsMode7 to supportsSixAndSeven and supportsMode8 to
        // supportsEightOrSevenEight.
        this.capabilitiesReferenceId = peripheral.subVersion;
        this.capabilityBits = peripheral.encodedData;
        this.capabilityFlags = peripheral.capabilities;
        this.iBeaconEnabled = peripheral.supportsFlag4();
        this.oneWayRmsEnabled = peripheral.supportsFlag1();
        this.oneWayRmsEncryptionEnabled = peripheral.supportsFlag2();
        this.oplEnabled = peripheral.supportsFlag16();
        this.productCode = peripheral.versionCode;
        this.supportsMode4 = peripheral.isModeSixOnly();
        this.supportsMode6 = peripheral.supportsSixOrHigher();
        this.supportsMode7 = peripheral.supportsSixAndSeven();
        this.supportsMode8 = peripheral.supportsEightOrSevenEight();
        this.twoWayRmsEnabled = peripheral.supportsFlag8();
    }

    /**
     * @return the timestamp
     */
    Long getTimestamp() {
        return timestamp;
    }

    /**
     * Converts this record to a beacon.
     *
     * @return the beacon
     */
    TRBeacon toBeacon() {
        // Copies only a subset of the fields: id, scan id, mac, rssi, beacon data, serial number,
        // system code, the state flags, timestamp, the version and platform strings, and
        // capabilityBits. Battery, event and door fields and the other capability fields are not
        // carried over. Each value passes through DataUtils.safeCopy.
        TRBeacon beacon = new TRBeacon();
        beacon.beaconId = DataUtils.safeCopy(id);
        beacon.scanId = DataUtils.safeCopy(scanId);
        beacon.mac = DataUtils.safeCopy(mac);
        beacon.rssi = DataUtils.safeCopy(rssi);
        beacon.beaconData = DataUtils.safeCopy(beaconData);
        beacon.serialNumber = DataUtils.safeCopy(serialNumber);
        beacon.systemCode = DataUtils.safeCopy(systemCode);
        beacon.fullBeacon = DataUtils.safeCopy(isFullBeacon);
        beacon.timestamp = DataUtils.safeCopy(timestamp);
        beacon.appBackgrounded = DataUtils.safeCopy(isBackground);
        beacon.phoneLocked = DataUtils.safeCopy(isPhoneLocked);
        beacon.frameworkVersion = DataUtils.safeCopy(frameworkVersion);
        beacon.osVersion = DataUtils.safeCopy(osVersion);
        beacon.platform = DataUtils.safeCopy(osPlatform);
        beacon.capabilityBits = DataUtils.safeCopy(capabilityBits);

        return beacon;
    }

    /**
     * Schema version that fillFromCursor and toContentValues branch on; with 2, both the version 1
     * and the version 2 blocks run. getColumnTypes and getColumnNames pass 2 directly instead of
     * calling this method, so raising the version means changing them too and adding a matching
     * block in buildColumnMap.
     */
    public final int getVersion() {
        return 2;
    }

    @Override
    public final String getTableName() {
        return "tr_beacon";
    }

    @Override
    public String[] getColumnTypes() {
        // Definitions come from buildColumnMap(2), which holds 34 columns: 21 from version 1 and
        // 13 from version 2.
        return buildColumnDefinitions(2);
    }

    @Override
    public String[] getColumnNames() {
        // Built from the same buildColumnMap(2) as getColumnTypes, so both arrays describe the
        // same columns.
        return buildColumnNames(2);
    }

    @Override
    public final String getSelection() {
        // Pairs with getSelectionArgs: the single placeholder is bound to this record's id, and
        // because id is the primary key this matches at most one row.
        return String.format("%s = ?", "id");
    }

    @Override
    public final String[] getSelectionArgs() {
        // id must already be set, by setId or fillFromCursor, for this to match a stored row;
        // String.valueOf turns a null id into the text null.
        return new String[]{
                String.valueOf(this.id)
        };
    }

    @Override
    public final String getWhereClause() {
        return null;
    }

    /**
     * @return the background state
     */
    Boolean getIsBackground() {
        return isBackground;
    }

    /**
     * @return the battery capacity
     */
    public Integer getBatteryCapacity() {
        return batteryCapacity;
    }

    /**
     * @return the beacon data
     */
    byte[] getBeaconData() {
        return beaconData;
    }

    /**
     * @return the deadbolt state
     */
    public Boolean getDeadbolt() {
        return deadbolt;
    }

    /**
     * @return the door open state
     */
    public Boolean getDoorOpen() {
        return doorOpen;
    }

    /**
     * @return the door unlocked state
     */
    public Boolean getDoorUnlocked() {
        return doorUnlocked;
    }

    /**
     * @return the event counter
     */
    public Integer getEventCounter() {
        return eventCounter;
    }

    /**
     * @return the event data
     */
    public byte[] getEventData() {
        return eventData;
    }

    /**
     * @return the framework version
     */
    String getFrameworkVersion() {
        return frameworkVersion;
    }

    /**
     * @return the full beacon state
     */
    Boolean getIsFullBeacon() {
        return isFullBeacon;
    }

    /**
     * @return the id
     */
    Long getId() {
        return id;
    }

    /**
     * @return the mac
     */
    String getMac() {
        return mac;
    }

    /**
     * @return the OS version
     */
    String getOsVersion() {
        return osVersion;
    }

    /**
     * @return the phone locked state
     */
    Boolean getIsPhoneLocked() {
        return isPhoneLocked;
    }

    @Override
    public final JSONObject toJsonObject() {
        // Builds the JSON with fixed key names. LastUpdate is the timestamp formatted by
        // TimeFormat, SystemCode goes through AuthCookieRecord.formatSystemCode, and EventData is
        // hex encoded. The row id, the raw beacon data and every version 2 capability field are
        // left out.
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "SerialNumber", getSerialNumber());
        JsonUtils.put(obj, "RSSI", getRssi());
        JsonUtils.put(obj, "MACAddress", getMac());
        JsonUtils.put(obj, "LastUpdate", TimeFormat.formatTimestamp(getTimestamp()));
        JsonUtils.put(obj, "SystemCode", AuthCookieRecord.formatSystemCode(getSystemCode()));
        JsonUtils.put(obj, "BatteryCapacity", getBatteryCapacity());
        JsonUtils.put(obj, "EventCounter", getEventCounter());
        JsonUtils.put(obj, "EventData", HexCodec.encode(getEventData()));
        JsonUtils.put(obj, "DoorUnlocked", getDoorUnlocked());
        JsonUtils.put(obj, "DoorOpen", getDoorOpen());
        JsonUtils.put(obj, "Deadbolt", getDeadbolt());
        JsonUtils.put(obj, "RTCResetRequired", getRtcReset());
        JsonUtils.put(obj, "ScanID", getScanId());
        JsonUtils.put(obj, "IsFullBeacon", getIsFullBeacon());
        JsonUtils.put(obj, "IsAppBackgrounded", getIsBackground());
        JsonUtils.put(obj, "IsPhoneLocked", getIsPhoneLocked());
        JsonUtils.put(obj, "FrameworkVersion", getFrameworkVersion());
        JsonUtils.put(obj, "OSVersion", getOsVersion());
        JsonUtils.put(obj, "Platform", getOsPlatform());
        return obj;
    }

    /**
     * @return the OS platform
     */
    String getOsPlatform() {
        return osPlatform;
    }

    /**
     * @return the rssi value
     */
    Integer getRssi() {
        return rssi;
    }

    /**
     * @return the rtc reset state
     */
    public Boolean getRtcReset() {
        return rtcReset;
    }

    /**
     * @return the scan id
     */
    String getScanId() {
        return scanId;
    }

    /**
     * @return the serial number
     */
    Long getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return the system code
     */
    Long getSystemCode() {
        return systemCode;
    }

    /**
     * @param timestamp the timestamp to set
     */
    void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param scanId the scan id to set
     */
    void setScanId(String scanId) {
        this.scanId = scanId;
    }

    /**
     * @param isPhoneLocked the device locked state to set
     */
    void setIsPhoneLocked(Boolean isPhoneLocked) {
        this.isPhoneLocked = isPhoneLocked;
    }

    /**
     * @param rtcReset the rtc reset state to set
     */
    public void setRtcReset(Boolean rtcReset) {
        this.rtcReset = rtcReset;
    }

    /**
     * @param osPlatform the OS platform to set
     */
    void setOsPlatform(String osPlatform) {
        this.osPlatform = osPlatform;
    }

    /**
     * @param isFullBeacon the full beacon state to set
     */
    void setIsFullBeacon(Boolean isFullBeacon) {
        this.isFullBeacon = isFullBeacon;
    }

    /**
     * @param doorUnlocked the door unlocked state to set
     */
    public void setDoorUnlocked(Boolean doorUnlocked) {
        this.doorUnlocked = doorUnlocked;
    }

    /**
     * @param mac the mac address to set
     */
    void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @param id the record id to set
     */
    void setId(Long id) {
        this.id = id;
    }

    /**
     * @param serialNumber the serial number to set
     */
    void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @param rssi the rssi value to set
     */
    void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    /**
     * @param beaconData the beacon data to set
     */
    void setBeaconData(byte[] beaconData) {
        this.beaconData = beaconData;
    }

    /**
     * @param eventCounter the event counter to set
     */
    public void setEventCounter(Integer eventCounter) {
        this.eventCounter = eventCounter;
    }

    /**
     * @param systemCode the system code to set
     */
    void setSystemCode(Long systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * @param isBackground the background state to set
     */
    void setIsBackground(Boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * @param eventData the event data to set
     */
    public void setEventData(byte[] eventData) {
        this.eventData = eventData;
    }

    /**
     * @param osVersion the OS version to set
     */
    void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * @param frameworkVersion the framework version to set
     */
    void setFrameworkVersion(String frameworkVersion) {
        this.frameworkVersion = frameworkVersion;
    }

    /**
     * @param deadbolt the deadbolt state to set
     */
    public void setDeadbolt(Boolean deadbolt) {
        this.deadbolt = deadbolt;
    }

    /**
     * @param doorOpen the door open state to set
     */
    public void setDoorOpen(Boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    /**
     * @param batteryCapacity the battery capacity to set
     */
    public void setBatteryCapacity(Integer batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    @Override
    public final void fillFromCursor(Cursor cursor) {
        // Reads the fields in two blocks gated by getVersion, in the same layout as
        // toContentValues. Version 1 columns are found with getColumnIndex and read with typed
        // getters. A flag is true only when the stored integer is exactly 1, so 0 or any other
        // value reads as false; for example, a stored 2 comes back as false.
        int version = getVersion();
        if (version >= 1) {
            // The id is read back here, which is what lets getSelectionArgs match the row for
            // records loaded from the table.
            setId(cursor.getLong(cursor.getColumnIndex("id")));
            setScanId(cursor.getString(cursor.getColumnIndex("scan_id")));
            setMac(cursor.getString(cursor.getColumnIndex("mac")));
            setRssi(cursor.getInt(cursor.getColumnIndex("rssi")));
            setBeaconData(cursor.getBlob(cursor.getColumnIndex("beacon_data")));
            setSerialNumber(cursor.getLong(cursor.getColumnIndex("serial_number")));
            setSystemCode(cursor.getLong(cursor.getColumnIndex("system_code")));
            setIsFullBeacon(cursor.getInt(cursor.getColumnIndex("is_full_beacon")) == 1);
            setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
            setIsBackground(cursor.getInt(cursor.getColumnIndex("is_background")) == 1);
            setIsPhoneLocked(cursor.getInt(cursor.getColumnIndex("is_phone_locked")) == 1);
            setFrameworkVersion(cursor.getString(cursor.getColumnIndex("framework_version")));
            setOsVersion(cursor.getString(cursor.getColumnIndex("os_version")));
            setOsPlatform(cursor.getString(cursor.getColumnIndex("os_platform")));
            setBatteryCapacity(cursor.getInt(cursor.getColumnIndex("battery_capacity")));
            setEventCounter(cursor.getInt(cursor.getColumnIndex("event_counter")));
            setEventData(cursor.getBlob(cursor.getColumnIndex("event_data")));
            setDoorUnlocked(cursor.getInt(cursor.getColumnIndex("door_unlocked")) == 1);
            setDoorOpen(cursor.getInt(cursor.getColumnIndex("door_open")) == 1);
            setDeadbolt(cursor.getInt(cursor.getColumnIndex("deadbolt")) == 1);
            setRtcReset(cursor.getInt(cursor.getColumnIndex("rtc_reset")) == 1);
        }
        if (version >= 2) {
            // Version 2 columns are read by name through CursorReader and assigned to the fields
            // directly, because these fields have no setters.
            this.capabilitiesReferenceId = CursorReader.getInteger(cursor,
                    "capabilities_reference_id");
            this.capabilityBits = CursorReader.getString(cursor, "capability_bits",
                    null);
            this.capabilityFlags = CursorReader.getInteger(cursor, "capability_flags");
            this.iBeaconEnabled = CursorReader.getBoolean(cursor, "i_beacon_enabled");
            this.oneWayRmsEnabled = CursorReader.getBoolean(cursor,
                    "one_way_rms_enabled");
            this.oneWayRmsEncryptionEnabled = CursorReader.getBoolean(cursor,
                    "one_way_rms_encryption_enabled");
            this.oplEnabled = CursorReader.getBoolean(cursor, "opl_enabled");
            this.productCode = CursorReader.getInteger(cursor, "product_code");
            this.supportsMode4 = CursorReader.getBoolean(cursor, "supports_mode_4");
            this.supportsMode6 = CursorReader.getBoolean(cursor, "supports_mode_6");
            this.supportsMode7 = CursorReader.getBoolean(cursor, "supports_mode_7");
            this.supportsMode8 = CursorReader.getBoolean(cursor, "supports_mode_8");
            this.twoWayRmsEnabled = CursorReader.getBoolean(cursor, "two_way_rms_enabled");
        }
    }

    @Override
    public final ContentValues toContentValues() {
        // Fills values in the same two version blocks as fillFromCursor. id is never put, so an
        // insert lets the AUTOINCREMENT key assign it and an update leaves it unchanged.
        ContentValues values = new ContentValues();
        int version = getVersion();
        if (version >= 1) {
            ContentValuesUtil.putString(values, "mac", getMac());
            ContentValuesUtil.putString(values, "scan_id", getScanId());
            ContentValuesUtil.putString(values, "rssi", getRssi());
            ContentValuesUtil.putString(values, "beacon_data", getBeaconData());
            ContentValuesUtil.putString(values, "serial_number", getSerialNumber());
            ContentValuesUtil.putString(values, "system_code", getSystemCode());
            // These three phone-state flags are stored as 1 or 0, and null counts as 0, which
            // matches the == 1 test in fillFromCursor; for example, a null isBackground is written
            // as 0 and read back as false.
            ContentValuesUtil.putString(values, "is_full_beacon",
                    Integer.valueOf((getIsFullBeacon() != null && getIsFullBeacon()) ? 1 : 0));
            ContentValuesUtil.putString(values, "timestamp", getTimestamp());
            ContentValuesUtil.putString(values, "is_background",
                    Integer.valueOf((getIsBackground() != null && getIsBackground()) ? 1 : 0));
            ContentValuesUtil.putString(values, "is_phone_locked",
                    Integer.valueOf((getIsPhoneLocked() != null && getIsPhoneLocked()) ? 1 : 0));
            ContentValuesUtil.putString(values, "framework_version",
                    getFrameworkVersion());
            ContentValuesUtil.putString(values, "os_version", getOsVersion());
            ContentValuesUtil.putString(values, "os_platform", getOsPlatform());
            ContentValuesUtil.putString(values, "battery_capacity",
                    getBatteryCapacity());
            ContentValuesUtil.putString(values, "event_counter", getEventCounter());
            ContentValuesUtil.putString(values, "event_data", getEventData());
            // Unlike the flags above, these four pass the Boolean value itself to
            // ContentValuesUtil.putString.
            ContentValuesUtil.putString(values, "door_unlocked", getDoorUnlocked());
            ContentValuesUtil.putString(values, "door_open", getDoorOpen());
            ContentValuesUtil.putString(values, "deadbolt", getDeadbolt());
            ContentValuesUtil.putString(values, "rtc_reset", getRtcReset());
        }
        if (version >= 2) {
            // Capability values are read straight from the fields because they have no getters.
            ContentValuesUtil.putString(values, "capabilities_reference_id",
                    this.capabilitiesReferenceId);
            ContentValuesUtil.putString(values, "capability_bits",
                    this.capabilityBits);
            ContentValuesUtil.putString(values, "capability_flags",
                    this.capabilityFlags);
            ContentValuesUtil.putString(values, "i_beacon_enabled",
                    this.iBeaconEnabled);
            ContentValuesUtil.putString(values, "one_way_rms_enabled",
                    this.oneWayRmsEnabled);
            ContentValuesUtil.putString(values, "one_way_rms_encryption_enabled",
                    this.oneWayRmsEncryptionEnabled);
            ContentValuesUtil.putString(values, "opl_enabled",
                    this.oplEnabled);
            ContentValuesUtil.putString(values, "product_code",
                    this.productCode);
            ContentValuesUtil.putString(values, "supports_mode_4",
                    this.supportsMode4);
            ContentValuesUtil.putString(values, "supports_mode_6",
                    this.supportsMode6);
            ContentValuesUtil.putString(values, "supports_mode_7",
                    this.supportsMode7);
            ContentValuesUtil.putString(values, "supports_mode_8",
                    this.supportsMode8);
            ContentValuesUtil.putString(values, "two_way_rms_enabled",
                    this.twoWayRmsEnabled);
        }
        return values;
    }

    static ArrayList<String> getVersion2Columns() {
        // Builds one SqlStatements.addColumn statement for tr_beacon per version 2 column, with
        // the same 13 names and types, in the same order, as the version 2 block of
        // buildColumnMap. A column added there needs a matching entry here.
        ArrayList<String> columns = new ArrayList<>();
        columns.add(SqlStatements.addColumn("tr_beacon",
                "capabilities_reference_id", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "capability_bits", "TEXT"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "capability_flags", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "i_beacon_enabled", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "one_way_rms_enabled", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "one_way_rms_encryption_enabled", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "opl_enabled", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "product_code", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "supports_mode_4", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "supports_mode_6", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "supports_mode_7", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "supports_mode_8", "INTEGER(4)"));
        columns.add(SqlStatements.addColumn("tr_beacon",
                "two_way_rms_enabled", "INTEGER(4)"));
        return columns;
    }

    static ArrayList<String> getVersion2Migrations() {
        // Rebuilds tr_beacon in four ordered steps: rename it to tr_beacon_old_v2, create a new
        // tr_beacon from buildColumnMap(1), copy the columns named by buildColumnNames(1), then
        // drop the renamed table. The rename must come first so the new table can take the name,
        // and the drop must come last so the copy still has its source. The result holds the 21
        // version 1 columns only.
        ArrayList<String> migrations = new ArrayList<>();
        String tempTableName = "tr_beacon_old_v2";
        migrations.add(SqlStatements.renameTable(
                "tr_beacon", tempTableName));
        migrations.add(SqlStatements.createTable("tr_beacon",
                buildColumnMap(1), null));
        migrations.add(SqlStatements.copyTable(tempTableName,
                "tr_beacon", buildColumnNames(1)));
        migrations.add(SqlStatements.dropTable(tempTableName));
        return migrations;
    }

    private static String[] buildColumnDefinitions(int version) {
        return SqlStatements.columnDefinitions(buildColumnMap(version));
    }

    private static Map<String, String> buildColumnMap(int version) {
        // LinkedHashMap keeps insertion order, so version 1 columns always come before version 2
        // columns and every call gives the same order for definitions, names and copies. The
        // blocks add up: version 1 gives 21 columns, version 2 gives those plus 13 for 34, and a
        // version below 1 gives an empty map.
        Map<String, String> columns = new LinkedHashMap<>();
        if (version >= 1) {
            // id is the AUTOINCREMENT primary key, which is why toContentValues never sets it.
            columns.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
            columns.put("scan_id", "TEXT");
            columns.put("mac", "TEXT");
            columns.put("rssi", "INTEGER(4)");
            columns.put("beacon_data", "BLOB");
            columns.put("serial_number", "INTEGER(8)");
            columns.put("system_code", "INTEGER(8)");
            columns.put("is_full_beacon", "INTEGER(4)");
            columns.put("timestamp", "INTEGER(8)");
            columns.put("is_background", "INTEGER(4)");
            columns.put("is_phone_locked", "INTEGER(4)");
            columns.put("framework_version", "TEXT");
            columns.put("os_version", "TEXT");
            columns.put("os_platform", "TEXT");
            columns.put("battery_capacity", "INTEGER(4)");
            columns.put("event_counter", "INTEGER(4)");
            columns.put("event_data", "BLOB");
            columns.put("door_unlocked", "INTEGER(4)");
            columns.put("door_open", "INTEGER(4)");
            columns.put("deadbolt", "INTEGER(4)");
            columns.put("rtc_reset", "INTEGER(4)");
        }
        if (version >= 2) {
            columns.put("capabilities_reference_id",
                    "INTEGER(4)");
            columns.put("capability_bits", "TEXT");
            columns.put("capability_flags", "INTEGER(4)");
            columns.put("i_beacon_enabled", "INTEGER(4)");
            columns.put("one_way_rms_enabled",
                    "INTEGER(4)");
            columns.put("one_way_rms_encryption_enabled",
                    "INTEGER(4)");
            columns.put("opl_enabled", "INTEGER(4)");
            columns.put("product_code", "INTEGER(4)");
            columns.put("supports_mode_4", "INTEGER(4)");
            columns.put("supports_mode_6", "INTEGER(4)");
            columns.put("supports_mode_7", "INTEGER(4)");
            columns.put("supports_mode_8", "INTEGER(4)");
            columns.put("two_way_rms_enabled",
                    "INTEGER(4)");
        }
        return columns;
    }

    private static String[] buildColumnNames(int version) {
        return SqlStatements.columnNames(buildColumnMap(version));
    }
}
