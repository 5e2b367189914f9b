package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackG : () -> Unit {
    override fun invoke() = Unit
}
