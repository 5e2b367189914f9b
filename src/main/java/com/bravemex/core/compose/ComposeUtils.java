/*
 * Reaches into Jetpack Compose internals through reflection so that an Android View tree holding
 * Compose content can be inspected, redacted and drawn. The static initializer looks up every
 * class, field and method once, and any failure is recorded so that isSupported reports false.
 * Callers start at getRootNode on an AndroidComposeView and walk LayoutNodes with
 * getChildrenNodes, reading each node's bounds, measure policy name and modifier chain.
 * getNodeDescriptor collects test tags, layout ids and text into a LayoutNodeDescriptor and marks
 * it redacted or allowed by matching against the caller's lists. redactNode and unredactNode flip
 * a node's placed flag, and drawToCanvas paints a node onto a platform Canvas wrapped by
 * getAndroidCanvas.
 */
package com.bravemex.core.compose;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravemex.core.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Never instantiated in the shown code; every member is static and shares the handles resolved
 * once by the static block, which may be null when isSupported is false.
 */
public class ComposeUtils {
    private static final Class<?> androidCanvasClass;
    private static final Class<?> androidComposeViewClass;
    private static final Field bottomField;
    private static final Field contentField;
    /**
     * Null when every lookup succeeded; otherwise the Throwable that stopped the static block, and
     * the handles after that point stay null.
     */
    private static final Throwable unsupportedReason;
    private static final Field innerField;
    private static final Field internalCanvasField;
    private static final Field isPlacedField;
    private static final Field layoutIdField;
    private static final Class<?> layoutIdClass;
    private static final Field leftField;
    private static final Field modifierField;
    /**
     * Null when isPlaced is a field of LayoutNode itself; when set, isPlacedField belongs to the
     * measure pass delegate, so the flag must be read and written on the object this method
     * returns.
     */
    private static final Method measurePassDelegateMethod;
    private static final Method measurePolicyMethod;
    private static final Field outerField;
    private static final Field propsField;
    private static final Field rightField;
    private static final Field rootField;
    private static final Method semanticsConfigurationMethod;
    private static final Class<?> semanticsModifierClass;
    private static final Method touchBoundsMethod;
    private static final Field topField;
    private static final Method zSortedChildrenMethod;
    private static final Method innerWrapperMethod;
    private static final Method drawMethod;

