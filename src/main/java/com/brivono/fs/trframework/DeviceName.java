/*
 * Holds a device name's settings in two forms: fillFromJson reads the server's keys, while
 * fillFromCursor and toContentValues map the same fields to and from tr_device_name columns. Every
 * field is a boxed type, so an absent value stays null in both directions instead of turning into
 * zero. The JSON side converts formats on the way in: iBeacon major and minor arrive as hex text,
 * the UUID as a hex string, and the power as an integer narrowed to a byte; the database then
 * keeps the converted values.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * A device name of an owner (table tr_device_name), the row behind TRDeviceName. Its server JSON uses
 * the keys of DeviceEntity's upload (DeviceName_ID, OwnerID, BeaconPeriodMs, iBeaconUUID hex, ...).
 */
class DeviceName implements DbRecord, JsonParcelable {
    /**
     * The key of the row; the where clause and the selection args look a row up by this id alone.
     */
    Long deviceNameId;
    Long ownerId;
    Long accessCategoryId;
    Integer beaconPeriodMs;
    Integer beaconTxPower;
    Integer iBeaconMajor;
    Integer iBeaconMinor;
    String description;
    String deviceName;
    String eventDataEnabled;
    Double gpsLatitude;
    Double gpsLongitude;
    Boolean iBeaconEnabled;
    Byte iBeaconPower;
    byte[] iBeaconUuid;

    @Override
    public void fillFromJson(JSONObject json) {
        deviceNameId = JsonUtils.getLong(json, "DeviceName_ID");
        ownerId = JsonUtils.getLong(json, "OwnerID");
        accessCategoryId = JsonUtils.getLong(json, "AccessCategory_ID");
        beaconPeriodMs = JsonUtils.getInteger(json, "BeaconPeriodMs");
        beaconTxPower = JsonUtils.getInteger(json, "BeaconTransmitPowerPercentage");
        // Major and minor come as base-16 strings, so "00FF" parses to 255 and "1A2B" to 6699; the
        // null passed last is the fallback when no number results.
        Long major = DataUtils.parseLong(JsonUtils.getString(json, "iBeaconMajorVer"), 16, null);
        Long minor = DataUtils.parseLong(JsonUtils.getString(json, "iBeaconMinorVer"), 16, null);
        // intValue keeps the low 32 bits, which is enough for iBeacon major and minor values up to
        // 65535.
        iBeaconMajor = (major != null) ? major.intValue() : null;
        iBeaconMinor = (minor != null) ? minor.intValue() : null;
        description = JsonUtils.getString(json, "Description");
        deviceName = JsonUtils.getString(json, "DeviceName");
        eventDataEnabled = JsonUtils.getString(json, "EventDataEnabled");
        // The cast selects the overload with a Double default, so null is the fallback when a
        // coordinate key is absent.
        gpsLatitude = JsonUtils.getDouble(json, "GPSLatitude", (Double) null);
        gpsLongitude = JsonUtils.getDouble(json, "GPSLongitude", (Double) null);
        iBeaconEnabled = JsonUtils.optBoolean(json, "iBeaconEnabled");
        Integer power = JsonUtils.getInteger(json, "iBeaconPower");
        // byteValue keeps the low 8 bits, so a power of 200 becomes -56 as a signed byte.
        iBeaconPower = (power != null) ? power.byteValue() : null;
        // The UUID is kept as raw bytes decoded from its hex text, and the database stores those
        // bytes as a BLOB.
        iBeaconUuid = DataUtils.hexToBytes(JsonUtils.getString(json, "iBeaconUUID"));
    }

    Long getDeviceNameId() {
        return deviceNameId;
    }

    Long getOwnerId() {
        return ownerId;
    }

    Long getAccessCategoryId() {
        return accessCategoryId;
    }

    Integer getBeaconPeriodMs() {
        return beaconPeriodMs;
    }

    Integer getBeaconTxPower() {
        return beaconTxPower;
    }

    Integer getIBeaconMajor() {
        return iBeaconMajor;
    }

    Integer getIBeaconMinor() {
        return iBeaconMinor;
    }

    String getDescription() {
        return description;
    }

    String getDeviceName() {
        return deviceName;
    }

    String getEventDataEnabled() {
        return eventDataEnabled;
    }

