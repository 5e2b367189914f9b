package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackJ : () -> Unit {
    override fun invoke() = Unit
}
