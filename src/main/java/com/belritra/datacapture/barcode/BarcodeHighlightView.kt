/*
 * Fills and strokes an outline with one brush fixed at construction. setLocation turns a
 * quadrilateral into a closed path, shifted so the smallest x and the smallest y among its corners
 * become 0.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.style.Brush

/** Outline of a filtered-out barcode; until its location is set, its whole bounds. */
class BarcodeHighlightView(context: Context, brush: Brush) : View(context) {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = brush.fillColor }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = brush.strokeColor
        strokeWidth = brush.strokeWidth
    }
    private val outline = Path()

    fun setLocation(location: Quadrilateral) {
        val corners = listOf(location.topLeft, location.topRight, location.bottomRight, location.bottomLeft)
        val left = corners.minOf { it.x }
        val top = corners.minOf { it.y }
        outline.reset()
        // For example, corners (110,50), (190,60), (180,140) and (100,130) give left 100 and top
        // 50, so the path starts at (10,0) and ends at (0,80).
        outline.moveTo(corners[0].x - left, corners[0].y - top)
        corners.drop(1).forEach { outline.lineTo(it.x - left, it.y - top) }
        outline.close()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // An outline that setLocation never set falls back to a rectangle of the current size.
        // Once added, the path is no longer empty, so that first rectangle stays after resizes
        // until setLocation resets it.
        if (outline.isEmpty) {
            outline.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        }
        canvas.drawPath(outline, fill)
        canvas.drawPath(outline, stroke)
    }
}