    Double getGpsLatitude() {
        return gpsLatitude;
    }

    Double getGpsLongitude() {
        return gpsLongitude;
    }

    Boolean getIBeaconEnabled() {
        return iBeaconEnabled;
    }

    Byte getIBeaconPower() {
        return iBeaconPower;
    }

    byte[] getIBeaconUuid() {
        return iBeaconUuid;
    }

    @Override
    public String getTableName() {
        return "tr_device_name";
    }

    @Override
    public String[] getColumnNames() {
        // These names pair position by position with getColumnTypes: 15 names and 15 types, and
        // both lists must change together.
        return new String[]{"device_name_id", "owner_id", "access_category_id", "beacon_period_ms", "beacon_tx_power",
                "ibeacon_major", "ibeacon_minor", "description", "device_name", "event_data_enabled", "gps_latitude",
                "gps_longitude", "ibeacon_enabled", "ibeacon_power", "ibeacon_uuid"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "INTEGER(8)", "INTEGER(8)", "INTEGER(4)", "INTEGER(4)", "INTEGER(4)",
                "INTEGER(4)", "TEXT", "TEXT", "TEXT", "REAL", "REAL", "INTEGER(1)", "INTEGER(1)", "BLOB"};
    }

    @Override
    public String getWhereClause() {
        return "device_name_id = ?";
    }

    @Override
    public String getSelection() {
        return getWhereClause();
    }

    @Override
    public String[] getSelectionArgs() {
        // A null deviceNameId becomes the text "null" through String.valueOf.
        return new String[]{String.valueOf(deviceNameId)};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        deviceNameId = CursorReader.getLong(c, "device_name_id");
        ownerId = CursorReader.getLong(c, "owner_id");
        accessCategoryId = CursorReader.getLong(c, "access_category_id");
        beaconPeriodMs = CursorReader.getInt(c, "beacon_period_ms");
        beaconTxPower = CursorReader.getInt(c, "beacon_tx_power");
        iBeaconMajor = CursorReader.getInt(c, "ibeacon_major");
        iBeaconMinor = CursorReader.getInt(c, "ibeacon_minor");
        description = CursorReader.getString(c, "description");
        deviceName = CursorReader.getString(c, "device_name");
        eventDataEnabled = CursorReader.getString(c, "event_data_enabled");
        gpsLatitude = CursorReader.getDouble(c, "gps_latitude");
        gpsLongitude = CursorReader.getDouble(c, "gps_longitude");
        // The Boolean and Byte columns come back null when the cell is NULL, which keeps the
        // difference between absent and false or zero.
        iBeaconEnabled = CursorReader.getBoolean(c, "ibeacon_enabled");
        // getByte keeps the low 8 bits of the stored integer, which matches the narrowing done in
        // fillFromJson.
        iBeaconPower = CursorReader.getByte(c, "ibeacon_power");
        iBeaconUuid = CursorReader.getBlob(c, "ibeacon_uuid");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putLong(values, "device_name_id", deviceNameId);
        ContentValuesHelper.putLong(values, "owner_id", ownerId);
        ContentValuesHelper.putLong(values, "access_category_id", accessCategoryId);
        ContentValuesHelper.putInteger(values, "beacon_period_ms", beaconPeriodMs);
        ContentValuesHelper.putInteger(values, "beacon_tx_power", beaconTxPower);
        ContentValuesHelper.putInteger(values, "ibeacon_major", iBeaconMajor);
        ContentValuesHelper.putInteger(values, "ibeacon_minor", iBeaconMinor);
        ContentValuesHelper.putString(values, "description", description);
        ContentValuesHelper.putString(values, "device_name", deviceName);
        ContentValuesHelper.putString(values, "event_data_enabled", eventDataEnabled);
        ContentValuesHelper.putDouble(values, "gps_latitude", gpsLatitude);
        ContentValuesHelper.putDouble(values, "gps_longitude", gpsLongitude);
        // The helpers take boxed values, so the fields are passed exactly as they are, null
        // included.
        ContentValuesHelper.putBoolean(values, "ibeacon_enabled", iBeaconEnabled);
        ContentValuesHelper.putByte(values, "ibeacon_power", iBeaconPower);
        ContentValuesHelper.putBytes(values, "ibeacon_uuid", iBeaconUuid);
        return values;
    }
}
