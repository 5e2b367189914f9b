/*
 * Draws a circular marker for one tracked barcode and, in the icon style, a status symbol inside
 * it. The owner calls configure with the barcode, its scan and list status, a brush provider and a
 * tap handler. configure stores them and calls refresh, which asks the provider for a brush,
 * copies its colours and stroke width into the paints and redraws. applyColorScheme changes only
 * the scheme and refreshes the same way. The show and hide methods either fade the view or switch
 * its visibility.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush
import kotlin.math.min

/** A dot (at least [size] px) on a tracked barcode, in the icon style marked with its status; a tap reports the barcode. */
class BarcodeDotView(
    context: Context,
    private val style: NativeBarcodeCountBasicOverlayStyle,
    size: Int
) : View(context) {

    var barcode: TrackedBarcode? = null
        private set
    /**
     * Set directly by the owner without calling invalidate, so a new status only appears in onDraw
     * at the next redraw, such as one that refresh starts.
     */
    var status: NativeBarcodeCountStatus = NativeBarcodeCountStatus.NONE

    private var scanStatus = ScanStatus.UNKNOWN
    private var listStatus = ListStatus.NOT_USING_LIST
    private var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
    /**
     * Stays null until configure runs. While it is null, refresh returns early and the paints keep
     * their initial colours.
     */
    private var brushProvider: ((TrackedBarcode, ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> Brush)? =
        null
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { setStyle(Paint.Style.STROKE) }
    private val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    init {
        minimumWidth = size
        minimumHeight = size
    }

    fun configure(
        scanStatus: ScanStatus,
        listStatus: ListStatus,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme,
        barcode: TrackedBarcode,
        brushProvider: (TrackedBarcode, ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> Brush,
        onClick: (TrackedBarcode, ScanStatus, ListStatus) -> Unit
    ) {
        this.scanStatus = scanStatus
        this.listStatus = listStatus
        this.colorScheme = colorScheme
        this.barcode = barcode
        this.brushProvider = brushProvider
        // Each configure replaces the previous listener, so a tap reports the barcode and statuses
        // of the latest configure call.
        setOnClickListener { onClick(barcode, this.scanStatus, this.listStatus) }
        refresh()
    }

    /**
     * Does nothing until configure has set both a barcode and a brush provider. invalidate makes
     * onDraw paint again with the updated paints.
     */
    fun refresh() {
        val barcode = barcode ?: return
        val brush = brushProvider?.invoke(barcode, scanStatus, listStatus, colorScheme) ?: return
        fill.color = brush.fillColor
        stroke.color = brush.strokeColor
        stroke.strokeWidth = brush.strokeWidth
        invalidate()
    }

    fun applyColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme
        refresh()
    }

    /**
     * Both pairs end in the same setShown call, so hiding an unscanned dot and hiding a scanned
     * one have identical effects on this view.
     */
    fun hideUnscanned(animated: Boolean) = setShown(false, animated)

    fun showUnscanned(animated: Boolean) = setShown(true, animated)

    fun hideScanned(animated: Boolean) = setShown(false, animated)

    fun showScanned(animated: Boolean) = setShown(true, animated)

    /**
     * Any running fade is cancelled first, so an earlier fade-out's end action cannot make the
     * view invisible after a later show. The view is made visible before a fade, so a fade-in can
     * be seen, and a fade-out sets INVISIBLE only when it ends. Without animation, alpha is put
     * back to 1 because a cancelled fade may have stopped partway.
     */
    private fun setShown(shown: Boolean, animated: Boolean) {
        animate().cancel()
        visibility = VISIBLE
        if (animated) {
            animate().alpha(if (shown) 1f else 0f).setDuration(FADE_MILLIS)
                .withEndAction { if (!shown) visibility = INVISIBLE }
        } else {
            alpha = 1f
            visibility = if (shown) VISIBLE else INVISIBLE
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The circle fits the smaller side and is anchored at the top-left corner. For example, a
        // 40×30 px view gives a centre value of 15, so the circle sits at (15,15). A 4 px stroke
        // then gives radius 13, so the stroke's outer edge reaches 15.
        val centre = min(width, height) / 2f
        val radius = centre - stroke.strokeWidth / 2
        canvas.drawCircle(centre, centre, radius, fill)
        canvas.drawCircle(centre, centre, radius, stroke)
        // Only the icon style draws a symbol. EXPIRED, LOW_STOCK and WRONG are checked in that
        // order and win over the scanned tick. When no case matches, only the circle is drawn.
        val symbol = when {
            style != NativeBarcodeCountBasicOverlayStyle.ICON -> null
            status == NativeBarcodeCountStatus.EXPIRED -> "!"
            status == NativeBarcodeCountStatus.LOW_STOCK -> "\u2193"
            status == NativeBarcodeCountStatus.WRONG -> "\u00D7"
            scanStatus == ScanStatus.SCANNED -> "\u2713"
            else -> null
        } ?: return
        // Text size is half the smaller side. Moving the baseline by minus half of ascent plus
        // descent centres the glyph, because ascent is negative. For example, ascent −12 and
        // descent 3 put the baseline 4.5 px below the centre.
        mark.textSize = centre
        canvas.drawText(symbol, centre, centre - (mark.ascent() + mark.descent()) / 2, mark)
    }

    private companion object {
        const val FADE_MILLIS = 150L
    }
}