    static {
        // Anything resolved before a failure is kept; the failure marks Compose as unsupported.
        Throwable reason = null;
        // Locals are used because a static final can't be assigned both in the try and in the
        // catch; they are copied into the fields exactly once, after the block, whatever step
        // failed.
        Class<?> composeViewClass = null;
        Class<?> canvasClass = null;
        Class<?> semanticsClass = null;
        Class<?> layoutIdModifierClass = null;
        Field internalCanvas = null;
        Field root = null;
        Field modifier = null;
        Field isPlaced = null;
        Field outer = null;
        Field inner = null;
        Field props = null;
        Field left = null;
        Field top = null;
        Field right = null;
        Field bottom = null;
        Field content = null;
        Field layoutId = null;
        Method draw = null;
        Method zSortedChildren = null;
        Method measurePolicy = null;
        Method innerWrapper = null;
        Method touchBounds = null;
        Method semanticsConfiguration = null;
        Method measurePassDelegate = null;
        try {
            composeViewClass = ReflectionUtils.getClass("androidx.compose.ui.platform.AndroidComposeView");
            canvasClass = ReflectionUtils.getClass("androidx.compose.ui.graphics.AndroidCanvas");
            Class<?> layoutNodeClass = ReflectionUtils.getClass("androidx.compose.ui.node.LayoutNode");
            Class<?> composeCanvasClass = ReflectionUtils.getClass("androidx.compose.ui.graphics.Canvas");
            Class<?> combinedModifierClass = ReflectionUtils.getClass("androidx.compose.ui.CombinedModifier");
            // The first two semantics class names are optional probes; only the last uses
            // getClass, so it is the one whose absence is expected to end in the catch.
            semanticsClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.semantics.SemanticsModifierCore");
            if (semanticsClass == null) {
                semanticsClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.semantics.AppendedSemanticsElement");
            }
            if (semanticsClass == null) {
                semanticsClass = ReflectionUtils.getClass("androidx.compose.ui.semantics.AppendedSemanticsModifierNodeElement");
            }

            Class<?> semanticsConfigurationClass = ReflectionUtils.getClass("androidx.compose.ui.semantics.SemanticsConfiguration");
            // touchBoundsMethod is resolved on whichever coordinator class is found here, so it
            // matches the node's inner wrapper type.
            Class<?> coordinatorClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.node.LayoutNodeWrapper");
            if (coordinatorClass == null) {
                coordinatorClass = ReflectionUtils.getClass("androidx.compose.ui.node.NodeCoordinator");
            }
            Class<?> rectClass = ReflectionUtils.getClass("androidx.compose.ui.geometry.Rect");
            Class<?> mutableVectorClass = ReflectionUtils.getClass("androidx.compose.runtime.collection.MutableVector");
            layoutIdModifierClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.layout.LayoutId");
            if (layoutIdModifierClass == null) {
                layoutIdModifierClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.layout.LayoutIdModifierElement");
            }
            if (layoutIdModifierClass == null) {
                layoutIdModifierClass = ReflectionUtils.getClass("androidx.compose.ui.layout.LayoutIdElement");
            }
            root = ReflectionUtils.getField(composeViewClass, "root");
            internalCanvas = ReflectionUtils.getField(canvasClass, "internalCanvas");
            internalCanvas.setAccessible(true);
            modifier = ReflectionUtils.getField(layoutNodeClass, "modifier");
            isPlaced = ReflectionUtils.maybeGetField(layoutNodeClass, "isPlaced");
            if (isPlaced == null) {
                // Newer Compose versions keep isPlaced on the measure pass delegate
                measurePassDelegate = ReflectionUtils.getMethod(layoutNodeClass, "getMeasurePassDelegate$ui_release");
                isPlaced = ReflectionUtils.getField(ReflectionUtils.getClass("androidx.compose.ui.node.LayoutNodeLayoutDelegate$MeasurePassDelegate"), "isPlaced");
            }
            // Made accessible because setPlaced writes this flag as well as reading it.
            isPlaced.setAccessible(true);
            outer = ReflectionUtils.getField(combinedModifierClass, "outer");
            inner = ReflectionUtils.getField(combinedModifierClass, "inner");
            props = ReflectionUtils.getBlacklistedField(semanticsConfigurationClass, "props");
            top = ReflectionUtils.getField(rectClass, "top");
            left = ReflectionUtils.getField(rectClass, "left");
            bottom = ReflectionUtils.getField(rectClass, "bottom");
            right = ReflectionUtils.getField(rectClass, "right");
            content = ReflectionUtils.getField(mutableVectorClass, "content");
            layoutId = ReflectionUtils.getField(layoutIdModifierClass, "layoutId");
            // draw takes a Compose Canvas, not a platform one, which is why getAndroidCanvas has
            // to wrap the platform Canvas first.
            draw = ReflectionUtils.getMethod(layoutNodeClass, "draw$ui_release", composeCanvasClass);
            zSortedChildren = ReflectionUtils.getMethod(layoutNodeClass, "getZSortedChildren");
            measurePolicy = ReflectionUtils.getMethod(layoutNodeClass, "getMeasurePolicy");
            semanticsConfiguration = ReflectionUtils.getMethod(semanticsClass, "getSemanticsConfiguration");
            innerWrapper = ReflectionUtils.maybeGetMethod(layoutNodeClass, "getInnerLayoutNodeWrapper$ui_release");
            if (innerWrapper == null) {
                innerWrapper = ReflectionUtils.getMethod(layoutNodeClass, "getInnerCoordinator$ui_release");
            }
            touchBounds = ReflectionUtils.getMethod(coordinatorClass, "touchBoundsInRoot");
        } catch (Throwable e) {
            reason = e;
        }
        unsupportedReason = reason;
        androidComposeViewClass = composeViewClass;
        androidCanvasClass = canvasClass;
        semanticsModifierClass = semanticsClass;
        layoutIdClass = layoutIdModifierClass;
        internalCanvasField = internalCanvas;
        rootField = root;
        modifierField = modifier;
        isPlacedField = isPlaced;
        outerField = outer;
        innerField = inner;
        propsField = props;
        leftField = left;
        topField = top;
        rightField = right;
        bottomField = bottom;
        contentField = content;
        layoutIdField = layoutId;
        drawMethod = draw;
        zSortedChildrenMethod = zSortedChildren;
        measurePolicyMethod = measurePolicy;
        innerWrapperMethod = innerWrapper;
        touchBoundsMethod = touchBounds;
        semanticsConfigurationMethod = semanticsConfiguration;
        measurePassDelegateMethod = measurePassDelegate;
    }

