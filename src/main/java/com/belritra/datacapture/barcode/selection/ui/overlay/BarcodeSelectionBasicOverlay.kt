package com.belritra.datacapture.barcode.selection.ui.overlay

class BarcodeSelectionBasicOverlay
