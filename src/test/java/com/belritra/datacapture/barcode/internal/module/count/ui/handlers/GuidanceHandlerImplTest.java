package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritra.datacapture.barcode.GuidanceHintType;
import com.belritra.datacapture.barcode.GuidanceHintView;
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class GuidanceHandlerImplTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(View view) {
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        return (view.getVisibility() == View.VISIBLE ? "shown " : "hidden ") + text;
    }

    @Test
    public void showsAndHidesHintTextAndBadgesInTheAttachedLayout() {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        GuidanceHandlerImpl handler = new GuidanceHandlerImpl();
        List<String> finished = new ArrayList<>();
        int[] resets = {0};
        handler.setCallback(() -> resets[0]++);
        handler.attachToLayout(layout);
        // Attaching to the same layout twice must not add the views a second time.
        handler.attachToLayout(layout);
        assertEquals(4, layout.getChildCount());
        GuidanceHintView hint = handler.getGuidanceHintView();
        View message = handler.getMessageView();
        View top = handler.getTopBadge();
        // The bottom badge is read by position, as the fourth child.
        View bottom = layout.getChildAt(3);
        for (int i = 0; i < 4; i++) {
            // The hint, the message and both badges all start invisible.
            assertEquals(View.INVISIBLE, layout.getChildAt(i).getVisibility());
        }

        // The finished callback is recorded, so the test can check that it ran once the looper
        // idles.
        handler.showMoveCloserHint(true, "Move closer", () -> {
            finished.add("closer");
            return Unit.INSTANCE;
        });
        BarcodeCountGuidanceHandler.Defaults.INSTANCE.showGuidanceTextDefault(handler, true, "Scan all items");
        BarcodeCountGuidanceHandler.Defaults.INSTANCE.showTopBadgeDefault(handler, true, "3");
        BarcodeCountGuidanceHandler.Defaults.INSTANCE.showBottomBadgeDefault(handler, true, "5");
        handler.setIndicatorOpacity(0.5f);
        idle();
        assertEquals(List.of("closer"), finished);
        assertEquals("shown Move closer", shown(hint));
        assertEquals(GuidanceHintType.MoveCloser, hint.getType());
        assertEquals("shown Scan all items", shown(message));
        assertEquals("shown 3", shown(top));
        assertEquals("shown 5", shown(bottom));
        // Indicator opacity is applied to the badges.
        assertEquals(0.5f, top.getAlpha(), 0f);

        BarcodeCountGuidanceHandler.Defaults.INSTANCE.showMoveAwayHintDefault(handler, true, "Move away");
        idle();
        assertEquals(GuidanceHintType.MoveAway, hint.getType());
        assertEquals("shown Move away", shown(hint));

        // Clear hides every view and calls the reset callback once. The hint keeps its last text
        // and the badge alpha drops to 0.
        handler.clear();
        idle();
        assertEquals(1, resets[0]);
        assertEquals("hidden Move away", shown(hint));
        assertEquals("hidden ", shown(message));
        assertEquals("hidden ", shown(top));
        assertEquals("hidden ", shown(bottom));
        assertEquals(0f, top.getAlpha(), 0f);

        // A disabled handler does not show hints.
        handler.setEnabled(false);
        BarcodeCountGuidanceHandler.Defaults.INSTANCE.showMoveCloserHintDefault(handler, true, "Move closer");
        idle();
        assertEquals(View.INVISIBLE, hint.getVisibility());

        // Removing detaches all four views and drops the handler's reference to the top badge.
        handler.removeFromLayout();
        assertEquals(0, layout.getChildCount());
        assertNull(handler.getTopBadge());
    }

    @Test
    public void uiHandlerDefaultsPassTheNoOpCallbacks() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call with its arguments. It also checks that every Function0
        // argument returns Unit.
        BarcodeCountUiHandler handler = (BarcodeCountUiHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BarcodeCountUiHandler.class}, (proxy, method, args) -> {
                    for (Object arg : args) {
                        if (arg instanceof kotlin.jvm.functions.Function0) {
                            assertSame(Unit.INSTANCE, ((kotlin.jvm.functions.Function0<?>) arg).invoke());
                        }
                    }
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        FrameLayout overlay = new FrameLayout(RuntimeEnvironment.getApplication());
        InternalBarcodeCountSession session = new InternalBarcodeCountSession() {
            @Override
            public String toString() {
                return "session";
            }
        };
        BarcodeCountUiHandler.Defaults d = BarcodeCountUiHandler.Defaults.INSTANCE;
        d.attachLayoutsDefault(handler, parent, overlay);
        d.setLoadingVisibleDefault(handler, true);
        d.runWhenReadyDefault(handler);
        d.setCallbackActionDefault(handler);
        d.setProgressVisibleDefault(handler, false);
        d.setFinishedVisibleDefault(handler, true);
        d.setScanningEnabledDefault(handler, false);
        d.startSessionDefault(handler, session);

        // The defaults fill in true as the last argument of attachLayouts and pass a matching
        // no-op singleton to each callback parameter.
        assertEquals(List.of(
                "attachLayouts[" + parent + ", " + overlay + ", true]",
                "setLoadingVisible[true, " + NoOpLoadingVisibleCallback.INSTANCE + "]",
                "runWhenReady[" + NoOpRunWhenReadyAction.INSTANCE + "]",
                "setCallbackAction[" + NoOpCallbackAction.INSTANCE + "]",
                "setProgressVisible[false, " + NoOpProgressVisibleCallback.INSTANCE + "]",
                "setFinishedVisible[true, " + NoOpFinishedVisibleCallback.INSTANCE + "]",
                "setScanningEnabled[false, " + NoOpScanningEnabledCallback.INSTANCE + "]",
                "startSession[session, " + NoOpStartSessionCallback.INSTANCE + "]"), calls);
    }
}
