/*
 * Callback for a DKModuleSession starting, with the same null-skipping, main-thread,
 * exception-ignoring helper.
 */
package com.brivono.fs.trframework;

public interface DKModuleSessionStartedDelegate {
    void onComplete(DKModuleSession session);

    static void safeNotifyOnMainThread(DKModuleSessionStartedDelegate delegate, DKModuleSession session) {
        if (delegate != null) {
            try {
                MainThreadExecutor.run(() -> delegate.onComplete(session));
            } catch (Exception ignored) {
            }
        }
    }
}
