/*
 * Shared do-nothing onFinished, passed by setLoadingVisibleDefault to setLoadingVisible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpLoadingVisibleCallback : () -> Unit {
    override fun invoke() = Unit
}
