/*
 * Wraps a native tracked barcode, reading identifier and location from it on every access rather
 * than storing them. _impl hands back the wrapped object.
 */
package com.belritra.datacapture.barcode.tracking.data

import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class TrackedBarcode(private val impl: NativeTrackedBarcode) {

    val identifier: Int
        get() = impl.identifier

    val location: Quadrilateral
        get() = impl.location

    fun _impl(): NativeTrackedBarcode = impl
}
