package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Represents a request to write configuration data into a device.
 */
public class DKWriteConfigRequest extends DKOperationRequest {
    /**
     * Initializes a new instance of the Write Config Request operation object.
     * @param target The target device to direct the Write Config Request to.
     * @param auth Authentication to use during the operation request.
     * @param brokerConfig The broker config data to write to the specified device.
     */
    public DKWriteConfigRequest(TRDevice target, DKOperationAuthentication auth, TRBrokerConfig brokerConfig) {
        super(target, auth);
        this.brokerConfig = brokerConfig;
    }

    /**
     * Overrides the default validation of the key object associated with this operation request.
     * @param key The key to validate.
     * @return An error if validation failed, null otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    protected TRError validateKey(DKOperationAuthentication key) {
        // Only codeType 0 needs an active session. Any other code type passes without one, and
        // codeType 0 without a session fails with a writeConfig error.
        if(key.codeType != 0)
            return null;
        if(!hasActiveSession())
            return TRError.forOperation("writeConfig");

        return null;
    }

    /**
     * Returns the broker configuration record to write to the target device.
     * @return The broker configuration record.
     */
    public TRBrokerConfig getBrokerConfig() {
        return brokerConfig;
    }

    /**
     * Sets the broker configuration stored in this write config broker operation request instance.
     * @param cfg The broker configuration to write.
     */
    public void setBrokerConfig(TRBrokerConfig cfg) {
        this.brokerConfig = cfg;
    }

    /**
     * Returns the static field used to serialize or deserialize the write config request operation.
     */
    public static final Parcelable.Creator<DKWriteConfigRequest> CREATOR = new Parcelable.Creator<DKWriteConfigRequest>() {
        /** Creates and returns an instance of a write config request object by reading it from the Parcel.
         * @param in The Parcel to read the request from.
         * @return A new object instance initialized from values in the Parcel.
         */
        @Override
        public DKWriteConfigRequest createFromParcel(Parcel in) {
            return serializer.readFromParcel(in);
        }

        /** Creates a new array of write config requests.
         * @param size The size of the array to create.
         * @return An array of DKWriteConfigRequest objects whose elements are all null.
         */
        @Override
        public DKWriteConfigRequest[] newArray(int size) {
            return new DKWriteConfigRequest[size];
        }
    };

    /** Used when deserializing a request.
     */
    private DKWriteConfigRequest() {
        // Used only by serializer, which then fills every field through fillFromJsonObject.
        super();
    }

    /**
     * Fills the request object with values read from the specified JSON object.
     * @param json The json object to read the request properties from.
     */
    @Override
    protected void fillFromJsonObject(JSONObject json) {
        // Base fields are restored first, then brokerConfig. Leaving out the super call would lose
        // everything the base constructor holds.
        super.fillFromJsonObject(json);

        // If the key is absent, brokerConfig keeps its current value, which is null for a freshly
        // deserialized request.
        JSONObject cfgObj = JsonUtils.getJsonObject(json, "brokerConfig");
        if(cfgObj != null) {
            brokerConfig = new TRBrokerConfig();
            brokerConfig.fillFromJson(cfgObj);
        }
    }

    /**
     * Converts this request object to a JSON object for parceling.
     * @return The JSON object descriptor for the request.
     */
    @Override
    protected JSONObject toJsonObject() {
        JSONObject result = super.toJsonObject();

        // Nested as its own JSON object under "brokerConfig", the key fillFromJsonObject reads
        // back.
        JsonUtils.putValue(result, "brokerConfig", brokerConfig.toJsonObject());

        return result;
    }

    /**
     * Writes the Write Config Request operation object into the specified output stream, using the given
     * flags.
     * @param dest Stream to write the write config request object info.
     * @param flags The parceling flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries exactly what toJsonObject writes and fillFromJsonObject reads.
        serializer.writeToParcel(this, dest, flags);
    }

    private TRBrokerConfig brokerConfig;

    /**
     * Contains methods for serializing and deserializing write config request objects.
     */
    static final JsonCodec<DKWriteConfigRequest> serializer = new JsonCodec<DKWriteConfigRequest>() {
        /**
         * Converts a JSON descriptor into a request object.
         * @param json The JSON descriptor of the request object to deserialize.
         * @return The request built from the specified JSON descriptor.
         */
        @Override
        DKWriteConfigRequest fromJson(JSONObject json) {
            // Goes through the private constructor so the base and broker config fields are filled
            // by the same path the class uses for its own reads.
            DKWriteConfigRequest result = new DKWriteConfigRequest();
            result.fillFromJsonObject(json);
            return result;
        }

        /** Creates a new JSON descriptor using the data field values of the specified request.
         * @param item The operation request to get serialized data from.
         * @return The JSON descriptor.
         */
        @Override
        JSONObject toJson(DKWriteConfigRequest item) {
            return item.toJsonObject();
        }
    };
}
