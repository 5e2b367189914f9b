package com.belritra.datacapture.barcode.count.ui.overlay

import android.content.Context
import android.widget.FrameLayout

/** The layer over the camera preview that holds the barcode count indicators. */
class BarcodeCountBasicOverlay(context: Context) : FrameLayout(context)
