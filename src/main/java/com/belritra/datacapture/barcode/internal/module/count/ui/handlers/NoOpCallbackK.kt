package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackK : () -> Unit {
    override fun invoke() = Unit
}
