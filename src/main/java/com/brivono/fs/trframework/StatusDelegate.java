/*
 * Single-status callback; complete invokes it and ignores a null delegate.
 */
package com.brivono.fs.trframework;

interface StatusDelegate {
    void onComplete(int status);

    static void complete(StatusDelegate delegate, int status) {
        if (delegate != null) {
            delegate.onComplete(status);
        }
    }
}
