/*
 * Holds the result of a remote RTC update. It has no fields beyond the base response. Its codec
 * nests the request under "request", reads the device, and stores the error as a hex-encoded
 * parcel. Parcelling goes through the same serializer.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKRemoteUpdateRtcResponse extends DKOperationResponse {

    static final JsonCodec<DKRemoteUpdateRtcResponse> serializer = new JsonCodec<DKRemoteUpdateRtcResponse>() {
        @Override
        DKRemoteUpdateRtcResponse fromJson(JSONObject json) {
            JSONObject requestJson = JsonUtils.getObject(JSONObject.class, json, "request");
            // The nested request is always decoded as a DKRemoteUpdateRtcRequest, whatever type
            // was serialised.
            DKRemoteUpdateRtcRequest request = DKRemoteUpdateRtcRequest.serializer.fromJson(requestJson);
            TRDevice device = TRDevice.fromJson(json, "device");
            // The error is a hex string of a parcelled TRError; it is decoded from hex and then
            // unmarshalled with TRError.CREATOR.
            TRError error = ParcelUtils.unmarshall(TRError.CREATOR, HexCodec.decodeHex(JsonUtils.getString(json, "error", null)));
            return new DKRemoteUpdateRtcResponse(request, device, error);
        }

        @Override
        JSONObject toJson(DKRemoteUpdateRtcResponse response) {
            // The shared fields come from the base codec; only the request entry is replaced here.
            JSONObject json = DKOperationResponse.jsonCodec.toJson(response);
            DKOperationRequest request = response.request;
            // The instanceof check guards the cast; any other request type leaves the base codec's
            // "request" output unchanged.
            if (request instanceof DKRemoteUpdateRtcRequest) {
                DKRemoteUpdateRtcRequest remoteUpdateRtcRequest = (DKRemoteUpdateRtcRequest) request;
                JSONObject requestJson = DKRemoteUpdateRtcRequest.serializer.toJson(remoteUpdateRtcRequest);
                JsonUtils.put(json, "request", requestJson);
            }
            return json;
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<DKRemoteUpdateRtcResponse> CREATOR = new Parcelable.Creator<DKRemoteUpdateRtcResponse>() {
        @Override
        public DKRemoteUpdateRtcResponse createFromParcel(Parcel source) {
            return serializer.fromParcel(source);
        }

        @Override
        public DKRemoteUpdateRtcResponse[] newArray(int size) {
            return new DKRemoteUpdateRtcResponse[size];
        }
    };

    /**
     * Package-private; instances come from this package or from the codec.
     */
    DKRemoteUpdateRtcResponse(DKOperationRequest request, TRDevice device, TRError error) {
        super(request, device, error);
    }

}
