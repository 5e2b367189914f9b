package com.brivono.fs.trframework;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The version of one firmware component (major.minor), as a lockbox reports it or a firmware image carries it.
 */
public class TRComponentVersion {
    /**
     * Index into the component table that VersionLookup resolves. It is the only link from this
     * object to the component's names.
     */
    private final int componentIndex;
    private final int major;
    private final int minor;

    static final JsonCodec<TRComponentVersion> JSON_CODEC = new JsonCodec<TRComponentVersion>() {
        @Override
        TRComponentVersion fromJson(JSONObject json) {
            return new TRComponentVersion(JsonUtils.getInt(json, "componentIndex"), JsonUtils.getInt(json, "major"),
                    JsonUtils.getInt(json, "minor"));
        }

        @Override
        JSONObject toJson(TRComponentVersion item) {
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "componentIndex", item.componentIndex);
            JsonUtils.put(json, "major", item.major);
            JsonUtils.put(json, "minor", item.minor);
            return json;
        }
    };

    /** The names come from the component table (VersionLookup). */
    TRComponentVersion(int componentIndex, int major, int minor) {
        this.componentIndex = componentIndex;
        this.major = major;
        this.minor = minor;
    }

    TRComponentVersion(FirmwareImage image) {
        this(NullUtils.orDefault(image.getFirmwareComponent(), 0), NullUtils.orDefault(image.getVersionMajor(), 0),
                NullUtils.orDefault(image.getVersionMinor(), 0));
    }

    private VersionLookup lookup() {
        return VersionLookup.fromComponent(componentIndex);
    }

    public int getComponentIndex() {
        return componentIndex;
    }

    public String getName() {
        // Null when the index has no table entry. The short and friendly names fall back instead
        // of returning null.
        return (lookup() != null) ? lookup().imageName : null;
    }

    public String getShortName() {
        // With no table entry the index is used as text, so component 7 at 2.5 gives the summary
        // "7:2.5".
        return (lookup() != null) ? lookup().shortName : String.valueOf(componentIndex);
    }

    public String getFriendlyName() {
        return (lookup() != null) ? lookup().friendlyName : getShortName();
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getFormattedVersion() {
        // Locale.US keeps ASCII digits on any device locale, so major 2 and minor 5 always give
        // "2.5".
        return String.format(Locale.US, "%d.%d", major, minor);
    }

    public String getSummary() {
        return getShortName() + ":" + getFormattedVersion();
    }

    public boolean matches(TRComponentVersion other) {
        // Minor is not compared, so 2.1 matches 2.9 of the same component. Null never matches.
        return (other != null) && (componentIndex == other.componentIndex) && (major == other.major);
    }
}
