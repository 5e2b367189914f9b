/*
 * Fill colour, stroke colour and stroke width for painting a shape. The colours are packed ARGB
 * ints.
 */
package com.belritra.datacapture.core.ui.style

import androidx.annotation.ColorInt

data class Brush(@ColorInt val fillColor: Int, @ColorInt val strokeColor: Int, val strokeWidth: Float)