    /**
     * Must pick the same target object as isLayoutNodePlaced, otherwise the flag written here
     * would not be the one read back.
     */
    private static void setPlaced(@NonNull Object node,
                                  boolean placed)
            throws IllegalAccessException, InvocationTargetException {
        if (measurePassDelegateMethod == null) {
            isPlacedField.set(node, placed);
        } else {
            Object nodeMeasurePassDelegate = measurePassDelegateMethod.invoke(node);
            isPlacedField.set(nodeMeasurePassDelegate, placed);
        }
    }

    protected static void drawToCanvas(@NonNull Object node,
                                       @NonNull Object canvas)
            throws IllegalAccessException, InvocationTargetException {
        // node must be a LayoutNode and canvas the wrapper built by getAndroidCanvas, matching the
        // parameter type resolved for draw.
        drawMethod.invoke(node, canvas);
    }

    @NonNull
    protected static Object getAndroidCanvas(@NonNull Canvas canvas)
            throws IllegalAccessException, InstantiationException {
        // A fresh AndroidCanvas is built with its no-arg constructor and pointed at the given
        // Canvas, so drawing through it lands on that platform Canvas.
        Object androidCanvas = androidCanvasClass.newInstance();
        internalCanvasField.set(androidCanvas, canvas);
        return androidCanvas;
    }

    @NonNull
    protected static Object[] getChildrenNodes(
            @NonNull Object node) throws IllegalAccessException, InvocationTargetException {
        // Children come back in z order inside a MutableVector, whose content array is returned as
        // is; a null vector or content that is not an array gives an empty array rather than null.
        Object nodeChildren = zSortedChildrenMethod.invoke(node);
        Object[] children = null;
        if (nodeChildren != null) {
            nodeChildren = contentField.get(nodeChildren);
            if (nodeChildren instanceof Object[]) {
                children = (Object[]) nodeChildren;
            }
        }
        return children != null ? children : new Object[0];
    }

    @NonNull
    protected static Object getInnerModifier(@NonNull Object modifier)
            throws IllegalAccessException {
        return innerField.get(modifier);
    }

    @NonNull
    public static RectF getLayoutNodeBounds(@NonNull Object node)
            throws InvocationTargetException, IllegalAccessException {
        // Bounds come from touchBoundsInRoot on the node's inner wrapper or coordinator, so they
        // are in root coordinates; the Rect fields are read boxed, and any null field or a null
        // rect gives an empty RectF of 0, 0, 0, 0.
        Object wrapper = innerWrapperMethod.invoke(node);
        Object bounds = touchBoundsMethod.invoke(wrapper);
        if (bounds != null) {
            Float left = (Float) leftField.get(bounds);
            Float top = (Float) topField.get(bounds);
            Float right = (Float) rightField.get(bounds);
            Float bottom = (Float) bottomField.get(bounds);
            if (left != null && top != null && right != null && bottom != null) {
                return new RectF(left, top, right, bottom);
            }
        }
        return new RectF();
    }

    @NonNull
    protected static String getMeasurePolicyName(@NonNull Object node)
            throws InvocationTargetException, IllegalAccessException {
        // Falls back to "Unknown" only when getMeasurePolicy returns null; otherwise the name is
        // derived from the policy's class, which may still be an empty string.
        Class policyClass = null;
        Object nodeMeasurePolicy = measurePolicyMethod.invoke(node);
        String name = "Unknown";
        if (nodeMeasurePolicy != null) {
            policyClass = nodeMeasurePolicy.getClass();
        }
        if (policyClass != null) {
            name = getNameFromMeasurePolicy(policyClass);
        }
        return name;
    }

    @Nullable
    protected static Object getModifier(@NonNull Object node) throws IllegalAccessException {
        return modifierField.get(node);
    }

