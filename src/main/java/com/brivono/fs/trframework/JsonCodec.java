/*
 * Base for converters between a type and JSON. Subclasses supply fromJson and toJson, and this
 * class builds list conversion and Parcel transport on them, sending each item as one JSON string.
 * A null item travels as a null string and reads back as null. writeToParcel and readFromParcel
 * only forward to toParcel and fromParcel.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Converts objects to and from JSON; a Parcel carries the JSON text.
 */
abstract class JsonCodec<T> {

    abstract T fromJson(JSONObject json);

    abstract JSONObject toJson(T item);

    JSONArray toJsonArray(ArrayList<T> items) {
        JSONArray result = new JSONArray();
        // A null list gives an empty array.
        if (items != null) {
            for (T item : items) {
                result.put(toJson(item));
            }
        }
        return result;
    }

    ArrayList<T> fromJsonArray(JSONArray json) {
        ArrayList<T> result = new ArrayList<>();
        // A null array gives an empty list, and elements that aren't objects are skipped.
        for (JSONObject obj : JsonUtils.toObjectList(json)) {
            result.add(fromJson(obj));
        }
        return result;
    }

    void toParcel(T item, Parcel dest, int flags) {
        dest.writeString((item != null) ? toJson(item).toString() : null);
    }

    void writeToParcel(T item, Parcel dest, int flags) {
        toParcel(item, dest, flags);
    }

    T fromParcel(Parcel in) {
        // A null or unparsable string yields null instead of throwing.
        JSONObject json = JsonUtils.parse(in.readString());
        return (json != null) ? fromJson(json) : null;
    }

    T readFromParcel(Parcel in) {
        return fromParcel(in);
    }
}
