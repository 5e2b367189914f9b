/*
 * Declares the hooks an overlay implementation receives for capture view resizing with rotation,
 * and for removing overlay views.
 */
package com.belritra.datacapture.barcode.count.ui.overlay

/** Callback required for the [BarcodeCountBasicOverlay]. */
interface BarcodeCountBasicOverlayCallback {

    fun onDataCaptureViewSizeChanged(
        width: Int,
        height: Int,
        rotation: Int
    )

    fun cleanUpOverlayViews()
}
