/*
 * Holds the result of a configuration read: the common response fields plus an optional broker
 * configuration. The static serializer turns a response into JSON and back. Both writeToParcel and
 * CREATOR hand off to that same serializer, so parcel and JSON handling stay in one place.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKReadConfigResponse extends DKOperationResponse {
    
    /**
     * fromJson rebuilds the request from the nested "request" object and always decodes it as a
     * DKReadConfigRequest. Device and error come from their own keys, and the broker config is
     * decoded only when its key is present.
     */
    static final JsonCodec<DKReadConfigResponse> serializer = new JsonCodec<DKReadConfigResponse>() {

        @Override
        DKReadConfigResponse fromJson(JSONObject json) {
            JSONObject requestJson = JsonUtils.getObject(JSONObject.class, json, "request");
            DKReadConfigRequest request = DKReadConfigRequest.serializer.fromJson(requestJson);
            TRDevice device = TRDevice.fromJson(json, "device");
            // The error is stored in JSON as a hex string of a parcelled TRError, so it is decoded
            // from hex first and then unmarshalled with TRError.CREATOR.
            TRError error = ParcelUtils.unmarshall(TRError.CREATOR, HexCodec.decodeHex(JsonUtils.getString(json, "error", null)));
            TRBrokerConfig brokerConfig = null;
            JSONObject brokerConfigJson = JsonUtils.getJsonObject(json, "brokerConfig");
            // A missing "brokerConfig" key leaves the field null, which mirrors toJson leaving the
            // key out when the field is null.
            if(brokerConfigJson != null){
                brokerConfig = new TRBrokerConfig();
                brokerConfig.fillFromJson(brokerConfigJson);
            }
            return new DKReadConfigResponse(request, device, error, brokerConfig);
        }

        @Override
        JSONObject toJson(DKReadConfigResponse response) {
            // The base codec writes the shared fields first; this method then adds only the
            // request and broker config on top of them.
            JSONObject json = DKOperationResponse.jsonCodec.toJson(response);
            DKOperationRequest request = response.request;
            // The cast is guarded, so a request of another type keeps whatever the base codec
            // produced under "request".
            if(request instanceof DKReadConfigRequest){
                DKReadConfigRequest configRequest = (DKReadConfigRequest)request;
                JSONObject requestJson = DKReadConfigRequest.serializer.toJson(configRequest);
                JsonUtils.put(json, "request", requestJson);
            }
            TRBrokerConfig brokerConfig = response.brokerConfig;
            if(brokerConfig != null){
                JSONObject brokerConfigJson = brokerConfig.toJsonObject();
                JsonUtils.put(json, "brokerConfig", brokerConfigJson);
            }
            return json;
        }
        
    };

    /**
     * Package-private field with a public getter; it is null when the response carried no broker
     * configuration.
     */
    public TRBrokerConfig getBrokerConfig() { return brokerConfig; } TRBrokerConfig brokerConfig;
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }
    
    public static final Parcelable.Creator<DKReadConfigResponse> CREATOR = new Parcelable.Creator<DKReadConfigResponse>() {
        public DKReadConfigResponse createFromParcel(Parcel in) {
            return serializer.fromParcel(in);
        }

        public DKReadConfigResponse[] newArray(int size) {
            return new DKReadConfigResponse[size];
        }
    };
    
    /**
     * Package-private, so responses are built by this package or by the codec rather than by
     * callers.
     */
    DKReadConfigResponse(DKOperationRequest request, TRDevice device, TRError error, TRBrokerConfig brokerConfig) {
        super(request, device, error);
        this.brokerConfig = brokerConfig;
    }
}
