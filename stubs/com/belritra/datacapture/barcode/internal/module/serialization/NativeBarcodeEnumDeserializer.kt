// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.internal.module.serialization

import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionAimerBehavior

object NativeBarcodeEnumDeserializer {
    /** Takes the name bare or as a quoted JSON string. */
    fun barcodeSelectionAimerBehaviorFromJsonString(json: String) =
        when (json.trim().removeSurrounding("\"")) {
            "repeatSelection" -> BarcodeSelectionAimerBehavior.REPEAT_SELECTION
            "toggleSelection" -> BarcodeSelectionAimerBehavior.TOGGLE_SELECTION
            else -> throw IllegalArgumentException("Unknown aimer behavior: $json")
        }
}
