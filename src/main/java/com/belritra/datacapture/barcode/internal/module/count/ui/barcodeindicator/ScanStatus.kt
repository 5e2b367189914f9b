package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

/**
 * Used by the Barcode Count UI to indicate the scanning state of a tracked barcode.
 */
enum class ScanStatus {
    /**
     * Indicates that no scanning status is known for the bounding box.
     */
    UNKNOWN,

    /**
     * Indicates the content of the bounding box has been decoded.
     */
    SCANNED,

    /**
     * Indicates the content of the bounding box has not been decoded yet.
     */
    UNSCANNED,

    /**
     * Indicates the bounding box does not match the filter settings.
     */
    FILTERED_OUT,
}
