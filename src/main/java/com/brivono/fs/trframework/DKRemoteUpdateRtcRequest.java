/*
 * Request for a remote RTC update on one device. It adds no fields of its own, so its codec only
 * calls the base request's toJsonObject and fillFromJsonObject, and parcelling reuses that codec.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKRemoteUpdateRtcRequest extends DKOperationRequest {

    static final JsonCodec<DKRemoteUpdateRtcRequest> serializer = new JsonCodec<DKRemoteUpdateRtcRequest>() {

        @Override DKRemoteUpdateRtcRequest fromJson(JSONObject json) {
            // Starts from the private empty constructor so that fillFromJsonObject supplies every
            // field from the JSON.
            DKRemoteUpdateRtcRequest request = new DKRemoteUpdateRtcRequest();
            request.fillFromJsonObject(json);
            return request;
        }

        @Override JSONObject toJson(DKRemoteUpdateRtcRequest request) {
            return request.toJsonObject();
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<DKRemoteUpdateRtcRequest> CREATOR = new Parcelable.Creator<DKRemoteUpdateRtcRequest>() {
        @Override
        public DKRemoteUpdateRtcRequest createFromParcel(Parcel source) {
            return serializer.fromParcel(source);
        }

        @Override
        public DKRemoteUpdateRtcRequest[] newArray(int size) {
            return new DKRemoteUpdateRtcRequest[size];
        }
    };

    public DKRemoteUpdateRtcRequest(TRDevice device) {
        super(device);
    }

    /**
     * Exists for the codec, which fills all state from JSON after construction.
     */
    private DKRemoteUpdateRtcRequest() { }
}
