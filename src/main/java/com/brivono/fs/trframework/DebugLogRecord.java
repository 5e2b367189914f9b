/*
 * Extends the TRDebugLogV1 row with an upload_state column and turns a row into the TRLogEntry the
 * app sees. The column names and types are built by appending one entry to each of the parent's
 * arrays, so the two arrays grow in step and the new column is always last.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * A row of tr_debug_log; upload_state 1 marks a row that is not uploaded yet.
 */
class DebugLogRecord extends TRDebugLogV1 {
    private int uploadState;

    /** Marks a new entry as waiting for upload. */
    void prepare() {
        uploadState = 1;
    }

    /** The entry as the app sees it; lineNumber carries the device (cookie) serial number. */
    TRLogEntry toLogEntry() {
        TRLogEntry entry = new TRLogEntry();
        entry.timestamp = timestamp;
        // Severity is the level's enum position, so reordering that enum changes the severity of
        // rows already stored.
        entry.severity = (long) level.ordinal();
        entry.app = source;
        entry.category = tag;
        entry.action = method;
        entry.logMessage = message;
        entry.keySerialNumber = serialNumber;
        entry.deviceSerialNumber = lineNumber;
        entry.otherContext = details;
        entry.machineName = deviceId;
        entry.actionDuration = duration;
        // A message with null details formats as "<ISO UTC time> [level] tag.method: message";
        // when details are present, a space and the details follow.
        entry.formattedLogLine = String.format(Locale.US, "%s [%s] %s.%s: %s%s", TimeUtils.formatIsoUtc(timestamp), level,
                tag, method, message, (details != null) ? " " + details : "");
        return entry;
    }

    @Override
    public String[] getColumnNames() {
        return concat(super.getColumnNames(), "upload_state");
    }

    @Override
    public String[] getColumnTypes() {
        return concat(super.getColumnTypes(), "INTEGER(4)");
    }

    private static String[] concat(String[] values, String last) {
        String[] result = java.util.Arrays.copyOf(values, values.length + 1);
        result[values.length] = last;
        return result;
    }

    @Override
    public void fillFromCursor(Cursor c) {
        super.fillFromCursor(c);
        // A row whose upload_state is NULL or missing reads as 0, which is not the
        // waiting-for-upload marker set by prepare.
        uploadState = NullUtils.orDefault(CursorReader.getInt(c, "upload_state"), 0);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("upload_state", uploadState);
        return values;
    }
}
