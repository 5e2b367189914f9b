/*
 * Callable singleton that returns the same fixed text as ContextMismatchMessage about mismatched
 * mode and view contexts.
 */
package com.belritra.datacapture.barcode.count.ui.overlay

internal object ContextMismatchWarning : () -> String {
    override fun invoke(): String =
        "This overlay's mode and view are attached to different data capture contexts!"
}
