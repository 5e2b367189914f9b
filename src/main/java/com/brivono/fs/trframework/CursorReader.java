/*
 * Every typed getter goes through column(), which gives -1 both for an unknown column name and for
 * a NULL cell, so callers get null (or the given default for strings) instead of an exception.
 * Several methods are plain aliases that make both naming styles callable. readValue works by
 * position and by the cell's storage type instead of by name.
 */
package com.brivono.fs.trframework;

import android.database.Cursor;

/**
 * Reads cursor columns by name; a missing column or a NULL cell reads as null.
 */
final class CursorReader {

    private CursorReader() {
    }

    private static int column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // The isNull check keeps a NULL cell from being read by getInt or getLong as 0, which
        // would look the same as a stored zero.
        return (index >= 0 && !cursor.isNull(index)) ? index : -1;
    }

    static Long getLong(Cursor cursor, String name) {
        int index = column(cursor, name);
        return (index >= 0) ? Long.valueOf(cursor.getLong(index)) : null;
    }

    static Long getNullableLong(Cursor cursor, String name) {
        return getLong(cursor, name);
    }

    static Integer getInt(Cursor cursor, String name) {
        int index = column(cursor, name);
        return (index >= 0) ? Integer.valueOf(cursor.getInt(index)) : null;
    }

    static Integer getInteger(Cursor cursor, String name) {
        return getInt(cursor, name);
    }

    static String getString(Cursor cursor, String name, String defaultValue) {
        int index = column(cursor, name);
        return (index >= 0) ? cursor.getString(index) : defaultValue;
    }

    static String getString(Cursor cursor, String name) {
        return getString(cursor, name, null);
    }

    static Boolean getBoolean(Cursor cursor, String name) {
        int index = column(cursor, name);
        // Any nonzero integer reads as true, so stored values such as 2 or -1 also count as true.
        return (index >= 0) ? Boolean.valueOf(cursor.getInt(index) != 0) : null;
    }

    static Boolean getNullableBoolean(Cursor cursor, String name) {
        return getBoolean(cursor, name);
    }

    static Double getDouble(Cursor cursor, String name) {
        int index = column(cursor, name);
        return (index >= 0) ? Double.valueOf(cursor.getDouble(index)) : null;
    }

    static Byte getByte(Cursor cursor, String name) {
        int index = column(cursor, name);
        // The int is narrowed to a byte, so only its low 8 bits survive: a stored 300 reads back
        // as 44.
        return (index >= 0) ? Byte.valueOf((byte) cursor.getInt(index)) : null;
    }

    static byte[] getBlob(Cursor cursor, String name) {
        int index = column(cursor, name);
        return (index >= 0) ? cursor.getBlob(index) : null;
    }

    static byte[] getBytes(Cursor cursor, String name) {
        return getBlob(cursor, name);
    }

    static Object readValue(Cursor cursor, int index, Object defaultValue) {
        // INTEGER comes back as Long and FLOAT as Double whatever width the column declares; a
        // NULL cell lands in default and returns defaultValue.
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return defaultValue;
        }
    }
}
