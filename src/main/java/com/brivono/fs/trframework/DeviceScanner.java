package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Runs one discovery request at a time. It scans for beacons, caches in-range devices by serial,
 * and reports them to the request's delegates with one entry per credential.
 */
class DeviceScanner implements UUBluetoothScanner.Listener, BluetoothStateSource.StateListener, TRAppLifecycleObserver.Listener
{
    final UUBluetoothScanner scanner;

    private final Context context;
    /**
     * devices, credentialsByDevice, hasCredentialCache and systemCodeCache are keyed by device
     * serial; hasSystemAuthCache is keyed by system code.
     */
    private final LongSparseArray<TRDevice> devices = new LongSparseArray<>();
    private final LongSparseArray<ArrayList<AuthCookieRecord>> credentialsByDevice = new LongSparseArray<>();
    private final LongSparseArray<Boolean> hasCredentialCache = new LongSparseArray<>();
    private final LongSparseArray<Boolean> hasSystemAuthCache = new LongSparseArray<>();
    private final LongSparseArray<Long> systemCodeCache = new LongSparseArray<>();
    private TRDiscoveryRequest discoveryRequest;
    private SessionInfo sessionRequest;
    /**
     * These are defaults until startDiscovery copies in the request's values. outOfRangeTimeout is
     * in seconds, and the RSSI level is compared with raw RSSI readings.
     */
    private long discoveryUpdateFrequencyMs = 1000;
    private long scanRestartTimeoutMs = 500;
    private float outOfRangeTimeout = 10;
    private int rssiOutOfRangeFilterLevel = -120;
    /**
     * Set only when the update timer sends a nearby-devices notification. A device is counted as
     * changed if it was updated after the last notification sent.
     */
    private long lastUpdateTime, lastDeviceCount;
    private long lastUpdateFireTime = 0;
    private long lastStartScanTime = 0;
    private long lastBeaconTime = 0;

    private boolean filterByPermission;
    private boolean includeOwnerPermissions = false;
    private long noDeviceFoundTimeoutSeconds = 0;
    private long discoveryStartTime = 0;
    private boolean lockedAtStart = false;
    private long scanCheckStartTime = 0;
    private int scanCheckCount = 0;
    private TRBeaconLoggingMode beaconLoggingMode = TRBeaconLoggingMode.Off;
    private boolean beaconLoggingEnabled = false;
    private String scanId = "";
    private String versionString = "";
    private String osVersion = "";
    private String osPlatform = "";
    private UUID[] serviceUuids = null;
    private ScanSettings scanSettings = null;
    private ArrayList<UUPeripheralFilter> peripheralFilters = null;

    // Devices whose sessions ended with a non-bluetooth error. Quick connect
    // and quick authentication skip them until they are removed from this list.
    private final ArrayList<String> blockedSerialNumbers = new ArrayList<>();

    // Track which beacons were already logged this discovery
    private final ArrayList<String> loggedSerialNumbers = new ArrayList<>();

    DeviceScanner(Context context, BluetoothStateSource radio)
    {
        this.context = context;
        scanner = new UUBluetoothScanner(context);
        radio.addListener(this);
        TRAppLifecycleObserver.registerListener(this);
    }

    @Override
    public void onAppStateChanged(AppState appState)
    {
        switch (appState)
        {
            case Background:
                // After 30000 ms in the background, discovery is cycled so that
                // startScanForAppState can switch to passive scanning when lockedAtStart is set.
                startPassiveSwitchTimer();
                break;

            case Foreground:
                cancelPassiveSwitchTimer();

                // When we come back into the foreground
                // we cycle the scan so it matches the app state.
                if (discoveryRequest != null && scanner.isPassiveScanning())
                {
                    // Pausing and resuming runs startScanForAppState again; it now sees Foreground
                    // and starts an active scan.
                    pauseDiscovery();
                    resumeDiscovery();
                }
                break;

            default:
                // ignore other app states
                break;
        }
    }

    @Override
    public void onBluetoothStateChanged(Integer newState)
    {
        // Bluetooth state has changed. If we have a discoveryRequest, play
        // nice in the sandbox and resume discovery if the state is ON.
        if (discoveryRequest != null && newState != null && newState == BluetoothAdapter.STATE_ON)
        {
            // Any other state, or a null one, leaves discovery as it is. A lost radio is caught by
            // the Bluetooth check in the update timer.
            resumeDiscovery();
        }
    }

    @Override
    public void onIdleModeChanged(boolean inIdleMode)
    {
    }

    @Override
    public void onPeripheralFound(UUBluetoothScanner scanner, UUPeripheral peripheral)
    {
        // The cast holds because CredentialPeripheralFilter ignores every peripheral that is not a
        // BeaconPeripheral.
        BeaconPeripheral beacon = (BeaconPeripheral) peripheral;

        // We have a newly found peripheral, which already passed the peripheral filters.
        handlePeripheralFound(beacon, true);
    }

    /**
     * Stops the discovery process.
     */
    void stopDiscovery()
    {
        logDebug("stopDiscovery", "Stopping discovery");
        disconnectAllSessions();
        cancelDiscoveryUpdateTimer();
        cancelScanRestartTimer();
        cancelNoDeviceFoundTimer();
        cancelPassiveSwitchTimer();

        if (discoveryRequest != null)
            discoveryRequest.discoveryEndTime = System.currentTimeMillis();

        // Grab a ref to the request before resetting it, so we can still notify with it.
        final TRDiscoveryRequest request = discoveryRequest;
        // Cleared before the scan stops, so timer and RSSI polling callbacks still in flight find
        // no request and return.
        discoveryRequest = null;

        scanner.stopScanning();

        notifyDiscoveryEnded(request);
    }

    /**
     * Pauses the current discovery process if it is/was running.
     */
    void pauseDiscovery()
    {
        logDebug("pauseDiscovery", "Pausing discovery");
        // The request is kept so that resumeDiscovery can restart it. The no-device-found timer is
        // left running.
        if (discoveryRequest != null)
        {
            disconnectAllSessions();
            cancelDiscoveryUpdateTimer();
            cancelScanRestartTimer();
            cancelPassiveSwitchTimer();
            scanner.stopScanning();

            notifyDiscoveryPaused(discoveryRequest);
        }
    }

    /**
     * Resumes/Restarts discovery after STOP or PAUSE.
     */
    void resumeDiscovery()
    {
        logDebug("resumeDiscovery", "Resuming discovery");
        if (discoveryRequest != null)
        {
            startRssiPolling();
            executeScan("resumeDiscovery");
            startDiscoveryUpdateTimer();
            notifyDiscoveryResumed(discoveryRequest);
            restartScanWatchdog();
        }
    }

    /**
     * Puts an in-range device in to the cache.
     * This causes the device to be considered is-recently-seen.
     * @param device TRDevice
     */
    void cacheDevice(TRDevice device)
    {
        device.touch();
        // Stores a new TRDevice built from the argument, keyed by its serial. The serial is also
        // unblocked for quick connect and quick authentication.
        devices.put(device.getSerialNumberAsLong(), new TRDevice(device));
        blockedSerialNumbers.remove(device.getSerialNumber());
    }

    /**
     * Clears the cached data - devices and credentials.
     */
    void clearCaches()
    {
        // Blocked serials and system codes are kept. The null list reaches the delegate as an
        // empty list and does not cancel the no-device-found timer.
        devices.clear();
        hasCredentialCache.clear();
        hasSystemAuthCache.clear();
        credentialsByDevice.clear();
        if (discoveryRequest != null)
            notifyNearbyDevicesChanged(discoveryRequest, null);
    }

