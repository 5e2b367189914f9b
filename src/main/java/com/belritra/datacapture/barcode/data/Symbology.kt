/*
 * The symbologies settings can exist for. Each constant's name is what SymbologySettings writes to
 * JSON.
 */
package com.belritra.datacapture.barcode.data

enum class Symbology {
    EAN13_UPCA,
    CODE128,
    QR,
}
