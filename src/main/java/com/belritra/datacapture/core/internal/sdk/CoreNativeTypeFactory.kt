/*
 * Copies a brush's fill colour, stroke colour and stroke width into a native brush holding the
 * same three values.
 */
package com.belritra.datacapture.core.internal.sdk

import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.core.ui.style.Brush

object CoreNativeTypeFactory {
    fun convert(brush: Brush) = NativeBrush(brush.fillColor, brush.strokeColor, brush.strokeWidth)
}
