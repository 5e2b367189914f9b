/*
 * Runs one host session with a TRDevice over a TRBrokerSession. start obtains the broker session
 * for the device's peripheral status, claims it through inUse and records this object in a static
 * registry keyed by peripheral identifier. It then installs callbacks so that connecting leads to
 * authenticate, authentication leads to the started delegate, and ending leads to the ended
 * delegate. The command methods need a broker session attached by start and otherwise report an
 * invalid-state error. Results reach callers through safeNotifyOnMainThread, and handleEnded
 * undoes what start set up.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

public class DKModuleSession {

    private final TRDevice device;
    private DKModuleSessionEndedDelegate sessionEndedDelegate;
    private DKModuleSessionStartedDelegate sessionStartedDelegate;
    private boolean active;
    /**
     * Fixed value; start copies it into the connection options as connectionMode.
     */
    private final RequestType mode = RequestType.HostSession;
    private TRBrokerSession brokerSession;
    /**
     * Shared by all instances and guarded by synchronizing on itself. It holds one entry per
     * peripheral identifier, so a later registration for the same identifier replaces the earlier
     * one.
     */
    private static final HashMap<String, DKModuleSession> registry = new HashMap<>();

    public DKModuleSession(TRDevice device) {
        this.device = device;
        this.active = false;
    }

    /**
     * status must be a BeaconPeripheral, or the cast throws ClassCastException. The method is
     * protected, so a subclass can supply its own broker session.
     */
    protected TRBrokerSession createInternalModuleSession(PeripheralStatus status, DKOperationRequest request) {
        return BrokerSessions.getOrCreateSession((BeaconPeripheral) status, request);
    }

    /**
     * Only asks the broker session to end. active and brokerSession are reset in handleEnded, when
     * the broker fires onEnded.
     */
    public void endSession() {
        if (this.brokerSession != null) {
            this.brokerSession.end();
        }
    }

    /**
     * Stays null until a broker session that has a summary is attached.
     */
    public Integer getConnectionMode() {
        Integer connectionMode = null;
        if (this.brokerSession != null && this.brokerSession.summary != null) {
            connectionMode = brokerSession.summary.connectionMode;
        }
        return connectionMode;
    }

    public TRDevice getDevice() {
        return this.device;
    }

    public DKModuleSessionEndedDelegate getSessionEndedDelegate() {
        return this.sessionEndedDelegate;
    }

    public DKModuleSessionStartedDelegate getSessionStartedDelegate() {
        return this.sessionStartedDelegate;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * The connection check runs before the null-data check, so null data on an unstarted session
     * reports the invalid-state error.
     */
    public void sendHostCommand(byte[] data, DKErrorDataDelegate callback) {
        if (this.brokerSession == null) {
            TRError error = TRError.invalidState("sendCommand", "Session is not connected. Call startSession first.");
            DKErrorDataDelegate.safeNotifyOnMainThread(callback, error, null);
            return;
        }
        if (data == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(callback, TRError.invalidParameter("data", "Data must not be null"), null);
            return;
        }
        this.brokerSession.sendHostCommand(data, (error, result) -> DKErrorDataDelegate.safeNotifyOnMainThread(callback, error, result));
    }

    public void sendOpen(DKErrorDelegate callback) {
        if (this.brokerSession == null) {
            TRError error = TRError.invalidState("sendOpen", "Session is not connected. Call startSession first.");
            DKErrorDelegate.safeNotifyOnMainThread(callback, error);
            return;
        }
        // Captured locally so that the flag lands on the session the command went to, even if
        // handleEnded clears this.brokerSession before the reply arrives.
        TRBrokerSession session = this.brokerSession;
        session.sendOpen((error, result) -> {
            DKErrorDelegate.safeNotifyOnMainThread(callback, error);
            // Set after the caller is notified, whether or not error is null.
            session.commandSent = true;
        });
    }

    public void sendRawCommand(byte[] data, DKErrorDataDelegate callback) {
        if (this.brokerSession == null) {
            TRError error = TRError.invalidState("sendRawCommand", "Session is not connected. Call startSession first.");
            DKErrorDataDelegate.safeNotifyOnMainThread(callback, error, null);
            return;
        }
        if (data == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(callback, TRError.invalidParameter("data", "Data must not be null"), null);
            return;
        }
        this.brokerSession.sendRawCommand(data, (error, result) -> DKErrorDataDelegate.safeNotifyOnMainThread(callback, error, result));
    }

    public void setSessionEndedDelegate(DKModuleSessionEndedDelegate delegate) {
        this.sessionEndedDelegate = delegate;
    }

    public void setSessionStartedDelegate(DKModuleSessionStartedDelegate delegate) {
        this.sessionStartedDelegate = delegate;
    }

    /// Sets up the delegates and starts to establish a host session with the device
    public void start(DKOperationAuthentication authentication) {
        // Returns with no callback at all when there is no device or no peripheral status.
        if (this.device == null) {
            return;
        }

        PeripheralStatus peripheralStatus = this.device.getPeripheralStatus();
        if (peripheralStatus == null) {
            return;
        }

        DKOperationRequest request = new DKOperationRequest(device, authentication);

        TRBrokerSession brokerSession = this.createInternalModuleSession(peripheralStatus, request);
        // A broker session that is already claimed is not shared. The caller gets the ended
        // delegate with the error for code 39464, or no callback if fromCode returns null.
        if (brokerSession.inUse) {
            // Session is already in use
            TRError error = TRError.fromCode(39464);
            if (error != null) {
                this.handleEnded(error);
            }
            return;
        }

        // registerSession reads this.brokerSession's peripheral, so the field is assigned before
        // registration.
        brokerSession.inUse = true;
        this.brokerSession = brokerSession;
        DKModuleSession.registerSession(this);

        // Callbacks are installed before updateState and connect, so that events raised by the
        // connection reach them.
        brokerSession.onConnected = session -> {
            // Send authentication to device
            session.authenticate(request);
        };

        brokerSession.onAuthenticated = session -> {
            session.finishAuthentication();
            this.notifyStarted();
        };

        brokerSession.onEnded = (session, reason) -> {
            this.handleEnded(TRError.fromSessionEnd(reason));
            // Handle connection failure
            DeviceScanner scanner = TRFramework.getDeviceScanner();
            if (scanner != null) {
                scanner.handleSessionEnded(session, reason);
            }
        };

        // After the refresh there are three cases. If already authenticated, started is reported
        // at once without authenticating again. If connected, onConnected runs directly to
        // authenticate. Otherwise connection options are built and connect is called, which does
        // nothing when no framework instance exists.
        brokerSession.updateState();
        if (brokerSession.sessionState == ConnectionState.Authenticated) {
            this.notifyStarted();
        } else if (brokerSession.sessionState != ConnectionState.Connected) {
            // Create a connection request
            TRFramework framework = TRFramework.sharedInstance();
            if (framework != null) {
                SessionInfo config = framework.createBrokerOptions();
                config.connectionMode = this.mode;
                config.ownerId = brokerSession.sessionState.code;
                config.device = this.device;
                config.request = request;
                brokerSession.connect(config);
            }
        } else {
            brokerSession.onConnected.handle(brokerSession);
        }
    }

    public void writeRtc(Long epochSecs, DKErrorDelegate callback) {
        if (this.brokerSession == null) {
            TRError error = TRError.invalidState("writeRtc", "Session is not connected. Call startSession first.");
            DKErrorDelegate.safeNotifyOnMainThread(callback, error);
            return;
        }
        TRBrokerSession session = this.brokerSession;
        session.writeRtc(epochSecs, (error, result) -> {
            DKErrorDelegate.safeNotifyOnMainThread(callback, error);
            session.commandSent = true;
        });
    }

    private void notifyStarted() {
        // Set first so that isActive already reads true when the started delegate runs.
        this.active = true;
        try {
            DKModuleSessionStartedDelegate.safeNotifyOnMainThread(this.sessionStartedDelegate, this);
            DeviceScanner scanner = TRFramework.getDeviceScanner();
            if (scanner != null) {
                scanner.startRssiPollingFor(this.brokerSession);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * unregisterSession looks up this.brokerSession's peripheral, so the field is cleared only
     * afterwards. With no broker session attached, that lookup throws, the exception is swallowed
     * and the registry is left unchanged.
     */
    private void handleEnded(TRError error) {
        this.active = false;
        unregisterSession(this);
        this.brokerSession = null;
        DKModuleSessionEndedDelegate.safeNotifyOnMainThread(this.sessionEndedDelegate, this, error);
    }

    private static void unregisterSession(DKModuleSession session) {
        try {
            synchronized (DKModuleSession.registry) {
                DKModuleSession.registry.remove(session.brokerSession.peripheral.getIdentifier());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while sessions register or end.
     */
    static ArrayList<DKModuleSession> getActiveSessions() {
        synchronized (DKModuleSession.registry) {
            return new ArrayList<>(DKModuleSession.registry.values());
        }
    }

    private static void registerSession(DKModuleSession session) {
        try {
            synchronized (DKModuleSession.registry) {
                DKModuleSession.registry.put(session.brokerSession.peripheral.getIdentifier(), session);
            }
        } catch (Exception ignored) {
        }
    }
}
