/*
 * A centred text view that shows hint text and remembers which hint type it last showed.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** A hint to move the camera closer or further away. */
class GuidanceHintView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr) {

    /**
     * Keeps the last shown type after hide, because hide only changes visibility. It is null only
     * before the first show.
     */
    var type: GuidanceHintType? = null
        private set

    init {
        gravity = Gravity.CENTER
    }

    fun show(type: GuidanceHintType, text: String) {
        this.type = type
        setText(text)
        visibility = VISIBLE
    }

    fun hide() {
        visibility = INVISIBLE
    }
}
