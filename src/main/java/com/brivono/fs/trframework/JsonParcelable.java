/*
 * Default methods let an implementer pass its state through a Parcel as one JSON string.
 * writeJsonToParcel writes the text of toJsonObject, and fillJsonFromParcel reads a string back,
 * parses it and hands it to fillFromJson, silently ignoring any failure.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.util.JsonReader;

import org.json.JSONObject;

interface JsonParcelable {
    default JSONObject toJsonObject() {
        return new JSONObject();
    }

    default void writeJsonToParcel(Parcel dest, int flags) {
        dest.writeString(toJsonObject().toString());
    }

    default void fillFromJson(JSONObject obj) {
        // optional override
    }

    default void fillFromJsonReader(JsonReader json) {
        // optional override
    }

    default void fillJsonFromParcel(Parcel in) {
        try {
            String jsonText = in.readString();
            JSONObject jobj = new JSONObject(jsonText);
            fillFromJson(jobj);
        } catch (Exception e) {
            // Ignore
        }
    }
}
