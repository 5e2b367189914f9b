/*
 * Callback that receives an error together with response bytes; the static helper skips a null
 * delegate, hands the call to MainThreadExecutor and swallows any exception that run throws.
 */
package com.brivono.fs.trframework;

public interface DKErrorDataDelegate {
    void onComplete(TRError error, byte[] responseBytes);

    static void safeNotifyOnMainThread(DKErrorDataDelegate delegate, TRError error, byte[] responseBytes) {
        if (delegate != null) {
            try {
                MainThreadExecutor.run(() -> delegate.onComplete(error, responseBytes));
            } catch (Exception ignored) {
            }
        }
    }
}
