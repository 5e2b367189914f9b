/*
 * Writes a BarcodeSelectionAimerBehavior as its string form through the native barcode enum
 * serializer, exposed statically for Java.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.internal.module.serialization.NativeBarcodeEnumSerializer

object BarcodeSelectionAimerBehaviorSerializer {

    @JvmStatic
    fun toJson(aimerBehavior: BarcodeSelectionAimerBehavior): String =
        NativeBarcodeEnumSerializer.barcodeSelectionAimerBehaviorToString(aimerBehavior)
}
