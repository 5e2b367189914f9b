package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackF : () -> Unit {
    override fun invoke() = Unit
}
