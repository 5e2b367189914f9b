/*
 * Maps one meta data entry of a cookie to a row of tr_cookie_meta_data and back, reading through a
 * Cursor and writing through ContentValues. The where clause and the selection args pick a row by
 * cookie number together with key, so both must be set before a lookup or an update.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A key/value of a cookie's meta data; cookie_number holds the cookie's row_id.
 */
class CookieMetaDataRecord implements DbRecord {
    private Integer cookieId;
    private String key;
    private String value;

    void setCookieId(Integer cookieId) {
        this.cookieId = cookieId;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setValue(String value) {
        this.value = value;
    }

    String getKey() {
        return key;
    }

    String getValue() {
        return value;
    }

    @Override
    public String getTableName() {
        return "tr_cookie_meta_data";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"cookie_number", "key", "value"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(4)", "TEXT", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        return "cookie_number = ? AND key = ?";
    }

    @Override
    public String getSelection() {
        return getWhereClause();
    }

    @Override
    public String[] getSelectionArgs() {
        // The argument order matches the placeholders in the where clause: cookie number first,
        // then key. A null cookieId becomes the text "null" through String.valueOf.
        return new String[]{String.valueOf(cookieId), key};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        // A missing column or a NULL cell leaves cookieId, key or value null rather than throwing.
        cookieId = CursorReader.getInt(c, "cookie_number");
        key = CursorReader.getString(c, "key");
        value = CursorReader.getString(c, "value");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putInteger(values, "cookie_number", cookieId);
        ContentValuesHelper.putString(values, "key", key);
        ContentValuesHelper.putString(values, "value", value);
        return values;
    }
}
