package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains information about the operation history recorded by a device in the Tracking Record log.
 */
@SuppressWarnings("WeakerAccess")
public class DKTracking implements Parcelable {
    /**
     * Returns the activity date of the tracking record in UTC milliseconds since January 1, 1970 UTC.
     * @return The activity date in UTC milliseconds since January 1, 1970 UTC.
     */
    public long getActivityDate() {
        return activityDate;
    }

    /**
     * Returns the broker reference time, in UTC milliseconds, since January 1, 1970.
     * @return The broker reference time, in UTC milliseconds, since January 1, 1970.
     */
    public long getBrokerReferenceTime() {
        return brokerReferenceTime;
    }

    /**
     * Returns the checksum of the tracking record.
     * @return The checksum integer.
     */
    public int getChecksum() {
        return checksum;
    }

    /**
     * Returns the battery status of the device at the time the record was logged.
     * @return The battery status in bytes.
     */
    public byte[] getDeviceBatteryStatus() {
        return deviceBatteryStatus;
    }

    /**
     * Returns the serial number of the device that logged the record.
     * @return The device serial number as a long integer.
     */
    public long getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * Returns the system code of the device that logged the record.
     * @return The device system code as a long integer.
     */
    public long getDeviceSystemCode() {
        return deviceSystemCode;
    }

    /**
     * Returns the download type for the tracking details.
     * @return The download type.
     */
    public DKDownloadType getDownloadType() {
        return downloadType;
    }

    /**
     * Returns the keyholder info stored in the record log entry.
     * @return The keyholder info string stored in the tracking record.
     */
    public String getKeyInfo() {
        return keyInfo;
    }

    /**
     * Returns the key serial number of the record in the tracking record log.
     * @return The key serial number as a long integer.
     */
    public long getKeySerial() {
        return keySerial;
    }

    /**
     * Returns the system code of the key.
     * @return The system code of the key as a long integer.
     */
    public long getKeySystemCode() {
        return keySystemCode;
    }

    /**
     * Returns the key timestamp from the record in the tracking record log.
     * @return The key timestamp as a long integer.
     */
    public long getKeyTimestamp() {
        return keyTimestamp;
    }

    /**
     * Returns the latitude as a double precision number.
     * @return The latitude as a double precision real number.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the accuracy of the latitude and longitude coordinates in the record.
     * @return The latitude and longitude accuracy as a double precision real number.
     */
    public double getLocationAccuracy() {
        return locationAccuracy;
    }

    /**
     * Returns the location timestamp as a long integer, indicating when the location coordinates
     * were obtained.
     * @return The location timestamp in UTC milliseconds since January 1, 1970 UTC.
     */
    public long getLocationTimestamp() {
        return locationTimestamp;
    }

    /**
     * Returns the longitude as a double precision number.
     * @return The longitude as a double precision real number.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the operation code associated with the operation in the record.
     * @return The operation code as an integer.
     */
    public int getOperationCode() {
        return operationCode;
    }

    /**
     * Returns the remote programming ID of the record, or zero if no remote programming ID is present.
     * @return The remote programming ID as a long integer.
     */
    public long getRemoteProgrammingId() {
        return remoteProgrammingId;
    }

    /**
     * Returns the static field used to serialize or deserialize the tracking object.
     */
    public static final Creator<DKTracking> CREATOR = new Creator<DKTracking>() {
        /** Creates and returns an instance of a tracking record object by reading it from the Parcel.
         * @param in The Parcel to read the record from.
         * @return A new object instance initialized from values in the Parcel.
         */
        @Override
        public DKTracking createFromParcel(Parcel in) {
            // Parcel reads and writes both go through serializer. A field added to this class
            // survives parceling only if fromJson and toJson handle it too.
            return serializer.readFromParcel(in);
        }

        /** Creates a new array of tracking objects.
         * @param size The size of the array to create.
         * @return An array of tracking objects whose elements are all null.
         */
        @Override
        public DKTracking[] newArray(int size) {
            return new DKTracking[size];
        }
    };

