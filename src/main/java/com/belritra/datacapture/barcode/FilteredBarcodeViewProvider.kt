/*
 * Creates a highlight view for a filtered barcode. It asks the brush provider for a brush on each
 * call and sizes the view through frame layout parameters.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.core.ui.style.Brush

class FilteredBarcodeViewProvider(private val brushProvider: () -> Brush) {

    fun createView(context: Context, size: Size): View = BarcodeHighlightView(context, brushProvider()).apply {
        layoutParams = FrameLayout.LayoutParams(size.width, size.height)
    }
}
