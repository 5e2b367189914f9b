package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackH : () -> Unit {
    override fun invoke() = Unit
}