    /** This constructor is reserved for internal use.
     * @hide
     * The record-based constructor for converting a Broker Operation tracking result into a DKTracking type.
     * @param record A broker tracking record.
     */
    DKTracking(TrackingRecord record) {
        // Each nullable broker value falls back to a fixed default, so the getters never return
        // null for these fields. The defaults match fromJson: zero, "" for keyInfo, EMPTY_BYTES,
        // Extra for downloadType, and -1 for operationCode. Keep the two sets of defaults in step.
        keySerial = NullUtils.orDefault(record.getKeySerial(), 0L);
        // A missing operation code becomes -1 rather than 0, both here and in fromJson.
        operationCode = NullUtils.orDefault(record.getOperationCode(), -1);
        deviceSerial = NullUtils.orDefault(record.getDeviceSerial(), 0L);
        keyTimestamp = NullUtils.orDefault(record.getKeyTimestamp(), 0L);
        deviceSystemCode = NullUtils.orDefault(record.getDeviceSystemCode(), 0L);
        latitude = NullUtils.orDefault(record.getLatitude(), 0.0);
        longitude = NullUtils.orDefault(record.getLongitude(), 0.0);
        locationAccuracy = NullUtils.orDefault(record.getLocationAccuracy(), 0.0);
        locationTimestamp = NullUtils.orDefault(record.getLocationTimestamp(), 0L);
        remoteProgrammingId = NullUtils.orDefault(record.getRemoteProgrammingId(), 0L);
        keyInfo = NullUtils.orDefault(record.getKeyholderInfo(), "");
        activityDate = NullUtils.orDefault(record.getActivityTimestamp(), 0L);
        // getDeviceBatteryStatus returns this field directly, so callers get the array held here,
        // or the shared EMPTY_BYTES when the status was absent.
        deviceBatteryStatus = NullUtils.orDefault(record.getDeviceBatteryStatus(), EMPTY_BYTES);
        // The default type is passed as its integer value, so a missing download type goes through
        // fromValue the same way a present one does.
        downloadType = DKDownloadType.fromValue(NullUtils.orDefault(record.getDownloadType(), DEFAULT_DOWNLOAD_TYPE.getValue()));
        checksum = NullUtils.orDefault(record.getChecksum(), 0);
        keySystemCode = NullUtils.orDefault(record.getKeySystemCode(), 0L);
        brokerReferenceTime = NullUtils.orDefault(record.getBrokerReferenceTime(), 0L);
    }

    /** Reserved for sub-classes.
     */
    protected DKTracking() {
    }

    /**
     * Sets the system code of the device recorded when the tracking record was saved.
     * @param code The system code to set.
     * @hide
     */
    public void setDeviceSystemCode(long code) {
        this.deviceSystemCode = code;
    }

    /**
     * Sets the latitude coordinate field in the tracking record object.
     * @param latitude The real number latitude coordinate to set.
     * @hide
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the accuracy field in the tracking record object.
     * @param accuracy The location accuracy field to set.
     * @hide
     */
    public void setLocationAccuracy(double accuracy) {
        this.locationAccuracy = accuracy;
    }

    /**
     * Sets the location timestamp associated with the tracking record.
     * @param timestamp The timestamp to set, in UTC milliseconds since January 1, 1970.
     * @hide
     */
    public void setLocationTimestamp(long timestamp) {
        this.locationTimestamp = timestamp;
    }

    /**
     * Sets the longitude coordinate field in the tracking record object.
     * @param longitude The real longitude coordinate field to set.
     * @hide
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets the remote programming ID associated with the tracking record.
     * @param remoteProgrammingId The remote programming ID to set.
     * @hide
     */
    public void setRemoteProgrammingId(long remoteProgrammingId) {
        this.remoteProgrammingId = remoteProgrammingId;
    }

    /**
     * Describes the tracking object to the operating system parcelling utility.
     * @return Always zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the tracking object into the specified output stream, using the given
     * flags.
     * @param dest Stream to write the tracking object into.
     * @param flags The parceling flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay paired with CREATOR: both use serializer, so what is written here is exactly
        // what toJson produces.
        serializer.writeToParcel(this, dest, flags);
    }

    private long activityDate;
    private long brokerReferenceTime;
    private int checksum;
    private byte[] deviceBatteryStatus;
    private long deviceSerial;
    private long deviceSystemCode;
    private DKDownloadType downloadType;
    private String keyInfo;
    private long keySerial;
    private long keySystemCode;
    private long keyTimestamp;
    private double latitude;
    private double locationAccuracy;
    private long locationTimestamp;
    private double longitude;
    private int operationCode;
    private long remoteProgrammingId;

    /**
     * One shared zero-length array, used as the battery-status default by both the record
     * constructor and fromJson.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Download type used whenever a source has none. The record constructor and fromJson both fall
     * back to it.
     */
    private static final DKDownloadType DEFAULT_DOWNLOAD_TYPE = DKDownloadType.Extra;

