package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

/**
 * Used by the Barcode Count UI components to indicate whether each
 * bounding box can be matched to an item on the user list.
 */
enum class ListStatus {
    /**
     * Indicates that no list is being used.
     */
    NOT_USING_LIST,

    /**
     * Indicates that the content on the bounding box is in the list.
     */
    IN_LIST,

    /**
     * Indicates that the content on the bounding box is not in the list.
     */
    NOT_IN_LIST,
}
