/*
 * Holds one metering record of five nullable numbers. They map to the JSON keys "ID",
 * "Metering_ID", "FromOwner_ID", "ToOwner_ID" and "Amount". fillFromJson and toJsonObject use the
 * same keys. The parcel form is just that JSON string, so a Parcel round trip goes through these
 * two methods.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Represents an instance of the Metering model object.
 */
public final class TRMetering implements Parcelable, JsonParcelable {
    private Long id;
    private Long meteringId;
    private Long fromOwnerId;
    private Long toOwnerId;
    private Integer amount;

    @Override
    public final void fillFromJson(JSONObject json) {

        // Every field is assigned, so nothing from an earlier fill is kept.
        setId(JsonUtils.getLong(json, "ID"));
        setMeteringId(JsonUtils.getLong(json, "Metering_ID"));
        setFromOwnerId(JsonUtils.getLong(json, "FromOwner_ID"));
        setToOwnerId(JsonUtils.getLong(json, "ToOwner_ID"));
        setAmount(JsonUtils.getInteger(json, "Amount"));
    }

    public Integer getAmount() {
        return amount;
    }

    public Long getFromOwnerId() {
        return fromOwnerId;
    }

    public Long getId() {
        return id;
    }

    public Long getMeteringId() {
        return meteringId;
    }

    public Long getToOwnerId() {
        return toOwnerId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setFromOwnerId(Long fromOwnerId) {
        this.fromOwnerId = fromOwnerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeteringId(Long meteringId) {
        this.meteringId = meteringId;
    }

    public void setToOwnerId(Long toOwnerId) {
        this.toOwnerId = toOwnerId;
    }

    @Override
    public final JSONObject toJsonObject() {
        JSONObject result = new JSONObject();

        // These keys must match those read in fillFromJson.
        JsonUtils.put(result, "ID", this.getId());
        JsonUtils.put(result, "Metering_ID", this.getMeteringId());
        JsonUtils.put(result, "FromOwner_ID", this.getFromOwnerId());
        JsonUtils.put(result, "ToOwner_ID", this.getToOwnerId());
        JsonUtils.put(result, "Amount", this.getAmount());

        return result;
    }

    @Override
    public String toString() {
        try {
            // Locale.US fixes the digit format. A null id prints as "null" under %d. If formatting
            // throws, the default Object string is returned.
            return String.format(Locale.US,
                    "Id: %d, MeteringId: %s, FromOwnerId: %s, ToOwnerId: %s, Amount: %s", id, meteringId, fromOwnerId,
                    toOwnerId, amount);
        } catch (Exception e) {
            return super.toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string that the private Parcel constructor reads back.
        dest.writeString(this.toJsonObject().toString());
    }

    /**
     * Package-private, so outside code gets instances only from the framework or a Parcel. All
     * fields start null.
     */
    TRMetering() {
    }

    public static final Creator<TRMetering> CREATOR = new Creator<TRMetering>() {
        public TRMetering createFromParcel(Parcel in) {
            return new TRMetering(in);
        }

        public TRMetering[] newArray(int size) {
            return new TRMetering[size];
        }
    };

    private TRMetering(Parcel in) {
        // If parsing yields null, every field stays null.
        JSONObject json = JsonUtils.parseObject(in.readString());
        if (json != null) {
            this.fillFromJson(json);
        }
    }
}
