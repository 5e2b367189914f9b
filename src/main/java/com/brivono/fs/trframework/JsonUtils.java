/*
 * Wraps org.json access so that a null object, a null key, a missing key or a JSON null value
 * yields a default instead of an exception. Getters check has() first and then delegate to
 * JSONObject's opt methods. Writes go through put, which skips null values and logs failures. Many
 * methods are plain aliases of another with the same default. parse, toObjectList and parseList
 * turn text into objects, dropping whatever can't be parsed, and parseList builds JsonParcelable
 * instances through their no-argument constructor.
 */
package com.brivono.fs.trframework;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Null-safe JSON reads and writes. Keys are any object whose toString() is the JSON name.
 * byte[] values travel as Base64 text; dates as "/Date(millis)/".
 */
final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * isNull is true both for an absent key and for JSONObject.NULL, so each counts as missing.
     */
    private static boolean has(JSONObject json, Object key) {
        return (json != null) && (key != null) && !json.isNull(key.toString());
    }

    static void put(JSONObject json, Object key, Object value) {
        if ((json == null) || (key == null) || (value == null)) {
            return;
        }
        try {
            // NO_WRAP keeps the Base64 text on one line. JSONObject.put throws for NaN or infinite
            // numbers, and that failure is logged and the key left unset.
            json.put(key.toString(), (value instanceof byte[]) ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : value);
        } catch (Exception e) {
            Logger.logException(JsonUtils.class, "put", e);
        }
    }

    static void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    static void safePut(JSONObject json, Object key, Object value) {
        put(json, key, value);
    }

    static String getString(JSONObject json, Object key, String defaultValue) {
        // optString turns a present non-string value into text, for example 5 becomes "5".
        return has(json, key) ? json.optString(key.toString(), defaultValue) : defaultValue;
    }

    static String getString(JSONObject json, Object key) {
        return getString(json, key, null);
    }

    static String optString(JSONObject json, Object key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    static String optString(JSONObject json, Object key) {
        return getString(json, key, null);
    }

    static String getStringOrDefault(JSONObject json, Object key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    static String safeGetString(JSONObject json, Object key) {
        return getString(json, key, null);
    }

    static String readString(JSONObject json, Object key) {
        return getString(json, key, null);
    }

    static Long getLong(JSONObject json, Object key) {
        // A present but non-numeric value gives 0, not null; for example "abc" gives 0, while "12"
        // gives 12.
        return has(json, key) ? Long.valueOf(json.optLong(key.toString())) : null;
    }

    static long getLong(JSONObject json, Object key, long defaultValue) {
        // A present but non-numeric value gives defaultValue here.
        return has(json, key) ? json.optLong(key.toString(), defaultValue) : defaultValue;
    }

    static Long optLong(JSONObject json, Object key) {
        return getLong(json, key);
    }

    static Long readLong(JSONObject json, Object key) {
        return getLong(json, key);
    }

    static long safeGetLong(JSONObject json, Object key) {
        // Missing keys read as 0.
        return getLong(json, key, 0L);
    }

    static int getInt(JSONObject json, Object key, int defaultValue) {
        return has(json, key) ? json.optInt(key.toString(), defaultValue) : defaultValue;
    }

    static int getInt(JSONObject json, Object key) {
        return getInt(json, key, 0);
    }

    static int getIntOrDefault(JSONObject json, Object key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }

    static int optInt(JSONObject json, Object key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }

    static Integer getInteger(JSONObject json, Object key, Integer defaultValue) {
        // Unlike getInt, a present but non-numeric value gives 0 rather than defaultValue.
        return has(json, key) ? Integer.valueOf(json.optInt(key.toString())) : defaultValue;
    }

    static Integer getInteger(JSONObject json, Object key) {
        return getInteger(json, key, null);
    }

    static Integer optInteger(JSONObject json, Object key) {
        return getInteger(json, key, null);
    }

    static Integer readInt(JSONObject json, Object key) {
        return getInteger(json, key, null);
    }

    static boolean getBoolean(JSONObject json, Object key, boolean defaultValue) {
        // optBoolean also accepts the strings "true" and "false" in any case. Any other value
        // gives the default.
        return has(json, key) ? json.optBoolean(key.toString(), defaultValue) : defaultValue;
    }

    static boolean getBoolean(JSONObject json, Object key) {
        return getBoolean(json, key, false);
    }

    static Boolean optBoolean(JSONObject json, Object key) {
        // Null when missing, but false when present and not a boolean.
        return has(json, key) ? Boolean.valueOf(json.optBoolean(key.toString())) : null;
    }

    static Boolean safeGetBoolean(JSONObject json, Object key) {
        return optBoolean(json, key);
    }

    static double getDouble(JSONObject json, Object key, double defaultValue) {
        return has(json, key) ? json.optDouble(key.toString(), defaultValue) : defaultValue;
    }

    static double getDouble(JSONObject json, Object key) {
        return getDouble(json, key, 0.0);
    }

    static Double getDouble(JSONObject json, Object key, Double defaultValue) {
        // A present non-numeric value gives NaN, not defaultValue, because optDouble is called
        // without a fallback.
        return has(json, key) ? Double.valueOf(json.optDouble(key.toString())) : defaultValue;
    }

    static byte[] getBytes(JSONObject json, Object key, byte[] defaultValue) {
        String text = getString(json, key, null);
        // DEFAULT decoding accepts wrapped text. Malformed Base64 throws IllegalArgumentException,
        // which isn't caught here.
        return (text != null) ? Base64.decode(text, Base64.DEFAULT) : defaultValue;
    }

    static byte[] getBytes(JSONObject json, Object key) {
        return getBytes(json, key, null);
    }

    static byte[] readBytes(JSONObject json, Object key) {
        return getBytes(json, key, null);
    }

    static long getDate(JSONObject json, Object key) {
        String text = getString(json, key, null);
        if (text == null) {
            return 0L;
        }
        // Keeps the digits after '(', for example "/Date(1500)/" gives 1500. "/Date(1500+0100)/"
        // stops at '+', which drops the offset. Text without '(' is parsed whole, and 0 is the
        // fallback for DataUtils.parseLongOr.
        int start = text.indexOf('(');
        if (start >= 0) {
            int end = start + 1;
            // A minus sign is accepted only as the first character after '(', so "(-5)" keeps
            // "-5".
            while (end < text.length() && (Character.isDigit(text.charAt(end)) || (end == start + 1 && text.charAt(end) == '-'))) {
                end++;
            }
            text = text.substring(start + 1, end);
        }
        return DataUtils.parseLongOr(text, 0L);
    }

    static JSONObject getJsonObject(JSONObject json, Object key) {
        return has(json, key) ? json.optJSONObject(key.toString()) : null;
    }

    static JSONObject optJsonObject(JSONObject json, Object key) {
        return getJsonObject(json, key);
    }

    static <T> T getObject(Class<T> type, JSONObject json, Object key) {
        Object value = has(json, key) ? json.opt(key.toString()) : null;
        // A missing value or one of another type gives null, for example asking for Integer when
        // the value is a string.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    static <T> T safeGet(Class<T> type, JSONObject json, Object key) {
        return getObject(type, json, key);
    }

    static JSONArray getJsonArray(JSONObject json, Object key) {
        return has(json, key) ? json.optJSONArray(key.toString()) : null;
    }

    static JSONArray safeGetJsonArray(JSONObject json, Object key) {
        return getJsonArray(json, key);
    }

    static JSONObject parse(String text) {
        try {
            // Any parse error gives null, including valid JSON that isn't an object such as "[1]".
            return (text != null) ? new JSONObject(text) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject parseJsonObject(String text) {
        return parse(text);
    }

    static JSONObject parseObject(String text) {
        return parse(text);
    }

    static ArrayList<JSONObject> toObjectList(JSONArray array) {
        ArrayList<JSONObject> list = new ArrayList<>();
        // A null array gives an empty list, and elements that aren't objects are skipped.
        for (int i = 0; (array != null) && (i < array.length()); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    static ArrayList<JSONObject> toJsonObjectList(JSONArray array) {
        return toObjectList(array);
    }

    static <T extends JsonParcelable> ArrayList<T> parseList(Class<T> type, ArrayList<JSONObject> items) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // Needs a no-argument constructor, which setAccessible lets be private. If it is
            // missing, or any fillFromJson throws, the error is logged and only the items built so
            // far are returned.
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            for (JSONObject item : items) {
                T obj = ctor.newInstance();
                obj.fillFromJson(item);
                list.add(obj);
            }
        } catch (Exception e) {
            Logger.logException(JsonUtils.class, "parseList", e);
        }
        return list;
    }

    static <T extends JsonParcelable> ArrayList<T> fromJsonArray(Class<T> type, JSONArray array) {
        return parseList(type, toObjectList(array));
    }

    static HashMap<String, String> toStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    static JSONObject mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries with null values are skipped by put.
                put(json, entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
