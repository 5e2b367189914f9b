package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Local record of one completed remote programming, stored in tr_remote_programming_completion and
 * identified by id.
 */
class RemoteProgrammingCompletion implements DbRecord, JsonParcelable {
    private Long deviceSerialNumber;
    private Long id;
    private Long programmedDate;
    private Long programmedOwnerId;
    private Long programmedSystemCode;

    // ==========================================================================================
    // setters
    // ==========================================================================================

    void setDeviceSerialNumber(Long aVal) {
        deviceSerialNumber = aVal;
    }

    void setId(Long aVal) {
        id = aVal;
    }

    void setProgrammedDate(Long aVal) {
        programmedDate = aVal;
    }

    void setProgrammedOwnerId(Long aVal) {
        programmedOwnerId = aVal;
    }

    void setProgrammedSystemCode(Long aVal) {
        programmedSystemCode = aVal;
    }

    // ==========================================================================================
    // getters
    // ==========================================================================================

    @Override
    public String[] getColumnNames() {
        String[] names = new String[5];
        names[0] = "id";
        names[1] = "device_serial_number";
        names[2] = "programmed_owner_id";
        names[3] = "programmed_system_code";
        names[4] = "programmed_date";
        return names;
    }

    @Override
    public String[] getColumnTypes() {
        String[] types = new String[5];
        // SQLite assigns id. The other columns hold 8-byte integers.
        types[0] = "INTEGER PRIMARY KEY AUTOINCREMENT";
        types[1] = "INTEGER(8)";
        types[2] = "INTEGER(8)";
        types[3] = "INTEGER(8)";
        types[4] = "INTEGER(8)";
        return types;
    }

    @Override
    public final JSONObject toJsonObject() {
        final JSONObject result = new JSONObject();
        JsonUtils.safePut(result, "DeviceSerialNumber", this.deviceSerialNumber);
        // JSON keys differ from the column names; the date is written as formatted text, not as
        // milliseconds.
        JsonUtils.safePut(result, "ProgrammedDate", TimeFormat.format(this.programmedDate));
        JsonUtils.safePut(result, "ProgrammedOwner_ID", this.programmedOwnerId);
        // Eight uppercase hex digits, e.g. 0x1A2B becomes "00001A2B". A null code formats as
        // "null".
        JsonUtils.safePut(result, "ProgrammedSystemCode", String.format(Locale.US,"%08X", this.programmedSystemCode));
        return result;
    }

    Long getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    @Override
    public String toString() {

        String result;

        try {

            // A null serial or system code prints as "null" here rather than throwing.
            result = String.format(Locale.US, "deviceSerial: %d, updatedSystemCode: %X", this.deviceSerialNumber, this.programmedSystemCode);
        }
        catch (Exception ignored) {

            result = super.toString();
        }
        return result;
    }

    Long getId() {
        return id;
    }

    Long getProgrammedDate() {
        return programmedDate;
    }

    Long getProgrammedOwnerId() {
        return programmedOwnerId;
    }

    Long getProgrammedSystemCode() {
        return programmedSystemCode;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // Column order here does not matter because values are looked up by name.
        setId(CursorReader.getLong(cursor, "id"));
        setDeviceSerialNumber(CursorReader.getLong(cursor, "device_serial_number"));
        setProgrammedOwnerId(CursorReader.getLong(cursor, "programmed_owner_id"));
        setProgrammedSystemCode(CursorReader.getLong(cursor, "programmed_system_code"));
        setProgrammedDate(CursorReader.getLong(cursor, "programmed_date"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtil.putString(values, "id", getId());
        ContentValuesUtil.putString(values, "device_serial_number", getDeviceSerialNumber());
        ContentValuesUtil.putString(values, "programmed_owner_id", getProgrammedOwnerId());
        ContentValuesUtil.putString(values, "programmed_system_code", getProgrammedSystemCode());
        ContentValuesUtil.putString(values, "programmed_date", getProgrammedDate());
        return values;
    }

    // ==========================================================================================
    // db properties
    // ==========================================================================================

    @Override
    public final String getTableName() {
        return "tr_remote_programming_completion";
    }

    @Override
    public final String[] getSelectionArgs() {
        // Rows are targeted by id. A null id becomes the argument text "null".
        return new String[] {
            String.valueOf(getId())
        };
    }

    @Override
    public final String getSelection() {
        return String.format("%s = ?", "id");
    }

    @Override
    public final String getWhereClause() {
        return null;
    }
}
