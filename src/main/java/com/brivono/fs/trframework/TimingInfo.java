package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A serializable class to hold timing data for various actions
 *
 * <p>Provides built-in logic for accessing timing data related to starts and ends
 * of actions</p>
 */
class TimingInfo
        implements JsonParcelable, Parcelable {

    //region Inner Class Definitions
    /**
     * Symbolic class to determine keys
     */
    private enum TimeKey {

        /**
         * Defines the start time
         */
        startTime,

        /**
         * Defines the end time
         */
        endTime;

    }
    //endregion

    //region Business Members
    /**
     * The start time for the event
     */
    long startTime;
    /**
     * The end time for the event
     */
    long endTime;
    //endregion

    //region Creation

    /**
     * Initializes a TimingInfo object
     */
    TimingInfo() { }

    /**
     * Re-creates a TimingInfo object from a Parcel
     * @param source the Parcel to use for reconstituting a TimingInfo object
     */
    private TimingInfo(Parcel source) {

        // The Parcel holds the JSON form that writeToParcel writes from toJsonObject.
        fillJsonFromParcel(source);
    }
    //endregion

    //region Public Properties

    /**
     * Gets the elapsed time between the #startTime and #endTime if both
     * are set. Otherwise, the elapsed time between current
     * system time and #startTime will be returned
     * @return the elapsed time between the startTime and endTime if both
     * are set. Otherwise, the elapsed time between current
     * system time and startTime, or 0 if startTime is unset
     */
    long getElapsedMillis() {

        // 0 means unset. Example: start 1000 and end 1500 gives 500. An end with no start gives 0.
        if (startTime != 0L && endTime != 0L) return endTime - startTime;

        // Still running, so the value is measured against the current time and grows on each call.
        if (startTime != 0L) return System.currentTimeMillis() - startTime;

        return 0L;
    }

    /**
     * Gets the number of milliseconds between #startTime and #endTime
     * @return the number of milliseconds between #startTime and #endTime, or 0 if
     * either is unset
     */
    long getDuration() {

        // Unlike getElapsedMillis, a running timer gives 0 here.
        if (startTime != 0L && endTime != 0L) return endTime - startTime;

        return 0L;
    }
    //endregion

    //region Public Methods

    /**
     * Marks the current systems time to the #startTime if the #startTime is unset
     * or if force is set to true
     * @param force Whether to set #startTime to the current system time regardless of its
     *              set status
     */
    void markStart(boolean force) {

        // Without force, the first start wins and repeated calls keep the earlier time.
        if (this.startTime == 0L || force) {

            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the current systems time to the #startTime regardless of its set status
     */
    void markStartNow() { this.markStart(true); }

    /**
     * Marks the current system time to #endTime if the #endTime is unset or if force is set to true
     * @param force Whether to set the #endTime to the current system time regardless of its
     *              set status
     */
    void markEnd(boolean force) {

        // Without force, the first end wins and repeated calls keep the earlier time.
        if (this.endTime == 0L || force) {

            this.endTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the current systems time to the #endTime regardless of its set status
     */
    void markEndNow() { this.markEnd(true); }

    /**
     * start() after stop() keeps the old endTime. Until stop() runs again, elapsed() is the old
     * endTime minus the newer startTime, which can be negative.
     */
    void start() { markStartNow(); }

    void stop() { markEndNow(); }

    long elapsed() { return getElapsedMillis(); }
    //endregion

    //region JsonParcelable Implementation

    @Override
    public void fillFromJson(JSONObject source) {

        // The keys are the constant names "startTime" and "endTime", which must match what
        // toJsonObject writes.
        this.startTime = JsonUtils.getLong(source, TimeKey.startTime.name());
        this.endTime = JsonUtils.getLong(source, TimeKey.endTime.name());
    }

    @Override
    public JSONObject toJsonObject() {

        JSONObject retVal = new JSONObject();
        // The keys given as TimeKey constants must produce the same strings as the name() lookups
        // in fillFromJson.
        JsonUtils.put(retVal, TimeKey.startTime, this.startTime);
        JsonUtils.put(retVal, TimeKey.endTime, this.endTime);
        return retVal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        this.writeJsonToParcel(dest, flags);
    }

    /**
     * Statics
     */
    @SuppressWarnings("unused")
    public static final Creator<TimingInfo> CREATOR = new Creator<TimingInfo>(){

        @Override
        public TimingInfo createFromParcel(Parcel source) {

            return new TimingInfo(source);
        }

        @Override
        public TimingInfo[] newArray(int size) {

            return new TimingInfo[size];
        }
    };
    //endregion
}
