package com.belritra.datacapture.core.internal.sdk.utils

import android.content.res.Resources
import android.view.View
import com.belritra.datacapture.core.common.geometry.Size2
import kotlin.math.roundToInt

fun pxFromDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun pxFromDp(dp: Int): Int = pxFromDp(dp.toFloat()).roundToInt()

/** The size the layout params ask for (the laid-out size may still be the previous one), else the laid-out size. */
fun View?.getSize(): Size2 {
    if (this == null) return Size2(0, 0)
    val params = layoutParams
    return Size2(params?.width?.takeIf { it >= 0 } ?: width, params?.height?.takeIf { it >= 0 } ?: height)
}
