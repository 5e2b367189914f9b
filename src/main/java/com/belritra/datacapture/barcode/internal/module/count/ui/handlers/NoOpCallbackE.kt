package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackE : () -> Unit {
    override fun invoke() = Unit
}
