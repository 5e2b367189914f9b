/*
 * Callback for a DKModuleSession ending. The helper skips a null delegate, posts through
 * MainThreadExecutor and ignores any exception thrown there.
 */
package com.brivono.fs.trframework;

public interface DKModuleSessionEndedDelegate {
    void onComplete(DKModuleSession session, TRError error);

    static void safeNotifyOnMainThread(DKModuleSessionEndedDelegate delegate, DKModuleSession session, TRError error) {
        if (delegate != null) {
            try {
                MainThreadExecutor.run(() -> delegate.onComplete(session, error));
            } catch (Exception ignored) {
            }
        }
    }
}
