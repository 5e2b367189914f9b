/*
 * Maps one debug log entry to and from a tr_debug_log row. fillFromCursor reads each column by
 * name and toContentValues writes them back. The level is kept as its enum ordinal, and null
 * numeric columns are read as 0.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of tr_debug_log as first defined (schema versions 2 and 3); DebugLogRecord adds the upload state.
 */
class TRDebugLogV1 implements DbRecord {

    /**
     * Rows store these by ordinal (Info 0, Debug 1, Error 2, Warning 3), so reordering or
     * inserting constants changes the meaning of stored rows.
     */
    enum Level {Info, Debug, Error, Warning}

    /**
     * A Long, so a record can hold a null id; getSelectionArgs turns null into the text "null".
     */
    Long id;
    long timestamp;
    /**
     * Debug is also the level fillFromCursor falls back to when the stored level is null.
     */
    Level level = Level.Debug;
    String source;
    String tag;
    String method;
    String message;
    String details;
    String deviceId;
    long lineNumber;
    long serialNumber;
    long duration;

    /**
     * The setters store what they are given without any checking, including null strings.
     */
    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setLevel(Level level) {
        this.level = level;
    }

    void setSource(String source) {
        this.source = source;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    void setMethod(String method) {
        this.method = method;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setDetails(String details) {
        this.details = details;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setLineNumber(long lineNumber) {
        this.lineNumber = lineNumber;
    }

    void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    Long getId() {
        return id;
    }

    @Override
    public String getTableName() {
        return "tr_debug_log";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"id", "timestamp", "level", "source", "tag", "method", "message", "details",
                "device_id", "line_number", "serial_number", "duration"};
    }

    @Override
    public String[] getColumnTypes() {
        // Types line up by index with getColumnNames. SQLite gives INTEGER(n) columns integer
        // affinity and does not limit values by the number in parentheses.
        return new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER(8)", "INTEGER(4)", "TEXT", "TEXT", "TEXT",
                "TEXT", "TEXT", "TEXT", "INTEGER(8)", "INTEGER(8)", "INTEGER(8)"};
    }

    @Override
    public String getWhereClause() {
        return "id";
    }

    @Override
    public String getSelection() {
        return "id = ?";
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[]{String.valueOf(id)};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        id = CursorReader.getLong(c, "id");
        // A null timestamp becomes 0 because the field is a primitive long; the same holds for
        // line_number, serial_number and duration below.
        timestamp = NullUtils.orDefault(CursorReader.getLong(c, "timestamp"), 0L);
        Integer levelValue = CursorReader.getInt(c, "level");
        // A null level falls back to Debug's ordinal, 1. A stored number outside 0 to 3, such as
        // 4, throws ArrayIndexOutOfBoundsException.
        level = Level.values()[(levelValue != null) ? levelValue : Level.Debug.ordinal()];
        source = CursorReader.getString(c, "source");
        tag = CursorReader.getString(c, "tag");
        method = CursorReader.getString(c, "method");
        message = CursorReader.getString(c, "message");
        details = CursorReader.getString(c, "details");
        deviceId = CursorReader.getString(c, "device_id");
        lineNumber = NullUtils.orDefault(CursorReader.getLong(c, "line_number"), 0L);
        serialNumber = NullUtils.orDefault(CursorReader.getLong(c, "serial_number"), 0L);
        duration = NullUtils.orDefault(CursorReader.getLong(c, "duration"), 0L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id passes through the helper as a boxed value that can be null, while primitive
        // columns are put directly.
        ContentValuesHelper.putLong(values, "id", id);
        values.put("timestamp", timestamp);
        // Writes the ordinal that fillFromCursor indexes Level.values() with, so Warning is stored
        // as 3 and read back as Warning.
        values.put("level", level.ordinal());
        ContentValuesHelper.putString(values, "source", source);
        ContentValuesHelper.putString(values, "tag", tag);
        ContentValuesHelper.putString(values, "method", method);
        ContentValuesHelper.putString(values, "message", message);
        ContentValuesHelper.putString(values, "details", details);
        ContentValuesHelper.putString(values, "device_id", deviceId);
        values.put("line_number", lineNumber);
        values.put("serial_number", serialNumber);
        values.put("duration", duration);
        return values;
    }
}
