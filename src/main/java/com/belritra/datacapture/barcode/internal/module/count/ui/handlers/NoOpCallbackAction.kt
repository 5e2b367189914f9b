/*
 * Shared do-nothing action, passed by setCallbackActionDefault as the action.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

internal object NoOpCallbackAction : () -> Unit {
    override fun invoke() = Unit
}
