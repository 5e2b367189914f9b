/*
 * Checksum kinds that symbology settings can hold. SymbologySettings writes them out by name.
 */
package com.belritra.datacapture.barcode.data

enum class Checksum {
    MOD10,
    MOD11,
    MOD43,
}
