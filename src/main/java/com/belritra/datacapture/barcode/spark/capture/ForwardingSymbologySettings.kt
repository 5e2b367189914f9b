/*
 * Presents several SymbologySettings as one. Every setter writes the same value into each wrapped
 * settings object, while every getter and toJson read only the first one, so reads match all
 * wrapped objects only while all writes go through this wrapper. Equality compares the wrapped
 * arrays element by element in order, and the hash folds their hashes in the same order.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology

import java.util.EnumSet

@Suppress("OVERRIDE_DEPRECATION")
internal class ForwardingSymbologySettings(vararg symbologySettings: SymbologySettings) :
    SymbologySettings() {

    internal val symbologySettings: Array<out SymbologySettings> =
        symbologySettings

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other === this) {
            return true
        }

        if (other !is ForwardingSymbologySettings) {
            return false
        }

        return this.symbologySettings.contentDeepEquals(other.symbologySettings)
    }

    /**
     * first() throws NoSuchElementException when the wrapper was built with no settings, so every
     * getter needs at least one element.
     */
    override fun getActiveSymbolCounts(): Set<Short> =
        symbologySettings.first().activeSymbolCounts

    override fun getChecksums(): EnumSet<Checksum> =
        symbologySettings.first().checksums

    override fun getEnabledExtensions(): Set<String> =
        symbologySettings.first().enabledExtensions

    override fun getSymbology(): Symbology =
        symbologySettings.first().symbology

    /**
     * Starts at 17 and multiplies by 31 for each element, so hashes a and b give (17*31+a)*31+b.
     * Order therefore matters, matching the ordered comparison in equals.
     */
    override fun hashCode(): Int =
        symbologySettings.fold(17) { acc, element -> acc * 31 + element.hashCode() }

    override fun isColorInvertedEnabled(): Boolean =
        symbologySettings.first().isColorInvertedEnabled

    override fun isEnabled(): Boolean =
        symbologySettings.first().isEnabled

    override fun isExtensionEnabled(extension: String): Boolean =
        symbologySettings.first().isExtensionEnabled(extension)

    override fun setActiveSymbolCounts(value: Set<Short>) {
        symbologySettings.forEach {
            it.activeSymbolCounts = value
        }
    }

    override fun setChecksums(value: EnumSet<Checksum>) {
        symbologySettings.forEach {
            it.checksums = value
        }
    }

    override fun setColorInvertedEnabled(value: Boolean) {
        symbologySettings.forEach {
            it.isColorInvertedEnabled = value
        }
    }

    override fun setEnabled(value: Boolean) {
        symbologySettings.forEach {
            it.isEnabled = value
        }
    }

    override fun setExtensionEnabled(extension: String, enabled: Boolean) {
        symbologySettings.forEach {
            it.setExtensionEnabled(extension, enabled)
        }
    }

    /**
     * Only the first settings object is serialized; the other wrapped objects do not appear in the
     * output.
     */
    override fun toJson(): String =
        symbologySettings.first().toJson()
}
