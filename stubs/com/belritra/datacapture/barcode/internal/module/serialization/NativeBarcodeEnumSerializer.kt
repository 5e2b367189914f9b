// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.internal.module.serialization

import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionAimerBehavior

object NativeBarcodeEnumSerializer {
    fun barcodeSelectionAimerBehaviorToString(behavior: BarcodeSelectionAimerBehavior) = when (behavior) {
        BarcodeSelectionAimerBehavior.REPEAT_SELECTION -> "repeatSelection"
        BarcodeSelectionAimerBehavior.TOGGLE_SELECTION -> "toggleSelection"
    }
}
