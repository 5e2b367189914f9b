// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.internal.module.serialization;

import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionAimerBehavior;

public final class NativeBarcodeEnumDeserializer {
    private NativeBarcodeEnumDeserializer() {
    }

    /** Takes the name bare or as a quoted JSON string. */
    public static BarcodeSelectionAimerBehavior barcodeSelectionAimerBehaviorFromJsonString(String json) {
        String name = json.trim();
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        switch (name) {
            case "repeatSelection":
                return BarcodeSelectionAimerBehavior.REPEAT_SELECTION;
            case "toggleSelection":
                return BarcodeSelectionAimerBehavior.TOGGLE_SELECTION;
            default:
                throw new IllegalArgumentException("Unknown aimer behavior: " + json);
        }
    }
}
