package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackB : () -> Unit {
    override fun invoke() = Unit
}
