/*
 * Asks a device to perform a secondary open. Back-reads are switched on, and config reading is
 * chosen by the caller. The request first checks that the device supports a secondary open and
 * then applies the base checks. Its key rule fails only for code type 0 when there is no active
 * session. JSON and parcel conversion go through the base request's toJsonObject and
 * fillFromJsonObject.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKSecondaryOpenRequest extends DKOperationRequest {

    static final JsonCodec<DKSecondaryOpenRequest> serializer = new JsonCodec<DKSecondaryOpenRequest>() {

        @Override DKSecondaryOpenRequest fromJson(JSONObject json) {
            DKSecondaryOpenRequest request = new DKSecondaryOpenRequest();
            request.fillFromJsonObject(json);
            return request;
        }

        @Override JSONObject toJson(DKSecondaryOpenRequest request) {
            return request.toJsonObject();
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<DKSecondaryOpenRequest> CREATOR = new Parcelable.Creator<DKSecondaryOpenRequest>() {
        @Override
        public DKSecondaryOpenRequest createFromParcel(Parcel source) {
            return serializer.fromParcel(source);
        }

        @Override
        public DKSecondaryOpenRequest[] newArray(int size) {
            return new DKSecondaryOpenRequest[size];
        }
    };

    public DKSecondaryOpenRequest(TRDevice device, DKOperationAuthentication authentication, boolean shouldReadConfig) {

        super(device, authentication);

        // Every request built through this constructor asks for back-reads; only config reading is
        // left to the caller.
        shouldDoBackreads = true;
        this.shouldReadConfig = shouldReadConfig;
        
    }

    /**
     * Used only by the codec, which then fills every field from JSON.
     */
    private DKSecondaryOpenRequest() { }

    @Override
    protected TRError validateCapabilities(DeviceCapabilities deviceCapabilities) {
        // The capability check runs before the base checks and returns at once, so the base checks
        // never run on a module without secondary-open support.
        if (!deviceCapabilities.secondaryOpenSupported) {
            return TRError.validationError("secondaryOpen", "Module does not support secondary open.");
        }
        return super.validateCapabilities(deviceCapabilities);
    }

    @Override
    protected TRError validateKey(DKOperationAuthentication authentication) {
        TRError error = null;
        // A code type of 0 passes only when an active session exists. This method does not call
        // the base validateKey, so this is its only key rule; any other code type returns null.
        if (authentication.codeType == 0 && !this.hasActiveSession()) {
            error = TRError.missingKeyError("secondaryOpen");
        }
        return error;
    }
}
