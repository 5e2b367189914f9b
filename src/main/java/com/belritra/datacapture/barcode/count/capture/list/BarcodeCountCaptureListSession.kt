package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/** In list mode: the tracked barcodes that are on the target list, and those that are not. */
class BarcodeCountCaptureListSession(
    val correctBarcodes: List<TrackedBarcode>,
    val wrongBarcodes: List<TrackedBarcode>
)
