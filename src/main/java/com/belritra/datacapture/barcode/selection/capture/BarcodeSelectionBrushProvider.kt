/*
 * Public callback that chooses the brush for drawing a given barcode. The annotation links it to
 * NativeBarcodeSelectionBrushProvider with BarcodeSelectionBasicOverlay as owner, and
 * BarcodeSelectionBrushProviderReversedAdapter performs that bridging.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.selection.internal.module.ui.overlay.NativeBarcodeSelectionBrushProvider
import com.belritra.datacapture.barcode.selection.ui.overlay.BarcodeSelectionBasicOverlay
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(
    NativeBarcodeSelectionBrushProvider::class,
    owner = BarcodeSelectionBasicOverlay::class
)
interface BarcodeSelectionBrushProvider {

    /**
     * A null result is passed back to the native side as null.
     */
    @ProxyFunction
    fun brushForBarcode(barcode: Barcode): Brush?
}
