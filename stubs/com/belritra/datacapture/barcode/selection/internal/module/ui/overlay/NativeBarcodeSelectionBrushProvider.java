// Stands in for the binding to the native barcode engine (a C++ library that cannot be had here): plain values.
// The engine asks it for the brush of each barcode it draws.
package com.belritra.datacapture.barcode.selection.internal.module.ui.overlay;

import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;

public abstract class NativeBarcodeSelectionBrushProvider {
    @Nullable
    public abstract NativeBrush brushForBarcode(NativeBarcode barcode);
}
