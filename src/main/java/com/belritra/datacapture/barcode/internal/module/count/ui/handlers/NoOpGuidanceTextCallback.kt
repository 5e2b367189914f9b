/*
 * Shared do-nothing callback, used by showGuidanceTextDefault and by clear.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpGuidanceTextCallback : () -> Unit {
    override fun invoke() = Unit
}
