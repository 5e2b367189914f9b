package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.widget.FrameLayout
import com.belritra.datacapture.barcode.CountCallback

internal interface BarcodeCountGuidanceHandler {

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

    object Defaults {
        fun showMoveCloserHintDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showMoveCloserHint(visible, text, NoOpCallbackE)

        fun showMoveAwayHintDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showMoveAwayHint(visible, text, NoOpCallbackD)

        fun showTopBadgeDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showTopBadge(visible, text, NoOpCallbackC)

        fun showGuidanceTextDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showGuidanceText(visible, text, NoOpCallbackA)

        fun showBottomBadgeDefault(
            handler: BarcodeCountGuidanceHandler,
            visible: Boolean,
            text: String?,
        ) = handler.showBottomBadge(visible, text, NoOpCallbackB)
    }
}
