package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belritra.datacapture.barcode.BarcodeDotView;
import com.belritra.datacapture.barcode.BarcodeHighlightView;
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureListSession;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatus;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatusItem;
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay;
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlayCallback;
import com.belritra.datacapture.barcode.count.ui.overlay.ContextMismatchMessage;
import com.belritra.datacapture.barcode.count.ui.overlay.ContextMismatchWarning;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode;
import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.common.geometry.Size2;
import com.belritra.datacapture.core.ui.DataCaptureView;
import com.belritra.datacapture.core.ui.style.Brush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/** Frames of 200x100 px shown in a 400x200 px view (scale 2); at mdpi dots are 16..32 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class BarcodeIndicatorPresenterTest {

    private static final Brush BRUSH = new Brush(Color.GREEN, Color.WHITE, 2f);

    private final Map<Integer, String> brushRequests = new HashMap<>();
    private final List<String> clicks = new ArrayList<>();
    private Activity activity;
    private DataCaptureView dataCaptureView;
    private BarcodeCountBasicOverlay overlay;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dataCaptureView = new DataCaptureView(activity, new Size2(200, 100));
        overlay = new BarcodeCountBasicOverlay(activity);
        dataCaptureView.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout root = new FrameLayout(activity);
        root.addView(dataCaptureView, new FrameLayout.LayoutParams(400, 200));
        activity.setContentView(root);
        idle();
    }

    private BarcodeIndicatorPresenter presenter(DataCaptureView view) {
        return new BarcodeIndicatorPresenter(overlay, view, NativeBarcodeCountBasicOverlayStyle.ICON,
                (barcode, scan, list, scheme) -> {
                    brushRequests.put(barcode.getIdentifier(), scan + " " + list + " " + scheme);
                    return BRUSH;
                },
                () -> BRUSH,
                (barcode, scan, list) -> {
                    clicks.add(barcode.getIdentifier() + " " + scan + " " + list);
                    return Unit.INSTANCE;
                });
    }

    private static TrackedBarcode barcode(int id, float left, float top, float right, float bottom) {
        Quadrilateral location = new Quadrilateral(new Point(left, top), new Point(right, top),
                new Point(right, bottom), new Point(left, bottom));
        return new TrackedBarcode(new NativeTrackedBarcode(id, location, location));
    }

    private static void idle() {
        // Runs main-looper tasks due within 500 ms, so updates the presenter posts are applied
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static LinkedHashMap<Integer, TrackedBarcode> filtered(TrackedBarcode barcode) {
        LinkedHashMap<Integer, TrackedBarcode> map = new LinkedHashMap<>();
        map.put(barcode.getIdentifier(), barcode);
        return map;
    }

    private Map<Integer, View> dots() {
        Map<Integer, View> dots = new HashMap<>();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            // The filtered-barcode highlight is the only non-dot child, so it is stored under -1.
            dots.put(child instanceof BarcodeDotView ? ((BarcodeDotView) child).getBarcode().getIdentifier() : -1, child);
        }
        return dots;
    }

    private static void assertPlaced(View view, float x, float y, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        assertEquals(x + "," + y + " " + width + "x" + height,
                view.getX() + "," + view.getY() + " " + params.width + "x" + params.height);
    }

    private void firstFrame(BarcodeIndicatorPresenter presenter, TrackedBarcode filtered) {
        presenter.applyFrameUpdate(1, list(barcode(1, 10, 10, 20, 22), barcode(2, 150, 60, 170, 80)),
                list(), list(), list(barcode(3, 50, 10, 100, 60)), filtered(filtered));
        idle();
    }

    @Test
    public void twoFramesShowAddedPersistingAndFilteredBarcodes() {
        BarcodeIndicatorPresenter presenter = presenter(dataCaptureView);
        presenter.setViewSize(400, 200, 0);
        TrackedBarcode filtered = barcode(4, 120, 20, 150, 40);
        firstFrame(presenter, filtered);

        Map<Integer, View> views = dots();
        // Dots for barcodes 1, 2 and 3, plus one highlight for filtered barcode 4.
        assertEquals(4, views.size());
        // At scale 2, barcode 1 covers (20,20)-(40,44), which is 20x24. The dot side is 20,
        // centred on (30,32).
        assertPlaced(views.get(1), 20, 22, 20, 20);
        // Barcode 2 covers a 40x40 area, so the side is capped at 32. Centred on (320,140), the
        // corner is at (304,124).
        assertPlaced(views.get(2), 304, 124, 32, 32);
        // Barcode 3 covers 100x100, so the side is capped at 32. Centred on (150,70), the corner
        // is at (134,54).
        assertPlaced(views.get(3), 134, 54, 32, 32);
        // The highlight spans the whole filtered rectangle, (240,40) to (300,80).
        assertPlaced(views.get(-1), 240, 40, 60, 40);
        assertTrue(views.get(-1) instanceof BarcodeHighlightView);
        // Barcodes in the added list are requested as SCANNED. Those in the fourth list are
        // requested as UNSCANNED.
        assertEquals("SCANNED NOT_USING_LIST DEFAULT", brushRequests.get(1));
        assertEquals("UNSCANNED NOT_USING_LIST DEFAULT", brushRequests.get(3));

        // the next frame of the same sequence shares its frame id
        presenter.applyFrameUpdate(1, list(), list(2), list(barcode(1, 30, 10, 40, 24)),
                list(barcode(3, 50, 10, 100, 60)), filtered(filtered));
        idle();

        views = dots();
        // Barcode 2 was removed. The key set is printed if the count differs.
        assertEquals(views.keySet().toString(), 3, views.size());
        // Barcode 1 now covers (60,20)-(80,48). The dot keeps side 20, centred on (70,34).
        assertPlaced(views.get(1), 60, 24, 20, 20);
        assertPlaced(views.get(3), 134, 54, 32, 32);
        assertPlaced(views.get(-1), 240, 40, 60, 40);
    }

    @Test
    public void listModeStatusesColourSchemeHidingAndClicks() {
        BarcodeIndicatorPresenter presenter = presenter(dataCaptureView);
        presenter.enableList();
        TrackedBarcode inList = barcode(1, 10, 10, 20, 22);
        // Only barcode 1 is in the session's list.
        presenter.updateFromSession(new BarcodeCountCaptureListSession(list(inList), list()));
        firstFrame(presenter, barcode(4, 120, 20, 150, 40));
        // With the list enabled, every request is either IN_LIST or NOT_IN_LIST.
        assertEquals("SCANNED IN_LIST DEFAULT", brushRequests.get(1));
        assertEquals("SCANNED NOT_IN_LIST DEFAULT", brushRequests.get(2));
        assertEquals("UNSCANNED NOT_IN_LIST DEFAULT", brushRequests.get(3));

        BarcodeDotView dot = (BarcodeDotView) dots().get(1);
        presenter.updateStatuses(list(new NativeBarcodeCountStatusItem(inList._impl(), NativeBarcodeCountStatus.EXPIRED)));
        assertEquals(NativeBarcodeCountStatus.EXPIRED, dot.getStatus());

        brushRequests.clear();
        presenter.setColorScheme(NativeBarcodeCountBasicOverlayColorScheme.DEFAULT);
        // Changing the scheme requests a brush again for each of the three dots, but not for the
        // highlight.
        assertEquals(3, brushRequests.size());

        BarcodeIndicatorPresenter.setUnscannedDotsHidden(presenter, true);
        idle();
        // Hiding unscanned dots leaves scanned dots visible.
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.INVISIBLE, dots().get(3).getVisibility());
        BarcodeIndicatorPresenter.setScannedDotsHidden(presenter, true);
        idle();
        assertEquals(View.INVISIBLE, dot.getVisibility());
        BarcodeIndicatorPresenter.setScannedDotsHidden(presenter, false);
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        dot.performClick();
        // A click reports the barcode id, its scan state and its list state.
        assertEquals(List.of("1 SCANNED IN_LIST"), clicks);
    }

    @Test
    public void aNewFrameIdKeepsViewsOnlyForThatFramesAddedBarcodes() {
        BarcodeIndicatorPresenter presenter = presenter(dataCaptureView);
        presenter.setViewSize(400, 200, 0);
        TrackedBarcode filtered = barcode(4, 120, 20, 150, 40);
        firstFrame(presenter, filtered);

        presenter.applyFrameUpdate(2, list(barcode(5, 60, 60, 80, 80)), list(), list(barcode(1, 30, 10, 40, 24)),
                list(barcode(3, 50, 10, 100, 60)), filtered(filtered));
        idle();

        Map<Integer, View> views = dots();
        // A new frame id drops every view from frame 1, even for barcodes 1 and 3, which appear
        // again.
        assertEquals(views.keySet().toString(), 1, views.size());
        // Barcode 5 covers 40x40, so the side is capped at 32, centred on (140,140).
        assertPlaced(views.get(5), 124, 124, 32, 32);
    }

    @Test
    public void overlayCallbackMovesViewsOnViewSizeChangeAndCleansUp() {
        BarcodeIndicatorPresenter presenter = presenter(dataCaptureView);
        BarcodeCountBasicOverlayCallback callback = new BarcodeCountBasicOverlayCallback() {
            @Override
            public void onDataCaptureViewSizeChanged(int width, int height, int rotation) {
                presenter.setViewSize(width, height, rotation);
                presenter.updateViewPositions();
            }

            @Override
            public void cleanUpOverlayViews() {
                presenter.scheduleUpdate();
            }
        };
        callback.onDataCaptureViewSizeChanged(400, 200, 0);
        firstFrame(presenter, barcode(4, 120, 20, 150, 40));

        callback.onDataCaptureViewSizeChanged(800, 400, 0);
        // At scale 4, barcode 1 centres on (60,64). The dot keeps its 20 px side, so its corner is
        // at (50,54).
        assertPlaced(dots().get(1), 50, 54, 20, 20);
        // The highlight keeps its 60x40 size and is recentred on (540,120).
        assertPlaced(dots().get(-1), 510, 100, 60, 40);

        callback.cleanUpOverlayViews();
        idle();
        // A scheduled update with no frame data leaves the overlay empty.
        assertEquals(0, overlay.getChildCount());
        assertEquals("This overlay's mode and view are attached to different data capture contexts!",
                ContextMismatchMessage.INSTANCE.invoke());
        assertEquals(ContextMismatchMessage.INSTANCE.invoke(), ContextMismatchWarning.INSTANCE.invoke());
    }
}
