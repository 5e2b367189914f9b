/*
 * Shared do-nothing action that runWhenReadyDefault passes to runWhenReady.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpRunWhenReadyAction : () -> Unit {
    override fun invoke() = Unit
}
