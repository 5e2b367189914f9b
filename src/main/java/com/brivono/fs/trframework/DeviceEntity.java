/*
 * Holds one device's configuration both as a row of the SQLite table tr_device_entity and as a
 * JSON object. Instances come from the static factories, which copy fields out of a broker config
 * or an install request, or from fillFromCursor when a stored row is read; toContentValues writes
 * them back. getSchemaVersion fixes the schema at 2. getColumnMap, fillFromCursor and
 * toContentValues each branch on it with the same cumulative version 1 and version 2 column sets,
 * so a new column has to be added to all three and to buildAddColumnSql. The selection methods
 * address a row by its id column.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

class DeviceEntity implements DbRecord, JsonParcelable {
    /**
     * Boxed fields stay null when a factory or a row does not set them. The m-prefixed group holds
     * the version 1 columns, with mDeviceId as id, and the group from accessCode onward holds the
     * version 2 columns.
     */
    private Long mOwnerId;
    private String mReplacementReason;
    private Long mUpi;
    private Long mDeviceNameId;
    private Integer mBeaconTxPower;
    private Byte mIbeaconPower;
    private Long mSystemCode;
    private Long mDeviceId;
    private Long mSerialNumber;
    private Integer mBeaconPeriodMs;
    private String mEventDataEnabled;
    private Boolean mIbeaconEnabled;
    private String mIbeaconUuid;
    private Integer mIbeaconMajor;
    private Integer mIbeaconMinor;
    private String mFirmwareSetVersion;
    private String mFieldList;
    private String mIbeaconMac;
    private String mMacAddress;
    private String accessCode;
    private Boolean accessCodeRequired;
    private byte[] batteryStatus;
    private Integer burstModeDuration;
    private Integer burstModeRate;
    private Integer burstModeTxPower;
    private Integer familyCode;
    private Integer productCode;
    private Integer lowPowerRate;
    private Integer lowPowerModeTxPower;
    private String moduleCode;
    private Integer normalModeRate;
    private Integer normalModeTxPower;
    private Boolean timedAccessEnabled;
    /**
     * Only fromBrokerConfig fills this list, with one record per timed access in list order; none
     * of the column mapping methods here read or write it.
     */
    final ArrayList<DeviceEntityRecord> timedAccesses = new ArrayList<>();

    Integer getBeaconPeriodMs() {
        return mBeaconPeriodMs;
    }

    Integer getBeaconTxPower() {
        return mBeaconTxPower;
    }

    Long getDeviceNameId() {
        return mDeviceNameId;
    }

    /**
     * Builds the JSON view with fixed key names. SystemCode is added only when it is set, as eight
     * uppercase hex digits, so 0x1F gives "0000001F". The iBeacon major and minor become four hex
     * digits, so 258 gives "0102". The version 2 fields are not part of this object.
     */
    @Override
    public final JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "OwnerID", getOwnerId());
        JsonUtils.put(obj, "SerialNumber", getSerialNumber());
        Long systemCode = mSystemCode;
        if (systemCode != null) {
            JsonUtils.put(obj, "SystemCode", DataUtils.formatHex(systemCode, 8));
        }
        JsonUtils.put(obj, "DeviceName_ID", getDeviceNameId());
        JsonUtils.put(obj, "BeaconPeriodMs", getBeaconPeriodMs());
        JsonUtils.put(obj, "BeaconTransmitPowerPercentage", getBeaconTxPower());
        JsonUtils.put(obj, "ReplacementReason", getReplacementReason());
        JsonUtils.put(obj, "Version", mFirmwareSetVersion);
        JsonUtils.put(obj, "FieldList", getFieldList());
        JsonUtils.put(obj, "EventDataEnabled", getEventDataEnabled());
        JsonUtils.put(obj, "iBeaconEnabled", getIbeaconEnabled());
        JsonUtils.put(obj, "iBeaconUUID", getIbeaconUuid());
        // formatHex returns null for a null major or minor, so JsonUtils.put receives null rather
        // than "0000".
        JsonUtils.put(obj, "iBeaconMajorVer", DataUtils.formatHex(mIbeaconMajor, 4));
        JsonUtils.put(obj, "iBeaconMinorVer", DataUtils.formatHex(mIbeaconMinor, 4));
        JsonUtils.put(obj, "iBeaconPower", getIbeaconPower());
        JsonUtils.put(obj, "iBeaconMac", getIbeaconMac());
        JsonUtils.put(obj, "MACAddress", getMacAddress());
        JsonUtils.put(obj, "UPI", getUpi());
        return obj;
    }

    Long getOwnerId() {
        return mOwnerId;
    }

    Long getSerialNumber() {
        return mSerialNumber;
    }

    String getEventDataEnabled() {
        return mEventDataEnabled;
    }

    Boolean getIbeaconEnabled() {
        return mIbeaconEnabled;
    }

    Integer getIbeaconMajor() {
        return mIbeaconMajor;
    }

    Integer getIbeaconMinor() {
        return mIbeaconMinor;
    }

    @Override
    public String toString() {
        try {
            // Formats the id, serial number and system code with Locale.US; a null Long prints as
            // "null" under String.format. If formatting throws, the default Object text is used
            // instead.
            return String.format(Locale.US, "id: %d, serialNumber: %d, systemCode: %X", mDeviceId, mSerialNumber, mSystemCode);
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Returns one add-column statement per version 2 column, in the same order and with the same
     * types as the version 2 block of getColumnMap. This lets a version 1 table gain the version 2
     * columns.
     */
    static ArrayList<String> buildAddColumnSql() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_device_entity", "access_code", "TEXT"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "access_code_required", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "battery_status", "BLOB"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "burst_mode_duration", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "burst_mode_rate", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "burst_mode_tx_power", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "family_code", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "product_code", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "low_power_rate", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "low_power_mode_tx_power", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "module_code", "TEXT"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "normal_mode_rate", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "normal_mode_tx_power", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_device_entity", "timed_access_enabled", "INTEGER(4)"));
        return sql;
    }

    // Recreates the table with the version 1 schema, copying rows over from a temporary table.
    static ArrayList<String> buildMigrationSql() {
        ArrayList<String> sql = new ArrayList<>();
        String oldTableId = "tr_device_entity_old_v2";
        // The rename has to come first so that the new table can take the original name. The copy
        // then lists only version 1 column names, and the old table is dropped only after that
        // copy.
        sql.add(SqlStatements.renameTable("tr_device_entity", oldTableId));
        sql.add(SqlStatements.createTable("tr_device_entity", DeviceEntity.getColumnMap(1), null));
        sql.add(SqlStatements.copyTable(oldTableId, "tr_device_entity", DeviceEntity.getColumnNames(1)));
        sql.add(SqlStatements.dropTable(oldTableId));
        return sql;
    }

    Long getDeviceId() {
        return mDeviceId;
    }

    /**
     * Column maps are cumulative: version 1 gives 19 columns, and version 2 adds 14 more after
     * them for a total of 33. A version below 1 gives an empty map. The LinkedHashMap keeps
     * insertion order, so anything built from this map lists the columns in the order written
     * here.
     */
    private static Map<String, String> getColumnMap(int schemaVersion) {
        Map<String, String> columnDescriptionsMap = new LinkedHashMap<>();
        if (schemaVersion >= 1) {
            // id is the AUTOINCREMENT primary key that getSelection and getSelectionArgs match on.
            columnDescriptionsMap.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
            columnDescriptionsMap.put("owner_id", "INTEGER(8)");
            columnDescriptionsMap.put("serial_number", "INTEGER(8)");
            columnDescriptionsMap.put("system_code", "INTEGER(8)");
            columnDescriptionsMap.put("device_name_id", "INTEGER(8)");
            columnDescriptionsMap.put("beacon_period_ms", "INTEGER(4)");
            columnDescriptionsMap.put("beacon_tx_power", "INTEGER(4)");
            columnDescriptionsMap.put("replacement_reason", "TEXT");
            columnDescriptionsMap.put("firmware_set_version", "TEXT");
            columnDescriptionsMap.put("field_list", "TEXT");
            columnDescriptionsMap.put("event_data_enabled", "TEXT");
            columnDescriptionsMap.put("ibeacon_enabled", "INTEGER(1)");
            columnDescriptionsMap.put("ibeacon_uuid", "TEXT");
            columnDescriptionsMap.put("ibeacon_major", "INTEGER(4)");
            columnDescriptionsMap.put("ibeacon_minor", "INTEGER(4)");
            columnDescriptionsMap.put("ibeacon_power", "INTEGER(4)");
            columnDescriptionsMap.put("ibeacon_mac", "TEXT");
            columnDescriptionsMap.put("mac_address", "TEXT");
            columnDescriptionsMap.put("upi", "INTEGER(8)");
        }
        if (schemaVersion >= 2) {
            columnDescriptionsMap.put("access_code", "TEXT");
            columnDescriptionsMap.put("access_code_required", "INTEGER(4)");
            columnDescriptionsMap.put("battery_status", "BLOB");
            columnDescriptionsMap.put("burst_mode_duration", "INTEGER(4)");
            columnDescriptionsMap.put("burst_mode_rate", "INTEGER(4)");
            columnDescriptionsMap.put("burst_mode_tx_power", "INTEGER(4)");
            columnDescriptionsMap.put("family_code", "INTEGER(4)");
            columnDescriptionsMap.put("product_code", "INTEGER(4)");
            columnDescriptionsMap.put("low_power_rate", "INTEGER(4)");
            columnDescriptionsMap.put("low_power_mode_tx_power", "INTEGER(4)");
            columnDescriptionsMap.put("module_code", "TEXT");
            columnDescriptionsMap.put("normal_mode_rate", "INTEGER(4)");
            columnDescriptionsMap.put("normal_mode_tx_power", "INTEGER(4)");
            columnDescriptionsMap.put("timed_access_enabled", "INTEGER(4)");
        }
        return columnDescriptionsMap;
    }

    private static String[] getColumns(int schemaVersion) {
        return SqlStatements.columnDefinitions(DeviceEntity.getColumnMap(schemaVersion));
    }

    private static String[] getColumnNames(int schemaVersion) {
        return SqlStatements.columnNames(DeviceEntity.getColumnMap(schemaVersion));
    }

    String getFieldList() {
        return mFieldList;
    }

    String getFirmwareSetVersion() {
        return mFirmwareSetVersion;
    }

    String getIbeaconMac() {
        return mIbeaconMac;
    }

    Byte getIbeaconPower() {
        return mIbeaconPower;
    }

    String getIbeaconUuid() {
        return mIbeaconUuid;
    }

    String getMacAddress() {
        return mMacAddress;
    }

    String getReplacementReason() {
        return mReplacementReason;
    }

    Long getSystemCode() {
        return mSystemCode;
    }

    Long getUpi() {
        return mUpi;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        int schemaVersion = getSchemaVersion();
        if (schemaVersion >= 1) {
            mDeviceId = CursorReader.getLong(cursor, "id");
            mOwnerId = CursorReader.getLong(cursor, "owner_id");
            mSerialNumber = CursorReader.getLong(cursor, "serial_number");
            mSystemCode = CursorReader.getLong(cursor, "system_code");
            mDeviceNameId = CursorReader.getLong(cursor, "device_name_id");
            mBeaconPeriodMs = CursorReader.getInt(cursor, "beacon_period_ms");
            mBeaconTxPower = CursorReader.getInt(cursor, "beacon_tx_power");
            mReplacementReason = CursorReader.getString(cursor, "replacement_reason");
            mFirmwareSetVersion = CursorReader.getString(cursor, "firmware_set_version");
            mFieldList = CursorReader.getString(cursor, "field_list");
            mEventDataEnabled = CursorReader.getString(cursor, "event_data_enabled");
            mIbeaconEnabled = CursorReader.getBoolean(cursor, "ibeacon_enabled");
            mIbeaconUuid = CursorReader.getString(cursor, "ibeacon_uuid");
            mIbeaconMajor = CursorReader.getInt(cursor, "ibeacon_major");
            mIbeaconMinor = CursorReader.getInt(cursor, "ibeacon_minor");
            mIbeaconPower = CursorReader.getByte(cursor, "ibeacon_power");
            mIbeaconMac = CursorReader.getString(cursor, "ibeacon_mac");
            mMacAddress = CursorReader.getString(cursor, "mac_address");
            mUpi = CursorReader.getLong(cursor, "upi");
        }
        if (schemaVersion >= 2) {
            accessCode = CursorReader.getString(cursor, "access_code");
            accessCodeRequired = CursorReader.getBoolean(cursor, "access_code_required");
            batteryStatus = CursorReader.getBytes(cursor, "battery_status");
            burstModeDuration = CursorReader.getInt(cursor, "burst_mode_duration");
            burstModeRate = CursorReader.getInt(cursor, "burst_mode_rate");
            burstModeTxPower = CursorReader.getInt(cursor, "burst_mode_tx_power");
            familyCode = CursorReader.getInt(cursor, "family_code");
            productCode = CursorReader.getInt(cursor, "product_code");
            lowPowerRate = CursorReader.getInt(cursor, "low_power_rate");
            lowPowerModeTxPower = CursorReader.getInt(cursor, "low_power_mode_tx_power");
            moduleCode = CursorReader.getString(cursor, "module_code");
            normalModeRate = CursorReader.getInt(cursor, "normal_mode_rate");
            normalModeTxPower = CursorReader.getInt(cursor, "normal_mode_tx_power");
            timedAccessEnabled = CursorReader.getBoolean(cursor, "timed_access_enabled");
        }
    }

    @Override
    public String[] getColumnNames() {
        return DeviceEntity.getColumnNames(getSchemaVersion());
    }

    @Override
    public String[] getColumnTypes() {
        return DeviceEntity.getColumns(getSchemaVersion());
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        int schemaVersion = getSchemaVersion();
        if (schemaVersion >= 1) {
            ContentValuesUtil.put(values, "id", getDeviceId());
            ContentValuesUtil.put(values, "owner_id", getOwnerId());
            ContentValuesUtil.put(values, "serial_number", getSerialNumber());
            ContentValuesUtil.put(values, "system_code", getSystemCode());
            ContentValuesUtil.put(values, "device_name_id", getDeviceNameId());
            ContentValuesUtil.put(values, "beacon_period_ms", getBeaconPeriodMs());
            ContentValuesUtil.put(values, "beacon_tx_power", getBeaconTxPower());
            ContentValuesUtil.put(values, "replacement_reason", getReplacementReason());
            ContentValuesUtil.put(values, "firmware_set_version", getFirmwareSetVersion());
            ContentValuesUtil.put(values, "field_list", getFieldList());
            ContentValuesUtil.put(values, "event_data_enabled", getEventDataEnabled());
            ContentValuesUtil.put(values, "ibeacon_enabled", getIbeaconEnabled());
            ContentValuesUtil.put(values, "ibeacon_uuid", getIbeaconUuid());
            ContentValuesUtil.put(values, "ibeacon_major", getIbeaconMajor());
            ContentValuesUtil.put(values, "ibeacon_minor", getIbeaconMinor());
            ContentValuesUtil.put(values, "ibeacon_power", getIbeaconPower());
            ContentValuesUtil.put(values, "ibeacon_mac", getIbeaconMac());
            ContentValuesUtil.put(values, "mac_address", getMacAddress());
            ContentValuesUtil.put(values, "upi", getUpi());
        }
        if (schemaVersion >= 2) {
            ContentValuesUtil.put(values, "access_code", accessCode);
            ContentValuesUtil.put(values, "access_code_required", accessCodeRequired);
            ContentValuesUtil.put(values, "battery_status", batteryStatus);
            ContentValuesUtil.put(values, "burst_mode_duration", burstModeDuration);
            ContentValuesUtil.put(values, "burst_mode_rate", burstModeRate);
            ContentValuesUtil.put(values, "burst_mode_tx_power", burstModeTxPower);
            ContentValuesUtil.put(values, "family_code", familyCode);
            ContentValuesUtil.put(values, "product_code", productCode);
            ContentValuesUtil.put(values, "low_power_rate", lowPowerRate);
            ContentValuesUtil.put(values, "low_power_mode_tx_power", lowPowerModeTxPower);
            ContentValuesUtil.put(values, "module_code", moduleCode);
            ContentValuesUtil.put(values, "normal_mode_rate", normalModeRate);
            ContentValuesUtil.put(values, "normal_mode_tx_power", normalModeTxPower);
            ContentValuesUtil.put(values, "timed_access_enabled", timedAccessEnabled);
        }
        return values;
    }

    /**
     * Sets only the serial number and the firmware summary, and FieldList names only Version;
     * every other field stays null.
     */
    static DeviceEntity fromFirmwareConfig(TRBrokerConfig config) {
        DeviceEntity entity = new DeviceEntity();
        entity.mSerialNumber = config.serialNumber;
        entity.mFirmwareSetVersion = config.getFirmwareVersionSummary();
        entity.mFieldList = "Version";
        return entity;
    }

    /**
     * Copies broker settings into a new entity and records in FieldList, joined with commas, which
     * JSON keys it filled. Without iBeacon support the list is
     * "BeaconPeriodMs,BeaconTransmitPowerPercentage,Version"; with it, the seven iBeacon keys sit
     * between the power entry and Version. The system code is left null, so toJsonObject omits
     * SystemCode.
     */
    static DeviceEntity fromBrokerConfig(TRBrokerConfig config) {
        ArrayList<String> fieldList = new ArrayList<>();
        DeviceEntity entity = new DeviceEntity();

        entity.mUpi = config.upi;
        entity.mSystemCode = null;
        entity.mSerialNumber = config.serialNumber;
        entity.mBeaconPeriodMs = config.getAdvertisingInterval();
        entity.mBeaconTxPower = config.txPower;
        fieldList.add("BeaconPeriodMs");
        fieldList.add("BeaconTransmitPowerPercentage");
        if (config.isIBeaconIsSupported()) {
            // Encryption is checked before the event flag, so an encrypted config reports
            // "Encrypted" whatever isRmsEventEnabled returns.
            if (config.isRmsEncryptionEnabled()) {
                entity.mEventDataEnabled = "Encrypted";
            } else if (config.isRmsEventEnabled()) {
                entity.mEventDataEnabled = "Enabled";
            } else {
                entity.mEventDataEnabled = "Disabled";
            }
            entity.mIbeaconEnabled = config.isIBeaconEnabled();
            // The UUID and MAC bytes become uppercase hex with no separators, and a null array
            // gives an empty string.
            entity.mIbeaconUuid = DataUtils.toHexString(config.iBeaconProximityUuid);
            entity.mIbeaconMajor = config.iBeaconMajor;
            entity.mIbeaconMinor = config.iBeaconMinor;
            entity.mIbeaconPower = config.iBeaconTxPowerRef;
            entity.mIbeaconMac = DataUtils.toHexString(config.iBeaconMacAddress);
            fieldList.add("EventDataEnabled");
            fieldList.add("iBeaconEnabled");
            fieldList.add("iBeaconUUID");
            fieldList.add("iBeaconPower");
            fieldList.add("iBeaconMajorVer");
            fieldList.add("iBeaconMinorVer");
            fieldList.add("iBeaconMac");
        }

        entity.accessCode = config.accessCode;
        entity.accessCodeRequired = config.isAccessCodeRequired();
        entity.batteryStatus = config.batteryStatus;
        entity.burstModeDuration = config.burstModeDuration;
        entity.burstModeRate = config.burstModeRate;
        entity.burstModeTxPower = config.burstModeTxPower;
        entity.familyCode = config.familyCode;
        entity.productCode = config.productCode;
        entity.lowPowerRate = config.lowPowerModeRate;
        entity.lowPowerModeTxPower = config.lowPowerModeTxPower;
        entity.moduleCode = config.moduleCode;
        entity.normalModeRate = config.normalModeRate;
        entity.normalModeTxPower = config.normalModeTxPower;
        entity.timedAccessEnabled = config.isTimedAccessEnabled();
        entity.timedAccesses.clear();
        for (DKTimedAccess access : config.timedAccessList) {
            DeviceEntityRecord record = new DeviceEntityRecord();
            record.startTime = access.startTime;
            record.endTime = access.endTime;
            record.sundayEnabled = access.sundayEnabled;
            record.mondayEnabled = access.mondayEnabled;
            record.tuesdayEnabled = access.tuesdayEnabled;
            record.wednesdayEnabled = access.wednesdayEnabled;
            record.thursdayEnabled = access.thursdayEnabled;
            record.fridayEnabled = access.fridayEnabled;
            record.saturdayEnabled = access.saturdayEnabled;
            // Each record's index is the list size before it is added, so indexes run 0, 1, 2 and
            // so on in the order of config.timedAccessList.
            record.index = entity.timedAccesses.size();
            record.deviceEntityId = entity.mDeviceId;
            entity.timedAccesses.add(record);
        }

        entity.mFirmwareSetVersion = config.getFirmwareVersionSummary();
        fieldList.add("Version");
        entity.mFieldList = DataUtils.join(fieldList, ",");

        return entity;
    }

    /**
     * Takes the serial number, UPI, firmware summary, beacon period and power from the config the
     * request holds after programming, plus the owner and the replacement reason from the request
     * itself; request.owner must be non-null. The device name id stays null unless a device name
     * is supplied. FieldList and the iBeacon and version 2 fields are left null.
     */
    static DeviceEntity fromInstallRequest(TRDeviceInstallRequest request) {
        TRBrokerConfig config = request.configAfterProgram;
        DeviceEntity entity = new DeviceEntity();
        entity.mSerialNumber = config.serialNumber;
        entity.mOwnerId = request.owner.getId();
        entity.mDeviceNameId = null;
        entity.mReplacementReason = request.replacementReason;
        TRDeviceName deviceName = request.deviceName;
        if (deviceName != null) {
            entity.mDeviceNameId = deviceName.getDeviceNameId();
        }
        entity.mUpi = config.upi;
        entity.mFirmwareSetVersion = config.getFirmwareVersionSummary();
        entity.mBeaconPeriodMs = config.getAdvertisingInterval();
        entity.mBeaconTxPower = config.txPower;
        return entity;
    }

    /**
     * Fixed at 2, so every schema branch in this class runs both the version 1 and the version 2
     * blocks.
     */
    public final int getSchemaVersion() {
        return 2;
    }

    @Override
    public final String getTableName() {
        return "tr_device_entity";
    }

    @Override
    public final String getWhereClause() {
        return null;
    }

    @Override
    public final String getSelection() {
        return String.format("%s = ?", "id");
    }

    @Override
    public final String[] getSelectionArgs() {
        return new String[]{String.valueOf(getDeviceId())};
    }
}
