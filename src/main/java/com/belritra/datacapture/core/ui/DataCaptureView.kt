/*
 * Maps frame coordinates to view coordinates with one uniform scale, the larger of the width and
 * height ratios. The frame therefore covers the whole view, and any overflow is split evenly on
 * both sides. Quadrilaterals are mapped corner by corner.
 */
package com.belritra.datacapture.core.ui

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import kotlin.math.max

/** Shows the camera frames of [frameSize] filling the view (centred, cropped) with its overlays on top. */
class DataCaptureView(context: Context, private val frameSize: Size2) : FrameLayout(context) {

    fun mapFramePointToView(point: Point): Point {
        // For example, a 1000×500 frame in a 400×400 view gives scale 0.8, so the scaled width is
        // 800 and the x offset is −200; frame x 500 then lands at view x 200. Before layout, width
        // and height are 0, so the scale is 0 and every point maps to (0,0).
        val scale = max(width.toFloat() / frameSize.width, height.toFloat() / frameSize.height)
        return Point(
            point.x * scale + (width - frameSize.width * scale) / 2,
            point.y * scale + (height - frameSize.height * scale) / 2
        )
    }

    fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral = Quadrilateral(
        mapFramePointToView(quadrilateral.topLeft),
        mapFramePointToView(quadrilateral.topRight),
        mapFramePointToView(quadrilateral.bottomRight),
        mapFramePointToView(quadrilateral.bottomLeft)
    )
}
