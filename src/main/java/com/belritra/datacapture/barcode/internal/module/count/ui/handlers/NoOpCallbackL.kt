package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackL : () -> Unit {
    override fun invoke() = Unit
}
