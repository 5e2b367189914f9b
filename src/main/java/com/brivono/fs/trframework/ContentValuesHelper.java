/*
 * Copies single typed values into an Android ContentValues under a column key. The String-key
 * overloads skip the write when the map, key or value is null, so a null field is left out
 * entirely. The Object-key overloads turn the key into text with toString() and write directly.
 * putObject writes SQL NULL for a null value, and otherwise picks an Object-key overload from the
 * value's runtime class; put and the Object-valued putString both reach the typed setters that
 * way.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;

class ContentValuesHelper {

    /**
     * Unlike put, a null value is skipped rather than stored as NULL. A non-null value is routed
     * by its runtime class through putObject, so a null key fails there at key.toString().
     */
    public static void putString(ContentValues values, String key, Object value) {
        if (value != null) {
            putObject(values, key, value);
        }
    }

    public static void put(ContentValues values, Object key, Object value) {
        putObject(values, key, value);
    }

    /**
     * Delegates to the String-key putInteger, so a null map, key or value leaves the map
     * unchanged.
     */
    public static void putInt(ContentValues values, String key, Integer value) {
        putInteger(values, key, value);
    }

    /**
     * Chosen when both key and value are statically String, as in FirmwareImage.toContentValues.
     * The null checks mean an absent field is omitted instead of being cleared.
     */
    public static void putString(ContentValues values, String key, String value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putLong(ContentValues values, String key, Long value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putInteger(ContentValues values, String key, Integer value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putByte(ContentValues values, String key, Byte value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putBoolean(ContentValues values, String key, Boolean value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putBytes(ContentValues values, String key, byte[] value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    public static void putDouble(ContentValues values, String key, Double value) {
        if ((values != null) && (key != null) && (value != null)) {
            values.put(key, value);
        }
    }

    /**
     * The Object-key overloads expect a non-null map and key, and each takes the column name from
     * key.toString().
     */
    public static void putString(ContentValues values, Object key, String value) {
        values.put(key.toString(), value);
    }

    public static void putLong(ContentValues values, Object key, Long value) {
        values.put(key.toString(), value);
    }

    public static void putInteger(ContentValues values, Object key, Integer value) {
        values.put(key.toString(), value);
    }

    public static void putShort(ContentValues values, Object key, Short value) {
        values.put(key.toString(), value);
    }

    public static void putByte(ContentValues values, Object key, Byte value) {
        values.put(key.toString(), value);
    }

    public static void putBoolean(ContentValues values, Object key, Boolean value) {
        values.put(key.toString(), value);
    }

    public static void putBytes(ContentValues values, Object key, byte[] value) {
        values.put(key.toString(), value);
    }

    public static void putFloat(ContentValues values, Object key, Float value) {
        values.put(key.toString(), value);
    }

    public static void putDouble(ContentValues values, Object key, Double value) {
        values.put(key.toString(), value);
    }

    /**
     * ContentValues has no char setter, so the character is stored as a byte keeping its low 8
     * bits: 'A' (code 65) is stored as 65.
     */
    public static void putChar(ContentValues values, Object key, Character value) {
        if (value == null) {
            values.putNull(key.toString());
        } else {
            values.put(key.toString(), (byte)value.charValue());
        }
    }

    public static void putObject(ContentValues values, Object key, Object value) {
        if (value == null) {
            values.putNull(key.toString());
        } else {
            // The value's runtime class chooses the overload; the checks run in order and the
            // first match wins.
            Class<?> type = value.getClass();
            if (type == String.class) {
                putString(values, key, (String) value);
            } else if ((type == Long.class) || (type == Long.TYPE)) {
                putLong(values, key, (Long) value);
            } else if ((type == Integer.class) || (type == Integer.TYPE)) {
                putInteger(values, key, (Integer) value);
            } else if ((type == Short.class) || (type == Short.TYPE)) {
                putShort(values, key, (Short) value);
            } else if ((type == Byte.class) || (type == Byte.TYPE)) {
                putByte(values, key, (Byte) value);
            } else if ((type == Float.class) || (type == Float.TYPE)) {
                putFloat(values, key, (Float) value);
            } else if ((type == Double.class) || (type == Double.TYPE)) {
                putDouble(values, key, (Double) value);
            } else if ((type == Boolean.class) || (type == Boolean.TYPE)) {
                putBoolean(values, key, (Boolean) value);
            } else if (type == byte[].class) {
                putBytes(values, key, (byte[]) value);
            } else if (type == Byte[].class) {
                // Boxed byte arrays are unboxed element by element into a primitive array, e.g.
                // {1, 2} becomes byte[]{1, 2}. A null element throws when it is unboxed.
                Byte[] byteValues = (Byte[]) value;
                byte[] bytes = new byte[byteValues.length];
                int counter = 0;
                for (Byte aByteValue : byteValues) {
                    bytes[counter++] = aByteValue;
                }
                putBytes(values, key, bytes);
            } else if ((type == Character.class) || (type == Character.TYPE)) {
                putChar(values, key, (Character)value);
            } else if (type.isEnum()) {
                // Enum constants are stored as their name() text, e.g. ProtocolMode.ModeEightOnly
                // becomes "ModeEightOnly".
                putString(values, key, ((Enum<?>)value).name());
            } else {
                // Any other class is only logged. Nothing is put for the key, and no exception
                // reaches the caller.
                Logger.logMessage(ContentValuesHelper.class,
                        "putObject",
                        "Field Type " + type + " cannot be coerced into a type to put into ContentValues");
            }
        }
    }
}
