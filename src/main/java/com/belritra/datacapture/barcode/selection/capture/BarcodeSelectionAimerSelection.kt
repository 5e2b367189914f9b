/*
 * Extension shortcut that serializes an aimer behavior through
 * BarcodeSelectionAimerBehaviorSerializer.
 */
package com.belritra.datacapture.barcode.selection.capture

fun BarcodeSelectionAimerBehavior.toJson() =
    BarcodeSelectionAimerBehaviorSerializer.toJson(this)
