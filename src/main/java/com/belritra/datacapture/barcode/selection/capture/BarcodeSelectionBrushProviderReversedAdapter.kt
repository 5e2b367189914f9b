/*
 * Lets a Kotlin BarcodeSelectionBrushProvider answer native brush requests. Each native barcode is
 * converted through the proxy cache and handed to the provider, and any returned Brush is
 * converted back into a NativeBrush. The overlay is held only through a weak reference.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode
import com.belritra.datacapture.barcode.selection.internal.module.ui.overlay.NativeBarcodeSelectionBrushProvider
import com.belritra.datacapture.barcode.selection.ui.overlay.BarcodeSelectionBasicOverlay
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

import java.lang.ref.WeakReference

internal class BarcodeSelectionBrushProviderReversedAdapter(
    brushProvider: BarcodeSelectionBrushProvider,
    overlay: BarcodeSelectionBasicOverlay,
    internal val proxyCache: ProxyCache = globalProxyCache
) : NativeBarcodeSelectionBrushProvider() {

    private val provider = brushProvider

    private val overlayRef = WeakReference(overlay)

    override fun brushForBarcode(barcode: NativeBarcode): NativeBrush? {
        // Once the overlay has been garbage collected, the provider is not consulted and no brush
        // is returned.
        overlayRef.get() ?: return null

        // The conversion runs inside the cache lambda, keyed by the NativeBarcode class and this
        // barcode instance.
        val convertedBarcode = proxyCache.getOrPut(NativeBarcode::class, null, barcode) {
            BarcodeNativeTypeFactory.convert(barcode)
        }

        return provider.brushForBarcode(convertedBarcode)?.let {
            CoreNativeTypeFactory.convert(it)
        }
    }
}
