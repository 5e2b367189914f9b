package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Remote programming cookie, stored in tr_remote_programming_cookie and keyed by number.
 */
class RemoteProgrammingCookie implements DbRecord, JsonParcelable {
    private Long deviceSerialNumber;
    private Long number;
    private Long ownerId;

    /** Cookie data. DB: BLOB */
    private byte[] data;

    /** Parsed from the hex-encoded NewSystemCode JSON field. DB: INTEGER(8) */
    private Long updatedSystemCode;

    // ==========================================================================================
    // getters
    // ==========================================================================================

    @Override
    public String[] getColumnNames() {
        String[] names = new String[5];
        names[0] = "number";
        names[1] = "device_serial_number";
        names[2] = "data";
        names[3] = "owner_id";
        names[4] = "updated_system_code";
        return names;
    }

    @Override
    public String[] getColumnTypes() {
        String[] types = new String[5];
        types[0] = "INTEGER(8)";
        types[1] = "INTEGER(8)";
        types[2] = "BLOB";
        types[3] = "INTEGER(8)";
        types[4] = "INTEGER(8)";
        return types;
    }

    Long getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    byte[] getData() {
        return this.data;
    }

    Long getNumber() {
        return this.number;
    }

    Long getOwnerId() {
        return this.ownerId;
    }

    Long getUpdatedSystemCode() {
        return this.updatedSystemCode;
    }

    @Override
    public final void fillFromJson(JSONObject source) {
        // JSON names differ from the columns, e.g. CookieNum is stored as number and Owner_ID as
        // owner_id.
        this.number = JsonUtils.readLong(source, "CookieNum");
        this.deviceSerialNumber = JsonUtils.readLong(source, "DeviceSerialNumber");
        this.data = JsonUtils.readBytes(source, "Data");
        this.ownerId =  JsonUtils.readLong(source, "Owner_ID");
        String newSystemCode = JsonUtils.readString(source, "NewSystemCode");
        // NewSystemCode is hex text, e.g. "00001A2B" becomes 6699. Null or empty gives null. Text
        // that is not hex throws NumberFormatException out of this method.
        this.updatedSystemCode = DataUtils.isEmpty(newSystemCode) ? null : Long.parseLong(newSystemCode, 16);
    }

    @Override
    public String toString() {

        String result;

        try {

            // Only number and data are shown; serial and owner are left out.
            result = String.format(Locale.US, "number: %d, data: %s", this.number, DataUtils.bytesToString(this.data));
        }
        catch (Exception ignored) {
            result = super.toString();
        }
        return result;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        this.number = CursorReader.getLong(cursor, "number");
        this.deviceSerialNumber = CursorReader.getLong(cursor, "device_serial_number");
        this.data = CursorReader.getBlob(cursor, "data");
        this.ownerId = CursorReader.getLong(cursor, "owner_id");
        // The system code is stored already parsed as a number, not as hex text.
        this.updatedSystemCode = CursorReader.getLong(cursor, "updated_system_code");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtil.putString(values, "number", getNumber());
        ContentValuesUtil.putString(values, "device_serial_number", getDeviceSerialNumber());
        ContentValuesUtil.putString(values, "data", getData());
        ContentValuesUtil.putString(values, "owner_id", getOwnerId());
        ContentValuesUtil.putString(values, "updated_system_code", getUpdatedSystemCode());
        return values;
    }

    // ==========================================================================================
    // db properties
    // ==========================================================================================

    @Override
    public final String getTableName() {
        return "tr_remote_programming_cookie";
    }

    @Override
    public final String[] getSelectionArgs() {
        // Rows are matched by number alone, which pairs with getSelection and getWhereClause.
        return new String[] {
            String.valueOf(getNumber())
        };
    }

    @Override
    public final String getSelection() {
        return String.format("%s = ?", "number");
    }

    @Override
    public final String getWhereClause() {
        return "number";
    }
}
