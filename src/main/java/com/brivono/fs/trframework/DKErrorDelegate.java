/*
 * Callback that takes only an error; safeNotifyOnMainThread skips a null delegate and hands the
 * call to MainThreadExecutor, swallowing any exception it throws.
 */
package com.brivono.fs.trframework;

public interface DKErrorDelegate {
    void onComplete(TRError error);

    static void safeNotifyOnMainThread(DKErrorDelegate delegate, TRError error) {
        if (delegate != null) {
            try {
                MainThreadExecutor.run(() -> delegate.onComplete(error));
            } catch (Exception ignored) {
            }
        }
    }
}
