// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.internal.sdk.data;

public final class NativeBarcode {
}