    @Nullable
    protected static LayoutNodeDescriptor getNodeDescriptor(
            @Nullable Object node, @NonNull List<Object> toRedact, @NonNull List<Object> toAllow)
        throws IllegalAccessException, InvocationTargetException {
        if (node == null) {
            return null;
        }

        // The descriptor starts with the policy name and is then enriched by each modifier visited
        // below.
        String policyName = getMeasurePolicyName(node);
        LayoutNodeDescriptor layoutNodeDescriptor = new LayoutNodeDescriptor(policyName);
        Object modifier = getModifier(node);
        // Each step treats the modifier as a CombinedModifier: it handles the modifier itself,
        // then its inner part, then moves to its outer part. For Combined(outer = Combined(a, b),
        // inner = c), the first pass handles c, the second handles b and moves to a, and on a the
        // inner read throws because a is not a CombinedModifier, so the walk ends after a was
        // handled and the descriptor built so far is returned.
        while (modifier != null) {
            try {
                updateNodeDescriptor(layoutNodeDescriptor, modifier, toRedact, toAllow);
                updateNodeDescriptor(layoutNodeDescriptor, getInnerModifier(modifier), toRedact, toAllow);
                modifier = getOuterModifier(modifier);
            } catch (Throwable th) {
                return layoutNodeDescriptor;
            }
        }
        return layoutNodeDescriptor;
    }

    @Nullable
    protected static Object getOuterModifier(@NonNull Object modifier)
            throws IllegalAccessException {
        return outerField.get(modifier);
    }

    @NonNull
    protected static Object getRootNode(@NonNull View view) throws IllegalAccessException {
        // The view must be an AndroidComposeView, as isAndroidComposeView checks; any other class
        // makes the field read fail.
        return rootField.get(view);
    }

    @Nullable
    protected static HashMap<?, ?> getSemanticProperties(@NonNull Object modifier)
            throws IllegalAccessException, InvocationTargetException {
        HashMap<?, ?> properties;
        // Exact class equality, so subclasses of the semantics modifier class are not treated as
        // semantics modifiers.
        if (!modifier.getClass().equals(semanticsModifierClass)) {
            return null;
        }

        Object configuration = semanticsConfigurationMethod.invoke(modifier);
        Object props = propsField.get(configuration);
        // Properties are returned only when the backing map is a HashMap; any other type is
        // treated like a non-semantics modifier.
        if (props instanceof HashMap) {
            properties = (HashMap<?, ?>) props;
        } else {
            return null;
        }
        return  properties;
    }

    @Nullable
    protected static Throwable getUnsupportedReason() {
        return unsupportedReason;
    }

    @NonNull
    protected static Boolean isAndroidComposeView(@NonNull View view) {
        // Exact class equality; a subclass of AndroidComposeView returns false.
        return view.getClass().equals(androidComposeViewClass);
    }

    public static boolean isSupported() {
        return unsupportedReason == null;
    }

    @NonNull
    protected static Boolean isLayoutNodePlaced(@NonNull Object node)
            throws IllegalAccessException, InvocationTargetException {
        boolean placed;
        // Reads the same object setPlaced writes: the node itself, or its measure pass delegate
        // when that accessor was found.
        if (measurePassDelegateMethod == null) {
            placed = isPlacedField.getBoolean(node);
        } else {
            Object nodeMeasurePassDelegate = measurePassDelegateMethod.invoke(node);
            placed = isPlacedField.getBoolean(nodeMeasurePassDelegate);
        }
        return placed;
    }

    protected static void redactNode(@NonNull Object node,
                                     @NonNull List<Object> toRedact)
        throws IllegalAccessException, InvocationTargetException {

        // Marking the node as not placed is what hides it; adding it to toRedact lets the caller
        // later restore it with unredactNode.
        setPlaced(node, false);
        toRedact.add(node);
    }

    protected static void unredactNode(@NonNull Object node)
            throws IllegalAccessException, InvocationTargetException {
        setPlaced(node, true);
    }

    protected static void updateNodeDescriptor(
            @NonNull LayoutNodeDescriptor nodeDescriptor,
            @NonNull Object modifier,
            @NonNull List<Object> toRedact,
            @NonNull List<Object> toAllow)
            throws IllegalAccessException, InvocationTargetException {

        Field field;
        // Checks run in order semantics, layout id, then a field named text, and the first kind
        // that matches returns, so a semantics modifier is never also read for text here.
        HashMap semanticProperties = getSemanticProperties(modifier);
        if (semanticProperties != null) {
            updateNodeDescriptorSemantics(nodeDescriptor, semanticProperties, toRedact, toAllow);
            return;
        }
        if (modifier.getClass().equals(layoutIdClass)) {
            Object layoutId = layoutIdField.get(modifier);
            updateNodeDescriptorLayoutId(nodeDescriptor, layoutId, toRedact, toAllow);
            return;
        }
        // Fallback for any other modifier class that declares a field named text; classes without
        // one leave the descriptor unchanged.
        field = ReflectionUtils.maybeGetBlacklistedField(modifier.getClass(), "text");
        if (field != null) {
            updateNodeDescriptorText(nodeDescriptor, field.get(modifier));
        }
    }

