// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode;

public final class NativeBarcodeCountStatusItem {
    private final NativeTrackedBarcode trackedBarcode;
    private final NativeBarcodeCountStatus status;

    public NativeBarcodeCountStatusItem(NativeTrackedBarcode trackedBarcode, NativeBarcodeCountStatus status) {
        this.trackedBarcode = trackedBarcode;
        this.status = status;
    }

    public NativeTrackedBarcode getTrackedBarcode() {
        return trackedBarcode;
    }

    public NativeBarcodeCountStatus getStatus() {
        return status;
    }
}