    /**
     * Reloads the credentials database - drops devices that no longer have credentials.
     */
    void reloadCredentialsFromDb()
    {
        try
        {
            // Without an active discovery nothing happens, and the caches stay as they are.
            if (discoveryRequest != null)
            {
                hasCredentialCache.clear();
                hasSystemAuthCache.clear();
                credentialsByDevice.clear();
                // Previously ignored peripherals are let back in, so the credential filter judges
                // them again against the reloaded credentials.
                scanner.clearIgnoredPeripherals();

                // Clear out the system code caches, forcing a re-lookup of owner
                systemCodeCache.clear();

                // For all devices we think we have credentials for, evict devices we have lost
                // credentials for - then notify the controller so it can re-validate status.
                final ArrayList<Long> rebuiltDevices = new ArrayList<>();
                boolean needUpdate = false;
                for (int index = 0; index < devices.size(); index++)
                {
                    final TRDevice device = devices.valueAt(index);
                    if (device == null)
                        continue;

                    // hasCredential reloads from the credential cache here, since its own cache
                    // was just cleared.
                    if (!hasCredential(device.getPeripheral()))
                    {
                        rebuiltDevices.add(device.getSerialNumberAsLong());
                        needUpdate = true;

                        // The scanner ignores devices that lost their credentials until the next
                        // reload clears its ignore list.
                        if (device.getPeripheral() != null)
                            scanner.ignorePeripheral(device.getPeripheral().getIdentifier());

                        interruptSessionsForSerial(device.getSerialNumber());
                    }
                }

                // Removed after the loop, because removing by index while iterating would skip the
                // entry that shifts into the removed slot.
                for (Long serial : rebuiltDevices)
                    devices.remove(serial);

                if (needUpdate)
                    notifyNearbyDevicesChanged(discoveryRequest, null);
            }
        }
        catch (Exception e)
        {
            logError("reloadCredentialsFromDb", e);
        }
    }

    /**
     * Gets the current device discovery request.
     * @return TRDiscoveryRequest
     */
    TRDiscoveryRequest getDiscoveryRequest()
    {
        return discoveryRequest;
    }

    /**
     * Starts the device discovery process.
     * @param request TRDiscoveryRequest
     * @param brokerOptions SessionInfo
     */
    void startDiscovery(TRDiscoveryRequest request, SessionInfo brokerOptions)
    {
        // The framework must be initialized
        final BrokerManager manager = BrokerManager.getInstance();
        // These early returns report a fatal error to the new request only. A discovery already
        // running keeps its request and its timers.
        if (!manager.isAuthorizationReady())
        {
            notifyDiscoveryError(request, true, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));
            return;
        }

        final TRError readyError = checkBluetoothError();
        if (readyError != null)
        {
            notifyDiscoveryError(request, true, readyError);
            return;
        }

        final boolean passiveScanning = TRFramework.isPassiveScanning();
        final TRError lockingError = TRError.checkScanRestrictions(context, passiveScanning);
        if (lockingError != null)
        {
            // Not fatal - report it and continue.
            notifyDiscoveryError(request, false, lockingError);
        }

        // Dump out the old request as needed and then get the new one.
        if (discoveryRequest != null && discoveryRequest != request)
        {
            // The replaced request gets a fatal cancellation. The new request then takes over the
            // same timer ids below.
            notifyDiscoveryError(
                discoveryRequest,
                true,
                new TRError(TRFrameworkError.TRFrameworkErrorDiscoveryCancelled)
            );
        }

        // Store the new discoveryRequest.
        // Extract the discovery timing settings from it.
        this.discoveryRequest = request;
        this.sessionRequest = brokerOptions;
        // The request gives seconds, so 1.5 becomes 1500 ms, and the cast drops any fraction of a
        // millisecond. outOfRangeTimeout stays in seconds because it is compared with
        // secondsSinceUpdate.
        this.discoveryUpdateFrequencyMs = (long)(request.getDiscoveryUpdateFrequency() * 1000);
        this.scanRestartTimeoutMs = (long)(discoveryRequest.getScanRestartWatchdogTimeout() * 1000);
        this.outOfRangeTimeout = discoveryRequest.getOutOfRangeTimeout();
        this.rssiOutOfRangeFilterLevel = discoveryRequest.getRssiOutOfRangeFilterLevel();
        // A null request value falls back to the credential cache setting. loadCredentials reads
        // this flag, which is why the credential caches are cleared below for every new request.
        this.includeOwnerPermissions = this.discoveryRequest.getIncludeOwnerPermissions() != null
                ? this.discoveryRequest.getIncludeOwnerPermissions()
                : CredentialCache.getInstance().isPinReleaseShackleAllowed();
        this.noDeviceFoundTimeoutSeconds = discoveryRequest.noDeviceFoundTimeoutSeconds;
        this.beaconLoggingMode = discoveryRequest.beaconLoggingMode();
        this.beaconLoggingEnabled = TRFramework.supportsFeature(TRFeature.BeaconLogging);
        this.scanId = DataUtils.randomUuid();
        this.versionString = TRFramework.VERSION_STRING;
        this.osVersion = DeviceInfo.getOsVersion();
        this.osPlatform = DeviceInfo.getModel();
        // These build calls read discoveryRequest, which is why it is assigned above first. With
        // it null they would return null settings and UUIDs and leave out the RSSI filter.
        this.peripheralFilters = buildPeripheralFilters();
        this.scanSettings = buildScanSettings();
        this.serviceUuids = buildServiceUuids();
        // Captured once. startScanForAppState reads this copy, so a later change of
        // TRFramework.isPassiveScanning does not change the scan mode until the next
        // startDiscovery.
        this.lockedAtStart = passiveScanning;
        this.discoveryStartTime = System.currentTimeMillis();

        if (this.discoveryRequest != null)
            this.discoveryRequest.discoveryBeginTime = lastStartScanTime;

        // systemCodeCache is not cleared here. Only reloadCredentialsFromDb clears it, so resolved
        // system codes carry over between discoveries.
        devices.clear();
        hasCredentialCache.clear();
        hasSystemAuthCache.clear();
        credentialsByDevice.clear();
        blockedSerialNumbers.clear();
        filterByPermission = this.discoveryRequest.getFilterByPermission();
        this.discoveryRequest.discoveryBeginTime = System.currentTimeMillis();

        loggedSerialNumbers.clear();

        scanner.prepareScan(true);

        logDebug("startDiscovery", String.format(Locale.US, "Scan Started, OutOfRangeTimeout: %f, UpdateFrequency: %f, RSSI Filter: %d, RSSI Avg Param: %f, ScanId: %s, BeaconLoggingMode: %s", request.getOutOfRangeTimeout(), request.getDiscoveryUpdateFrequency(), request.getRssiFilterLevel(), request.getRssiAverageParam(), scanId, beaconLoggingMode));

        startRssiPolling();
        executeScan("startDiscovery");

