/*
 * Holds how one symbology is read, with subclasses naming the symbology through getSymbology, and
 * turns these settings into a JSON string. The getters return the stored sets themselves, so a
 * caller that changes a returned set changes these settings. The extension set is final and is
 * edited through setExtensionEnabled, while the symbol-count and checksum sets can be replaced
 * whole. toJson writes the symbology name, both flags, the symbol counts, the checksum names and
 * the enabled extensions.
 */
package com.belritra.datacapture.barcode.capture;

import com.belritra.datacapture.barcode.data.Checksum;
import com.belritra.datacapture.barcode.data.Symbology;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** The settings of one symbology: whether it is read and how. */
public abstract class SymbologySettings {

    /**
     * A LinkedHashSet by default, so toJson lists counts in the order they were added. A set
     * passed to the setter keeps its own iteration order.
     */
    private Set<Short> activeSymbolCounts = new LinkedHashSet<>();
    /**
     * An EnumSet iterates in declaration order, so checksum names come out as MOD10, MOD11, MOD43
     * whatever order they were added in.
     */
    private EnumSet<Checksum> checksums = EnumSet.noneOf(Checksum.class);
    private final Set<String> enabledExtensions = new LinkedHashSet<>();
    private boolean colorInvertedEnabled;
    /**
     * Both flags start false, so new settings are disabled and not colour-inverted until set.
     */
    private boolean enabled;

    protected SymbologySettings() {
    }

    public abstract Symbology getSymbology();

    public Set<Short> getActiveSymbolCounts() {
        return activeSymbolCounts;
    }

    public void setActiveSymbolCounts(Set<Short> activeSymbolCounts) {
        this.activeSymbolCounts = activeSymbolCounts;
    }

    public EnumSet<Checksum> getChecksums() {
        return checksums;
    }

    public void setChecksums(EnumSet<Checksum> checksums) {
        this.checksums = checksums;
    }

    public boolean isColorInvertedEnabled() {
        return colorInvertedEnabled;
    }

    public void setColorInvertedEnabled(boolean colorInvertedEnabled) {
        this.colorInvertedEnabled = colorInvertedEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<String> getEnabledExtensions() {
        return enabledExtensions;
    }

    public boolean isExtensionEnabled(String extension) {
        return enabledExtensions.contains(extension);
    }

    /**
     * Adding an extension that is already present, or removing one that is absent, leaves the set
     * unchanged.
     */
    public void setExtensionEnabled(String extension, boolean enabled) {
        if (enabled) {
            enabledExtensions.add(extension);
        } else {
            enabledExtensions.remove(extension);
        }
    }

    public String toJson() {
        JSONArray checksumNames = new JSONArray();
        for (Checksum checksum : checksums) {
            checksumNames.put(checksum.name());
        }
        try {
            // For example, an enabled QR setting with checksum MOD10 and nothing else gives
            // symbology QR, enabled true, colorInvertedEnabled false, checksums [MOD10] and empty
            // activeSymbolCounts and extensions arrays.
            return new JSONObject()
                    .put("symbology", getSymbology().name())
                    .put("enabled", enabled)
                    .put("colorInvertedEnabled", colorInvertedEnabled)
                    .put("activeSymbolCounts", new JSONArray(activeSymbolCounts))
                    .put("checksums", checksumNames)
                    .put("extensions", new JSONArray(enabledExtensions))
                    .toString();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so toJson need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
