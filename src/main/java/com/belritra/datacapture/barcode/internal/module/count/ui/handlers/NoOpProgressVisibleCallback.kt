/*
 * Shared do-nothing onFinished, passed by setProgressVisibleDefault to setProgressVisible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpProgressVisibleCallback : () -> Unit {
    override fun invoke() = Unit
}
