package com.belritra.datacapture.barcode.spark.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belritra.datacapture.barcode.capture.SymbologySettings;
import com.belritra.datacapture.barcode.data.Checksum;
import com.belritra.datacapture.barcode.data.Symbology;

import org.junit.Test;

import java.util.EnumSet;
import java.util.Set;

public class ForwardingSymbologySettingsTest {

    private static SymbologySettings settings() {
        return new SymbologySettings() {
            @Override
            public Symbology getSymbology() {
                return Symbology.CODE128;
            }
        };
    }

    @Test
    public void writesToAllAndReadsFromTheFirst() {
        SymbologySettings first = settings();
        SymbologySettings second = settings();
        ForwardingSymbologySettings forwarding = new ForwardingSymbologySettings(first, second);

        forwarding.setEnabled(true);
        forwarding.setColorInvertedEnabled(true);
        forwarding.setChecksums(EnumSet.of(Checksum.MOD43));
        forwarding.setActiveSymbolCounts(Set.of((short) 8));
        forwarding.setExtensionEnabled("full_ascii", true);
        // Each setter writes through to both wrapped settings.
        for (SymbologySettings each : new SymbologySettings[]{first, second}) {
            assertEquals(first.toJson(), each.toJson());
        }
        // Keys appear in this fixed order. Absent checksums and extensions would show as empty
        // arrays.
        assertEquals("{\"symbology\":\"CODE128\",\"enabled\":true,\"colorInvertedEnabled\":true,"
                + "\"activeSymbolCounts\":[8],\"checksums\":[\"MOD43\"],\"extensions\":[\"full_ascii\"]}",
                forwarding.toJson());

        second.setEnabled(false);
        second.setExtensionEnabled("full_ascii", false);
        // Reads come only from the first settings, so changes made only to the second are not
        // seen.
        assertTrue(forwarding.isEnabled());
        assertTrue(forwarding.isExtensionEnabled("full_ascii"));
        assertEquals(Symbology.CODE128, forwarding.getSymbology());
        first.setEnabled(false);
        assertFalse(forwarding.isEnabled());

        assertEquals(new ForwardingSymbologySettings(first, second), forwarding);
        // Equality depends on the order of the wrapped settings.
        assertNotEquals(new ForwardingSymbologySettings(second, first), forwarding);
    }
}
