package com.bravemex.core.compose;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What ComposeUtils reads of one LayoutNode, and whether the redact or allow lists matched it. */
public class LayoutNodeDescriptor {
    @NonNull
    public final String measurePolicyName;
    @Nullable
    public String layoutId;
    @Nullable
    public String testTag;
    @Nullable
    public String text;
    /** null: neither list matched; true: redact; false: allow. */
    @Nullable
    public Boolean redacted;

    public LayoutNodeDescriptor(@NonNull String measurePolicyName) {
        this.measurePolicyName = measurePolicyName;
    }

    public void setLayoutId(@Nullable String layoutId) {
        this.layoutId = layoutId;
    }

    public void setTestTag(@Nullable String testTag) {
        this.testTag = testTag;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    public void redact() {
        redacted = true;
    }

    public void allow() {
        redacted = false;
    }
}
