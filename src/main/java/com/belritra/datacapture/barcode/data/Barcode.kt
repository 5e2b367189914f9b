/*
 * Wraps a native barcode. Only code in the same module can create one or reach the wrapped object.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode

class Barcode internal constructor(internal val impl: NativeBarcode)
