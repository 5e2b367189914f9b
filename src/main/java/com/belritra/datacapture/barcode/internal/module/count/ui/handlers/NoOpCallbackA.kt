package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackA : () -> Unit {
    override fun invoke() = Unit
}
