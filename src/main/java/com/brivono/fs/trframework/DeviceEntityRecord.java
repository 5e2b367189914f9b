/*
 * Maps one weekly time slot of a device to a dk_timed_access row: start and end times plus one
 * flag per weekday. A row is addressed by the device row id together with the slot index. The
 * seven day flags are read and written by looping over DAYS, whose order must match days() and the
 * assignments in fillFromCursor, Sunday first.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One timed-access slot of a saved device (table dk_timed_access), linked by the device's row id.
 */
class DeviceEntityRecord implements DbRecord {
    int startTime;
    int endTime;
    int index;
    boolean sundayEnabled;
    boolean mondayEnabled;
    boolean tuesdayEnabled;
    boolean wednesdayEnabled;
    boolean thursdayEnabled;
    boolean fridayEnabled;
    boolean saturdayEnabled;
    Long deviceEntityId;
    Long deviceRowId;

    /**
     * The order runs Sunday to Saturday; index i here pairs with index i of days() and of the
     * array built in fillFromCursor.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /**
     * Builds a fresh array on each call, so writing into it does not change the fields.
     */
    private boolean[] days() {
        return new boolean[]{sundayEnabled, mondayEnabled, tuesdayEnabled, wednesdayEnabled, thursdayEnabled, fridayEnabled, saturdayEnabled};
    }

    @Override
    public String getTableName() {
        return "dk_timed_access";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"device_row_id", "device_entity_id", "time_slot", "start_time", "end_time",
                "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "INTEGER(8)", "INTEGER(4)", "INTEGER(4)", "INTEGER(4)",
                "INTEGER(1)", "INTEGER(1)", "INTEGER(1)", "INTEGER(1)", "INTEGER(1)", "INTEGER(1)", "INTEGER(1)"};
    }

    @Override
    public String getWhereClause() {
        return "device_row_id = ? AND time_slot = ?";
    }

    @Override
    public String getSelection() {
        return getWhereClause();
    }

    @Override
    public String[] getSelectionArgs() {
        // A null deviceRowId turns into the text "null" through String.valueOf.
        return new String[]{String.valueOf(deviceRowId), String.valueOf(index)};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        deviceRowId = CursorReader.getLong(c, "device_row_id");
        deviceEntityId = CursorReader.getLong(c, "device_entity_id");
        // A missing or NULL slot, start or end reads as 0 rather than null, since these fields are
        // primitive ints.
        index = NullUtils.orDefault(CursorReader.getInt(c, "time_slot"), 0);
        startTime = NullUtils.orDefault(CursorReader.getInt(c, "start_time"), 0);
        endTime = NullUtils.orDefault(CursorReader.getInt(c, "end_time"), 0);
        boolean[] d = new boolean[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            // A NULL or missing day column counts as disabled; Boolean.TRUE.equals avoids unboxing
            // a null.
            d[i] = Boolean.TRUE.equals(CursorReader.getBoolean(c, DAYS[i]));
        }
        sundayEnabled = d[0];
        mondayEnabled = d[1];
        tuesdayEnabled = d[2];
        wednesdayEnabled = d[3];
        thursdayEnabled = d[4];
        fridayEnabled = d[5];
        saturdayEnabled = d[6];
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The ids are boxed and may be null, so they go through the helper, while the primitive
        // fields are put directly.
        ContentValuesHelper.putLong(values, "device_row_id", deviceRowId);
        ContentValuesHelper.putLong(values, "device_entity_id", deviceEntityId);
        values.put("time_slot", index);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        boolean[] d = days();
        for (int i = 0; i < DAYS.length; i++) {
            // Each flag is stored as a Boolean, which SQLite keeps as 1 or 0.
            values.put(DAYS[i], d[i]);
        }
        return values;
    }
}
