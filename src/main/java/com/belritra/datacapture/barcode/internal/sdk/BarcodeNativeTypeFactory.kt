/*
 * Wraps a native barcode in a Barcode. It can call that internal constructor because it is in the
 * same module.
 */
package com.belritra.datacapture.barcode.internal.sdk

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode

object BarcodeNativeTypeFactory {
    fun convert(barcode: NativeBarcode) = Barcode(barcode)
}
