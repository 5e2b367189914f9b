/*
 * Draws one Android view per tracked barcode on top of a camera preview: a square dot for scanned
 * and unscanned barcodes, and a highlight from the filtered view provider for filtered-out ones.
 * Each frame goes through applyFrameUpdate, which diffs the incoming barcodes against three
 * identifier-keyed maps (scanned, unscanned, filtered) and updates those maps at once. It then
 * posts runFrameUpdate 33 ms later on the backing view. runFrameUpdate creates, drops, resizes and
 * repositions entries in trackedViews. Views are attached to and detached from the backing
 * ViewGroup only through posted calls. `lock` guards correctBarcodes and the view pass.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import android.graphics.RectF
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.BarcodeDotView
import com.belritra.datacapture.barcode.BarcodeHighlightView
import com.belritra.datacapture.barcode.FilteredBarcodeViewProvider
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureListSession
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatusItem
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.ui.overlay.DataCaptureViewSize
import com.belritra.datacapture.core.internal.sdk.ui.overlay.Transformation
import com.belritra.datacapture.core.internal.sdk.utils.ObjectOverlayUtils
import com.belritra.datacapture.core.internal.sdk.utils.getSize
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.style.Brush
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.math.min

/**
 * Both views are held weakly. Once either is collected, the methods that need it return early or
 * fall back, so no view work happens and no exception is thrown.
 */
