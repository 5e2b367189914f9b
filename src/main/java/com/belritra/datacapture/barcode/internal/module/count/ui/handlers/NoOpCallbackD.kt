package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackD : () -> Unit {
    override fun invoke() = Unit
}