    protected static void updateNodeDescriptorLayoutId(
            @NonNull LayoutNodeDescriptor nodeDescriptor,
            @Nullable Object layoutId,
            @NonNull List<Object> toRedact,
            @NonNull List<Object> toAllow) {

        if (layoutId == null) {
            return;
        }
        // The id is recorded before matching, and the redact list is checked first, so an id
        // present in both lists ends up redacted.
        nodeDescriptor.setLayoutId(layoutId.toString());
        for (Object redaction : toRedact) {
            if (redaction.equals(layoutId)) {
                nodeDescriptor.redact();
                return;
            }
        }
        Iterator<Object> allowIterator = toAllow.iterator();
        while (allowIterator.hasNext()) {
            if (allowIterator.next().equals(layoutId)) {
                nodeDescriptor.allow();
                return;
            }
        }
    }

    protected static void updateNodeDescriptorSemantics(
            LayoutNodeDescriptor nodeDescriptor,
            @NonNull HashMap<?, ?> props,
            @NonNull List<Object> toRedact,
            @NonNull List<Object> toAllow) {

        // Keys are matched by the suffix of their toString, so a key printing as TestTag takes the
        // first branch and one printing as EditableText the second. A redact or allow match
        // returns at once, so Text entries that HashMap happens to iterate later are skipped.
        for (Map.Entry<?, ?> entry : props.entrySet()) {
            if (entry.getKey().toString().endsWith("TestTag")) {
                Object value = entry.getValue();
                nodeDescriptor.setTestTag(value.toString());

                for (Object redact : toRedact) {
                    if (redact.equals(value)) {
                        nodeDescriptor.redact();
                        return;
                    }
                }
                Iterator<?> allowIterator = toAllow.iterator();
                while (allowIterator.hasNext()) {
                    if (allowIterator.next().equals(value)) {
                        nodeDescriptor.allow();
                        return;
                    }
                }
            } else if (entry.getKey().toString().endsWith("Text")) {
                updateNodeDescriptorText(nodeDescriptor, entry.getValue());
            }
        }
    }

    /**
     * A Collection contributes only its first element's string; a two-item list of texts yields
     * the first. Strings are used directly, AnnotatedString is matched by simple name and read
     * through toString, and any other type is ignored.
     */
    protected static void updateNodeDescriptorText(
            @NonNull LayoutNodeDescriptor nodeDescriptor,
            @Nullable Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Collection) {
            Collection<?> values = (Collection<?>) value;
            if (!values.isEmpty()) {
                nodeDescriptor.setText(values.iterator().next().toString());
            }
        } else if (value instanceof String) {
            nodeDescriptor.setText((String) value);
        } else if (value.getClass().getSimpleName().equals("AnnotatedString")) {
            nodeDescriptor.setText(value.toString());
        }
    }

    @NonNull
    protected static String getNameFromMeasurePolicy(@Nullable Class<?> clazz) {
        // A null class gives an empty name. An anonymous policy class has no simple name: for
        // com.example.RowKt$rowMeasurePolicy$1 the text between the last dot and the first dollar
        // is RowKt, and the Kt suffix is then stripped to give Row.
        String simpleName = clazz != null ? clazz.getSimpleName() : "";
        if (clazz != null && simpleName.isEmpty()) {
            // Anonymous classes have no simple name; use the outer class name instead
            String name = clazz.getName();
            int lastDot = name.lastIndexOf('.');
            int firstDollar = name.indexOf('$');
            // If a dollar comes before the last dot, the substring would be invalid, so the simple
            // name is left empty instead.
            if (lastDot < firstDollar) {
                simpleName = name.substring(lastDot + 1, firstDollar);
            }
        }
        // Kotlin file-level classes end in Kt, so the suffix is dropped; BoxKt becomes Box, while
        // Box stays Box.
        return simpleName.endsWith("Kt") ? simpleName.substring(0, simpleName.length() - 2) : simpleName;
    }
}
