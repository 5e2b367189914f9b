// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.tracking.internal.module.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral

class NativeTrackedBarcode(
    val identifier: Int,
    val location: Quadrilateral,
    val predictedLocationIgnoringLicense: Quadrilateral
)
