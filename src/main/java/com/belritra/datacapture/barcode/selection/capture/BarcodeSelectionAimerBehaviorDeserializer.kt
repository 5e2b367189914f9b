/*
 * Parses a JSON string into a BarcodeSelectionAimerBehavior by delegating to the native barcode
 * enum deserializer, callable statically from Java.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.internal.module.serialization.NativeBarcodeEnumDeserializer

object BarcodeSelectionAimerBehaviorDeserializer {

    @JvmStatic
    fun fromJson(jsonData: String): BarcodeSelectionAimerBehavior =
        NativeBarcodeEnumDeserializer.barcodeSelectionAimerBehaviorFromJsonString(jsonData)
}
