// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.internal.module.serialization;

import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionAimerBehavior;

public final class NativeBarcodeEnumSerializer {
    private NativeBarcodeEnumSerializer() {
    }

    public static String barcodeSelectionAimerBehaviorToString(BarcodeSelectionAimerBehavior behavior) {
        switch (behavior) {
            case REPEAT_SELECTION:
                return "repeatSelection";
            case TOGGLE_SELECTION:
                return "toggleSelection";
            default:
                throw new IllegalArgumentException(behavior.name());
        }
    }
}
