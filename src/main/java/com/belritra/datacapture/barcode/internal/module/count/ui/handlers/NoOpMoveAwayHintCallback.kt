/*
 * Shared do-nothing callback, used by showMoveAwayHintDefault and by hideAll.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpMoveAwayHintCallback : () -> Unit {
    override fun invoke() = Unit
}
