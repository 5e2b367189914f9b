/*
 * Shared do-nothing onFinished that startSessionDefault passes with the session.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpStartSessionCallback : () -> Unit {
    override fun invoke() = Unit
}
