/*
 * Shared do-nothing onFinished, passed by setScanningEnabledDefault to setScanningEnabled.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpScanningEnabledCallback : () -> Unit {
    override fun invoke() = Unit
}
