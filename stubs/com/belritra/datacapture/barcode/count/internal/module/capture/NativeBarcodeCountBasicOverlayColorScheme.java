// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.count.internal.module.capture;

public enum NativeBarcodeCountBasicOverlayColorScheme {
    DEFAULT
}
