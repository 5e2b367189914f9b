/*
 * Holds a firmware set's name, version, source, product and identifiers, plus its list of
 * TRFirmwareImage entries. A set is built from a FirmwareSet or restored from JSON. Parceling goes
 * through the static JSON serializer: writeToParcel and CREATOR both delegate to it. Its toJson
 * and fromJson use the same seven keys, so a round trip carries every field. isCompatibleWith
 * checks each broker component version against the images that have the same component index.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A firmware set contains a list of firmware images to be programmed onto a device.
 *
 */
public final class TRFirmwareSet implements Parcelable {

    private String name;
    private String version;
    private String source;
    private String product;
    /**
     * guid and filePath are package-visible with no public getter, but they travel through the
     * JSON form like the other fields.
     */
    String guid;
    String filePath;

    private final ArrayList<TRFirmwareImage> images = new ArrayList<TRFirmwareImage>();

    TRFirmwareSet(FirmwareSet set) {
        name = set.getName();
        version = set.getVersion();
        source = set.getSource();
        product = set.getProduct();
        guid = set.getGuid();
        // Here filePath is filled from getDesc(), while fromJson reads it from the "filePath" key.
        filePath = set.getDesc();
        images.clear();
        // Each source image is wrapped in a new TRFirmwareImage, in the same order.
        for (FirmwareImage image : set.getImages()) {
            images.add(new TRFirmwareImage(image));
        }
    }

    /**
     * The source of a locally (sideloaded) firmware set. The value is "SideLoad"
     */
    public static final String SOURCE_SIDELOAD = "SideLoad";

    /**
     * The source of a remote (server-based) firmware set. The value is "Server"
     */
    public static final String SOURCE_SERVER = "Server";

    /**
     * Summarizes the firmware version of each image in the set. Image versions are delimited by
     * spaces.
     *
     * @return            A string summarizing the firmware version of each image in the set
     */
    public String getFirmwareVersionSummary() {
        // Example: images with versions "1.2" and "3.0" are joined with a space into "1.2 3.0".
        ArrayList<String> components = new ArrayList<String>();
        for (TRFirmwareImage image : images) {
            components.add(image.getVersion());
        }

        return DataUtils.join(components, " ");
    }

    /**
     * The images that make up this firmware set.
     */
    public ArrayList<TRFirmwareImage> getImages() {
        // Returns the internal list itself, so a caller that changes it changes this set.
        return images;
    }

    public String getName() {
        return DataUtils.safeString(name);
    }

    public String getProduct() {
        return DataUtils.safeString(product);
    }

    public String getSource() {
        return DataUtils.safeString(source);
    }

    public String getVersion() {
        return DataUtils.safeString(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        serializer.toParcel(this, dest, flags);
    }

    /**
     * Decodes with the same serializer that writeToParcel encodes with, so the two must stay in
     * step.
     */
    public static final Creator<TRFirmwareSet> CREATOR = new Creator<TRFirmwareSet>() {
        public TRFirmwareSet createFromParcel(Parcel in) {
            return serializer.fromParcel(in);
        }

        public TRFirmwareSet[] newArray(int size) {
            return new TRFirmwareSet[size];
        }
    };

    static final JsonParcelSerializer<TRFirmwareSet> serializer = new JsonParcelSerializer<TRFirmwareSet>() {

        @Override
        TRFirmwareSet fromJson(JSONObject json) {
            // The no-arg constructor leaves every string null and the image list empty until the
            // keys below are read.
            TRFirmwareSet result = new TRFirmwareSet();

            result.name = JsonUtils.getString(json, "name");
            result.version = JsonUtils.getString(json, "version");
            result.source = JsonUtils.getString(json, "source");
            result.product = JsonUtils.getString(json, "product");
            result.guid = JsonUtils.getString(json, "guid");
            result.filePath = JsonUtils.getString(json, "filePath");

            result.images.clear();
            JSONArray imagesJson = JsonUtils.getJsonArray(json, "images");
            // The "images" array is decoded by the image serializer and must match the key written
            // in toJson.
            result.images.addAll(TRFirmwareImage.serializer.fromJsonArray(imagesJson));

            return result;
        }

        @Override
        JSONObject toJson(TRFirmwareSet data) {
            JSONObject result = new JSONObject();
            JsonUtils.put(result, "name", data.name);
            JsonUtils.put(result, "version", data.version);
            JsonUtils.put(result, "source", data.source);
            JsonUtils.put(result, "product", data.product);
            JsonUtils.put(result, "guid", data.guid);
            JsonUtils.put(result, "filePath", data.filePath);
            // Keys written here must match those read in fromJson, or a parcel round trip drops
            // the field.
            JsonUtils.put(result, "images", TRFirmwareImage.serializer.toJsonArray(data.images));

            return result;
        }
    };

    TRFirmwareSet() {
    }

    /**
     * Starts as true and ANDs in checkVersion for every pair of broker component and image that
     * share a component index. A broker component with no matching image, or an empty versions
     * list, leaves the result true. Example: broker versions for components 1 and 2 with images
     * only for component 1 check component 1 alone.
     */
    boolean isCompatibleWith(TRBrokerConfig brokerConfig) {
        boolean isCompatible = true;

        for (TRComponentVersion componentVersion : brokerConfig.versions) {
            for (TRFirmwareImage image : images) {
                if (componentVersion.getComponentIndex() == image.componentVersion.getComponentIndex()) {
                    // Using &= keeps looping, but one failed pair keeps the result false.
                    isCompatible &= checkVersion(componentVersion, image);
                }
            }
        }

        return isCompatible;
    }

    private boolean checkVersion(TRComponentVersion reader, TRFirmwareImage image) {
        // A null reader version, image or image component version counts as incompatible.
        if (reader == null || image == null || image.componentVersion == null) {
            return false;
        }
        // The final decision rests on TRComponentVersion.matches.
        return reader.matches(image.componentVersion);
    }
}
