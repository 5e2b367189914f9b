/*
 * Holds the result of a secondary open. Besides the common response fields it carries an optional
 * broker configuration, an optional operation tracking record and an optional list of extra
 * trackings, all passed to the base constructor or kept here. The codec reads all of these from
 * JSON when present. Parcelling goes through the same serializer.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DKSecondaryOpenResponse extends DKOperationResponse {

    static final JsonCodec<DKSecondaryOpenResponse> serializer = new JsonCodec<DKSecondaryOpenResponse>() {
        @Override
        DKSecondaryOpenResponse fromJson(JSONObject json) {
            JSONObject requestJson = JsonUtils.getObject(JSONObject.class, json, "request");
            // The nested request is always decoded as a DKSecondaryOpenRequest.
            DKSecondaryOpenRequest request = DKSecondaryOpenRequest.serializer.fromJson(requestJson);
            TRDevice device = TRDevice.fromJson(json, "device");
            // The error arrives as a hex string of a parcelled TRError and is unmarshalled after
            // hex decoding.
            TRError error = ParcelUtils.unmarshall(TRError.CREATOR, HexCodec.decodeHex(JsonUtils.getString(json, "error", null)));
            DKTracking operationTracking = null;
            // Each optional part is decoded only when its key exists; otherwise it stays null and
            // reaches the constructor as null.
            JSONObject trackingJson = JsonUtils.getJsonObject(json, "operationTracking");
            if (trackingJson != null) {
                operationTracking = DKTracking.serializer.fromJson(trackingJson);
            }
            ArrayList<DKTracking> extraTrackings = null;
            JSONArray extraTrackingJson = JsonUtils.getJsonArray(json, "extraTrackingList");
            if (extraTrackingJson != null) {
                // Each array element is decoded by DKTracking's codec into one list entry.
                extraTrackings = DKTracking.serializer.fromJsonArray(extraTrackingJson);
            }
            TRBrokerConfig brokerConfig = null;
            JSONObject brokerConfigJson = JsonUtils.getJsonObject(json, "brokerConfig");
            if(brokerConfigJson != null){
                // The broker config is filled in place on a fresh instance rather than returned by
                // a factory.
                brokerConfig = new TRBrokerConfig();
                brokerConfig.fillFromJson(brokerConfigJson);
            }
            return new DKSecondaryOpenResponse(request, device, error, brokerConfig, operationTracking, extraTrackings);
        }

        @Override
        JSONObject toJson(DKSecondaryOpenResponse obj) {
            // Beyond the base codec's output, this method adds only "request" and "brokerConfig";
            // it does not itself write the tracking keys that fromJson reads.
            JSONObject json = DKOperationResponse.jsonCodec.toJson(obj);
            DKOperationRequest request = obj.request;
            // The cast is guarded, so a request of another type keeps the base codec's "request"
            // entry.
            if (request instanceof DKSecondaryOpenRequest) {
                DKSecondaryOpenRequest openRequest = (DKSecondaryOpenRequest)request;
                JSONObject requestJson = DKSecondaryOpenRequest.serializer.toJson(openRequest);
                JsonUtils.put(json, "request", requestJson);
            }
            if (obj.brokerConfig != null) {
                JsonUtils.put(json, "brokerConfig", obj.brokerConfig.toJsonObject());
            }
            return json;
        }

    };

    /**
     * Package-private field with a public getter; it is null when no broker config came back.
     */
    public TRBrokerConfig getBrokerConfig() { return brokerConfig; } TRBrokerConfig brokerConfig;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<DKSecondaryOpenResponse> CREATOR = new Parcelable.Creator<DKSecondaryOpenResponse>() {
        @Override
        public DKSecondaryOpenResponse createFromParcel(Parcel source) {
            return serializer.fromParcel(source);
        }

        @Override
        public DKSecondaryOpenResponse[] newArray(int size) {
            return new DKSecondaryOpenResponse[size];
        }
    };

    /**
     * The tracking record and the extra trackings list go to the base constructor; only the broker
     * config is stored in this class.
     */
    DKSecondaryOpenResponse(DKOperationRequest request, TRDevice device, TRError error, TRBrokerConfig brokerConfig, DKTracking operationTracking, ArrayList<DKTracking> extraTrackingList) {
        super(request, device, error, operationTracking, extraTrackingList);
        this.brokerConfig = brokerConfig;
    }

}
