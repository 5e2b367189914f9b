/*
 * A marker interface without members; implementers gain only the type.
 */
package com.belritra.datacapture.barcode.internal.module.count.capture

interface InternalBarcodeCountSession
