/*
 * Holds the outcome of one framework operation: the request that was run, an error that is null on
 * success, and optional tracking records. The device is not stored in its own field; it lives on
 * the request, which the constructor may update. A JSON codec turns the whole response into a
 * JSONObject and back, and Parcelable support delegates to that codec, so parcel contents follow
 * the JSON layout. Subclasses reuse the codec's output and overwrite the request entry with their
 * typed request.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base class of all Operation Responses
 */
public class DKOperationResponse implements Parcelable
{
    /**
     * Shared JSON mapping; subclass serializers call toJson here first and then add or replace
     * keys, so renaming a key here changes every response type.
     */
    static final JsonParcelSerializer<DKOperationResponse> jsonCodec = new JsonParcelSerializer<DKOperationResponse> ()
    {
        @Override
        DKOperationResponse fromJson (JSONObject json)
        {
            JSONObject reqJson = JsonUtils.safeGet(JSONObject.class, json, DK_OPERATION_REQUEST_KEY);
            // The request is always rebuilt as a plain DKOperationRequest, so request fields that
            // only a subclass adds are not restored through this codec.
            DKOperationRequest request = DKOperationRequest.jsonCodec.fromJson (reqJson);

            TRDevice device = TRDevice.fromJson(json, TR_DEVICE_KEY);

            // The error travels as its parcel bytes encoded into a string; this reverses that by
            // decoding the string and then unmarshalling it with TRError's creator.
            TRError error = ParcelUtils.unmarshall (TRError.CREATOR, DataUtils.decode (JsonUtils.getString (json, TR_ERROR_KEY, null)));

            JSONObject operationTrackingJson = JsonUtils.getJsonObject(json, OPERATION_TRACKING_KEY);
            // Tracking entries are optional: a missing key leaves them null rather than empty.
            DKTracking operationTracking = operationTrackingJson != null ? DKTracking.serializer.fromJson (operationTrackingJson) : null;

            JSONArray jsonExtraTrackingList = JsonUtils.getJsonArray(json, EXTRA_TRACKING_LIST_KEY);
            ArrayList<DKTracking> extraTrackingList = jsonExtraTrackingList != null ? DKTracking.serializer.fromJsonArray (jsonExtraTrackingList) : null;

            return new DKOperationResponse (request, device, error, operationTracking, extraTrackingList);
        }

        @Override
        JSONObject toJson (DKOperationResponse ob)
        {
            JSONObject json = new JSONObject();

            JsonUtils.put(json, DK_OPERATION_REQUEST_KEY, DKOperationRequest.jsonCodec.toJson (ob.request));

            // Absent error, tracking and list values are simply not written, which matches
            // fromJson reading those keys back as null.
            if (ob.error != null)
                JsonUtils.put(json, TR_ERROR_KEY, DataUtils.encode (ParcelUtils.marshall (ob.error)));

            if (ob.operationTracking != null)
                JsonUtils.put(json, OPERATION_TRACKING_KEY, DKTracking.serializer.toJson (ob.operationTracking));

            if (ob.extraTrackings != null)
            {
                JsonUtils.put(json, EXTRA_TRACKING_LIST_KEY, DKTracking.serializer.toJsonArray (ob.extraTrackings));
            }

            return json;
        }
    };

    protected static final String OPERATION_TRACKING_KEY = "operationTracking";
    protected static final String EXTRA_TRACKING_LIST_KEY = "extraTrackingList";
    protected static final String DK_OPERATION_REQUEST_KEY = "request";
    protected static final String TR_DEVICE_KEY = "device";
    protected static final String TR_ERROR_KEY = "error";

    DKOperationResponse (DKOperationRequest request, TRDevice device, TRError error)
    {
        this(request, device, error, null, null);
    }

    DKOperationResponse (DKOperationRequest request, TRDevice device, TRError error, DKTracking operationTracking, ArrayList<DKTracking> extraTrackings)
    {
        this.request = request;
        this.error = error;

        // only replace the request's device when one is given
        if (device != null) {
            // This overwrites the device on the request object itself, so the caller's request
            // sees the new device too; a non-null device with a null request throws
            // NullPointerException.
            request.device = device;
        }

        this.operationTracking = operationTracking;
        this.extraTrackings = extraTrackings;
    }
    
    DKOperationRequest request;

    /**
     * The Device the command op was performed on
     * @return the device
     */
    public TRDevice getDevice ()
    {
        // Read through the request, so the request must not be null.
        return request.device;
    }
    
    TRError error;

    /**
     * Null if success, containing error otherwise.
     * @return the error
     */
    public TRError getError ()
    {
        return error;
    }
    
    ArrayList<DKTracking> extraTrackings;

    /**
     * The list of extra tracking records.
     * @return the list of tracking records
     */
    public ArrayList<DKTracking> getExtraTrackings (){
        return extraTrackings;
    }

    DKTracking operationTracking;

    /**
     * The tracking for the operation.
     *
     * @return  the tracking
     */
    public DKTracking getOperationTracking (){
        return operationTracking;
    }

    public DKOperationRequest getRequest() {
        return request;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The base CREATOR always yields a DKOperationResponse, so a subclass overrides both this
        // and CREATOR to keep its type across a parcel.
        DKOperationResponse.jsonCodec.toParcel (this, dest, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public static final Creator<DKOperationResponse> CREATOR = new Creator<DKOperationResponse>()
    {
        @Override
        public DKOperationResponse createFromParcel(Parcel in)
        {
            return DKOperationResponse.jsonCodec.fromParcel (in);
        }
        
        @Override
        public DKOperationResponse[] newArray(int size)
        {
            return new DKOperationResponse[size];
        }
    };
}
