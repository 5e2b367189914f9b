/*
 * Declares the main Barcode Count screen controller. It has setters and getters for the title,
 * hint, error, button, counter and placeholder texts, and toggles for the camera, torch, help,
 * toolbar, list button, filter and exit. It also controls the session and scanning. Several
 * setters and startSession take an onFinished callback. Defaults supplies shared no-op objects for
 * callers that do not need one, and fixes fullscreen to true when attaching layouts.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.util.Size
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.style.ViewStyle
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession

internal interface BarcodeCountUiHandler {

    fun setCallbackAction(runnable: () -> Unit)
    fun setFinishedVisible(visible: Boolean, onFinished: () -> Unit)
    fun setExitEnabled(enabled: Boolean)
    fun reset()
    fun isCameraPaused(): Boolean
    fun setListButtonVisible(visible: Boolean)
    fun startSession(session: InternalBarcodeCountSession, onFinished: () -> Unit)
    fun setHintText(text: String)
    fun setScanningEnabled(enabled: Boolean, onFinished: () -> Unit)
    fun isHelpVisible(): Boolean
    fun isExitEnabled(): Boolean
    fun getErrorText(): String
    fun isScanning(): Boolean
    fun setFilterEnabled(enabled: Boolean)
    fun runWhenReady(runnable: () -> Unit)
    fun setViewfinderSizes(compact: Size, expanded: Size)
    fun isTorchOn(): Boolean
    fun setProgressVisible(visible: Boolean, onFinished: () -> Unit)
    fun getStatusText(): String
    fun setScanButtonText(text: String)
    fun getFilterText(): String
    fun setTotalText(text: String?)
    fun setCounterText(text: String?)
    fun attachLayouts(
        parent: RelativeLayout,
        fullscreenOverlay: FrameLayout,
        fullscreen: Boolean,
    )
    fun getListButtonLabel(): String
    fun setSubtitleText(text: String?)
    fun setErrorText(text: String)
    fun stopScanning()
    fun setHelpVisible(visible: Boolean)
    fun setCameraPaused(paused: Boolean)
    fun setTitleText(text: String?)
    fun setTorchVisible(visible: Boolean)
    fun setLoadingVisible(visible: Boolean, onFinished: () -> Unit)
    fun isFullscreen(): Boolean
    fun getListButtonText(): String
    fun applyStyle(style: ViewStyle?)
    fun setClearButtonText(text: String)
    fun setToolbarEnabled(enabled: Boolean)
    fun isListEmpty(): Boolean
    fun getHelpText(): String
    fun getClearButtonText(): String
    fun getPlaceholderText(): String
    fun getScanButtonText(): String
    fun setPlaceholderText(text: String)

    /**
     * Each helper forwards to the handler method of the same name, with a shared no-op object in
     * place of the lambda argument.
     */
    object Defaults {
        // Always passes fullscreen = true, so callers that need the non-fullscreen arrangement
        // must call attachLayouts directly.
        fun attachLayoutsDefault(
            handler: BarcodeCountUiHandler,
            parent: RelativeLayout,
            fullscreenOverlay: FrameLayout,
        ) = handler.attachLayouts(parent, fullscreenOverlay, true)

        fun setLoadingVisibleDefault(handler: BarcodeCountUiHandler, visible: Boolean) =
            handler.setLoadingVisible(visible, NoOpLoadingVisibleCallback)

        // Here the no-op is the action itself rather than a completion callback. The same holds
        // for setCallbackActionDefault.
        fun runWhenReadyDefault(handler: BarcodeCountUiHandler) =
            handler.runWhenReady(NoOpRunWhenReadyAction)

        fun setCallbackActionDefault(handler: BarcodeCountUiHandler) =
            handler.setCallbackAction(NoOpCallbackAction)

        fun setProgressVisibleDefault(handler: BarcodeCountUiHandler, visible: Boolean) =
            handler.setProgressVisible(visible, NoOpProgressVisibleCallback)

        fun setFinishedVisibleDefault(handler: BarcodeCountUiHandler, visible: Boolean) =
            handler.setFinishedVisible(visible, NoOpFinishedVisibleCallback)

        fun setScanningEnabledDefault(handler: BarcodeCountUiHandler, enabled: Boolean) =
            handler.setScanningEnabled(enabled, NoOpScanningEnabledCallback)

        // The session is passed through unchanged; only onFinished is replaced, by
        // NoOpStartSessionCallback.
        fun startSessionDefault(handler: BarcodeCountUiHandler, session: InternalBarcodeCountSession) =
            handler.startSession(session, NoOpStartSessionCallback)
    }
}
