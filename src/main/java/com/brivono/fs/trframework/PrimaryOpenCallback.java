/*
 * Caches the device from a primary open attempt, then either runs one RTC update and retries the
 * open or reports the final result. The RTC path is taken only when the request still has
 * updateRtc set, the open failed, and the framework's shouldBroadcastError accepts the error. A
 * successful RTC update clears request.updateRtc and calls primaryOpen again with the same request
 * and delegate. A failed update, or any open that doesn't qualify, goes to notifyPrimaryOpenResult
 * with the captured arguments.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

class PrimaryOpenCallback implements TRBrokerSession.OpenResultCallback {

    /**
     * Kept so the retry can re-run primaryOpen with the same request and delegate, and so each
     * final report passes the original arguments.
     */
    final TRFramework framework;
    final DKPrimaryOpenRequest request;
    final SessionInfo connectionConfig;
    final TRFramework.DKPrimaryOpenDelegate delegate;
    /**
     * Passed unchanged to notifyPrimaryOpenResult on both final-result paths.
     */
    final boolean notifyCaller;

    PrimaryOpenCallback(final TRFramework framework,
                        final DKPrimaryOpenRequest request,
                        final SessionInfo connectionConfig,
                        final TRFramework.DKPrimaryOpenDelegate delegate,
                        final boolean notifyCaller) {
        this.framework = framework;
        this.request = request;
        this.connectionConfig = connectionConfig;
        this.delegate = delegate;
        this.notifyCaller = notifyCaller;
    }

    @Override
    public void onOpenComplete(TRDevice device, TRError error, DKTracking authSuccessLog, ArrayList<DKTracking> failureLogs) {
        // device is cached in all scenarios
        framework.deviceScanner.cacheDevice(device);

        // A successful open (error null) never enters this branch, even when updateRtc is set.
        if (request.updateRtc && error != null && framework.shouldBroadcastError(error)) {
            TRBrokerSession.requestRtcUpdate(connectionConfig, new TRBrokerSession.RtcCallback() {
                @Override
                public void onRtcUpdated(TRDevice device, TRError error) {
                    if (error == null) {
                        // re-attempt open
                        Logger.log(getClass(), "requestOpen", "\n\n\n Attempting Open after RTC Update \n\n\n");
                        // Clearing the flag before the retry makes the condition above false for
                        // this request afterwards, so a second failure is reported instead of
                        // updating again.
                        request.updateRtc = false;
                        // The retry reuses the same request object, so it sees the cleared flag.
                        framework.primaryOpen(request, delegate);
                    } else {
                        // final open result
                        framework.notifyPrimaryOpenResult(request,
                                connectionConfig,
                                delegate,
                                error,
                                device,
                                authSuccessLog,
                                failureLogs,
                                notifyCaller);
                    }
                }
            });
        } else {
            // final open result
            framework.notifyPrimaryOpenResult(request,
                    connectionConfig,
                    delegate,
                    error,
                    connectionConfig.device,
                    authSuccessLog,
                    failureLogs,
                    notifyCaller);
        }

    }
}
