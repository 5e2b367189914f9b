package com.belritra.datacapture.barcode.selection.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.barcode.selection.ui.overlay.BarcodeSelectionBasicOverlay;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.core.ui.style.Brush;
import com.belritra.datacapture.tools.internal.sdk.ProxyCache;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BarcodeSelectionBrushProviderReversedAdapterTest {

    @Test
    public void convertsEachNativeBarcodeOnceAndStopsWhenTheOverlayIsGone() {
        List<Barcode> asked = new ArrayList<>();
        BarcodeSelectionBasicOverlay overlay = new BarcodeSelectionBasicOverlay();
        BarcodeSelectionBrushProviderReversedAdapter adapter = new BarcodeSelectionBrushProviderReversedAdapter(
                barcode -> {
                    asked.add(barcode);
                    return asked.size() == 3 ? null : new Brush(0xFF00FF00, 0xFFFFFFFF, 2f);
                },
                overlay, new ProxyCache());
        NativeBarcode first = new NativeBarcode();

        // The returned native brush copies the fill colour, stroke colour and stroke width.
        NativeBrush brush = adapter.brushForBarcode(first);
        assertEquals(0xFF00FF00, brush.fillColor);
        assertEquals(0xFFFFFFFF, brush.strokeColor);
        assertEquals(2f, brush.strokeWidth, 0f);
        adapter.brushForBarcode(first);
        // The third provider call returns null, and that null is passed through as no brush.
        assertNull(adapter.brushForBarcode(new NativeBarcode()));
        // The same native barcode is wrapped only once, so the provider sees the same Barcode
        // object both times.
        assertSame(asked.get(0), asked.get(1));
        assertNotSame(asked.get(0), asked.get(2));

        WeakReference<Object> overlayRef = new WeakReference<>(overlay);
        overlay = null;
        // Garbage collection is requested up to 50 times, until the overlay's weak reference
        // clears.
        for (int i = 0; i < 50 && overlayRef.get() != null; i++) {
            System.gc();
        }
        // Once the overlay is gone, the adapter answers null without asking the provider, so the
        // count stays at 3.
        assertNull(adapter.brushForBarcode(first));
        assertEquals(3, asked.size());
    }
}
