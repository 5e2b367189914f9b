package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackI : () -> Unit {
    override fun invoke() = Unit
}
