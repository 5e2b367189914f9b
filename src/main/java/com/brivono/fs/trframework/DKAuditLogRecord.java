/*
 * Holds one audit log entry and carries it across Parcels by way of JSON: writeToParcel and
 * CREATOR both hand the work to the serializer, a JsonCodec whose fromJson and toJson map the
 * three fields. These two methods must be kept in step with the fields, since they define the keys
 * used on both sides.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of a device's audit log: when it happened, the event code, and the raw record bytes.
 */
public class DKAuditLogRecord implements Parcelable {

    private long timestamp;
    private int eventCode;
    private byte[] data;

    DKAuditLogRecord(long timestamp, int eventCode, byte[] data) {
        this.timestamp = timestamp;
        this.eventCode = eventCode;
        this.data = data;
    }

    /**
     * @return The time of the event in UTC milliseconds since January 1, 1970.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it show in this record.
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.writeToParcel(this, dest, flags);
    }

    public static final Creator<DKAuditLogRecord> CREATOR = new Creator<DKAuditLogRecord>() {
        @Override
        public DKAuditLogRecord createFromParcel(Parcel in) {
            return serializer.readFromParcel(in);
        }

        @Override
        public DKAuditLogRecord[] newArray(int size) {
            return new DKAuditLogRecord[size];
        }
    };

    static final JsonCodec<DKAuditLogRecord> serializer = new JsonCodec<DKAuditLogRecord>() {
        @Override
        DKAuditLogRecord fromJson(JSONObject json) {
            // A missing timestamp or eventCode key falls back to 0, so such a record reads as an
            // event at the epoch with code 0.
            return new DKAuditLogRecord(JsonUtils.getLong(json, "timestamp", 0), JsonUtils.getInt(json, "eventCode", 0), JsonUtils.getBytes(json, "data"));
        }

        @Override
        JSONObject toJson(DKAuditLogRecord item) {
            JSONObject result = new JSONObject();
            JsonUtils.put(result, "timestamp", item.timestamp);
            JsonUtils.put(result, "eventCode", item.eventCode);
            JsonUtils.put(result, "data", item.data);
            return result;
        }
    };
}
