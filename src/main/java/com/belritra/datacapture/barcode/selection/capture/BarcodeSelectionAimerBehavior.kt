package com.belritra.datacapture.barcode.selection.capture

/** What aiming at an already selected barcode does. */
enum class BarcodeSelectionAimerBehavior {
    REPEAT_SELECTION,
    TOGGLE_SELECTION,
}
