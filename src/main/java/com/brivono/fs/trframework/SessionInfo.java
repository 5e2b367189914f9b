/*
 * Adds an invalid-frame limit (3 unless changed) and the operation request to ConnectionConfig,
 * and copies itself through clone.
 */
package com.brivono.fs.trframework;

import android.content.Context;

/**
 * The broker options of one operation, as TRFramework.createBrokerOptions fills them.
 */
class SessionInfo extends ConnectionConfig implements Cloneable {
    int invalidFrameAckLimit = 3;
    DKOperationRequest request;

    SessionInfo(Context context) {
        super(context);
    }

    @Override
    SessionInfo copy() {
        // The checked CloneNotSupportedException is rethrown unchecked, so callers of copy need no
        // try block.
        try {
            return (SessionInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
