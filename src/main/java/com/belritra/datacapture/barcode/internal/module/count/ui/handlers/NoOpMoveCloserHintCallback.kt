/*
 * Shared do-nothing callback, used by showMoveCloserHintDefault and by hideAll.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpMoveCloserHintCallback : () -> Unit {
    override fun invoke() = Unit
}
