package com.bravemex.core.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.layout.LayoutIdKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.RootMeasurePolicy;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ComposeUtilsTest {
    private final List<String> drawn = new ArrayList<>();

    private Modifier drawing(Modifier modifier, String name) {
        return DrawModifierKt.drawBehind(modifier, scope -> {
            drawn.add(name);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void describesBoundsAndRedactsTheNodesOfARealLayout() throws Exception {
        // If Compose is not supported, the failure message carries the reason.
        assertTrue(String.valueOf(ComposeUtils.getUnsupportedReason()), ComposeUtils.isSupported());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView composeView = new ComposeView(activity);
        composeView.setContent((Composer composer, Integer changed) -> {
            LayoutKt.Layout((Composer c, Integer ch) -> {
                LayoutKt.Layout(drawing(TestTagKt.testTag(Modifier.Companion, "secret"), "secret"), RootMeasurePolicy.INSTANCE, c, 0, 0);
                LayoutKt.Layout(drawing(LayoutIdKt.layoutId(Modifier.Companion, "avatar"), "avatar"), RootMeasurePolicy.INSTANCE, c, 0, 0);
                LayoutKt.Layout(SemanticsModifierKt.semantics(Modifier.Companion, false, props -> {
                    SemanticsPropertiesKt.setText(props, new AnnotatedString("Hello", Collections.emptyList(), Collections.emptyList()));
                    return Unit.INSTANCE;
                }), RootMeasurePolicy.INSTANCE, c, 0, 0);
                return Unit.INSTANCE;
            }, Modifier.Companion, SideBySidePolicy.INSTANCE, composer, 0, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(composeView, new ViewGroup.LayoutParams(300, 200));
        // Layout and drawing run only once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // The compose view's first child is the view that holds the layout tree.
        View view = composeView.getChildAt(0);
        assertTrue(ComposeUtils.isAndroidComposeView(view));
        Object[] top = ComposeUtils.getChildrenNodes(ComposeUtils.getRootNode(view));
        List<Object> nodes = new ArrayList<>();
        // Null entries are skipped, so only the three laid-out children are counted.
        for (Object node : ComposeUtils.getChildrenNodes(top[0])) {
            if (node != null) {
                nodes.add(node);
            }
        }
        assertEquals(3, nodes.size());
        List<Object> toRedact = List.of("secret");
        List<Object> toAllow = List.of("avatar");
        // A test tag on the redact list marks the node as redacted.
        LayoutNodeDescriptor secret = ComposeUtils.getNodeDescriptor(nodes.get(0), toRedact, toAllow);
        // A layout id on the allow list gives false rather than null.
        LayoutNodeDescriptor avatar = ComposeUtils.getNodeDescriptor(nodes.get(1), toRedact, toAllow);
        // A node that matches neither list leaves the redacted flag null.
        LayoutNodeDescriptor text = ComposeUtils.getNodeDescriptor(nodes.get(2), toRedact, toAllow);
        assertEquals("RootMeasurePolicy", secret.measurePolicyName);
        assertEquals("secret", secret.testTag);
        assertEquals(Boolean.TRUE, secret.redacted);
        assertEquals("avatar", avatar.layoutId);
        assertEquals(Boolean.FALSE, avatar.redacted);
        assertEquals("Hello", text.text);
        assertNull(text.redacted);
        // The children are laid out side by side, at widths 50, 100 and 150, filling the 300 px
        // width.
        assertEquals(new RectF(0, 0, 50, 50), ComposeUtils.getLayoutNodeBounds(nodes.get(0)));
        assertEquals(new RectF(50, 0, 150, 100), ComposeUtils.getLayoutNodeBounds(nodes.get(1)));
        assertEquals(new RectF(150, 0, 300, 150), ComposeUtils.getLayoutNodeBounds(nodes.get(2)));

        List<Object> redacted = new ArrayList<>();
        // Redacting unplaces the node and appends it to the given list.
        ComposeUtils.redactNode(nodes.get(0), redacted);
        assertFalse(ComposeUtils.isLayoutNodePlaced(nodes.get(0)));
        assertEquals(List.of(nodes.get(0)), redacted);
        drawn.clear();
        Object canvas = ComposeUtils.getAndroidCanvas(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        ComposeUtils.drawToCanvas(top[0], canvas);
        // The unplaced "secret" node is not drawn. The text node has no draw modifier.
        assertEquals(List.of("avatar"), drawn);
        ComposeUtils.unredactNode(nodes.get(0));
        // Unredacting places the node again.
        assertTrue(ComposeUtils.isLayoutNodePlaced(nodes.get(0)));
    }

    @Test
    public void namesAnAnonymousMeasurePolicyAfterItsFile() throws Exception {
        // The name of an anonymous class is taken from its file, with the "Kt" suffix dropped.
        assertEquals("MultiContentMeasurePolicy", ComposeUtils.getNameFromMeasurePolicy(
                Class.forName("androidx.compose.ui.layout.MultiContentMeasurePolicyKt$createMeasurePolicy$1$1")));
    }
}