    /**
     * Contains methods for converting DKTracking objects to and from JSON-serializable strings.
     */
    static final JsonCodec<DKTracking> serializer = new JsonCodec<DKTracking>() {
        /**
         * Converts a JSON descriptor into a tracking record object.
         * @param json The JSON descriptor of the tracking record object to deserialize.
         * @return The tracking record built from the specified JSON descriptor.
         */
        @Override
        DKTracking fromJson(JSONObject json) {
            // Starts from the no-arg constructor and sets every field. Any key missing from the
            // JSON takes the default given here, not a leftover value.
            DKTracking result = new DKTracking();
            result.keySerial = JsonUtils.getLong(json, "keySerial", 0);
            result.operationCode = JsonUtils.getInt(json, "operationCode", -1);
            result.deviceSerial = JsonUtils.getLong(json, "deviceSerial", 0);
            result.keyTimestamp = JsonUtils.getLong(json, "keyTimestamp", 0);
            result.deviceSystemCode = JsonUtils.getLong(json, "deviceSystemCode", 0);
            result.latitude = JsonUtils.getDouble(json, "latitude", 0);
            result.longitude = JsonUtils.getDouble(json, "longitude", 0);
            result.locationAccuracy = JsonUtils.getDouble(json, "locationAccuracy", 0);
            result.locationTimestamp = JsonUtils.getLong(json, "locationTimestamp", 0);
            result.remoteProgrammingId = JsonUtils.getLong(json, "remoteProgrammingId", 0);
            result.keyInfo = JsonUtils.getString(json, "keyInfo", "");
            result.activityDate = JsonUtils.getLong(json, "activityDate", 0);
            // Stored in JSON as the integer from getValue and mapped back through fromValue.
            // toJson writes the same integer form.
            result.downloadType = DKDownloadType.fromValue(JsonUtils.getInt(json, "downloadType", DEFAULT_DOWNLOAD_TYPE.getValue()));
            // An absent key leaves the shared EMPTY_BYTES rather than null.
            result.deviceBatteryStatus = JsonUtils.getBytes(json, "deviceBatteryStatus", EMPTY_BYTES);
            result.checksum = JsonUtils.getInt(json, "checksum", 0);
            result.keySystemCode = JsonUtils.getLong(json, "keySystemCode", 0);
            result.brokerReferenceTime = JsonUtils.getLong(json, "brokerReferenceTime", 0);
            return result;
        }

        /** Creates a new JSON descriptor using the data field values of the specified tracking record.
         * @param item The tracking record to get serialized data from.
         * @return The JSON descriptor.
         */
        @Override
        JSONObject toJson(DKTracking item) {
            JSONObject result = new JSONObject();
            JsonUtils.putValue(result, "keySerial", item.keySerial);
            JsonUtils.putValue(result, "operationCode", item.operationCode);
            JsonUtils.putValue(result, "deviceSerial", item.deviceSerial);
            JsonUtils.putValue(result, "keyTimestamp", item.keyTimestamp);
            JsonUtils.putValue(result, "deviceSystemCode", item.deviceSystemCode);
            JsonUtils.putValue(result, "latitude", item.latitude);
            JsonUtils.putValue(result, "longitude", item.longitude);
            JsonUtils.putValue(result, "locationAccuracy", item.locationAccuracy);
            JsonUtils.putValue(result, "locationTimestamp", item.locationTimestamp);
            JsonUtils.putValue(result, "remoteProgrammingId", item.remoteProgrammingId);
            JsonUtils.putValue(result, "keyInfo", item.keyInfo);
            JsonUtils.putValue(result, "activityDate", item.activityDate);
            JsonUtils.putValue(result, "deviceBatteryStatus", item.deviceBatteryStatus);
            // Written as an integer so fromJson can turn it back into the enum with fromValue.
            JsonUtils.putValue(result, "downloadType", item.downloadType.getValue());
            JsonUtils.putValue(result, "checksum", item.checksum);
            JsonUtils.putValue(result, "keySystemCode", item.keySystemCode);
            JsonUtils.putValue(result, "brokerReferenceTime", item.brokerReferenceTime);
            return result;
        }

        /** Converts an array of tracking record items to an array of JSON descriptors.
         * @param items The tracking record list to convert to an array of JSON descriptors.
         * @return The array of JSON descriptors for the specified array of tracking records.
         */
        @Override
        JSONArray toJsonArray(ArrayList<DKTracking> items) {
            // Any failure replaces the whole result with an empty array, so callers never get a
            // partial list. A null items list makes the loop throw and also ends up as an empty
            // array.
            JSONArray result = new JSONArray();
            try {
                for (DKTracking item : items) {
                    result.put(serializer.toJson(item));
                }
            } catch (Exception ex) {
                result = new JSONArray();
            }
            return result;
        }

        /** Converts an array of JSON descriptors representing tracking record items into an array of tracking records.
         * @param json The array of JSON descriptors of the tracking records to deserialize.
         * @return The array of tracking records built from the specified array of JSON descriptors.
         */
        @Override
        ArrayList<DKTracking> fromJsonArray(JSONArray json) {
            // A null input gives an empty list. Any failure while reading an element gives null
            // for the whole list, not a partial one, so callers must handle both empty and null.
            ArrayList<DKTracking> result = new ArrayList<>();
            if (json != null) {
                try {
                    for (int i = 0; i < json.length(); i++) {
                        // getJSONObject throws when an element is not a JSON object. That lands in
                        // the catch below and makes the whole result null.
                        JSONObject obj = json.getJSONObject(i);
                        if (obj != null) {
                            result.add(serializer.fromJson(obj));
                        }
                    }
                } catch (Exception ex) {
                    result = null;
                }
            }
            return result;
        }
    };
}
