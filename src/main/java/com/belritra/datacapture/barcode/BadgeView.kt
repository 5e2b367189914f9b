/*
 * Shows a count as centred white text on an oval background. reset clears the text and restores
 * full opacity, so a badge that was faded or filled can be reused from a plain state.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView

/** A round count badge. */
class BadgeView(context: Context) : TextView(context) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(BADGE_COLOR)
        }
    }

    fun reset() {
        setText(null)
        setOpacity(1f)
    }

    fun setText(text: String?) = super.setText(text)

    fun setOpacity(opacity: Float) {
        alpha = opacity
    }

    private companion object {
        /**
         * Alpha 0xCC is 204 of 255, about 80% opaque, on black.
         */
        const val BADGE_COLOR = 0xCC000000.toInt()
    }
}
