/*
 * A centred text view whose setText accepts null and whose setShown switches between visible and
 * invisible.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** Centred guidance text. */
class MessageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }

    fun setText(text: String?) = super.setText(text)

    fun setShown(shown: Boolean) {
        // INVISIBLE rather than GONE, so the view keeps its space in the layout while hidden.
        visibility = if (shown) VISIBLE else INVISIBLE
    }
}
