/*
 * Tracks one firmware image through flashing: its State, a transmit progress value, and four
 * TimingInfo metrics for transmit, reboot, verify and total time. The time getters return each
 * metric's elapsed milliseconds. Parceling writes toJsonObject as a single string and reads it
 * back through fillFromJson. fromJsonArray rebuilds a list of these from a JSON array under a
 * given key. State is stored in JSON as its ordinal.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provided properties represent various status and metrics associated with a single image that is
 * being flashed.
 */
public final class TRFlashImageProgress implements Parcelable {

    /**
     * Possible states for an {@link TRFirmwareImage}
     */
    public static enum State {
        /**
         * JSON stores the ordinal, so reordering or inserting constants changes what saved data
         * decodes to.
         */
        Pending, Transmit, WaitForReboot, Verify, Complete;

        /**
         * Maps an ordinal back to its constant, for example 2 to WaitForReboot. An out-of-range
         * value, such as the -1 default used when the key is missing, returns null.
         */
        static State fromOrdinal(int value) {
            for (State state : values()) {
                if (state.ordinal() == value) {
                    return state;
                }
            }

            return null;
        }
    }

    TRFirmwareImage image;
    State state;
    float transmitProgress;

    /**
     * The metrics are final and are filled in place by fillFromJson rather than replaced.
     */
    final TimingInfo transmitMetric = new TimingInfo();
    final TimingInfo rebootMetric = new TimingInfo();
    final TimingInfo verifyMetric = new TimingInfo();
    final TimingInfo totalMetric = new TimingInfo();

    /**
     * Calls markEnd(false) on all four metrics and leaves image, state and progress unchanged.
     */
    void reset() {
        transmitMetric.markEnd(false);
        rebootMetric.markEnd(false);
        verifyMetric.markEnd(false);
        totalMetric.markEnd(false);
    }

    /**
     * Firmware image with status/metrics corresponding to these properties
     */
    public TRFirmwareImage getImage() {
        return image;
    }

    /**
     * Time spent waiting for the reader to reboot.
     */
    public long getRebootTime() {
        return rebootMetric.getElapsedMillis();
    }

    /**
     * The state of this image as it moves through the flashing process.
     */
    public State getState() {
        return state;
    }

    /**
     * Time spent performing flash update from beginning to end.
     */
    public long getTotalTime() {
        return totalMetric.getElapsedMillis();
    }

    /**
     * Progress of transmitting the image.
     */
    public float getTransmitProgress() {
        return transmitProgress;
    }

    /**
     * Time spent transmitting the image.
     */
    public long getTransmitTime() {
        return transmitMetric.getElapsedMillis();
    }

    /**
     * Time spent verifying the image.
     */
    public long getVerifyTime() {
        return verifyMetric.getElapsedMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the JSON string, which the private Parcel constructor parses back.
        dest.writeString(toJsonObject().toString());
    }

    private enum JsonKey {
        /**
         * The constant names are the JSON keys, so renaming one changes the saved key.
         */
        image, state, transmitTimeMetric, rebootTimeMetric, verifyTimeMetric, totalTimeMetric, transmitProgress
    }

    JSONObject toJsonObject() {
        JSONObject result = new JSONObject();

        // Image and state are left out when null; on read, the missing image stays null and the
        // missing state decodes through -1 to null.
        if (image != null) {
            JsonUtils.put(result, JsonKey.image, TRFirmwareImage.serializer.toJson(image));
        }
        if (state != null) {
            JsonUtils.put(result, JsonKey.state, state.ordinal());
        }
        JsonUtils.put(result, JsonKey.transmitTimeMetric, transmitMetric.toJsonObject());
        JsonUtils.put(result, JsonKey.rebootTimeMetric, rebootMetric.toJsonObject());
        JsonUtils.put(result, JsonKey.verifyTimeMetric, verifyMetric.toJsonObject());
        JsonUtils.put(result, JsonKey.totalTimeMetric, totalMetric.toJsonObject());
        JsonUtils.put(result, JsonKey.transmitProgress, transmitProgress);

        return result;
    }

    void fillFromJson(JSONObject source) {
        // Reset first so that an absent image key leaves no earlier image behind.
        image = null;
        JSONObject imageJson = JsonUtils.getJsonObject(source, JsonKey.image.name());
        if (imageJson != null) {
            image = TRFirmwareImage.serializer.fromJson(imageJson);
        }

        state = State.fromOrdinal(JsonUtils.getInt(source, JsonKey.state.name(), -1));

        transmitMetric.fillFromJson(JsonUtils.getJsonObject(source, JsonKey.transmitTimeMetric.name()));
        rebootMetric.fillFromJson(JsonUtils.getJsonObject(source, JsonKey.rebootTimeMetric.name()));
        verifyMetric.fillFromJson(JsonUtils.getJsonObject(source, JsonKey.verifyTimeMetric.name()));
        totalMetric.fillFromJson(JsonUtils.getJsonObject(source, JsonKey.totalTimeMetric.name()));

        // Written as a float but read as a double, then narrowed back to float.
        transmitProgress = (float) JsonUtils.getDouble(source, JsonKey.transmitProgress.name());
    }

    /**
     * A new tracker starts in Pending with zero progress and fresh metrics.
     */
    TRFlashImageProgress(TRFirmwareImage image) {
        this.image = image;
        this.state = State.Pending;
        this.transmitProgress = 0.0f;
    }

    TRFlashImageProgress() {
    }

    /**
     * key.toString() lets callers pass either a String or a JsonKey-style enum constant. A missing
     * array, or one that yields no object list, returns an empty list, not null.
     */
    static ArrayList<TRFlashImageProgress> fromJsonArray(JSONObject source, Object key) {
        ArrayList<TRFlashImageProgress> result = new ArrayList<TRFlashImageProgress>();
        JSONArray arrayJson = JsonUtils.getJsonArray(source, key.toString());
        if (arrayJson != null) {
            ArrayList<JSONObject> arrayItems = JsonUtils.toObjectList(arrayJson);
            if (arrayItems != null) {
                for (JSONObject itemJson : arrayItems) {
                    TRFlashImageProgress item = new TRFlashImageProgress();
                    item.fillFromJson(itemJson);
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static final Creator<TRFlashImageProgress> CREATOR = new Creator<TRFlashImageProgress>() {
        public TRFlashImageProgress createFromParcel(Parcel in) {
            return new TRFlashImageProgress(in);
        }

        public TRFlashImageProgress[] newArray(int size) {
            return new TRFlashImageProgress[size];
        }
    };

    /**
     * If parsing yields null, the fields keep Java defaults: null image and state, and zero
     * progress.
     */
    private TRFlashImageProgress(Parcel in) {
        JSONObject source = JsonUtils.parseObject(in.readString());
        if (source != null) {
            fillFromJson(source);
        }
    }

}
