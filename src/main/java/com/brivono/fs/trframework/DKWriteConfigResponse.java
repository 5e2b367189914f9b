package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Represents a response received from a device after writing configuration records into it.
 */
public class DKWriteConfigResponse extends DKOperationResponse {
    /** This constructor is reserved for internal use.
     * @hide
     * Creates a response for a write config request.
     * @param request   The request object for the operation.
     * @param device    The device the result came from.
     * @param error     An error resulting from the request operation.
     */
    DKWriteConfigResponse(DKOperationRequest request, TRDevice device, TRError error) {
        super(request, device, error);
    }

    /**
     * Returns the static field used to serialize or deserialize the write config response operation.
     */
    public static final Parcelable.Creator<DKWriteConfigResponse> CREATOR = new Parcelable.Creator<DKWriteConfigResponse>() {
        /** Creates and returns an instance of a write config response object by reading it from the Parcel.
         * @param in The Parcel to read the response from.
         * @return A new object instance initialized from values in the Parcel.
         */
        @Override
        public DKWriteConfigResponse createFromParcel(Parcel in) {
            return serializer.readFromParcel(in);
        }

        /** Creates a new array of write config responses.
         * @param size The size of the array to create.
         * @return An array of DKWriteConfigResponse objects whose elements are all null.
         */
        @Override
        public DKWriteConfigResponse[] newArray(int size) {
            return new DKWriteConfigResponse[size];
        }
    };

    /**
     * Writes the Write Config Response operation object into the specified output stream, using the given
     * flags.
     * @param dest Stream to write the write config response object info.
     * @param flags The parceling flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.writeToParcel(this, dest, flags);
    }

    /**
     * Contains methods for serializing and deserializing write config response objects.
     */
    static final JsonCodec<DKWriteConfigResponse> serializer = new JsonCodec<DKWriteConfigResponse>() {
        /**
         * Converts a JSON descriptor into a Write Config Response object.
         * @param json The JSON descriptor of the response object to deserialize.
         * @return The new response constructed from the specified JSON descriptor.
         */
        @Override
        DKWriteConfigResponse fromJson(JSONObject json) {
            // The request is rebuilt from its own nested object under "request", matching what
            // toJson writes for a DKWriteConfigRequest.
            JSONObject reqObj = JsonUtils.getObject(JSONObject.class, json, "request");
            DKWriteConfigRequest req = DKWriteConfigRequest.serializer.fromJson(reqObj);
            TRDevice device = TRDevice.fromJson(json, "device");
            // The error travels as a hex string holding a parceled TRError. It is decoded and then
            // unmarshalled with TRError's CREATOR.
            TRError error = ParcelUtils.unmarshall(TRError.CREATOR, HexCodec.decode(JsonUtils.getString(json, "error", null)));
            return new DKWriteConfigResponse(req, device, error);
        }

        /** Creates a new JSON descriptor using the data field values of the specified response.
         * @param item The operation response to get serialized data from.
         * @return The JSON descriptor.
         */
        @Override
        JSONObject toJson(DKWriteConfigResponse item) {
            // The base codec writes the shared response fields. This method only adds the typed
            // request on top.
            JSONObject result = DKOperationResponse.jsonCodec.toJson(item);

            DKOperationRequest r = item.request;
            // The request is nested only when it is a DKWriteConfigRequest. Any other request type
            // gets no "request" entry from this method.
            if(r instanceof DKWriteConfigRequest) {
                DKWriteConfigRequest req = (DKWriteConfigRequest)r;
                JsonUtils.putValue(result, "request", DKWriteConfigRequest.serializer.toJson(req));
            }

            return result;
        }
    };
}
