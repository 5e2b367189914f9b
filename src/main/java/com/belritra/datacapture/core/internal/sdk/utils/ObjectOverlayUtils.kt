/*
 * Computes where to put an object of a given size so that its centre lies on the mean of a
 * quadrilateral's four corners.
 */
package com.belritra.datacapture.core.internal.sdk.utils

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2

class ObjectOverlayUtils {

    /** Top-left position that centres an object of [size] on [location]. */
    fun getObjectOverlayPosition(location: Quadrilateral, size: Size2): Point {
        // For example, corners (0,0), (100,0), (100,50) and (0,50) with size 20×10 give centre
        // (50,25) and position (40,20). For a shape that is not a parallelogram, the corner mean
        // differs from the area centroid.
        val corners = listOf(location.topLeft, location.topRight, location.bottomRight, location.bottomLeft)
        return Point(
            corners.map { it.x }.average().toFloat() - size.width / 2f,
            corners.map { it.y }.average().toFloat() - size.height / 2f
        )
    }
}
