/*
 * Shared do-nothing callback, used by showBottomBadgeDefault and by clear.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpBottomBadgeCallback : () -> Unit {
    override fun invoke() = Unit
}