        startDiscoveryUpdateTimer();
        notifyDiscoveryStarted(discoveryRequest);
        restartScanWatchdog();
        startNoDeviceFoundTimer();
    }

    /**
     * Interrupts all authenticated sessions for devices with given serial number
     * @param serial Serial number
     */
    private void interruptSessionsForSerial(String serial)
    {
        try
        {
            for (TRBrokerSession session : BrokerSessions.getAllSessions())
            {
                final TRDevice device = session.getDevice();
                if (device == null)
                    continue;

                // The serial match ignores case. Only sessions that are authenticating or
                // authenticated, and not already being interrupted, are interrupted.
                if (device.getSerialNumber().equalsIgnoreCase(serial) &&
                        !session.isInterrupting() &&
                        (session.sessionState == ConnectionState.Authenticating || session.sessionState == ConnectionState.Authenticated))
                {
                    logInfo("interruptSession", "Interrupting session %s - %s", device.getSerialNumber(), device.getDeviceName());

                    session.interrupt(session1 -> {
                        logInfo("interruptSession", "Session interrupt done for %s - %s", device.getSerialNumber(), device.getDeviceName());
                        // Once the interrupt completes, the serial may be quick connected or
                        // authenticated again.
                        blockedSerialNumbers.remove(device.getSerialNumber());
                    });
                }
            }
        }
        catch (Exception e)
        {
            logError("closeAllAuthenticatedSessions", e);
        }
    }

    private void disconnectAllSessions()
    {
        // Stops RSSI polling on every broker session; the sessions themselves are left as they
        // are.
        for (TRBrokerSession session : BrokerSessions.getAllSessions())
            session.stopRssiPolling();
    }

    /**
     * Starts RSSI polling for all broker sessions.
     */
    private void startRssiPolling()
    {
        for (TRBrokerSession session : BrokerSessions.getAllSessions())
            startRssiPollingFor(session);
    }

    void startRssiPollingFor(TRBrokerSession session)
    {
        session.startRssiPolling(context, discoveryUpdateFrequencyMs, peripheral -> {
            // A poll tick that arrives after discovery has ended stops this session's polling
            // instead of updating devices.
            if (discoveryRequest == null)
            {
                logInfo("rssiPolling.tick", "No active discovery, ignore RSSI poll result");
                session.stopRssiPolling();
                return;
            }

            UUPeripheral.ConnectionState cs = peripheral.getConnectionState(context);
            logInfo("rssiPolling.tick",  "Device: " + peripheral.getAddress() + ", connection state: " + cs);
            // updateTimer is false, so polling results do not move lastBeaconTime. They also
            // bypass the scan's peripheral filters.
            handlePeripheralFound((BeaconPeripheral) peripheral, false);
        });
    }

    /**
     * Handles the end of a broker session. Devices whose session ended with a
     * bluetooth error are dropped from the device cache, others are blocked.
     *
     * @param session TRBrokerSession
     * @param result SessionEndResult
     */
    void handleSessionEnded(TRBrokerSession session, SessionEndResult result)
    {
        session.stopRssiPolling();
        final TRError error = TRError.fromSessionEnd(result);
        if (error != null && session.getDevice() != null)
        {
            final TRDevice device = session.getDevice();
            switch (error.getErrorCode())
            {
                case TRFrameworkErrorDeviceConnectionFailure:
                case TRFrameworkErrorBTLEDisconnected:
                case TRFrameworkErrorDeviceCommunicationFailure:
                    Logger.log(getClass(), "handleSessionEnded", "Session ended with bluetooth error for broker: " + device.getSerialNumber());
                    // The device leaves the cache, so it must be found again through a complete
                    // beacon; partial beacons from unknown devices are dropped.
                    devices.remove(device.getSerialNumberAsLong().longValue());
                    break;

                default:
                {
                    final String serialNumber = device.getSerialNumber();
                    // A null serial is not blocked. Other serials stay blocked until cacheDevice
                    // or a completed interrupt removes them.
                    if (serialNumber != null)
                        blockedSerialNumbers.add(serialNumber);
                    break;
                }
            }
        }
    }

    /**
     * Starts loop timer that manages works related to discovery.
     */
    private void startDiscoveryUpdateTimer()
    {
        cancelDiscoveryUpdateTimer();
        lastUpdateFireTime = 0;
        new UUTimer(
            "TRDeviceScanner.DiscoveryUpdateTimerId",
            discoveryUpdateFrequencyMs,
            true,
            null,
            (timer, handled) -> onDiscoveryUpdateTimer()
        ).start();
    }

    /**
     * Cancels the loop timer that manages works related to discovery.
     */
    private void cancelDiscoveryUpdateTimer()
    {
        UUTimer.cancelActiveTimer("TRDeviceScanner.DiscoveryUpdateTimerId");
    }

    private void cancelScanRestartTimer()
    {
        UUTimer.cancelActiveTimer("TRDeviceScanner.ScanRestartTimerId");
    }

    private long timeSinceLastUpdate()
    {
        return System.currentTimeMillis() - lastUpdateFireTime;
    }

    /**
     * Perform operations for timer update
     */
    private synchronized void onDiscoveryUpdateTimer()
    {
        try
        {
            final long timeSinceLastFire = timeSinceLastUpdate();
            if (timeSinceLastFire < discoveryUpdateFrequencyMs)
            {
                logInfo("handleDiscoveryUpdateTimer", "Discovery update timer is firing too often! Frequency is " + discoveryUpdateFrequencyMs + ", and time since last fire was " + timeSinceLastFire);
                return;
            }

            // In normal cycles we have a discoveryRequest.
            // If stop is called, it is possible the timer fires with a null
            // discovery request. Gate work here so further work does not commence.
            if (discoveryRequest == null)
                return;

            // Beginning of the loop cycle. Get the current time.
            logInfo("handleDiscoveryUpdateTimer", "Time: " + TimeFormat.formatTimestamp(System.currentTimeMillis()));

            // Check bluetooth status - on error we need to stop discovery and notify the discovery error.
            final TRError btError = checkBluetoothError();
            // Reported before stopDiscovery, because stopDiscovery clears discoveryRequest.
            if (btError != null)
            {
                logInfo("handleDiscoveryUpdateTimer", "Bluetooth error, stopping scan");
                notifyDiscoveryError(discoveryRequest, true, btError);
                stopDiscovery();
                return;
            }

            // Prep the debug log string.
            long scanDuration = System.currentTimeMillis() - discoveryStartTime;
            StringBuilder timeInfo = new StringBuilder();
            timeInfo.append("\n\n ***** Discovery Update Timer ***** ");
            timeInfo.append(String.format(Locale.US, "\n Last Update: %s, Scan Duration: %s", TimeFormat.formatTimestamp(lastUpdateTime), TimeFormat.formatDuration(scanDuration, false)));

            // Track as we update all devices to see if there are any changes.
            ArrayList<TRDevice> devicesToNotify = new ArrayList<>();
            boolean listHasChanged = false;

            // Periodic checking:
            // 1) Leave out unresponsive peripherals from the notified devices.
            // 2) Leave out devices that are below the RSSI filter level.
            // 3) Compute the device state information changes to display in log and trigger update.
            for (int index = 0; index < devices.size(); index++)
            {
                final TRDevice device = devices.valueAt(index);
                final float timeSinceLastHeard = device.secondsSinceUpdate();
                boolean connectionExpired = false;

                final UUPeripheral.ConnectionState connectionState = device.getPeripheral() != null
                        ? device.getPeripheral().getConnectionState(context)
                        : UUPeripheral.ConnectionState.Disconnected;

                if (connectionState == UUPeripheral.ConnectionState.Disconnected)
                {
                    // Only disconnected devices expire, after more than outOfRangeTimeout seconds
                    // of silence. With the default of 10, a device last heard 12.5 s ago is left
                    // out, while a connected device is kept however long it is silent.
                    if (timeSinceLastHeard > outOfRangeTimeout)
                        connectionExpired = true;
                }

                // Weak devices stay in the cache and rejoin the list once their RSSI reaches the
                // level again. With the default of -120, a reading of -121 is left out.
                final boolean belowRssiThreshold = device.getLastRssi() < rssiOutOfRangeFilterLevel;

                timeInfo.append(
                    String.format(
                        Locale.US,
                        "\n %s, rssi: %d, %s, timeSinceUpdate: %.2f, outOfRange: %d," +
                        " rssiBelowThreshold: %d, DoorOpen: %d, DoorUnlocked: %d, PrivacyBolt: %d," +
                        " RTC Reset Required: %d",
                        device.getSerialNumber(),
                        device.getLastRssi(),
                        connectionState.toString(),
                        timeSinceLastHeard,
                        connectionExpired ? 1 : 0,
                        belowRssiThreshold ? 1 : 0,
                        device.isDoorOpen() ? 1 : 0,
                        device.isDoorUnLocked() ? 1 : 0,
                        device.isPrivacyDeadboltSet() ? 1 : 0,
                        device.isRtcResetRequired() ? 1 : 0
                    )
                );

                // Expired and weak devices are only left out of this notification; they are not
                // removed from the cache. Such a device also marks the list as changed below, so a
                // notification goes out on every tick while one is cached.
                if (!connectionExpired && !belowRssiThreshold)
                    devicesToNotify.add(device);

                // Indicate there are any changes if the device was removed, had a state
                // update, or if the device has an updated timestamp (RSSI level).
                if (connectionExpired || belowRssiThreshold || device.lastUpdatedTime() > lastUpdateTime)
                    listHasChanged = true;
            }

            // If our device count changed, it changed.
            if (lastDeviceCount != devicesToNotify.size())
            {
                logInfo("handleDiscoveryUpdateTimer", "Device count changed from last update, triggering notify to UI");
                listHasChanged = true;
            }

            StringBuilder fullString = timeInfo.append(
                    String.format(Locale.US, "\n %sChanges since last update", (listHasChanged ? "" : "No ")));
            logInfo("handleDiscoveryUpdateTimer", "\n\n" + fullString.toString() + "\n\n");

            if (listHasChanged)
            {
                lastUpdateTime = System.currentTimeMillis();
                lastDeviceCount = devicesToNotify.size();
                notifyNearbyDevicesChanged(discoveryRequest, devicesToNotify);
            }
        }
        catch (Exception error)
        {
            logError("handleDiscoveryUpdateTimer", error);
        }
    }

    /**
     * Starts the timer that cycles discovery after a set period in the background,
     * unless the scanner is already in the passive scanning state.
     */
    private void startPassiveSwitchTimer()
    {
        // The app must stay 30 seconds in the background before discovery is cycled.
        final int PASSIVE_STOP_DELAY = 30000;

        UUTimer.startTimer("PassiveScanningSwitch_TimerID", PASSIVE_STOP_DELAY, null, (timer, handled) -> {
            // Nothing happens if discovery has ended or the scan is already passive.
            if (discoveryRequest == null || scanner.isPassiveScanning())
                return;

            pauseDiscovery();
            resumeDiscovery();
        });
    }

    /**
     * Cancels the passive scanning timer or does nothing it it is not running.
     */
    private void cancelPassiveSwitchTimer()
    {
        UUTimer.cancelActiveTimer("PassiveScanningSwitch_TimerID");
    }

    /**
     * Notifies the internal listener that discovery has started.
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyInternalDiscoveryStarted(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            TRDiscoveryRequest.DiscoveryStartListener delegate = discoveryRequest.discoveryStartListener;
            if (delegate != null)
                delegate.onDiscoveryStart();
        }
        catch (Exception error)
        {
            logError("notifyInternalDiscoveryStarted", error);
        }
    }

    /**
     * Notifies application code that discovery has officially started.
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyDiscoveryStarted(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDiscoveryDelegate delegate = discoveryRequest.getDelegate();
            if (delegate != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.discoveryStarted();
                    }
                    catch (Exception e)
                    {
                        logError("notifyDiscoveryStarted.run", e);
                    }
                });
            }

            // Called directly on this thread, unlike the delegate callback posted above.
            notifyInternalDiscoveryStarted(discoveryRequest);
        }
        catch (Exception error)
        {
            logError("notifyDiscoveryStarted", error);
        }
    }

    /**
     * Notifies application code that discovery has officially ended.
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyDiscoveryEnded(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDiscoveryDelegate delegate = discoveryRequest.getDelegate();
            if (delegate != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.discoveryEnded();
                    }
                    catch (Exception e)
                    {
                        logError("notifyDiscoveryEnded.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("notifyDiscoveryEnded", error);
        }
    }

    /**
     * Notifies application code that discovery has officially paused.
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyDiscoveryPaused(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.IntentEnterListener listener = discoveryRequest.getIntentEnterListener();
            if (listener != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        listener.onIntentEnter();
                    }
                    catch (Exception e)
                    {
                        logError("notifyDiscoveryPaused.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("notifyDiscoveryPaused", error);
        }
    }

    /**
     * Notifies application code that discovery has officially resumed.
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyDiscoveryResumed(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.IntentExitListener listener = discoveryRequest.getIntentExitListener();
            if (listener != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        listener.onIntentExit();
                    }
                    catch (Exception e)
                    {
                        logError("notifyDiscoveryResumed.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("notifyDiscoveryResumed", error);
        }
    }

    /**
     * Notifies application code that nearby devices have changes.
     * @param discoveryRequest TRDiscoveryRequest
     * @param rawDevices ArrayList<TRDevice>
     */
    private void notifyNearbyDevicesChanged(TRDiscoveryRequest discoveryRequest, ArrayList<TRDevice> rawDevices)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDiscoveryDelegate delegate = discoveryRequest.getDelegate();
            if (delegate != null)
            {
                // A null list, such as the one from clearCaches, goes to the delegate as an empty
                // list.
                if (rawDevices == null)
                    rawDevices = new ArrayList<>();

                final ArrayList<TRDevice> devices = sortDevicesByRssi(discoveryRequest, rawDevices);

                // Runs on the calling thread before the list is posted, once for each expanded
                // entry. The delegates are therefore asked once per credential.
                processQuickLogic(devices);

                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.nearbyDevicesChanged(devices);
                    }
                    catch (Exception e)
                    {
                        logError("notifyNearbyDeviceListChanged.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("notifyNearbyDeviceListChanged", error);
        }
        finally
        {
            // Cancel the no device found timer no matter what if we find a device
            if (rawDevices != null && rawDevices.size() > 0)
                cancelNoDeviceFoundTimer();
        }
    }

    /**
     * Notifies the application code that a device is has exited the intent region.
     *
     * @param discoveryRequest TRDiscoveryRequest
     * @param device TRDevice
     */
    private void notifyDeviceExitedIntentRegion(TRDiscoveryRequest discoveryRequest, TRDevice device)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDeviceDelegate delegate = discoveryRequest.getDeviceExitedIntentRegionDelegate();
            if (delegate != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.onComplete(device);
                    }
                    catch (Exception e)
                    {
                        logError("deviceExitedIntentRegion.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("deviceExitedIntentRegion", error);
        }
    }

    /**
     * Notifies application code that a device has entered the intent region.
     *
     * @param discoveryRequest TRDiscoveryRequest
     * @param device TRDevice
     */
    private void notifyDeviceEnteredIntentRegion(TRDiscoveryRequest discoveryRequest, TRDevice device)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDeviceDelegate delegate = discoveryRequest.getDeviceEnteredIntentRegionDelegate();
            if (delegate != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.onComplete(device);
                    }
                    catch (Exception e)
                    {
                        logError("notifyDeviceEnteredIntentRegion.run", e);
                    }
                });
            }
        }
        catch (Exception error)
        {
            logError("notifyDeviceEnteredIntentRegion", error);
        }
    }

    /**
     * Notifies application code that an error has occurred.
     * @param discoveryRequest TRDiscoveryRequest
     * @param fatal boolean
     * @param error TRError
     */
    private void notifyDiscoveryError(TRDiscoveryRequest discoveryRequest, boolean fatal, TRError error)
    {
        // Logged even when there is no request to notify.
        logDebug("notifyDiscoveryError", "Discovery Error: " + HexCodec.toDebugString(error));
        try
        {
            if (discoveryRequest == null)
                return;

            final TRDiscoveryRequest.TRDiscoveryDelegate delegate = discoveryRequest.getDelegate();
            if (delegate != null)
            {
                MainThreadExecutor.post(() -> {
                    try
                    {
                        delegate.discoveryError(fatal, error);
                    }
                    catch (Exception e)
                    {
                        logError("notifyDiscoveryError.run", e);
                    }
                });
            }
        }
        catch (Exception e)
        {
            logError("notifyDiscoveryError", e);
        }
    }

    /**
     * Sorts applicable devices by RSSI strength.
     *
     * @param discoveryRequest TRDiscoveryRequest
     * @param rawDevices ArrayList<TRDevice>
     * @return ArrayList<TRDevice>
     */
    private ArrayList<TRDevice> sortDevicesByRssi(TRDiscoveryRequest discoveryRequest, ArrayList<TRDevice> rawDevices)
    {
        // First we sort by raw rssi, then we dump each record out for each credential it has
        rawDevices.sort(TRDevice.getRssiComparator(false));
        // The sort is in place on the caller's list. Expansion keeps that order, so each device's
        // credential entries stay next to each other in RSSI order.
        return expandDevicesWithCredentials(discoveryRequest, rawDevices);
    }

    /**
     * Checks if there has been a bluetooth error and returns it.
     * @return TRError
     */
    private TRError checkBluetoothError()
    {
        // In the background with passive scanning on, the Bluetooth state is not checked and no
        // error is returned.
        if (canScanNow())
        {
            final TRError error = TRError.checkBluetoothState(context);
            if (error != null)
                return error;
        }
        return null;
    }

    /**
     * Kicks the timer that restarts scanning after a certain amount of time expires and new devices have not been heard from.
     *
     * @param delayTime long
     * @param force boolean
     */
    private void scheduleScanRestart(final long delayTime, boolean force)
    {
        // Without force, restarts are skipped while the scanner reports that the system keeps the
        // scan running.
        if (!force && scanner.isScanKeptRunningBySystem())
            return;

        if (discoveryRequest == null)
        {
            logInfo("kickScanRestartTimer", "Scan has been stopped, do not kick scan timer.");
            return;
        }

        final long timerStartTime = System.currentTimeMillis();
        final long timerStartNanos = System.nanoTime();
        logInfo("kickScanRestartTimer", "Kicking scan restart timer to fire in: " + delayTime + " millis.");
        UUTimer.startTimer(
                "TRDeviceScanner.ScanRestartTimerId",
                delayTime,
                null,
                (timer, handled) -> {
                    final long timerEndTime = System.currentTimeMillis();
                    final long timerNanos = System.nanoTime();
                    final long timeDelta = timerEndTime - timerStartTime;
                    logInfo(
                            "kickScanRestartTimer.onTimer",
                            "Timer fired in " + timeDelta + " millis. Delta from desired fire time: "
                                    + (delayTime - timeDelta) + " millis., nanoDiff: "
                                    + (timerNanos - timerStartNanos)
                    );
                    restartScan();
                }
        );
    }

    /**
     * Kicks the timer that restarts scanning if no devices were detected.
     * @param delayTime long
     */
    private void kickScanRestartTimer(final long delayTime)
    {
        scheduleScanRestart(delayTime, false);
    }

    private void restartScanWatchdog()
    {
        kickScanRestartTimer(scanRestartTimeoutMs);
    }

    /**
     * Restarts the scanning process.
     */
    private void restartScan()
    {
        try
        {
            // Check our current discovery request - we could have stopped
            // our scan while our system timer was still active.
            if (discoveryRequest == null)
            {
                logInfo("restartScan", "Scan has been stopped, do not restart it.");
                return;
            }

            // The scan is stopped on every branch below. The too-often branch leaves it stopped
            // until the rescheduled timer fires.
            scanner.stopScanning();

            // Going away from bluetooth at any point is a big deal - we try
            // to tear down and provide some notice to the application.
            final TRError error = checkBluetoothError();
            if (error != null)
            {
                logInfo("restartScan", "Bluetooth error, stopping scan");
                notifyDiscoveryError(discoveryRequest, true, error);
                stopDiscovery();
            }
            else if (isScanningTooOften())
            {
                // Kick the timer again with the remaining time.
                kickScanRestartTimer(getScanRestartRemaining());
            }
            else
            {
                // Everything might be good, just call to start scanning
                executeScan("restartScan");
            }
        }
        catch (Exception error)
        {
            logError("restartScan", error);
        }
    }

    /**
     * Gets the time remaining until the start scan time + the scan restart timeout,
     * and no less than the six seconds that isScanningTooOften holds scans apart
     * @return long
     */
    private long getScanRestartRemaining()
    {
        // If no scan has started yet, the full interval is returned.
        long timeSinceLastStartScan = lastStartScanTime != 0
                ? System.currentTimeMillis() - lastStartScanTime
                : 0;

        // The 6000 ms floor matches isScanningTooOften, so the rescheduled restart lands outside
        // the too-often window. Example: with a 500 ms timeout and a last start 2000 ms ago,
        // max(500, 6000) - 2000 = 4000 ms. restartScan only calls this after a start less than
        // 6000 ms ago, so the result is positive there.
        return Math.max(scanRestartTimeoutMs, 6000) - timeSinceLastStartScan;
    }

    /**
     * Starts the bluetooth scan so we can capture devices that are in range.
     *
     * @param caller Name of the caller string
     */
    private void executeScan(String caller)
    {
        // This is stamped before the throttle check. A refused start therefore still counts as a
        // start for isScanningTooOften and getScanRestartRemaining.
        lastStartScanTime = System.currentTimeMillis();
        logDebug("executeScan", "Start Scanning Now from: " + caller);

        // Set the scanCheckCount and timer so we can hold off scanning when
        // scans are started too often within a short window.
        if (scanCheckCount == 0)
        {
            scanCheckStartTime = System.currentTimeMillis();
            scanCheckCount = 1;
        }
        else
        {
            final long timeSinceStarted = System.currentTimeMillis() - scanCheckStartTime;

            // IF OVER X MILLISECONDS, RESET SCAN COUNT
            if (timeSinceStarted < 30000)
                scanCheckCount++;
            else
            {
                scanCheckStartTime = System.currentTimeMillis();
                scanCheckCount = 1;
            }
        }

        logInfo("executeScan", "ScanCheckCount: " + scanCheckCount + ", ScanCheckStartTime: " +
                (TimeUtils.formatIsoLocal(scanCheckStartTime)));

        // Five starts inside one 30000 ms window are refused. The count is raised before this
        // check, so any further attempt in the same window is refused too until the window lapses.
        if (scanCheckCount >= 5)
        {
            logInfo("executeScan", "WARNING - System is not scanning!!!");
            // Waits out the rest of the 30000 ms check window, plus 1000 ms. Example: the window
            // opened at t=0 and the fifth start comes at t=12000, so delay = 30000 - 12000 + 1000
            // = 19000 ms. When the forced restart fires at t=31000, the window has lapsed and the
            // count goes back to 1.
            final long delay = (scanCheckStartTime + 30000) - System.currentTimeMillis() + 1000;
            final TRError error = new TRError(TRFrameworkError.TRFrameworkErrorScanningTooFrequently);
            error.setDetailMessage("Scanning too frequently, scan will automatically resume in " + delay + " milliseconds.");
            notifyDiscoveryError(discoveryRequest, false, error);

            // Upon too many scans, we schedule a scan restart. If the control code wants to stop,
            // it can intercept the error callback and pause discovery - we will stop this timer on pause.
            scheduleScanRestart(delay, true);
            return;
        }

        startScanForAppState();
    }

    /**
     * Starts scanning for devices based on the active/passive scanning state of the application.
     */
    private void startScanForAppState()
    {
        // Scanning is passive only when passive scanning was on at startDiscovery and the app is
        // not in the foreground.
        if (lockedAtStart && TRAppLifecycleObserver.currentAppState() != AppState.Foreground)
            startPassiveBackgroundScanning();
        else
            startActiveScanning();
    }

    /**
     * Begins active scanning for devices.
     */
    private void startActiveScanning()
    {
        logDebug("startActiveScanning", "Starting active scan");
        scanner.startScanning(new ScanCallback(), serviceUuids, scanSettings, peripheralFilters, this);
    }

    /**
     * Begins passive background scanning via a broadcast receiver.
     */
    private void startPassiveBackgroundScanning()
    {
        logDebug("startPassiveBackgroundScanning", "Starting passive background scan");
        scanner.startPassiveScanning(
                DKPassiveScanReceiver.class,
                context,
                new ScanCallback(),
                serviceUuids,
                scanSettings,
                peripheralFilters,
                this
        );
    }

    /**
     * Returns true if we can currently scan for devices.
     * @return boolean
     */
    private boolean canScanNow()
    {
        // We can scan in the foreground, or at any time when passive scanning is off.
        return TRAppLifecycleObserver.currentAppState() == AppState.Foreground
                || !TRFramework.isPassiveScanning();
    }

    /**
     * Returns true if the last scan was started too recently.
     *
     * @return boolean
     */
    private boolean isScanningTooOften()
    {
        long timeSinceLastStartScan = 0, timeSinceLastBeacon = 0;
        boolean isScanningTooOften = false;

        // Only run the scan frequency check if we have started a scan
        if (lastStartScanTime != 0)
        {
            timeSinceLastStartScan = System.currentTimeMillis() - lastStartScanTime;
            // Starts less than 6000 ms apart count as too often. lastBeaconTime below only feeds
            // the log line.
            if (timeSinceLastStartScan < 6000)
            {
                logInfo("executeScan", " ****** WARNING! We might be scanning too often!!! ****** ");
                isScanningTooOften = true;
            }
        }

        if (lastBeaconTime != 0)
            timeSinceLastBeacon = System.currentTimeMillis() - lastBeaconTime;

        logInfo(
            "isScanningTooOften",
            isScanningTooOften + ", timeSinceLastStartScan: " +
            timeSinceLastStartScan + ", timeSinceLastBeacon: " +
            timeSinceLastBeacon);

        return isScanningTooOften;
    }

    /**
     * Schedules the timer that fires the no device found callback.
     */
    private void startNoDeviceFoundTimer()
    {
        // Converts seconds to milliseconds: 15 becomes 15000, and the default of 0 gives a 0 ms
        // delay.
        final long timeoutInMs = noDeviceFoundTimeoutSeconds * 1000;
        // The callback reads discoveryRequest when it fires. The first non-empty device
        // notification cancels this timer.
        UUTimer.startTimer(
                "Discovery_NoDeviceFoundTimer",
                timeoutInMs,
                null,
                (timer, handled) -> notifyNoDevicesFound(discoveryRequest)
        );
    }

    /**
     * Cancels the timer to notify no devices were found.
     */
    private void cancelNoDeviceFoundTimer()
    {
        UUTimer.cancelActiveTimer("Discovery_NoDeviceFoundTimer");
    }

    /**
     * Happens when we find absolutely no devices in the search interval
     * @param discoveryRequest TRDiscoveryRequest
     */
    private void notifyNoDevicesFound(TRDiscoveryRequest discoveryRequest)
    {
        try
        {
            if (discoveryRequest == null)
                return;

            // Called directly when the timer fires, not posted to the main thread.
            final TRDiscoveryRequest.DiscoveryEndListener delegate = discoveryRequest.discoveryEndListener;
            if (delegate != null)
                delegate.onDiscoveryEnd();
        }
        catch (Exception exception)
        {
            logError("notifyNoDevicesFound", exception);
        }
    }

    /**
     * Opens/interprets a discovered beacon.
     * @param peripheral BeaconPeripheral
     * @param updateTimer boolean
     */
    private void handlePeripheralFound(BeaconPeripheral peripheral, boolean updateTimer)
    {
        // Only beacon callbacks update the last beacon time; RSSI polling results do not.
        if (updateTimer)
            lastBeaconTime = System.currentTimeMillis();

        logInfo(
            "handlePeripheralFound",
            "Got beacon from: " + peripheral.toString() +
            ", appState: " + TRAppLifecycleObserver.getAppStateName() +
            ", isLocked: " + TRAppLifecycleObserver.isDeviceLocked()
        );

        final boolean isCompleteBeacon = peripheral.isCompleteBeacon();
        // Looked up by the beacon's serial, so a partial beacon from a known device updates that
        // device.
        TRDevice device = devices.get(peripheral.getDeviceSerial());

        // If this is the first beacon we have seen from this device
        // and it was a partial, then we have to stop.
        // If we have previously seen this device, allow partials.
        if (device == null && !isCompleteBeacon)
        {
            logDebug(
                    "handlePeripheralFound",
                    "Received a partial beacon for device " +
                            peripheral.getAddress() + ", " + peripheral.getName()
            );

            // A dropped partial beacon still counts as traffic for the scan watchdog.
            restartScanWatchdog();
            return;
        }

        boolean isNewToTracking = device == null;
        if (device == null)
            device = new TRDevice();

        final TRDiscoveryRequest localDiscoveryRequest = discoveryRequest;
        if (localDiscoveryRequest != null)
        {
            // Scan results already passed RssiPeripheralFilter. RSSI polling results did not, so
            // new devices are held to the level here as well.
            final int rssiFilterLevel = localDiscoveryRequest.getRssiFilterLevel();

            // If this is a brand new device, it should respect the RSSI floor.
            // If it's an existing device, it's free to move above and below.
            // So, ignore new devices that don't meet the floor.
            if (isNewToTracking && peripheral.getRssi() < rssiFilterLevel)
            {
                logInfo(
                    "handlePeripheralFound",
                    "New beacon from device " + device.getSerialNumber() +
                    " not above RSSI threshold, ignoring"
                );
                return;
            }

            // The device is updated before it is stored, because a new TRDevice gets its serial,
            // and so its key, from the update.
            device.update(peripheral, null, discoveryRequest);
            devices.put(device.getSerialNumberAsLong(), device);
            restartScanWatchdog();
            notifyIntentRegionChanges(device);
        }
    }

    /**
     * Notifies the application code if the device has entered or exited the intent region.
     *
     * @param device TRDevice
     */
    private void notifyIntentRegionChanges(TRDevice device)
    {
        if (discoveryRequest != null)
        {
            final boolean validForEntering = discoveryRequest.getDeviceEnteredIntentRegionDelegate() != null &&
                device.getDidEnterIntentRegion();

            final boolean validForExiting = discoveryRequest.getDeviceExitedIntentRegionDelegate() != null &&
                device.getDidExitIntentRegion();

            if (validForEntering || validForExiting)
            {
                final ArrayList<TRDevice> devicesToNotify = new ArrayList<>();
                devicesToNotify.add(device);
                // Each credential entry gets its own callback. While the request filters by
                // permission, a device with no credentials gets none.
                final ArrayList<TRDevice> devicesToNotifyWithCredentials = expandDevicesWithCredentials(
                        discoveryRequest, devicesToNotify);

                if (devicesToNotifyWithCredentials != null)
                {
                    for (TRDevice sentDevice : devicesToNotifyWithCredentials)
                    {
                        if (validForEntering)
                            notifyDeviceEnteredIntentRegion(discoveryRequest, sentDevice);

                        if (validForExiting)
                            notifyDeviceExitedIntentRegion(discoveryRequest, sentDevice);
                    }
                }
            }
        }
    }

    /**
     * Records that a beacon from this peripheral has been logged.
     * @param peripheral BeaconPeripheral
     */
    private void markBeaconLogged(BeaconPeripheral peripheral)
    {
        synchronized (loggedSerialNumbers)
        {
            loggedSerialNumbers.add(peripheral.getAddress());
        }
    }

    /**
     * Gets a cached system code, or looks it up and caches it.
     * @param deviceSerial long
     */
    private Long lookupSystemCode(long deviceSerial)
    {
        // Only codes that were found are cached. A serial with no owner system code is therefore
        // queried again on every partial beacon.
        final Long cachedSystemCode = systemCodeCache.get(deviceSerial);
        if (cachedSystemCode != null)
            return cachedSystemCode;

        final Long systemCodeFromOwnerKey = BrokerManager.getInstance()
                .getOwnerSystemCodeForCookie(deviceSerial);

        if (systemCodeFromOwnerKey != null)
        {
            logDebug(
                    "lookupSystemCode",
                    "Received a partial beacon for device " +
                            deviceSerial + ", Found system code by owner: " +
                            systemCodeFromOwnerKey);

            systemCodeCache.put(deviceSerial, systemCodeFromOwnerKey);
        }

        return systemCodeFromOwnerKey;
    }

    /**
     * Load the credentials as needed to determine accessibility.
     * @param peripheral BeaconPeripheral
     * @return The credentials for the peripheral, or null if the peripheral is null.
     */
    private ArrayList<AuthCookieRecord> loadCredentials(BeaconPeripheral peripheral)
    {
        // A null result counts as no credentials in hasCredential and in the expansion.
        if (peripheral == null)
        {
            return null;
        }

        // Check the cache based on the device serial number.
        // On first hit for a particular device we will load the data
        // in the cache for future queries to access.
        long deviceSerial = peripheral.getDeviceSerial();
        long systemCode = peripheral.getSystemCode();
        // Keyed by device serial only. An empty list is cached too, so lookups are not repeated
        // until the caches are cleared.
        ArrayList<AuthCookieRecord> credentials = credentialsByDevice.get(deviceSerial);
        if (credentials != null)
        {
            return credentials;
        }

        // We have not cached credentials yet, load the device credentials and,
        // if configured, the owner credentials for the system code.
        credentials = new ArrayList<>();

        // isOwnerBeacon picks which cookie family is read, both for the device serial and for the
        // system code below.
        final ArrayList<AuthCookieRecord> deviceCredentials = peripheral.isOwnerBeacon()
            ? CredentialCache.getInstance().getProtobuf53Cookies(deviceSerial)
            : CredentialCache.getInstance().getType52Cookies(deviceSerial);

        if (deviceCredentials != null)
        {
            credentials.addAll(deviceCredentials);
        }

        if (includeOwnerPermissions)
        {
            final ArrayList<AuthCookieRecord> systemCredentials = peripheral.isOwnerBeacon()
                    ? CredentialCache.getInstance().getProtobuf54Cookies(systemCode)
                    : CredentialCache.getInstance().getType51Cookies(systemCode);

            if (systemCredentials != null)
            {
                credentials.addAll(systemCredentials);
            }
        }

        credentialsByDevice.put(deviceSerial, credentials);
        return credentials;
    }

    /**
     * Expands devices for credentials.
     *
     * @param discoveryRequest TRDiscoveryRequest
     * @param rawDevices ArrayList<TRDevice>
     * @return ArrayList<TRDevice>
     */
    private ArrayList<TRDevice> expandDevicesWithCredentials(
        TRDiscoveryRequest discoveryRequest,
        ArrayList<TRDevice> rawDevices
    )
    {
        ArrayList<TRDevice> devices = new ArrayList<>();
        for (TRDevice rawDevice : rawDevices)
        {
            // We set the connection registration here.
            final ArrayList<AuthCookieRecord> credentials = loadCredentials(rawDevice.getPeripheral());
            // This writes connectionRegistration onto the raw device, which may be the cached
            // TRDevice itself.
            final ConnectionRegistry registry = ConnectionRegistry.find(rawDevice);
            if (registry != null)
                rawDevice.connectionRegistration = registry.registration;
            else
                rawDevice.connectionRegistration = null;

            // One device entry per credential, each marked with whether any
            // credential of the device has type A or type B.
            if (credentials != null && credentials.size() > 0)
            {
                boolean hasDeviceTypeA = false;
                boolean hasSystemTypeB = false;
                for (AuthCookieRecord credential : credentials)
                {
                    if (credential.hasSingleLockAuthorization())
                        hasDeviceTypeA = true;

                    if (credential.hasSystemwideAuthorization())
                        hasSystemTypeB = true;
                }

                // Example: a device with three credentials becomes three entries. All three share
                // the same two permission flags and the raw device's RSSI.
                for (AuthCookieRecord credential : credentials)
                {
                    final TRDevice device = new TRDevice();
                    device.update(rawDevice.getPeripheral(), credential, discoveryRequest);
                    device.copyRssiFrom(rawDevice);
                    device.setKeyDevicePermission(hasDeviceTypeA);
                    device.setKeyOwnerPermission(hasSystemTypeB);
                    devices.add(device);
                }
            }
            else
            {
                // Devices without credentials pass through unless the request filters by
                // permission. This reads the request, not the filterByPermission field.
                if (!discoveryRequest.getFilterByPermission())
                    devices.add(rawDevice);
            }
        }
        return devices;
    }

    /**
     * Processes automatic/quick connect or automatic/quick authentication.
     *
     * @param devices ArrayList<TRDevice>
     */
    private void processQuickLogic(ArrayList<TRDevice> devices)
    {
        // Authentication takes precedence over connecting. Each started session gets its own copy
        // of sessionRequest, with the device and operation set.
        if (sessionRequest != null)
        {
            for (TRDevice device : devices)
            {
                // Determine if we are authenticating
                if (shouldAuthenticateDevice(device))
                {
                    // A null pin skips this entry entirely; it does not fall back to a quick
                    // connect.
                    final String pinCode = getPinCode();
                    if (pinCode != null)
                    {
                        final SessionInfo sessionInfo = sessionRequest.copy();
                        sessionInfo.device = device;
                        sessionInfo.request = new DKOperationRequest(
                                sessionInfo.device,
                                DKOperationAuthentication.userPin(pinCode)
                        );

                        TRBrokerSession.startQuickAuthenticate(this, sessionInfo);
                    }
                    else
                    {
                        logInfo(
                            "processQuickConnectLogic",
                            "Null pin code, cannot authenticate with %s - %s",
                            device.getSerialNumber(),
                            device.getDeviceName()
                        );
                    }
                }
                else if (shouldConnectDevice(device))
                {
                    final SessionInfo sessionInfo = sessionRequest.copy();
                    sessionInfo.device = device;
                    sessionInfo.request = new DKOperationRequest(device);
                    TRBrokerSession.startQuickConnect(this, sessionInfo);
                }
            }
        }
        else
        {
            logInfo(
                    "processQuickLogic",
                    "Broker session options are null, " +
                            "unable to perform quick connect or quick auth"
            );
        }
    }

    /**
     * Returns true if we should authenticate a device, from within the scope of a discovery request.
     *
     * @param device TRDevice.
     * @return True if we should authenticate the device.
     */
    private boolean shouldAuthenticateDevice(TRDevice device)
    {
        // Blocked serials never authenticate, and without a delegate the answer is always false.
        if (discoveryRequest == null || blockedSerialNumbers.contains(device.getSerialNumber()))
            return false;

        final TRDiscoveryRequest.TRShouldAuthenticateDelegate delegate =
                discoveryRequest.getDeviceShouldAuthenticateDelegate();

        if (delegate != null)
            return delegate.shouldAuthenticateDevice(discoveryRequest, device);

        return false;
    }

    /**
     * Returns true if we should connect a device, from within the scope of a discovery request.
     *
     * @param device TRDevice.
     * @return True if we should connect to the device.
     */
    private boolean shouldConnectDevice(TRDevice device)
    {
        // Blocked serials never connect, and without a delegate the answer is always false.
        if (discoveryRequest == null || blockedSerialNumbers.contains(device.getSerialNumber()))
            return false;

        final TRDiscoveryRequest.TRShouldConnectDelegate delegate =
                discoveryRequest.getDeviceShouldConnectDelegate();

        if (delegate != null)
            return delegate.shouldConnectDevice(discoveryRequest, device);

        return false;
    }

    /**
     * Gets the PIN code that was set as part of the original discovery request.
     * @return String
     */
    private String getPinCode()
    {
        return discoveryRequest != null
                ? discoveryRequest.getPinCodeForAuthentication()
                : null;
    }

    /**
     * Indicates if a beacon has a credential.
     * @param peripheral BeaconPeripheral
     * @return boolean
     */
    private boolean hasCredential(BeaconPeripheral peripheral)
    {
        if (peripheral == null)
            return false;

        // Cached per device serial until the credential caches are cleared.
        Boolean hasCredential = hasCredentialCache.get(peripheral.getDeviceSerial());
        if (hasCredential == null)
        {
            ArrayList<AuthCookieRecord> credentials = loadCredentials(peripheral);
            hasCredential = credentials != null && credentials.size() > 0;
            hasCredentialCache.put(peripheral.getDeviceSerial(), hasCredential);
        }

        return hasCredential;
    }

    /**
     * Indicates if a system has a system auth cookie.
     * @param systemCode long
     * @return boolean
     */
    private boolean hasSystemAuth(long systemCode)
    {
        // Keyed by system code, not by device serial.
        Boolean hasSystemPermission = hasSystemAuthCache.get(systemCode);
        if (hasSystemPermission == null)
        {
            hasSystemPermission = BrokerManager.getInstance().hasSystemAuthCookie(systemCode);
            hasSystemAuthCache.put(systemCode, hasSystemPermission);
        }

        return hasSystemPermission;
    }

    /**
     * Builds peripheral filters from runtime data.
     * @return The list of peripheral filters for the scan.
     */
    private ArrayList<UUPeripheralFilter> buildPeripheralFilters()
    {
        final ArrayList<UUPeripheralFilter> filters = new ArrayList<>();

        // Process the RSSI filter
        if (discoveryRequest != null)
            filters.add(new RssiPeripheralFilter(discoveryRequest));

        // Process the credentials
        filters.add(new CredentialPeripheralFilter());

        return filters;
    }

    /**
     * Builds scan settings
     * @see ScanSettings
     * @return ScanSettings
     */
    private ScanSettings buildScanSettings()
    {
        return discoveryRequest != null ? discoveryRequest.getScanSettings() : null;
    }

    /**
     * Creates service UUIDs.
     *
     * @return the UUIDs of services that we intend to discover.
     */
    private UUID[] buildServiceUuids()
    {
        // Scanning is narrowed to this single service UUID.
        return discoveryRequest != null
            ? new UUID[]{ ServiceIds.serviceUuid }
            : null;
    }

    private void logBeacon(BeaconPeripheral peripheral)
    {
        // Logging needs both feature support and a mode other than Off.
        if (!beaconLoggingEnabled || beaconLoggingMode == TRBeaconLoggingMode.Off)
            return;

        // First logs each address once per discovery, and All logs every beacon.
        // loggedSerialNumbers holds addresses and is cleared in startDiscovery.
        if (beaconLoggingMode == TRBeaconLoggingMode.All
                || (beaconLoggingMode == TRBeaconLoggingMode.First && !isBeaconLogged(peripheral)))
        {
            markBeaconLogged(peripheral);
            BeaconRecord beaconRecord = new BeaconRecord(peripheral);
            beaconRecord.setScanId(scanId);
            beaconRecord.setFrameworkVersion(versionString);
            beaconRecord.setOsVersion(osVersion);
            beaconRecord.setOsPlatform(osPlatform);
            BrokerManager.getInstance().saveBeacon(beaconRecord);
        }
    }

    private boolean isBeaconLogged(BeaconPeripheral peripheral)
    {
        synchronized (loggedSerialNumbers)
        {
            return loggedSerialNumbers.contains(peripheral.getAddress());
        }
    }

    /**
     * Handles logging.
     * @param method - Calling method name.
     * @param message - The message to append to the Header Message.
     * @param parameters - Optional parameters to format the message with.
     */
    private static void logDebug(String method, String message, Object... parameters)
    {
        TRFramework.logDebugFormatted(DeviceScanner.class, method, message, parameters);
    }

    /**
     * Handles logging.
     * @param method - Calling method name.
     * @param message - The message to append to the Header Message.
     * @param parameters - Optional parameters to format the message with.
     */
    private static void logInfo(String method, String message, Object... parameters)
    {
    }

    /**
     * Handles error logging.
     *
     * @param method    Calling method.
     * @param exception Exception to log.
     */
    private static void logError(String method, Exception exception)
    {
        Logger.error(DeviceScanner.class, method, exception);
    }

    /**
     * This class can be used to filter peripherals based on if we have credentials or not.
     */
    private class CredentialPeripheralFilter implements UUPeripheralFilter
    {
        @Override
        public Result shouldDiscoverPeripheral(UUPeripheral peripheral)
        {
            if (peripheral instanceof BeaconPeripheral)
            {
                final BeaconPeripheral beacon = (BeaconPeripheral)peripheral;
                // Invalid beacons are ignored for good before logging, so they are never recorded.
                if (!beacon.isValidBeacon())
                    return Result.IgnoreForever;

                // Logged before the credential checks, so beacons without credentials are still
                // recorded.
                logBeacon(beacon);

                final boolean hasCredential = hasCredential(beacon);
                // Reads the value fixed at startDiscovery.
                final boolean filterByPermission = DeviceScanner.this.filterByPermission;
                if (filterByPermission)
                {
                    // We have no credentials, do not process this beacon other than to log it.
                    if (!hasCredential)
                    {
                        DeviceScanner.logDebug("handlePeripheralFound", "Found no credential for device " + peripheral.getAddress() + ", " + peripheral.getName());
                        return Result.IgnoreForever;
                    }

                    // If we received a partial beacon, and we have credentials, we try to resolve the
                    // system code of the device. We may get back a null if no credential for this
                    // system is found; the beacon is not filtered out for that.
                    if (!beacon.isCompleteBeacon())
                    {
                        final Long systemCode = lookupSystemCode(beacon.getDeviceSerial());
                        if (systemCode != null)
                            beacon.setSystemCode(systemCode);
                    }

                    // Owner beacons skip the system auth cookie check.
                    if (!beacon.isOwnerBeacon() && !hasSystemAuth(beacon.getSystemCode()))
                    {
                        DeviceScanner.logDebug("handlePeripheralFound", "Found no system auth cookie for device " + peripheral.getAddress() + ", " + peripheral.getName());
                        return Result.IgnoreForever;
                    }
                }

                return Result.Discover;
            }

            // Non-beacon peripherals never reach onPeripheralFound, which relies on this for its
            // cast.
            return Result.IgnoreForever;
        }
    }

    /**
     * This class can be used to filter peripherals based on RSSI thresholds.
     */
    private static class RssiPeripheralFilter implements UUPeripheralFilter
    {
        private final int rssiFilterLevel;

        RssiPeripheralFilter(TRDiscoveryRequest discoveryRequest)
        {
            this.rssiFilterLevel = discoveryRequest.getRssiFilterLevel();
        }

        @Override
        public Result shouldDiscoverPeripheral(UUPeripheral peripheral)
        {
            // The comparison is strictly greater: with a level of -80, a reading of -80 is
            // ignored. IgnoreOnce lets the same peripheral be accepted later once it is stronger.
            return peripheral.getRssi() > rssiFilterLevel ? Result.Discover : Result.IgnoreOnce;
        }
    }
}
