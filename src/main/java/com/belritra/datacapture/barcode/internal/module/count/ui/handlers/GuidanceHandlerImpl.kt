/*
 * Manages four overlay views (a guidance hint, a centered message, and a top and a bottom badge)
 * placed in a FrameLayout through a ViewHost. attachToLayout must come first, because it creates
 * each view and stores it in its field. Before that, and after removeFromLayout clears the fields,
 * every update falls through null-safe calls. Each public update checks the enabled flag at call
 * time, then runs its view change and onFinished together inside viewHost.post. clear and hideAll
 * are built from these same update methods.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.BadgeView
import com.belritra.datacapture.barcode.CountCallback
import com.belritra.datacapture.barcode.GuidanceHintType
import com.belritra.datacapture.barcode.GuidanceHintView
import com.belritra.datacapture.barcode.MessageView
import com.belritra.datacapture.barcode.ViewHost
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class GuidanceHandlerImpl : BarcodeCountGuidanceHandler {

    /**
     * Stays null until setCallback is called, and in that case clear skips the reset. Only clear
     * uses it.
     */
    private var callback: CountCallback? = null
    /**
     * The four view fields are null until attachToLayout creates them and again after
     * removeFromLayout. Updates reach them through ?., so a missing view is skipped without error.
     */
    private var guidanceHintView: GuidanceHintView? = null
    private var messageView: MessageView? = null
    private var topBadge: BadgeView? = null
    private var bottomBadge: BadgeView? = null
    private val viewHost: ViewHost = ViewHost()
    /**
     * Checked before posting, not inside the posted block, so blocks posted before
     * setEnabled(false) still run.
     */
    private var enabled: Boolean = true

    /**
     * These getters return null before attachToLayout and after removeFromLayout.
     */
    fun getTopBadge(): BadgeView? = topBadge

    fun getMessageView(): MessageView? = messageView

    fun getGuidanceHintView(): GuidanceHintView? = guidanceHintView

    /**
     * When disabled, nothing is posted and onFinished is never called, so callers must not wait on
     * it. This method shares guidanceHintView with showMoveAwayHint, so hiding either one hides
     * that single view.
     */
    override fun showMoveCloserHint(visible: Boolean, text: String?, onFinished: () -> Unit) {
        if (enabled) {
            viewHost.post {
                if (visible) {
                    guidanceHintView?.show(GuidanceHintType.MoveCloser, text.orEmpty())
                } else {
                    guidanceHintView?.hide()
                }
                onFinished()
            }
        }
    }

    /**
     * If viewHost reports no attached layout, nothing happens and the fields keep their views.
     * Otherwise all four views are removed and the fields nulled. Later updates still post and
     * call onFinished but change no view.
     */
    override fun removeFromLayout() {
        viewHost.attachedLayout()?.let {
            it.removeView(guidanceHintView)
            it.removeView(messageView)
            it.removeView(topBadge)
            it.removeView(bottomBadge)

            guidanceHintView = null
            messageView = null
            topBadge = null
            bottomBadge = null
        }
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Centered and sized to wrap its content; also stores the new view in messageView.
     */
    private fun createMessageView(context: Context) = MessageView(context, null, 0).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }.also { messageView = it }

    /**
     * Sets the text before the visibility. A null text is passed unchanged to MessageView.setText.
     */
    override fun showGuidanceText(visible: Boolean, text: String?, onFinished: () -> Unit) {
        if (enabled) {
            viewHost.post {
                messageView?.setText(text)
                messageView?.setShown(visible)
                onFinished()
            }
        }
    }

    /**
     * Unlike the top badge, the bottom badge gets reset() right after its layout params are set.
     * Both badges use pxFromDp(100) for width and height.
     */
    private fun createBottomBadge(context: Context) = BadgeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            pxFromDp(100),
            pxFromDp(100),
            Gravity.CENTER
        )
        reset()
    }.also { bottomBadge = it }

    override fun showTopBadge(visible: Boolean, text: String?, onFinished: () -> Unit) {
        if (enabled) {
            viewHost.post {
                updateTopBadge(visible, text)
                onFinished()
            }
        }
    }

    override fun showBottomBadge(visible: Boolean, text: String?, onFinished: () -> Unit) {
        if (enabled) {
            viewHost.post {
                updateBottomBadge(visible, text)
                onFinished()
            }
        }
    }

    private fun createTopBadge(context: Context) = BadgeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            pxFromDp(100),
            pxFromDp(100),
            Gravity.CENTER
        )
    }.also { topBadge = it }

    /**
     * Changes only the top badge's opacity, and takes no completion callback.
     */
    override fun setIndicatorOpacity(opacity: Float) {
        if (enabled) {
            viewHost.post {
                getTopBadge()?.setOpacity(opacity)
            }
        }
    }

    override fun showMoveAwayHint(visible: Boolean, text: String?, onFinished: () -> Unit) {
        if (enabled) {
            viewHost.post {
                if (visible) {
                    guidanceHintView?.show(GuidanceHintType.MoveAway, text.orEmpty())
                } else {
                    guidanceHintView?.hide()
                }
                onFinished()
            }
        }
    }

    private fun createGuidanceHintView(context: Context) = GuidanceHintView(context, null, 0).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
    }.also { guidanceHintView = it }

    /**
     * INVISIBLE rather than GONE keeps the badge's layout space while it is hidden. The text is
     * set even when hiding.
     */
    private fun updateTopBadge(visible: Boolean, text: String?) {
        topBadge?.apply {
            this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            this.setText(text)
        }
    }

    private fun updateBottomBadge(visible: Boolean, text: String?) {
        bottomBadge?.apply {
            this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            this.setText(text)
        }
    }

    /**
     * Attaches the layout to viewHost before adding the creation actions. Each addAction receives
     * the field's value at call time plus an action that builds the view with a context through
     * viewHost.addView and assigns the field. The visibility resets at the end act only on views
     * already assigned when they run.
     */
    override fun attachToLayout(layout: FrameLayout) {
        viewHost.attach(layout)
        viewHost.addAction(
            action = {
                viewHost.addView {
                    createGuidanceHintView(it).also { hint ->
                        guidanceHintView = hint
                    }
                }
            },
            field = guidanceHintView
        )
        viewHost.addAction(
            action = {
                viewHost.addView {
                    createMessageView(it).also { view ->
                        messageView = view
                    }
                }
            }, field = messageView
        )
        viewHost.addAction(
            action = {
                viewHost.addView {
                    createTopBadge(it).also { view ->
                        topBadge = view
                    }
                }
            }, field = topBadge
        )
        viewHost.addAction(
            action = {
                viewHost.addView {
                    createBottomBadge(it).also { view ->
                        bottomBadge = view
                    }
                }
            }, field = bottomBadge
        )

        guidanceHintView?.visibility = View.INVISIBLE
        messageView?.setShown(false)
        topBadge?.visibility = View.INVISIBLE
        bottomBadge?.visibility = View.INVISIBLE
    }

    /**
     * Example: on an enabled handler this posts an empty hidden message, empty hidden badges, zero
     * top-badge opacity and both hints hidden, then resets the callback directly without posting.
     * When disabled, only the callback reset takes effect.
     */
    override fun clear() {
        showGuidanceText(false, "", NoOpGuidanceTextCallback)
        showTopBadge(false, "", NoOpTopBadgeCallback)
        showBottomBadge(false, "", NoOpBottomBadgeCallback)
        setIndicatorOpacity(0F)
        hideAll()

        callback?.reset()
    }

    /**
     * Both calls hide the same guidanceHintView, and each is skipped when the handler is disabled.
     */
    override fun hideAll() {
        showMoveCloserHint(false, "", NoOpMoveCloserHintCallback)
        showMoveAwayHint(false, "", NoOpMoveAwayHintCallback)
    }

    /**
     * Only gates later calls; views already shown stay as they are.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setCallback(callback: CountCallback) {
        this.callback = callback
    }
}
