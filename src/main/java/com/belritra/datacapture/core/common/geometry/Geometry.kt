/*
 * Value types for points, integer sizes and four-corner shapes. As data classes, they compare by
 * contents.
 */
package com.belritra.datacapture.core.common.geometry

data class Point(val x: Float, val y: Float)

data class Size2(val width: Int, val height: Int)

data class Quadrilateral(
    val topLeft: Point,
    val topRight: Point,
    val bottomRight: Point,
    val bottomLeft: Point
)
