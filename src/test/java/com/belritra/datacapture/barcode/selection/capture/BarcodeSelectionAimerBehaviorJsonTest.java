package com.belritra.datacapture.barcode.selection.capture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarcodeSelectionAimerBehaviorJsonTest {

    @Test
    public void roundTripsThroughJson() {
        for (BarcodeSelectionAimerBehavior behavior : BarcodeSelectionAimerBehavior.values()) {
            String json = BarcodeSelectionAimerSelectionKt.toJson(behavior);
            // The extension function and the serializer must produce the same string.
            assertEquals(BarcodeSelectionAimerBehaviorSerializer.toJson(behavior), json);
            assertEquals(behavior, BarcodeSelectionAimerBehaviorDeserializer.fromJson(json));
        }
        // The serializer emits the bare name, yet the deserializer also accepts a quoted JSON
        // string.
        assertEquals("toggleSelection", BarcodeSelectionAimerBehaviorSerializer.toJson(
                BarcodeSelectionAimerBehavior.TOGGLE_SELECTION));
        assertEquals(BarcodeSelectionAimerBehavior.REPEAT_SELECTION,
                BarcodeSelectionAimerBehaviorDeserializer.fromJson("\"repeatSelection\""));
    }
}
