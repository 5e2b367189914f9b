/*
 * Shared do-nothing onFinished, passed by setFinishedVisibleDefault to setFinishedVisible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpFinishedVisibleCallback : () -> Unit {
    override fun invoke() = Unit
}
