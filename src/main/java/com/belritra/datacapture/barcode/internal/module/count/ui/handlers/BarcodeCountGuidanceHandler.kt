/*
 * Declares the guidance overlay: move-closer and move-away hints, a guidance text, top and bottom
 * badges, and a badge opacity, along with controls to attach, remove, clear, hide, enable and set
 * a callback. Each show method takes a visibility flag, optional text and an onFinished callback.
 * Defaults lets callers leave that callback out.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.widget.FrameLayout
import com.belritra.datacapture.barcode.CountCallback

internal interface BarcodeCountGuidanceHandler {

    /**
     * In GuidanceHandlerImpl a null text is shown as an empty string, and onFinished runs only if
     * the handler is enabled at call time.
     */
    fun showMoveCloserHint(visible: Boolean, text: String?, onFinished: () -> Unit)
    fun attachToLayout(layout: FrameLayout)
    fun removeFromLayout()
    fun clear()
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
    fun showGuidanceText(visible: Boolean, text: String?, onFinished: () -> Unit)
    fun showTopBadge(visible: Boolean, text: String?, onFinished: () -> Unit)
    fun setIndicatorOpacity(opacity: Float)
    fun showMoveAwayHint(visible: Boolean, text: String?, onFinished: () -> Unit)
    fun showBottomBadge(visible: Boolean, text: String?, onFinished: () -> Unit)
    fun setCallback(callback: CountCallback)
    fun hideAll()

    /**
     * Each helper forwards to the handler method of the same name and passes the matching shared
     * no-op object as onFinished, so calls made through Defaults do nothing on completion.
     */
    object Defaults {
        fun showMoveCloserHintDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showMoveCloserHint(visible, text, NoOpMoveCloserHintCallback)

        fun showMoveAwayHintDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showMoveAwayHint(visible, text, NoOpMoveAwayHintCallback)

        fun showTopBadgeDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showTopBadge(visible, text, NoOpTopBadgeCallback)

        fun showGuidanceTextDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showGuidanceText(visible, text, NoOpGuidanceTextCallback)

        fun showBottomBadgeDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showBottomBadge(visible, text, NoOpBottomBadgeCallback)
    }
}
