package com.brivono.fs.trframework;

/**
 * A session with a device.
 *
 * @deprecated Use {@link DKModuleSession}
 */
@Deprecated
public final class TRHostSession extends DKModuleSession {
    public TRHostSession(TRDevice device) {
        super(device);
    }

    @Deprecated
    public interface SessionDelegate {

        /**
         * Called when the session has started.
         *
         * @param session the session that has started up.
         */
        @Deprecated
        void onSessionStarted(TRHostSession session);

        /**
         * Called when the session has ended.
         *
         * @param session the session that ended
         * @param error   the error that ended the session
         */
        @Deprecated
        void onSessionEnded(TRHostSession session, TRError error);

    }

    /**
     * @param data
     * @param callback is called with the result of the command.
     * @deprecated The proper method name for this method is
     * {@link TRHostSession#sendHostCommand(byte[], DKErrorDataDelegate)}
     */
    @Deprecated
    public void sendCommand(byte[] data, DKErrorDataDelegate callback) {
        sendHostCommand(data, callback);
    }


    /**
     * @param delegate
     * @deprecated The proper method name for this method is {@link TRHostSession#setSessionStartedDelegate(DKSessionStartedDelegate)}
     * {@link TRHostSession#setSessionEndedDelegate(DKSessionEndedDelegate)}
     */
    @Deprecated
    public void setSessionDelegate(SessionDelegate delegate) {
        // Splits the old single delegate into the two separate ones. Both wrappers report this
        // TRHostSession rather than the session they receive. A null delegate still installs
        // wrappers that do nothing.
        setSessionStartedDelegate(session -> {
            if (delegate != null) {
                delegate.onSessionStarted(TRHostSession.this);
            }
        });

        setSessionEndedDelegate((session, error) -> {
            if (delegate != null) {
                delegate.onSessionEnded(TRHostSession.this, error);
            }
        });
    }


    /**
     * @deprecated The proper method name for this method is {@link TRHostSession#start(DKOperationAuthentication)}
     */
    @Deprecated
    public void startSession(String pin) {
        // The PIN is passed as user-PIN authentication.
        start(DKOperationAuthentication.userPin(pin));
    }
}
