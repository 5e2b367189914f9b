/*
 * Shared do-nothing callback, used by showTopBadgeDefault and by clear.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpTopBadgeCallback : () -> Unit {
    override fun invoke() = Unit
}
