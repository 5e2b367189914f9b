package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackC : () -> Unit {
    override fun invoke() = Unit
}