class BarcodeIndicatorPresenter(
    backingView: BarcodeCountBasicOverlay,
    view: DataCaptureView?,
    private val style: NativeBarcodeCountBasicOverlayStyle,
    private val dotBrushProvider: (TrackedBarcode,
                                   ScanStatus,
                                   ListStatus,
                                   NativeBarcodeCountBasicOverlayColorScheme) -> Brush,
    filteredBrushProvider: () -> Brush,
    private val onBarcodeViewClickedListener: (TrackedBarcode,
                                               ScanStatus,
                                               ListStatus) -> Unit
) {

    companion object {

        /**
         * Bounds for a dot's edge in pixels. The edge is the shorter side of the barcode's view
         * rectangle, clamped into this range. At 2 px per dp the range is 32..64 px, so a 100x20
         * px barcode gets a 32 px dot.
         */
        private val minDotSize = pxFromDp(16f)
        private val maxDotSize = pxFromDp(32f)

        /**
         * Acts only on dot views whose barcode is currently in the unscanned map. Highlight views
         * and dots for other statuses are left as they are.
         */
        @JvmStatic
        fun setUnscannedDotsHidden(presenter: BarcodeIndicatorPresenter, hidden: Boolean) {
            presenter.trackedViews.values.forEach { view ->
                val dotView = view as? BarcodeDotView ?: return@forEach
                val barcode = dotView.barcode
                if (barcode != null && presenter.getScanStatus(barcode) == ScanStatus.UNSCANNED) {
                    if (hidden) {
                        dotView.hideUnscanned(true)
                    } else {
                        dotView.showUnscanned(true)
                    }
                }
            }
        }

        /**
         * The opposite selection to setUnscannedDotsHidden: any dot whose status is not UNSCANNED.
         * That covers SCANNED, FILTERED_OUT and UNKNOWN.
         */
        @JvmStatic
        fun setScannedDotsHidden(presenter: BarcodeIndicatorPresenter, hidden: Boolean) {
            presenter.trackedViews.values.forEach { view ->
                val dotView = view as? BarcodeDotView ?: return@forEach
                val barcode = dotView.barcode
                if (barcode != null && presenter.getScanStatus(barcode) != ScanStatus.UNSCANNED) {
                    if (hidden) {
                        dotView.hideScanned(true)
                    } else {
                        dotView.showScanned(true)
                    }
                }
            }
        }

    }

    /**
     * Frame id of the last view pass. When runFrameUpdate receives a different id, it removes
     * every tracked view before building new ones.
     */
    private var frameId: Long = 0
    /**
     * updateViewPositions returns early until both sizes are set. previousViewSize takes the value
     * of viewSize at the end of each applyFrameUpdate.
     */
    private var viewSize: DataCaptureViewSize? = null
    private var previousViewSize: DataCaptureViewSize? = null

    private var listEnabled: Boolean = false
    /**
     * Written under `lock` by updateFromSession and read by updateViews, which also runs under
     * `lock`. While null, no barcode counts as IN_LIST.
     */
    private var correctBarcodes: List<TrackedBarcode>? = null

    /**
     * Accumulated barcodes per status, keyed by tracking identifier. getScanStatus derives a
     * barcode's status from which of these maps holds its id.
     */
    private val scannedBarcodes = LinkedHashMap<Int, TrackedBarcode>()
    private val unscannedBarcodes = LinkedHashMap<Int, TrackedBarcode>()
    private val filteredBarcodes = LinkedHashMap<Int, TrackedBarcode>()

    private val viewRef = WeakReference(view)
    private val backingViewRef = WeakReference<ViewGroup>(backingView)
    /**
     * At most one view per tracking id. Removing an entry here only stops tracking; the view stays
     * in the ViewGroup until the posted removal runs.
     */
    private val trackedViews = mutableMapOf<Int, View>()
    private val filteredViewProvider = FilteredBarcodeViewProvider(filteredBrushProvider)

    private val lock = Any()
    private var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
    private val overlayUtils = ObjectOverlayUtils()

    /**
     * Only the correct-barcode list is stored; it decides IN_LIST versus NOT_IN_LIST in the next
     * view pass.
     */
    fun updateFromSession(session: BarcodeCountCaptureListSession) {
        synchronized(lock) {
            correctBarcodes = session.correctBarcodes
            session.wrongBarcodes
        }
    }

    /**
     * After 33 ms this drops every tracked view, not just stale ones. Views reappear only when
     * later frames report their barcodes as added.
     */
    fun scheduleUpdate() {
        val backingView = backingViewRef.get() ?: return
        backingView.postDelayed({ pruneViews() }, 33L)
    }

    /**
     * There is no way to turn this off again. Until it is called, every new view gets
     * NOT_USING_LIST.
     */
    fun enableList() {
        listEnabled = true
    }

    private fun pruneViews() {
        // The keys are copied first because removeViews deletes from trackedViews while iterating
        // its argument.
        removeViews(trackedViews.keys.toSet())
    }

    /**
     * Ids with no tracked view are skipped. The map changes at once, but detaching is posted to
     * the backing view's queue. If the backing view is already gone, the collected views are never
     * detached.
     */
    private fun removeViews(viewsToRemove: Set<Int>) {
        val removedViews = mutableListOf<View>()
        viewsToRemove.forEach { trackingId ->
            trackedViews.remove(trackingId)?.let(removedViews::add)
        }

        backingViewRef.get()?.post {
            removeViewsFromGroup(removedViews)
        }
    }

    private fun removeViewsFromGroup(views: List<View>) {
        backingViewRef.get()?.apply {
            views.forEach { removeView(it) }
        }
    }

    private fun addViewToGroup(view: View) {
        backingViewRef.get()?.addView(view)
    }

    /**
     * A view survives only if its id appears in `updated`. The removal set is the explicit removed
     * ids plus every tracked id missing from `updated`. Example: tracked {1,2,3}, updated [1],
     * removed [2] removes {2,3}. Views for `recognized` are then created and posted for
     * attachment.
     */
    private fun updateViews(
        recognized: List<TrackedBarcode>,
        updated: List<TrackedBarcode>,
        removed: List<Int>
    ) {
        val updatedBarcodeIds = updated.map { it.identifier }
        val unmatchedTrackedBarcodeIds = trackedViews.keys.minus(updatedBarcodeIds.toSet())
        val viewsToRemove = removed + unmatchedTrackedBarcodeIds
        removeViews(viewsToRemove.toSet())

        recognized.forEach { barcode ->
            val context = backingViewRef.get()?.context ?: return@forEach
            val scanStatus = getScanStatus(barcode)
            // NOT_USING_LIST while the list is off. Otherwise IN_LIST if an entry in
            // correctBarcodes has the same identifier, and NOT_IN_LIST otherwise, including when
            // correctBarcodes is null.
            val listStatus =
                if (!listEnabled) {
                    ListStatus.NOT_USING_LIST
                } else if (correctBarcodes?.any { it.identifier == barcode.identifier } == true) {
                    ListStatus.IN_LIST
                } else {
                    ListStatus.NOT_IN_LIST
                }

            val colorScheme = colorScheme

            // An id that already has a view keeps that view. A new view is built only for an id
            // not yet tracked.
            val barcodeView = trackedViews.getOrPut(barcode.identifier) {
                // Filtered-out barcodes get a view sized to their whole bounding rectangle. Every
                // other status, including UNKNOWN, gets a square dot.
                if (scanStatus == ScanStatus.FILTERED_OUT) {
                    filteredViewProvider.createView(
                        context,
                        toViewRect(barcode.location).size()
                    )
                } else {
                    val locationRect = toViewRect(barcode.location)
                    // A barcode of 40x25 px at 1 px per dp gives min 25, which lies inside 16..32
                    // and is used as is. An empty rectangle from a missing DataCaptureView gives
                    // the minimum size.
                    val width = min(locationRect.width(), locationRect.height())
                        .coerceIn(minDotSize, maxDotSize).toInt()
                    BarcodeDotView(context, style, width)
                        .apply {
                            configure(
                                scanStatus,
                                listStatus,
                                colorScheme,
                                barcode,
                                dotBrushProvider,
                                onBarcodeViewClickedListener
                            )
                            this.layoutParams = FrameLayout.LayoutParams(width, width)
                        }
                }
            }

            trackedViews[barcode.identifier] = barcodeView
            backingViewRef.get()?.post {
                addViewToGroup(barcodeView)
            }
        }
    }

    /**
     * The checks run in order, so an id present in several maps reports the first match: scanned,
     * then unscanned, then filtered. An id in none of them is UNKNOWN.
     */
    private fun getScanStatus(barcode: TrackedBarcode) = when {
        scannedBarcodes.containsKey(barcode.identifier) -> ScanStatus.SCANNED
        unscannedBarcodes.containsKey(barcode.identifier) -> ScanStatus.UNSCANNED
        filteredBarcodes.containsKey(barcode.identifier) -> ScanStatus.FILTERED_OUT
        else -> ScanStatus.UNKNOWN
    }

    /**
     * Only highlight views are touched; dot views with the same id fail the cast and are skipped.
     * The layout size comes from the bounding rectangle. The shape is passed as corners mapped
     * into view coordinates, or as raw frame coordinates when the DataCaptureView is gone.
     */
    private fun updateHighlightLocations(updated: List<TrackedBarcode>) {
        updated.forEach { barcode ->
            val view = trackedViews[barcode.identifier] as? BarcodeHighlightView

            if (view != null) {
                val location = toViewRect(barcode.location)
                view.layoutParams = FrameLayout.LayoutParams(
                    location.width().toInt(),
                    location.height().toInt()
                )
                view.setLocation(
                    barcode.location.let {
                        viewRef.get()?.let { view ->
                            val topLeft =
                                view.mapFramePointToView(it.topLeft)
                            val topRight =
                                view.mapFramePointToView(it.topRight)
                            val bottomLeft =
                                view.mapFramePointToView(it.bottomLeft)
                            val bottomRight = view.mapFramePointToView(it.bottomRight)

                            // The constructor takes the corners clockwise: top-left, top-right,
                            // bottom-right, bottom-left.
                            Quadrilateral(topLeft, topRight, bottomRight, bottomLeft)
                        } ?: it
                    }
                )
            }
        }
    }

    /**
     * Status items whose barcode has no tracked dot view are ignored.
     */
    fun updateStatuses(statusList: List<NativeBarcodeCountStatusItem>) {
        statusList.forEach {
            val trackedBarcodeId = it.trackedBarcode.identifier
            val view = trackedViews[trackedBarcodeId] as? BarcodeDotView
            view?.status = it.status
            view?.refresh()
        }
    }

    /**
     * Width and height are truncated to whole pixels, so 12.9 becomes 12.
     */
    private fun RectF.size() = Size(width().toInt(), height().toInt())

    /**
     * Maps each corner from frame to view coordinates and returns the axis-aligned box around
     * them. Corners (10,5), (30,8), (28,20) and (9,18) give RectF(9,5,30,20). Without a
     * DataCaptureView the result is the empty rectangle.
     */
    private fun toViewRect(quadrilateral: Quadrilateral): RectF {
        val viewQuadrilateral = viewRef.get()?.let { view ->
            val topLeft = view.mapFramePointToView(quadrilateral.topLeft)
            val topRight = view.mapFramePointToView(quadrilateral.topRight)
            val bottomLeft = view.mapFramePointToView(quadrilateral.bottomLeft)
            val bottomRight = view.mapFramePointToView(quadrilateral.bottomRight)

            Quadrilateral(topLeft, topRight, bottomRight, bottomLeft)
        } ?: quadrilateral

        return viewRef.get()?.let {
            val left = Collections.min(
                listOf(
                    viewQuadrilateral.topLeft.x,
                    viewQuadrilateral.topRight.x,
                    viewQuadrilateral.bottomLeft.x,
                    viewQuadrilateral.bottomRight.x
                )
            )

            val top = Collections.min(
                listOf(
                    viewQuadrilateral.topLeft.y,
                    viewQuadrilateral.topRight.y,
                    viewQuadrilateral.bottomLeft.y,
                    viewQuadrilateral.bottomRight.y
                )
            )

            val right = Collections.max(
                listOf(
                    viewQuadrilateral.topLeft.x,
                    viewQuadrilateral.topRight.x,
                    viewQuadrilateral.bottomLeft.x,
                    viewQuadrilateral.bottomRight.x
                )
            )

            val bottom = Collections.max(
                listOf(
                    viewQuadrilateral.topLeft.y,
                    viewQuadrilateral.topRight.y,
                    viewQuadrilateral.bottomLeft.y,
                    viewQuadrilateral.bottomRight.y
                )
            )

            RectF(left, top, right, bottom)
        } ?: RectF(0f, 0f, 0f, 0f)
    }

    /**
     * Applies the same min-side, clamped sizing as dot creation, so dots keep up with barcodes
     * moving closer or farther away. Ids without a view are skipped.
     */
    private fun updateDotSizes(updated: List<TrackedBarcode>) {
        updated.forEach { barcode ->
            val barcodeLocation = toViewRect(barcode.location)
            val dotSize = min(barcodeLocation.width(), barcodeLocation.height())
                .coerceIn(minDotSize, maxDotSize).toInt()
            val barcodeView = trackedViews[barcode.identifier]
            barcodeView?.layoutParams = FrameLayout.LayoutParams(
                dotSize,
                dotSize
            )
        }
    }

    /**
     * One diff of a barcode category against its accumulated map: which barcodes are new, which
     * are still present, and which ids are gone.
     */
    private class ClassifiedBarcodes(
        var addedBarcodes: List<TrackedBarcode> = emptyList(),
        var updatedBarcodes: List<TrackedBarcode> = emptyList(),
        var removedBarcodeIds: List<Int> = emptyList()
    ) {

        /**
         * Recognized barcodes arrive with the diff already made by the caller, so the lists are
         * stored as given.
         */
        fun setRecognized(
            addedBarcodes: List<TrackedBarcode>,
            updatedBarcodes: List<TrackedBarcode>,
            removedBarcodeIds: List<Int>
        ): ClassifiedBarcodes = apply {
            this.addedBarcodes = addedBarcodes
            this.removedBarcodeIds = removedBarcodeIds
            this.updatedBarcodes = updatedBarcodes
        }

        /**
         * `accumulated` must still hold the previous state, so this has to run before
         * applyClassified. Example: accumulated {1,2} and barcodes [2,3] give added [3], updated
         * [2], removed [1]. A duplicate id in `barcodes` lands in the same group twice.
         */
        fun classify(
            barcodes: List<TrackedBarcode>,
            accumulated: LinkedHashMap<Int, TrackedBarcode>
        ): ClassifiedBarcodes = apply {
            val grouped: MutableMap<Boolean, MutableList<TrackedBarcode>> = mutableMapOf()

            barcodes.forEach { barcode ->
                val targetList: MutableList<TrackedBarcode> =
                    grouped.getOrPut(accumulated.containsKey(barcode.identifier)) {
                        mutableListOf()
                    }

                targetList.add(barcode)
            }

            // Barcodes are added if they were not present in the previous frame.
            this.addedBarcodes = grouped[false].orEmpty()

            // Barcodes are removed if they are no longer present in the current frame.
            this.removedBarcodeIds = accumulated.keys.map { it }.filterNot {
                barcodes.map { barcode -> barcode.identifier }.contains(it)
            }
            // Barcodes are updated if they were present in the previous frame.
            this.updatedBarcodes = grouped[true].orEmpty()
        }
    }

    /**
     * Each tracked view is placed using its barcode's predicted location, looked up in the
     * scanned, then unscanned, then filtered map. The location is mapped to view coordinates,
     * carried from the previous to the current view size, and handed to overlayUtils with the
     * view's own size. Views whose id is in none of the maps keep their position.
     */
    fun updateViewPositions() {
        val prevViewSize = previousViewSize ?: return
        val viewSize = viewSize ?: return

        val sizeTransformation = Transformation.between(prevViewSize, viewSize)
        trackedViews.forEach { (trackedViewIdentifier, view) ->
            val barcode = scannedBarcodes[trackedViewIdentifier]
                ?: unscannedBarcodes[trackedViewIdentifier]
                ?: filteredBarcodes[trackedViewIdentifier] ?: return@forEach

            val barcodeLocation = barcode._impl().predictedLocationIgnoringLicense

            val currentViewBarcodeLocation = viewRef.get()?.let { view ->
                view.mapFrameQuadrilateralToView(barcodeLocation)
            } ?: barcodeLocation

            val transformedBarcodeLocation = sizeTransformation.transform(currentViewBarcodeLocation)

            val position = overlayUtils.getObjectOverlayPosition(
                transformedBarcodeLocation,
                trackedViews[barcode.identifier].getSize()
            )

            view.apply {
                x = position.x
                y = position.y
            }
        }
    }

    /**
     * Only stored here. It takes effect in updateViewPositions and becomes previousViewSize after
     * the next applyFrameUpdate.
     */
    fun setViewSize(width: Int, height: Int, rotation: Int) {
        viewSize = DataCaptureViewSize(Size2(width, height), rotation)
    }

    /**
     * The maps are updated synchronously, but all view work runs 33 ms later on the backing view's
     * queue. If the backing view is gone, the maps still change and no views change. The parameter
     * `filteredBarcodes` is this frame's input, while `this.filteredBarcodes` is the accumulated
     * map.
     */
    fun applyFrameUpdate(
        frameId: Long,
        addedRecognizedBarcodes: ArrayList<TrackedBarcode>,
        removedRecognizedBarcodeIds: ArrayList<Int>,
        updatedRecognizedBarcodes: ArrayList<TrackedBarcode>,
        unrecognizedBarcodes: ArrayList<TrackedBarcode>,
        filteredBarcodes: LinkedHashMap<Int, TrackedBarcode>
    ) {
        val classifiedRecognizedBarcodes = ClassifiedBarcodes().setRecognized(
            addedRecognizedBarcodes,
            updatedRecognizedBarcodes,
            removedRecognizedBarcodeIds
        )

        applyClassified(
            scannedBarcodes,
            classifiedRecognizedBarcodes
        )

        // The classification must come before applyClassified, because it compares against the
        // map's contents from the previous frame.
        val classifiedUnrecognizedBarcodes = ClassifiedBarcodes().classify(
            unrecognizedBarcodes,
            unscannedBarcodes
        )

        applyClassified(
            unscannedBarcodes,
            classifiedUnrecognizedBarcodes
        )

        val classifiedFilteredBarcodes = ClassifiedBarcodes().classify(
            filteredBarcodes.values.toList(),
            this.filteredBarcodes
        )

        applyClassified(
            this.filteredBarcodes,
            classifiedFilteredBarcodes
        )

        backingViewRef.get()?.postDelayed({
            runFrameUpdate(
                frameId,
                classifiedRecognizedBarcodes,
                classifiedUnrecognizedBarcodes,
                classifiedFilteredBarcodes
            )
        }, 33L)

        if (previousViewSize != viewSize) {
            previousViewSize = viewSize
        }
    }

    /**
     * The steps run in this order: add, remove, update. An id that is both added and removed ends
     * up absent. An updated id not already in the map is ignored rather than inserted.
     */
    private fun applyClassified(
        barcodesTarget: LinkedHashMap<Int, TrackedBarcode>,
        classifiedBarcodes: ClassifiedBarcodes
    ) {
        // Barcode tracking is handled based on identifiers.
        // Transform the barcodes to a map to add / remove / update them based on their identifiers.
        barcodesTarget.putAll(classifiedBarcodes.addedBarcodes.associateBy { it.identifier })
        classifiedBarcodes.removedBarcodeIds.forEach {
            barcodesTarget.remove(
                it
            )
        }
        classifiedBarcodes.updatedBarcodes.forEach {
            if (barcodesTarget.containsKey(it.identifier)) {
                barcodesTarget[it.identifier] = it
            }
        }
    }

    /**
     * The three categories are merged, so a view pass sees one list each of added, still-present
     * and removed barcodes.
     */
    private fun runFrameUpdate(
        frameId: Long,
        classifiedRecognizedBarcodes: ClassifiedBarcodes,
        classifiedUnrecognizedBarcodes: ClassifiedBarcodes,
        classifiedFilteredBarcodes: ClassifiedBarcodes
    ) {
        if (this.frameId != frameId) {
            // A different frame id drops all views created so far.
            this.frameId = frameId
            removeViews(trackedViews.keys.toSet())
        }

        val recognized = classifiedRecognizedBarcodes.addedBarcodes +
                classifiedUnrecognizedBarcodes.addedBarcodes +
                classifiedFilteredBarcodes.addedBarcodes

        val updated = classifiedRecognizedBarcodes.updatedBarcodes +
                classifiedUnrecognizedBarcodes.updatedBarcodes +
                classifiedFilteredBarcodes.updatedBarcodes

        val removed = classifiedRecognizedBarcodes.removedBarcodeIds +
                classifiedUnrecognizedBarcodes.removedBarcodeIds +
                classifiedFilteredBarcodes.removedBarcodeIds

        synchronized(lock) {
            updateViews(
                recognized = recognized,
                updated = updated,
                removed = removed
            )

            // Scanned and unscanned barcodes are those with a dot present.
            val dotBarcodes =
                classifiedRecognizedBarcodes.updatedBarcodes + classifiedUnrecognizedBarcodes.updatedBarcodes
            updateDotSizes(dotBarcodes)
            val filteredBarcodes = classifiedFilteredBarcodes.updatedBarcodes
            updateHighlightLocations(filteredBarcodes)
            updateViewPositions()
        }
    }

    /**
     * The stored scheme is used for dots created later. Existing dot views are recolored now;
     * highlight views are not touched.
     */
    fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme

        trackedViews.forEach {
            (it.value as? BarcodeDotView)?.applyColorScheme(this.colorScheme)
        }
    }
}
