package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A log entry
 */
public final class TRLogEntry implements Parcelable {

    /**
     * Timestamp of the event.
     */
    public Long timestamp;

    /**
     * Severity of the event.
     */
    public Long severity;

    /**
     * Name of the application.
     */
    public String app;

    /**
     * Category is a descriptor that is used to group log entries.
     */
    public String category;

    /**
     * Action is a descriptor that is used to group log entries.
     */
    public String action;

    /**
     * Message is a short, human-readable description of the event.
     */
    public String logMessage;

    /**
     * Key Serial Number
     */
    public Long keySerialNumber;

    /**
     * Device Serial Number
     */
    public Long deviceSerialNumber;

    /**
     * Other context
     */
    public String otherContext;

    /**
     * Machine name
     */
    public String machineName;

    /**
     * Action duration
     */
    public Long actionDuration;

    /**
     * Formatted log line
     */
    public String formattedLogLine;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in exactly this order, because a Parcel carries no
        // field names, so any change must be made in both places. Long fields use writeValue so
        // that null is kept.
        dest.writeValue(timestamp);
        dest.writeValue(severity);
        dest.writeString(app);
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(logMessage);
        dest.writeValue(keySerialNumber);
        dest.writeValue(deviceSerialNumber);
        dest.writeString(otherContext);
        dest.writeString(machineName);
        dest.writeValue(actionDuration);
        dest.writeString(formattedLogLine);
    }

    public static final Creator<TRLogEntry> CREATOR = new Creator<TRLogEntry>() {
        public TRLogEntry createFromParcel(Parcel in) {
            return new TRLogEntry(in);
        }

        public TRLogEntry[] newArray(int size) {
            return new TRLogEntry[size];
        }
    };

    private TRLogEntry(Parcel in) {
        // Reads mirror writeToParcel one for one. The casts rely on each value having been written
        // as a Long or as null.
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        severity = (Long) in.readValue(Long.class.getClassLoader());
        app = in.readString();
        category = in.readString();
        action = in.readString();
        logMessage = in.readString();
        keySerialNumber = (Long) in.readValue(Long.class.getClassLoader());
        deviceSerialNumber = (Long) in.readValue(Long.class.getClassLoader());
        otherContext = in.readString();
        machineName = in.readString();
        actionDuration = (Long) in.readValue(Long.class.getClassLoader());
        formattedLogLine = in.readString();
    }

    /**
     * All fields start null and are then set directly through the public fields.
     */
    TRLogEntry() {
    }
}
