/*
 * Builds separate x and y scales from the width and height ratios of two view sizes, then
 * multiplies each corner of a quadrilateral by them. The rotation values are not used.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** Scales view coordinates from one view size to another. */
class Transformation private constructor(private val scaleX: Float, private val scaleY: Float) {

    fun transform(quadrilateral: Quadrilateral): Quadrilateral = Quadrilateral(
        transform(quadrilateral.topLeft),
        transform(quadrilateral.topRight),
        transform(quadrilateral.bottomRight),
        transform(quadrilateral.bottomLeft)
    )

    private fun transform(point: Point) = Point(point.x * scaleX, point.y * scaleY)

    companion object {
        // For example, going from 1000×500 to 500×1000 gives scales 0.5 and 2, so (100,100) maps
        // to (50,200). A zero source width or height gives an infinite or NaN scale.
        fun between(from: DataCaptureViewSize, to: DataCaptureViewSize) = Transformation(
            to.size.width.toFloat() / from.size.width,
            to.size.height.toFloat() / from.size.height
        )
    }
}
