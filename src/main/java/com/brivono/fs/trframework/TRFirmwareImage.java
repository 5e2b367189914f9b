package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A class encapsulating firmware image metadata associated with {@link TRDevice}s.
 */
public final class TRFirmwareImage implements Parcelable {
    /**
     * getFormat returns the normalized form of the stored string, which callers compare against
     * these constants.
     */
    public static final String FORMAT_BINARY = "Binary";
    public static final String FORMAT_S_RECORD = "S-Record";

    /**
     * The {@link TRComponentVersion} describing the component that this image is designed for.
     */
    TRComponentVersion componentVersion;

    /**
     * The id for this firmware image.
     */
    Long firmwareImageId;

    /**
     * The image format (e.g. S-Record) in which firmware data is presented.
     */
    String format;
    
    /**
     * This single codec drives both JSON conversion and parceling, so a field added to one
     * direction must be added to the other.
     */
    static final JsonCodec<TRFirmwareImage> JSON_CODEC = new JsonCodec<TRFirmwareImage>() {

        @Override
        TRFirmwareImage fromJson(JSONObject jsonObject) {
            TRFirmwareImage result = new TRFirmwareImage();

            JSONObject componentJSON = JsonUtils.optJsonObject(jsonObject, "componentVersion");
            if (componentJSON != null) {
                result.componentVersion = TRComponentVersion.JSON_CODEC.fromJson(componentJSON);
            }

            // -1 marks a missing id, so an id of -1 present in the JSON is also turned into null.
            result.firmwareImageId = JsonUtils.getLong(jsonObject, "firmwareImageId", -1L);
            if (result.firmwareImageId == -1L)
                result.firmwareImageId = null;

            // A missing format stays null.
            result.format = JsonUtils.getString(jsonObject, "format", null);           

            return result;
        }

        @Override
        JSONObject toJson(TRFirmwareImage object) {
            JSONObject result = new JSONObject();

            // componentVersion is omitted when null, and fromJson then leaves it null.
            if (object.componentVersion != null)
                JsonUtils.put(result, "componentVersion",
                        TRComponentVersion.JSON_CODEC.toJson(object.componentVersion));

            JsonUtils.put(result, "firmwareImageId", object.firmwareImageId);
            JsonUtils.put(result, "format", object.format);

            return result;
        }
    };

    /**
     * Same instance as JSON_CODEC, reachable under a second name.
     */
    static final JsonCodec<TRFirmwareImage> serializer = JSON_CODEC;

    public static final Creator<TRFirmwareImage> CREATOR = new Creator<TRFirmwareImage>() {

        @Override
        public TRFirmwareImage createFromParcel(Parcel parcel) {
            // Reads back what writeToParcel wrote through the same codec.
            return JSON_CODEC.fromParcel(parcel);
        }

        @Override
        public TRFirmwareImage[] newArray(int i) {
            return new TRFirmwareImage[i];
        }
    };

    TRFirmwareImage(FirmwareImage firmwareImage) {
        this.componentVersion = new TRComponentVersion(firmwareImage);
        this.firmwareImageId = firmwareImage.getFirmwareImageId();
        this.format = firmwareImage.getImageFormat();
    }

    /**
     * Leaves every field null. Until componentVersion is set, getName, getComponentIndex,
     * getFriendlyName, getShortName and getVersion throw NullPointerException.
     */
    TRFirmwareImage() {

    }

    /**
     * Get the component name associated with this image.
     * @return The component name for this image.
     */
    String getName() {
        return DataUtils.normalize(componentVersion.getName());
    }

    /**
     * Get the firmware component index associated with this image.  This delineates the internal naming
     * scheme used by the firmware to describe the different images it accepts.
     * @return The component index.
     */
    public int getComponentIndex() {
        return componentVersion.getComponentIndex();
    }

    /**
     * Gets the data format this image is stored in
     * @return See FORMAT_ constants.
     */
    public String getFormat() {
        return DataUtils.normalize(format);
    }

    /**
     * Get the user facing friendly name of the component associated with this image (e.g. Security Module).
     * @return the friendly name of the component associated with this image.
     */
    public String getFriendlyName() {
        return componentVersion.getFriendlyName();
    }

    /**
     * Get the nickname of the component associated with this image.
     * @return The nickname of the component associated with this image.
     */
    public String getShortName() {
        return DataUtils.normalize(componentVersion.getShortName());
    }

    /**
     * Get the version of this image.
     * @return The version of this image.
     */
    public String getVersion() {
        return componentVersion.getFormattedVersion();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JSON_CODEC.toParcel(this, parcel, i);
    }

}
