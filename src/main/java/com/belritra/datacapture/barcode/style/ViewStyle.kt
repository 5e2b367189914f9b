package com.belritra.datacapture.barcode.style

class ViewStyle
