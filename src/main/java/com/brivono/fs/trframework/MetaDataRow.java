/*
 * Maps a string key/value pair to a row of the tr_client_meta_data table through the DbRecord
 * methods. Rows are matched by key alone: the selection and its argument select by the key column,
 * while the value travels only in the content values.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A key/value row of the client meta data table
 */
class MetaDataRow implements DbRecord {

    private String key;
    private String value;

    /**
     * Sets the Key
     * @param key Key
     */
    final void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the value
     * @param value Value
     */
    final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putString(values, "key", getKey());
        ContentValuesHelper.putString(values, "val", getValue());
        return values;
    }

    @Override
    public final String getSelection() {
        // With getWhereClause returning "key", this gives "key = ?", whose one placeholder is
        // filled from getSelectionArgs.
        return String.format("%s = ?", getWhereClause());
    }

    @Override
    public final String[] getColumnTypes() {
        // Positions match getColumnNames: key is TEXT, val is TEXT.
        return new String[]{"TEXT", "TEXT"};
    }

    /**
     * @return Key
     */
    final String getKey() {
        return key;
    }

    @Override
    public final String[] getColumnNames() {
        return new String[]{"key", "val"};
    }

    /**
     * @return Value
     */
    final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        try {
            return String.format("key=%s, value=%s", key, value);
        } catch (Exception e) {
            return super.toString();
        }
    }

    @Override
    public final String getTableName() {
        return "tr_client_meta_data";
    }

    @Override
    public final void fillFromCursor(Cursor cursor) {
        // Columns are looked up by name, so their order in the query does not matter.
        setKey(cursor.getString(cursor.getColumnIndex("key")));
        setValue(cursor.getString(cursor.getColumnIndex("val")));
    }

    @Override
    public final String[] getSelectionArgs() {
        return new String[]{getKey()};
    }

    @Override
    public final String getWhereClause() {
        return "key";
    }
}
