/*
 * Carries the credential for a device operation: an authentication code, an optional access code
 * and a numeric codeType. type, isUserPin and isModuleCode read codeType 0 as user pin and 2 as
 * module code. The public factories fix the type, but fromJson can produce any value, including
 * -1. validate checks the combination and returns the first problem as a TRError, or null when
 * every check passes. Parcelling goes through serializer.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DKOperationAuthentication implements Parcelable {
    private final String code;
    private final String accessCode;
    /**
     * Package-private and mutable, unlike the two strings; validate accepts only 0 and 2.
     */
    int codeType;

    static final JsonCodec<DKOperationAuthentication> serializer = new JsonCodec<DKOperationAuthentication>() {
        @Override
        DKOperationAuthentication fromJson(JSONObject obj) {

            String authenticationCode = JsonUtils.getString(obj, "code");
            // A missing codeType becomes -1, which type reports as Unknown and validate rejects.
            int codeType = JsonUtils.optInt(obj, "codeType", -1);
            String accessCode = JsonUtils.optString(obj, "accessCode", null);

            return new DKOperationAuthentication(authenticationCode, accessCode, codeType);
        }

        @Override
        JSONObject toJson(DKOperationAuthentication val)
        {
            JSONObject obj = new JSONObject();
            JsonUtils.put(obj, "code", val.code);
            JsonUtils.put(obj, "accessCode", val.accessCode);
            JsonUtils.put(obj, "codeType", val.codeType);
            return obj;
        }
    };

    @SuppressWarnings("WeakerAccess")
    public static final Creator<DKOperationAuthentication> CREATOR = new Creator<DKOperationAuthentication>() {
        @Override
        public DKOperationAuthentication createFromParcel(Parcel in) {
            return serializer.readFromParcel(in);
        }

        @Override
        public DKOperationAuthentication[] newArray(int size) {
            return new DKOperationAuthentication[size];
        }
    };

    DKOperationAuthentication(String authenticationCode, String accessCode, int codeType) {
        this.code = authenticationCode;
        this.accessCode = accessCode;
        this.codeType = codeType;
    }

    /**
     * Always passes a null access code, because validate rejects an access code on a module code.
     */
    public static DKOperationAuthentication moduleCode(String pin) {
        return new DKOperationAuthentication(pin, null, 2);
    }

    public static DKOperationAuthentication userPin(String pin, String accessCode) {
        return new DKOperationAuthentication(pin, accessCode, 0);
    }

    public static DKOperationAuthentication userPin(String pin) {
        return userPin(pin, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    boolean hasAccessCode() {
        return HexCodec.isNotEmpty(this.accessCode);
    }

    boolean isModuleCode() {
        return this.codeType == 2;
    }

    boolean isUserPin() {
        return this.codeType == 0;
    }

    /**
     * Checks run in order and the first failure is returned. For example, userPin("1234", "12345")
     * passes the code checks but fails the access code check because 5 is not 7. A 13-character
     * code fails the length check before the access code is examined. Only lengths are checked,
     * not the characters.
     */
    TRError validate() {
        if (HexCodec.isEmpty(this.code)) {
            return TRError.invalidParameter("authenticationCode", "Authentication code must not be null.");
        }

        if (this.code.length() > 12) {
            return TRError.invalidParameter("authenticationCode", "Authentication code must less than twelve digits.");
        }
        if (HexCodec.isNotEmpty(this.accessCode) && this.accessCode.length() != 7)
        {
            return TRError.invalidParameter("accessCode", "Access code must be exactly 7 digits");
        }

        if (this.codeType != 2 && this.codeType != 0)
        {
            return TRError.invalidParameter("authenticationCode", "Invalid code type.");
        }

        // Reachable only through the constructor or fromJson, since moduleCode never sets an
        // access code.
        if (this.isModuleCode() && HexCodec.isNotEmpty(this.accessCode))
        {
            return TRError.invalidParameter("accessCode", "Access code is only supported with user pin authentication.");
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.writeToParcel(this, dest, flags);
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getCode() {
        return code;
    }


    @Override
    public String toString() {
        return this.type() + ": " + this.code + ", AccessCode: " + this.accessCode;
    }

    public String type() {
        if (this.codeType == 0) {
            return "Pin Code";
        } else if (this.codeType == 2) {
            return "Module Code";
        } else {
            return "Unknown";
        }
    }
}
