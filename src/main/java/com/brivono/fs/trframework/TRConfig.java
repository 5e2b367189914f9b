/*
 * Stores one setting as a tr_config row keyed by id. The typed getters convert the stored value on
 * read through getNumber, without checking its type strictly.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A configuration setting: an id and one value of any column type (the value column has no type,
 * so SQLite keeps what was stored: text, integer, real or blob).
 */
class TRConfig implements DbRecord {
    private String id;
    private Object value;

    TRConfig() {
    }

    TRConfig(String id, Object value) {
        this.id = id;
        this.value = value;
    }

    String getStringValue() {
        // Any non-null value gives its toString, so a byte array gives an object description
        // rather than its contents.
        return (value != null) ? value.toString() : null;
    }

    private Number getNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        // A String is parsed as a double, so "7.9" gives 7 from getIntValue, and text that is not
        // a number throws NumberFormatException. Null, or any other type such as a byte array,
        // reads as 0.
        return (value instanceof String) ? Double.valueOf(Double.parseDouble((String) value)) : Integer.valueOf(0);
    }

    int getIntValue() {
        return getNumber().intValue();
    }

    long getLongValue() {
        return getNumber().longValue();
    }

    float getFloatValue() {
        return getNumber().floatValue();
    }

    boolean getBooleanValue() {
        // True when the int part is nonzero, so a stored 0.5 reads as false.
        return getNumber().intValue() != 0;
    }

    Boolean getNullableBooleanValue() {
        // Unlike getBooleanValue, this keeps a missing value (null) apart from false.
        return (value != null) ? Boolean.valueOf(getBooleanValue()) : null;
    }

    byte[] getBytesValue() {
        // Returns the stored array itself, not a copy, so changing it changes this config.
        return (value instanceof byte[]) ? (byte[]) value : null;
    }

    @Override
    public String getTableName() {
        return "tr_config";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"id", "value"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"TEXT PRIMARY KEY", ""};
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
        // Rows are found and updated by the primary key alone.
        return new String[]{id};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        id = CursorReader.getString(c, "id");
        value = CursorReader.readValue(c, c.getColumnIndex("value"), null);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        ContentValuesHelper.putObject(values, "value", value);
        return values;
    }
}
