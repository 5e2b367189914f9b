/*
 * Declares a single argument-less reset callback that implementers handle.
 */
package com.belritra.datacapture.barcode

interface CountCallback {
    fun reset()
}
