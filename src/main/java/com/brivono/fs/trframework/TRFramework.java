package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TRFramework
{
    static public final String VERSION_STRING       = DataUtils.safeString("4.2.0.410");
    static public final String BUILD_BRANCH         = DataUtils.safeString("master");
    static public final String BUILD_COMMIT_HASH    = DataUtils.safeString("d2697923be2375b9fb1d29947a63f47ee7add564");
    static public final String BUILD_DATE           = DataUtils.safeString("2023-02-16 08:46:50 -0800");

    //--
    static public class Notifications
    {
        static public final String NEED_FRAMEWORK_INSTANCE = "com.onity.directkey.framework.notification.NEED_FRAMEWORK_INSTANCE";
    }
    //--
    static public class InitOptions
    {
        /**
         * Null leaves the stored autosync setting untouched, because applyInitOptions writes it to
         * BrokerManager only when this field is non-null.
         */
        public Boolean autosyncEnabled;
        /**
         * Only an explicit TRUE turns passive scanning on in isPassiveScanningEnabled; null and
         * FALSE both read as off.
         */
        public Boolean passiveScanningEnabled;
    }
    //--
    static public interface TRErrorDelegate
    {
        /**
         * Calls the delegate on the current thread and logs any exception it throws, so a failing
         * callback cannot break the caller's chain; install steps and flash stages pass their
         * errors along through this.
         */
        static void safeInvoke(TRErrorDelegate delegate, TRError error)
        {
            try
            {
                delegate.onComplete(error);
            }
            catch (Exception e)
            {
                Logger.logException(TRErrorDelegate.class, "safeInvoke", e);
            }
        }

        /**
         * Schedules the delegate on the main thread; the try/catch surrounds the scheduling call,
         * so anything runOnMainThread itself throws is logged instead of reaching the caller.
         */
        static void safeInvokeOnMainThread(TRErrorDelegate delegate, TRError error)
        {
            try
            {
                MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(error));
            }
            catch (Exception e)
            {
                Logger.logException(TRErrorDelegate.class, "safeInvokeOnMainThread.TRErrorDelegate", e);
            }
        }

        void onComplete(TRError error);
    }
    //--
    static public interface TRPingDelegate
    {
        void onComplete(TRError error, JSONObject result, long delta);
    }
    //--
    static public interface BluetoothStateWatcher
    {
        void onBluetoothStateChanged(Integer state);
    }
    //--
    static public interface TRLongDelegate
    {
        void onComplete(Long result, TRError error);
    }
    //--
    static public interface TRDeviceNameListDelegate
    {
        void onComplete(ArrayList<TRDeviceName> deviceNames);
    }
    //--
    static public interface TRFirmwareSetDelegate
    {
        void onComplete(ArrayList<TRFirmwareSet> firmwareSets);
    }
    //--
    static public interface TROwnerListDelegate
    {
        void onComplete(ArrayList<TROwner> owners, TRError error);
    }
    //--
    static public interface DKOwnerPermissionListDelegate
    {
        void onComplete(ArrayList<DKOwnerPermission> permissions);
    }
    //--
    static public interface TRDeviceDelegate
    {
        void onComplete(TRDevice device);
    }
    //--
    static public interface TRReadBrokerConfigDelegate
    {
        void onComplete(TRBrokerConfig brokerConfig, TRError error);
    }
    //--
    static public interface TRDeviceActionDelegate
    {
        void onComplete(TRDevice device, boolean success, TRError error);
    }
    //--
    static public interface TRDeviceListDelegate
    {
        void onComplete(ArrayList<TRDevice> results, TRError error);
    }
    //--
    static public interface TRMeteringDelegate
    {
        /**
         * There is no try/catch here, unlike the TRErrorDelegate version, so anything
         * runOnMainThread throws reaches the caller.
         */
        static void safeInvokeOnMainThread(TRMeteringDelegate delegate, ArrayList<TRMetering> results, TRError error)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(results, error));
        }

        void onComplete(ArrayList<TRMetering> results, TRError error);
    }
    //--
    static public interface TRInstallProgressDelegate
    {
        static void safeInvokeOnMainThread(TRInstallProgressDelegate delegate, TRDeviceInstallRequest request)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onInstallProgress(request));
        }

        void onInstallProgress(TRDeviceInstallRequest request);
    }
    //--
    static public interface TRInstallCompletionDelegate
    {
        /**
         * Same-thread variant used by runInstallSteps, which is already running inside step
         * callbacks; exceptions from the completion delegate are logged and swallowed.
         */
        static void safeInvoke(TRInstallCompletionDelegate delegate, TRDeviceInstallRequest request, TRError error)
        {
            try
            {
                delegate.onInstallComplete(request, error);
            }
            catch (Exception e)
            {
                Logger.logException(TRInstallProgressDelegate.class, "safeInvoke", e);
            }
        }

        static void safeInvokeOnMainThread(TRInstallCompletionDelegate delegate, TRDeviceInstallRequest request, TRError error)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onInstallComplete(request, error));
        }

        void onInstallComplete(TRDeviceInstallRequest request, TRError error);
    }
    //--
    static public interface TRFlashProgressDelegate
    {
        static void safeInvokeOnMainThread(TRFlashProgressDelegate delegate, TRDeviceFlashRequest request)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onFlashProgress(request));
        }

        void onFlashProgress(TRDeviceFlashRequest request);
    }
    //--
    static public interface TRFlashCompletionDelegate
    {
        static void safeInvokeOnMainThread(TRFlashCompletionDelegate delegate, TRDeviceFlashRequest request, TRError error)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onFlashComplete(request, error));
        }

        void onFlashComplete(TRDeviceFlashRequest request, TRError error);
    }
    //--
    static public interface TRPayloadCompletionDelegate
    {
        static void safeInvokeOnMainThread(TRPayloadCompletionDelegate delegate, TRPayloadRequest request, TRError error)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onPayloadComplete(request, error));
        }

        void onPayloadComplete(TRPayloadRequest request, TRError error);
    }
    //--
    static public interface DKImportFirmwareDelegate
    {
        /**
         * importFirmwareFile calls this from its background task, passing either a new set with a
         * null error or a null set with an error.
         */
        static void safeInvokeOnMainThread(DKImportFirmwareDelegate delegate, TRFirmwareSet set, TRError error)
        {
            try
            {
                MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(set, error));
            }
            catch (Exception e)
            {
                Logger.logException(TRErrorDelegate.class, "safeInvokeOnMainThread.DKImportFirmwareDelegate", e);
            }
        }

        void onComplete(TRFirmwareSet set, TRError error);
    }
    //--
    static public interface DKPrimaryOpenDelegate
    {
        void onComplete(DKPrimaryOpenResponse response);
    }
    //--
    static public interface DKSecondaryOpenDelegate
    {
        void onComplete(DKSecondaryOpenResponse response);
    }
    //--
    static public interface DKReadAuditLogProgressDelegate
    {
        /**
         * Carries a running total of records read, not an increment; readAuditLog forwards each
         * value from TRBrokerSession unchanged.
         */
        static void safeInvokeOnMainThread(DKReadAuditLogProgressDelegate delegate, int totalNumRecords)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onTotalAuditLogReadChanged(totalNumRecords));
        }

        void onTotalAuditLogReadChanged(int totalNumRecords);
    }
    //--
    static public interface DKReadAuditLogCompleteDelegate
    {
        static void safeInvokeOnMainThread(DKReadAuditLogCompleteDelegate delegate, DKReadAuditLogResponse response)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(response));
        }

        void onComplete(DKReadAuditLogResponse response);
    }
    //--
    static public interface DKReadConfigDelegate
    {
        static void safeInvokeOnMainThread(DKReadConfigDelegate delegate, DKReadConfigResponse response)
        {
            try
            {
                MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(response));
            }
            catch (Exception e)
            {
                Logger.logException(TRErrorDelegate.class, "safeInvokeOnMainThread.DKReadConfigDelegate", e);
            }
        }

        void onComplete(DKReadConfigResponse response);
    }
    //--
    static public interface DKWriteConfigDelegate
    {
        static void safeInvokeOnMainThread(DKWriteConfigDelegate delegate, DKWriteConfigResponse response)
        {
            try
            {
                MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(response));
            }
            catch (Exception e)
            {
                Logger.logException(TRErrorDelegate.class, "safeInvokeOnMainThread.DKWriteConfigDelegate", e);
            }
        }

        void onComplete(DKWriteConfigResponse response);
    }
    //--
    static public interface DKUpdateRtcCompleteDelegate
    {
        static void safeInvokeOnMainThread(DKUpdateRtcCompleteDelegate delegate, DKRemoteUpdateRtcResponse response)
        {
            MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(response));
        }

        void onComplete(DKRemoteUpdateRtcResponse response);
    }

//---------------------------------------------------------------------------------------------------------------------
// Constants

    static public final String AUTO_SYNC_NOTIFICATION               = "trframework.AutoSyncStatus";
    static public final String AUTO_SYNC_EXTRA_ERROR                = "AutoSyncError";
    static public final String AUTO_SYNC_EXTRA_TRIGGERED_FROM       = "AutoSyncTriggeredFrom";

    /**
     * needsToSync multiplies the stored frequency by 60 × 1000, so a frequency of this size
     * becomes a limit of 86,400,000 ms.
     */
    static public final int DEFAULT_CREDENTIAL_SYNC_FREQUENCY       = 1440; // 24 hours in minutes
    /**
     * Given in seconds, the same unit setNoDeviceOnScanSyncDelay takes; startDiscovery copies the
     * stored delay into each request's noDeviceFoundTimeoutSeconds.
     */
    static public final int DEFAULT_NO_DEVICE_ON_SCAN_SYNC_DELAY    = 10;

    /**
     * 23 bytes is the default ATT MTU defined by the Bluetooth specification.
     */
    static public final int BLE_MTU_SIZE_MIN                        = 23;
    static public final int BLE_MTU_SIZE_MAX                        = 241;

//---------------------------------------------------------------------------------------------------------------------
// Variables

    // Singleton instance
    static private TRFramework instance;

    /**
     * Kept for the life of the instance; null when initFramework was called without options, which
     * isPassiveScanningEnabled treats as passive scanning off.
     */
    private InitOptions initOptions;

    // Databases and managed resources.
    final Context context;
    /**
     * Handed out to other classes through the static getDataStore while an instance exists.
     */
    private final BinaryFileStore dataStore;
    /**
     * Shared by the power manager and the device scanner, and also registered as a broadcast
     * receiver, which resetSharedFramework unregisters from the context.
     */
    private final BluetoothStateSource bluetoothStateManager;
    private final UUBluetoothPowerManager powerManager;
    final DeviceScanner deviceScanner;
    /**
     * Built during field initialization, before the constructor body runs, so its delegate closes
     * over this instance; startPostFlashTimers starts this request to see devices come back after
     * a flash reboot.
     */
    private final TRDiscoveryRequest discoveryRequest = createDiscoveryRequest();

    // Active requests.
    private TRSyncRequest syncRequest;
    private TRPayloadRequest payloadRequest;
    private TRDeviceInstallRequest installRequest;
    /**
     * Non-empty while any flash is running, which makes needsToSync decline autosync; add and
     * remove synchronize on the list itself.
     */
    private final ArrayList<TRDeviceFlashRequest> activeFlashes = new ArrayList<>();
    /**
     * Flashes waiting for their device to reappear after reboot, keyed by request id; every access
     * synchronizes on this map because discovery callbacks and timers reach it from other threads.
     */
    private final HashMap<String, TRDeviceFlashRequest> pendingFlashes = new HashMap<>();

    /**
     * Read and written only through the synchronized accessors, so resetSharedFramework and
     * setAuthorizationCode see a consistent value across threads.
     */
    private boolean authorizing;

    // Misc.
    private TRLocationProvider locationProvider;
    private TRSyncGeoLocationProvider syncGeoLocationProvider;

    /**
     * Every app state change, not only becoming active, leads to an autosync check; shouldAutosync
     * then decides whether a sync actually starts.
     */
    private TRAppLifecycleObserver.Listener lifecycleListener = new TRAppLifecycleObserver.Listener()
    {
        @Override
        public void onAppStateChanged(AppState state)
        {
            runAutosync("TRSyncTriggerAppDidBecomeActive");
        }
        @Override
        public void onIdleModeChanged(boolean enabled) {}
    };

    /**
     * Holds the listener built for the last watcher so that the next
     * registerForBluetoothStateChanges call can remove it from the state source.
     */
    private BluetoothStateSource.StateListener bluetoothStateCallback = null;

    // Tethering
    private TetheringState tetheringState;
    /**
     * Created lazily by getHeartbeat and reused for later tethered opens; stopHeartbeat stops it
     * but keeps the reference.
     */
    private Heartbeat heartbeat;

    /**
     * Non-null only while a tethered primaryOpen is waiting for its result; notifyTetheringResult
     * reads it, and the callback clears it when it finishes.
     */
    private TRBrokerSession.TetheringCallback tetheringCallback;

//-----------------------------------------------------------------------------------------------------------------
// Properties

    static public boolean isValidBase32(String value)
    {
        // A string counts as valid Base32 exactly when CryptoUtil decodes it to a non-null array,
        // the same decode setAuthorizationCode applies to the authorization code.
        return CryptoUtil.base32Decode(value) != null;
    }

    synchronized private boolean isAuthorizing()
    {
        return authorizing;
    }

    /**
     * Static lookup for callers without an instance reference; before initFramework or after a
     * reset it reports false.
     */
    static boolean isPassiveScanning()
    {
        TRFramework framework = sharedInstance();

        return (framework != null) ? framework.isPassiveScanningEnabled() : false;
    }

    /**
     * Autosync needs both the enabled flag in BrokerManager and a reason from needsToSync; only
     * the disabled case is logged here because needsToSync logs its own decision.
     */
    private boolean shouldAutosync()
    {
        if (isAutosyncEnabled())
        {
            return needsToSync();
        }

        Logger.debug(TRFramework.class, "shouldAutosync", "Autosync is disabled, skipping autosync");

        return false;
    }

    /**
     * Called from the tethering completion path, which must go on to report the open result even
     * if stopping the heartbeat throws, so failures are swallowed.
     */
    private void stopHeartbeat()
    {
        try
        {
            if (heartbeat != null)
            {
                heartbeat.stop();
            }
        }
        catch (Exception ignored)
        {
            // Swallow
        }
    }

//-----------------------------------------------------------------------------------------------------------------
// Static Public Methods

    static public TRError checkBleDiscoveryRequirements(Context context, boolean isPassiveScanningEnabled)
    {
        return TRError.checkBleDiscoveryRequirements(context, isPassiveScanningEnabled);
    }

    /**
     * @deprecated Use {@link TRFramework#checkBleDiscoveryRequirements(Context, boolean)} instead.
     */
    @Deprecated
    static public TRError checkScanningLocationRequirements(Context context)
    {
        // Keeps the older behaviour by checking the requirements with passive scanning turned off.
        return checkBleDiscoveryRequirements(context, false);
    }

    /**
     * Same as the three-argument form with no options, so autosync keeps its stored setting and
     * passive scanning stays off.
     */
    static public synchronized TRError initFramework(Context context, String userPassword)
    {
        return initFramework(context, userPassword, null);
    }

    /**
     * Synchronized on the class so two concurrent callers cannot both pass the instance check and
     * build two frameworks.
     */
    static public synchronized TRError initFramework(Context context, String userPassword, InitOptions initOptions)
    {
        if (instance != null)
        {
            return TRError.operationError("initFramework", "Framework already initialized.");
        }

        if (userPassword == null)
        {
            return TRError.invalidParameter("userPassword", "User password must not be nil");
        }

        // The database is opened before the instance is built, since the autosync check at the end
        // of init reads settings and records through BrokerManager.
        TRError error = initDatabase(context, userPassword);

        if (error != null)
        {
            return error;
        }

        TRServer.init(context);

        // Assigned before applyInitOptions and runAutosync so code that reaches sharedInstance
        // during those calls finds the new framework.
        instance = new TRFramework(context);

        instance.applyInitOptions(initOptions);
        // Runs after the options are applied, so autosyncEnabled set to false in InitOptions
        // already prevents this first sync.
        instance.runAutosync("TRSyncTriggerAfterFrameworkInit");

        logDebugFormatted(TRFramework.class, "initFramework", "Bluetooth state: " + BluetoothStateSource.stateName(instance.getBluetoothState()));

        return null;
    }

    /**
     * Refuses while authorization, a sync or any broker session with a device is active, checked
     * in that order; only when none applies does it detach the lifecycle listeners and Bluetooth
     * receiver, drop the database and clear the singleton. With no instance it still drops the
     * database.
     */
    static public TRError resetSharedFramework(Context context)
    {
        TRFramework currentInstance = sharedInstance();

        if (currentInstance != null)
        {
            if (currentInstance.isAuthorizing())
            {
                return TRError.operationError("resetSharedFramework", "Authorization in progress");
            }
            else if (currentInstance.getActiveSyncRequest() != null)
            {
                return new TRError(TRFrameworkError.TRFrameworkErrorSyncActive);
            }

            ArrayList<TRDevice> activeDevices = currentInstance.getActiveDevices();
            if (activeDevices != null && activeDevices.size() > 0)
            {
                return new TRError(TRFrameworkError.TRFrameworkErrorDeviceActive);
            }

            TRAppLifecycleObserver.unregisterListener(currentInstance.lifecycleListener);
            TRAppLifecycleObserver.unregisterListener(currentInstance.deviceScanner);
            currentInstance.context.unregisterReceiver(currentInstance.bluetoothStateManager);
        }

        // The singleton is cleared whatever dropDatabase returns, and that result becomes this
        // method's return value.
        TRError error = BrokerManager.dropDatabase(context);

        instance = null;

        return error;
    }

    /**
     * The entry point for framework-related calls.
     *
     * @return The TR Framework singleton instance.
     */
    static public TRFramework sharedInstance()
    {
        return instance;
    }

    /**
     * Returns false before initialization instead of throwing, so callers need no null check on
     * the instance.
     */
    static boolean supportsFeature(TRFeature f)
    {
        TRFramework framework = instance;

        return (framework != null) ? framework.hasFeature(f) : false;
    }

    /**
     * Derives a key from the context and password, encodes it as Base64 text and opens the
     * database with that text; a null key stops init before anything else is created.
     */
    static private TRError initDatabase(Context context, String userPassword)
    {
        byte[] databaseKey = CryptoUtil.deriveDeviceKey(context, userPassword);

        if (databaseKey == null)
        {
            return TRError.fromMessage("Unable to create database encryption key");
        }

        // Base64.DEFAULT inserts line breaks into its output, so they are part of the key text;
        // changing the flags would change the text handed to BrokerManager for an existing
        // database.
        String keyValue = Base64.encodeToString(databaseKey, Base64.DEFAULT);
        return BrokerManager.initDatabase(context, keyValue);
    }

//-----------------------------------------------------------------------------------------------------------------
// Public Methods

    public void setAutosyncEnabled(boolean enabled)
    {
        BrokerManager.getInstance().setAutoSyncEnabled(enabled);
    }

    public int getBTLEMessageTimeoutInterval()
    {
        return BrokerManager.getInstance().getBtleMessageTimeout();
    }

    public void setBTLEMessageTimeoutInterval(int millis)
    {
        BrokerManager.getInstance().setBtleMessageTimeout(millis);
    }

    /**
     * @deprecated Use {@link TRFramework#getBrokerCommSetupTimeout()} instead.
     */
    @Deprecated
    public long getBluetoothTimeoutInterval()
    {
        return getBrokerCommSetupTimeout();
    }

    /**
     * @deprecated Use {@link TRFramework#setBrokerCommSetupTimeout(long)} instead.
     */
    @Deprecated
    public void setBluetoothTimeoutInterval(long timeoutInterval)
    {
        setBrokerCommSetupTimeout(timeoutInterval);
    }

    public long getBrokerCommSetupTimeout()
    {
        return BrokerManager.getInstance().getBrokerCommSetupTimeout();
    }

    public void setBrokerCommSetupTimeout(long millis)
    {
        BrokerManager.getInstance().setBrokerCommSetupTimeout(millis);
    }

    public int getBrokerConnectAttempts()
    {
        return BrokerManager.getInstance().getBrokerConnectAttempts();
    }

    public void setBrokerConnectAttempts(int attempts)
    {
        BrokerManager.getInstance().setBrokerConnectAttempts(attempts);
    }

    public long getBrokerConnectTimeout()
    {
        return BrokerManager.getInstance().getBrokerConnectTimeout();
    }

    public void setBrokerConnectTimeout(long millis)
    {
        BrokerManager.getInstance().setBrokerConnectTimeout(millis);
    }

    public int getBrokerPostConnectSleepTime()
    {
        return BrokerManager.getInstance().getBtlePostConnectSleep();
    }

    public void setBrokerPostConnectSleepTime(int secondsPlus)
    {
        BrokerManager.getInstance().setBtlePostConnectSleep(secondsPlus);
    }

    public String getInventoryUrl()
    {
        return BrokerManager.getInstance().getInventoryDns();
    }

    public void setInventoryUrl(String inventoryUrl)
    {
        BrokerManager.getInstance().setInventoryDns(inventoryUrl);
    }

    public String getDefaultInventoryUrl()
    {
        // A fixed default returned as is, unlike getInventoryUrl, which reads the stored value
        // from BrokerManager.
        return "inventoryapi.example";
    }

    public int getInvalidFrameAckLimit()
    {
        return BrokerManager.getInstance().getInvalidFrameAckLimit();
    }

    public void setInvalidFrameAckLimit(int value)
    {
        BrokerManager.getInstance().setInvalidFrameAckLimit(value);
    }

    // Database Values

    public TROwner getLocalDeviceOwner()
    {
        return BrokerManager.getInstance().getOwner();
    }

    public String getLocalDeviceSystemCode()
    {
        return BrokerManager.getInstance().getSystemCodeHex();
    }

    public String getLocalDeviceSerialNumber()
    {
        // A stored serial of 0 is reported as null; any other value is returned as decimal text,
        // e.g. 305419896 becomes "305419896".
        long serialNumber = BrokerManager.getInstance().readSerialNumber();

        return (serialNumber != 0L) ? String.valueOf(serialNumber) : null;
    }

    public Long getLocalDeviceCredentialStartDate()
    {
        // Both credential date getters read the secondary cookie; null covers a missing cookie as
        // well as a cookie without that date.
        AuthCookieRecord auth = BrokerManager.getInstance().getSecondaryCookie();

        if (auth != null)
        {
            Long startDate = auth.getAccessStart();

            if (startDate != null)
            {
                return startDate;
            }
        }

        return null;
    }

    public Long getLocalDeviceCredentialEndDate()
    {
        AuthCookieRecord auth = BrokerManager.getInstance().getSecondaryCookie();

        if (auth != null)
        {
            Long endDate = auth.getAccessEnd();

            if (endDate != null)
            {
                return endDate;
            }
        }

        return null;
    }

    public Integer getBluetoothState()
    {
        return BluetoothUtil.getBluetoothState(context);
    }

    /**
     * Keeps at most one watcher registered: the previous listener is removed first, and passing
     * null only removes it.
     */
    public void registerForBluetoothStateChanges(BluetoothStateWatcher watcher)
    {
        BluetoothStateSource.StateListener previous = bluetoothStateCallback;

        if (previous != null)
        {
            bluetoothStateManager.removeListener(previous);
        }

        if (watcher != null)
        {
            BluetoothStateSource.StateListener listener = bluetoothStateCallback = state -> watcher.onBluetoothStateChanged(state);

            bluetoothStateManager.addListener(listener);
        }
    }

    /**
     * The result is posted to the main thread both when the power cycle completes and when
     * powerCycle throws, in which case false is reported.
     */
    public void powerCycleBluetooth(DKBoolDelegate delegate)
    {
        try
        {
            powerManager.powerCycle(success -> MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(success)));
        }
        catch (Exception e)
        {
            Logger.error(TRFramework.class, "powerCycleBluetooth", "", e);

            MainThreadExecutor.runOnMainThread(() -> delegate.onComplete(false));
        }
    }

    public void setLocationProvider(TRLocationProvider locationProvider)
    {
        this.locationProvider = locationProvider;
    }

    public TRLocationProvider getLocationProvider()
    {
        return this.locationProvider;
    }

    public TRDiscoveryRequest getActiveDiscovery()
    {
        // Reports whatever request the scanner currently holds, which may be the framework's own
        // post-flash request rather than one the app started.
        return deviceScanner.getDiscoveryRequest();
    }

    /**
     * Gates features on the server API version stored by BrokerManager; e.g. version 2 enables
     * BeaconLogging, GeolocationSync and PublicKeys but not BinaryFirmwareSets, and version 0
     * enables none.
     */
    public boolean hasFeature(TRFeature feature)
    {
        int serverApiVersion = serverApiVersion();

        switch (feature)
        {
            case BeaconLogging:
            case GeolocationSync:
                return (serverApiVersion >= 1);

            case PublicKeys:
                return (serverApiVersion >= 2);

            case BinaryFirmwareSets:
                return (serverApiVersion >= 3);

            default:
                return false;
        }
    }

    // Primary Device Methods

    public void startDiscovery(TRDiscoveryRequest discoveryRequest)
    {
        // The caller's request is modified: its no-device timeout and both listeners are
        // overwritten, so anything the caller put in these fields is replaced.
        discoveryRequest.noDeviceFoundTimeoutSeconds = getNoDeviceOnScanSyncDelay();
        discoveryRequest.discoveryStartListener = () ->
        {
            runAutosync("TRSyncTriggerAfterDiscoveryStarted");
        };

        discoveryRequest.discoveryEndListener = () ->
        {
            // Zeroing the last credential sync time makes the elapsed time in needsToSync larger
            // than any sync frequency, so the autosync check below finds a reason to sync unless
            // an earlier check in needsToSync declines.
            BrokerManager.getInstance().setLastCredentialSyncTime(0L);

            runAutosync("TRSyncTriggerAfterNoDevicesFound");
        };

        // The scanner receives a snapshot of the current broker settings taken through
        // createBrokerOptions.
        deviceScanner.startDiscovery(discoveryRequest, createBrokerOptions());
    }

    public void stopDiscovery()
    {
        deviceScanner.stopDiscovery();
    }

    /**
     * Attempts to fetch broker configuration information from the device.
     *
     * @param request  The params for this request.
     * @param delegate The delegate to respond to completed messages.
     */
    public void readConfig(DKReadConfigRequest request, DKReadConfigDelegate delegate)
    {
        // Pause state is captured up front and carried into the callback, so discovery is resumed
        // only if this call paused it.
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.device = request.device;
        brokerOptions.request = request;

        TRBrokerSession.readConfig(brokerOptions, (brokerConfig, error, tracking) ->
        {
            // The device is cached whether or not the read succeeded; only a successful read that
            // returned a config is saved as a DeviceEntity.
            deviceScanner.cacheDevice(request.device);

            if ((error == null) && (brokerConfig != null))
            {
                DeviceEntity deviceEntity = DeviceEntity.fromBrokerConfig(brokerConfig);

                BrokerManager.getInstance().saveDevice(deviceEntity);
            }

            DKReadConfigResponse response = new DKReadConfigResponse(request, brokerOptions.device, error, brokerConfig);

            response.operationTracking = tracking;

            // The app is notified first, then an autosync may start, then discovery resumes.
            DKReadConfigDelegate.safeInvokeOnMainThread(delegate, response);
            runAutosync("TRSyncTriggerAfterReadBrokerConfig");
            resumeDiscoveryIfNeeded(paused);
        });
    }

    public void writeConfig(DKWriteConfigRequest request, DKWriteConfigDelegate delegate)
    {
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.device = request.device;
        brokerOptions.request = request;

        // On success the config that was written, not one read back from the device, is what gets
        // saved as a DeviceEntity.
        TRBrokerSession.writeConfig(brokerOptions, request.getBrokerConfig(), (error, summary) ->
        {
            deviceScanner.cacheDevice(brokerOptions.device);

            if (error == null)
            {
                DeviceEntity deviceEntity = DeviceEntity.fromBrokerConfig(request.getBrokerConfig());

                BrokerManager.getInstance().saveDevice(deviceEntity);
            }

            // A null summary yields a response with no device and no operation tracking.
            TRDevice device = (summary != null) ? summary.device : null;
            DKWriteConfigResponse response = new DKWriteConfigResponse(request, device, error);

            if (summary != null)
            {
                response.operationTracking = summary.tracking;
            }

            DKWriteConfigDelegate.safeInvokeOnMainThread(delegate, response);
            runAutosync("TRSyncTriggerAfterWriteBrokerConfig");
            resumeDiscoveryIfNeeded(paused);
        });
    }

    // Device Methods

    /**
     * @deprecated Use {@link TRFramework#readConfig(DKReadConfigRequest, DKReadConfigDelegate)} instead.
     */
    @Deprecated
    public void readBrokerConfig(TRDevice device, String hexModuleCode, TRReadBrokerConfigDelegate delegate)
    {
        // Wraps the hex module code as a user PIN, calls readConfig and unpacks the response into
        // the older two-argument delegate on the main thread.
        DKReadConfigRequest request = new DKReadConfigRequest(device, DKOperationAuthentication.userPin(hexModuleCode));

        readConfig(request, (response) ->
        {
            notifyBrokerConfig(delegate, response.getBrokerConfig(), response.getError());
        });
    }

    /**
     * @deprecated Use {@link TRFramework#writeConfig(DKWriteConfigRequest, DKWriteConfigDelegate)} instead.
     */
    @Deprecated
    public void writeBrokerConfig(TRDevice device, String hexModuleCode, TRBrokerConfig brokerConfig, TRErrorDelegate delegate)
    {
        DKWriteConfigRequest request = new DKWriteConfigRequest(device, DKOperationAuthentication.userPin(hexModuleCode), brokerConfig);

        writeConfig(request, (response) ->
        {
            notifyErrorOnMainThread(delegate, response.error);
        });
    }

    /**
     * Starts a connection without authentication; no result is reported through this method, the
     * scanner and session handle what follows.
     */
    public void requestConnection(TRDevice device)
    {
        final SessionInfo brokerOptions = createBrokerOptions();
        brokerOptions.device = device;
        brokerOptions.request = new DKOperationRequest(device);

        TRBrokerSession.connect(deviceScanner, brokerOptions);
    }

    public void requestAuthenticate(TRDevice device, DKOperationAuthentication operationAuthentication)
    {
        final SessionInfo brokerOptions = createBrokerOptions();
        brokerOptions.device = device;
        brokerOptions.request = new DKOperationRequest(device, operationAuthentication);

        TRBrokerSession.authenticate(deviceScanner, brokerOptions);
    }

    public void requestOpen(TRDevice device, String hexModuleCode, TRDeviceActionDelegate delegate)
    {
         // Prefers app info by default.
         requestOpen(device, hexModuleCode, true, delegate);
    }

    public void requestOpen(TRDevice device, String hexModuleCode, boolean isAppInfoPreferred, TRDeviceActionDelegate delegate)
    {
        final DKOperationAuthentication operationAuthentication = DKOperationAuthentication.userPin(hexModuleCode);
        DKPrimaryOpenRequest request = new DKPrimaryOpenRequest(device, operationAuthentication, isAppInfoPreferred);

        // Success is derived from the error alone, e.g. a response with a device and a null error
        // becomes onComplete(device, true, null).
        DKPrimaryOpenDelegate openDelegate = (response) ->
        {
            TRDevice responseDevice = response.getDevice();
            TRError error = response.error;

            delegate.onComplete(responseDevice, error == null, error);
        };

        primaryOpen(request, openDelegate);
    }

    /**
     * Opens a device.  When a tethering session exists for the device, the key is delivered over the tethering
     * channel instead of a broker session.
     *
     * @param request The request specifying the device and the authorization.
     * @param delegate The callback to receive the result on completion.
     */
    public void primaryOpen(DKPrimaryOpenRequest request, DKPrimaryOpenDelegate delegate)
    {
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = request;
        brokerOptions.device = request.device;

        // A tethering state for the device sends the open over the tethering channel; without one
        // a broker session is used.
        TetheringState state = TetheringState.forDevice(brokerOptions.device);

        if (state != null)
        {
            // Timers and session state are set on the tethering summary so the response carries
            // tracking in the same form as a broker session.
            state.summary.stats.startTotalTimer();
            state.summary.stats.startOperationTimer();
            state.summary.sessionIntent.sessionState = ConnectionState.Tethered.code;

            DeviceSummary deviceSummary = state.summary;
            deviceSummary.command = BrokerOperation.ObtainKey;
            deviceSummary.sessionIntent.request = request;

            // Runs once per tethered open, from notifyTetheringResult: a zero result means success
            // and any other value becomes a TRError through fromErrorCode. It then stops the
            // heartbeat, stores the summary on the device, reports through notifyPrimaryOpenResult
            // and clears both tethering fields so a later open starts fresh.
            tetheringCallback = (result) ->
            {
                state.summary.stats.stopOperationTimer();
                state.summary.stats.stopTotalTimer();

                stopHeartbeat();

                TRError error = (result != 0) ? TRError.fromErrorCode(result) : null;

                state.finish(result);

                request.device.setSummary(state.summary);

                TRDevice device = request.device;
                DeviceSummary summary = state.summary;

                notifyPrimaryOpenResult(request, brokerOptions, delegate, error, device, summary.tracking, summary.trackingHistory, paused);

                tetheringState = null;
                tetheringCallback = null;
            };

            // tetheringState is set before startTethering so stopTethering can match this device
            // while the broadcast runs.
            tetheringState = state;
            startTethering(state);
        }
        else
        {
            // The callback object carries the options and pause flag so the broker path finishes
            // through notifyPrimaryOpenResult exactly as the tethered path does.
            com.brivono.fs.trframework.PrimaryOpenCallback callback = new com.brivono.fs.trframework.PrimaryOpenCallback(this, request, brokerOptions, delegate, paused);

            TRBrokerSession.primaryOpen(brokerOptions, callback);
        }
    }

    public void secondaryOpen(DKSecondaryOpenRequest request, DKSecondaryOpenDelegate delegate)
    {
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = request;
        brokerOptions.device = request.device;

        // The response reports brokerOptions.device, not the device handed to this callback.
        TRBrokerSession.secondaryOpen(brokerOptions, (device, error, config, tracking, trackingHistory) ->
        {
            notifySecondaryOpenResult(request, delegate, brokerOptions.device, error, config, tracking, trackingHistory, paused);
        });
    }

    /**
     * Notifies the device that it needs to update its realtime clock.
     *
     * @param request The request referencing the device needing the update.
     * @param delegate The callback to receive completed messages.
     */
    public void remoteUpdateRtc(DKRemoteUpdateRtcRequest request, DKUpdateRtcCompleteDelegate delegate)
    {
        // No autosync follows an RTC update; notifyRtcUpdate only reports the response and resumes
        // discovery.
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = request;
        brokerOptions.device = request.device;

        TRBrokerSession.remoteUpdateRtc(brokerOptions, (device, error) ->
        {
            notifyRtcUpdate(request, delegate, device, error, paused);
        });
    }

    public void readAuditLog(DKReadAuditLogRequest request, DKReadAuditLogProgressDelegate delegate, DKReadAuditLogCompleteDelegate completeDelegate)
    {
        // Audit log reads do not pause discovery, unlike the other device operations here.
        final SessionInfo brokerOptions = createBrokerOptions();
        brokerOptions.request = request;
        brokerOptions.device = request.device;

        // Progress and completion are both posted to the main thread, progress as cumulative
        // record counts.
        TRBrokerSession.readAuditLog(brokerOptions, (totalRecordsReadSoFar) ->
        {
            DKReadAuditLogProgressDelegate.safeInvokeOnMainThread(delegate, totalRecordsReadSoFar);
        }, (auditRecords, error, brokerConfig, tracking, trackingHistory) ->
        {
            DKReadAuditLogResponse response = new DKReadAuditLogResponse(request, brokerOptions.device, error, brokerConfig, tracking, trackingHistory, auditRecords);

            DKReadAuditLogCompleteDelegate.safeInvokeOnMainThread(completeDelegate, response);
        });
    }

    // Devices API

    @Deprecated
    public TRDevice getActiveDevice()
    {
        // Always null; active devices are listed through getActiveDevices.
        return null;
    }

    @Deprecated
    public TRHostSession getActiveHostSession()
    {
        return null;
    }

    public ArrayList<TRDevice> getActiveDevices()
    {
        // Builds a new list on each call from the live broker sessions, skipping sessions without
        // a device; resetSharedFramework refuses to reset while this list is non-empty.
        ArrayList<TRDevice> ret = new ArrayList<>();

        for (TRBrokerSession brokerSession : BrokerSessions.getAllSessions())
        {
            if (brokerSession.getDevice() != null)
            {
                ret.add(brokerSession.getDevice());
            }
        }

        return ret;
    }

    public void listAuthorizedDevices(TRDeviceListDelegate delegate)
    {
        // Passes -1 for both limit and offset through to the cookie range query, the same pair
        // CountTask uses.
        listAuthorizedDevices(-1L, -1L, delegate);
    }

    public void listAuthorizedDevices(final long limit, final long offset, TRDeviceListDelegate delegate)
    {
        // compute runs in the AsyncTask background method, and the list or the error is delivered
        // from onPostExecute.
        DeviceListTask task = new DeviceListTask()
        {
            @Override
            protected ArrayList<TRDevice> compute()
            {
                ArrayList<TRDevice> ret = new ArrayList<>();
                // The store takes offset first, then limit, the reverse of this method's parameter
                // order.
                ArrayList<AuthCookieRecord> cookies = BrokerManager.getInstance().getType52CookiesInRange(offset, limit);

                for (AuthCookieRecord cookie : cookies)
                {
                    TRDevice device = new TRDevice();

                    // Each device is built from its cookie alone; the other two update arguments
                    // are null.
                    device.update(null, cookie, null);
                    ret.add(device);
                }

                return ret;
            }
        };

        task.execute(delegate);
    }

    /**
     * @deprecated Use {@link TRFramework#remoteUpdateRtc(DKRemoteUpdateRtcRequest, DKUpdateRtcCompleteDelegate)}
     *             instead.
     */
    @Deprecated
    public void remoteUpdateRtc(TRDevice device, TRDeviceActionDelegate delegate)
    {
         DKRemoteUpdateRtcRequest request = new DKRemoteUpdateRtcRequest(device);

         remoteUpdateRtc(request, (response) ->
         {
             notifyDeviceAction(delegate, response.getDevice(), response.getError());
         });
    }

    public void cancelInstall(TRDeviceInstallRequest request)
    {
        // The cancelled flag is set before the session is cancelled so runInstallSteps sees it
        // when the running step calls back.
        request.setCancelled(true);
        cancelRequest(request.device, (device) ->
        {
            Logger.debug(TRFramework.class, "cancelInstall", "Device operation cancelled during install");
        });
    }

    public void cancelFlash(TRDeviceFlashRequest request)
    {
        request.setCancelled(true);
        cancelRequest(request.device, (device) ->
        {
            Logger.debug(TRFramework.class, "cancelFlash", "Device operation cancelled during flash");
        });
    }

    public boolean cancelRequest(TRDevice device, TRDeviceDelegate delegate)
    {
        boolean result = TRBrokerSession.cancel(device, (session) ->
        {
            notifyDevice(delegate, device);
        });

        // Tethering is stopped for the device whether or not a broker session was cancelled; the
        // returned boolean reflects only the session cancel.
        stopTethering(device);

        return result;
    }

    // Install Methods

    @Deprecated
    public void installDevice(TRDeviceInstallRequest request, String hexModuleCode, TRInstallProgressDelegate progressDelegate, TRInstallCompletionDelegate completionDelegate)
    {
        request.authentication = DKOperationAuthentication.userPin(hexModuleCode);
        installDevice(request, progressDelegate, completionDelegate);
    }

    public void installDevice(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRInstallCompletionDelegate completionDelegate)
    {
        // Guards run in order: device support, installer mode, registration keys, then no running
        // sync; each failure completes on the main thread without touching the device.
        if (!request.device.supportsMode6())
        {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionDelegate, request, TRError.unsupportedDevice("installDevice"));

            return;
        }

        if (!isInstallerModeEnabled())
        {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionDelegate, request, TRError.installerModeRequired("installDevice"));

            return;
        }

        // Cleared so a request object cancelled earlier can run again.
        request.setCancelled(false);

        final TimingInfo timingInfo = new TimingInfo();
        timingInfo.start();

        if (!BrokerManager.getInstance().hasRegistrationKeys())
        {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));

            return;
        }

        if (syncRequest != null)
        {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));

            return;
        }

        // Discovery is stopped for the whole install; steps that pause discovery themselves only
        // resume what they paused.
        stopDiscovery();

        // Steps run in this order, each starting only after the previous one reports no error;
        // every step returns success at once if request.state is already past its own state, so a
        // request whose state was advanced skips the earlier steps.
        ArrayList<InstallStep> steps = new ArrayList<>();
        steps.add(this::programBroker);
        steps.add(this::transferInventory);
        steps.add(this::assignRoomOnServer);
        steps.add(this::assignModuleToProperty);
        steps.add(this::confirmAssignmentOnServer);
        steps.add(this::verifyInstall);
        steps.add(this::finalizeInstall);

        // While set, needsToSync declines every autosync; the completion callback clears it before
        // notifying the caller.
        installRequest = request;

        // runInstallSteps reports on the thread of the last step's callback, so the final result
        // is posted to the main thread here.
        runInstallSteps(steps, request, progressDelegate, (completedRequest, error) ->
        {
            timingInfo.stop();

            Logger.debug(TRFramework.class, "installDevice", "Install took " + timingInfo.elapsed() + " Millis");

            installRequest = null;

            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionDelegate, request, error);
        });
    }

    // Firmware Methods

    public void flashFirmware(TRDeviceFlashRequest request, String hexModuleCode, TRFlashProgressDelegate progressDelegate, TRFlashCompletionDelegate completionDelegate)
    {
        request.authentication = DKOperationAuthentication.userPin(hexModuleCode);
        flashFirmware(request, progressDelegate, completionDelegate);
    }

    public void flashFirmware(TRDeviceFlashRequest request, TRFlashProgressDelegate progressDelegate, TRFlashCompletionDelegate completionDelegate)
    {
        if (!isInstallerModeEnabled())
        {
            notifyFlashComplete(completionDelegate, request, TRError.installerModeRequired("flashFirmware"));

            return;
        }

        // Validation happens after the installer mode check and before any state on the request is
        // changed.
        TRError error = request.validateInputs();

        if (error != null)
        {
            notifyFlashComplete(completionDelegate, request, error);

            return;
        }

        request.setCancelled(false);

        new TimingInfo().start();

        // Resets state and start time so progress reports for a reused request begin from
        // NotStarted.
        request.state = TRDeviceFlashRequest.State.NotStarted;
        request.startTime = System.currentTimeMillis();

        if (!BrokerManager.getInstance().hasRegistrationKeys())
        {
            notifyFlashComplete(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));

            return;
        }

        if (syncRequest != null)
        {
            notifyFlashComplete(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));

            return;
        }

        stopDiscovery();
        // Added before any device work so needsToSync holds autosync off; every exit below goes
        // through notifyFlashComplete, which removes it.
        addActiveFlash(request);

        // Three phases run in sequence, each checked for an error and then for cancellation before
        // the next starts: read the config and build the image list, flash each image, then
        // finalize and read the config again.
        prepareFlash(request, progressDelegate, prepareError ->
        {
            if (prepareError != null)
            {
                notifyFlashComplete(completionDelegate, request, prepareError);

                return;
            }

            if (request.isCancelled())
            {
                notifyFlashComplete(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                return;
            }

            beginFlashImages(request, progressDelegate, flashError ->
            {
                if (flashError != null)
                {
                    notifyFlashComplete(completionDelegate, request, flashError);

                    return;
                }

                if (request.isCancelled())
                {
                    notifyFlashComplete(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                    return;
                }

                finishFlash(request, progressDelegate, finishError ->
                {
                    if (finishError != null)
                    {
                        notifyFlashComplete(completionDelegate, request, finishError);

                        return;
                    }

                    if (request.isCancelled())
                    {
                        notifyFlashComplete(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                        return;
                    }

                    notifyFlashComplete(completionDelegate, request, null);
                });
            });
        });
    }

    public void importFirmwareFile(final Uri firmwareFileUri, final String productCode, final DKImportFirmwareDelegate delegate)
    {
        // All checks and the import run off the main thread, and each outcome reaches the delegate
        // on the main thread once.
        MainThreadExecutor.runInBackground(() ->
        {
            if (HexCodec.isBlank(productCode))
            {
                DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null, TRError.operationError("importFirmwareFile", "Product code is blank"));

                return;
            }

            if (!HexCodec.isHex(productCode))
            {
                DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null, TRError.operationError("importFirmwareFile", "Product code is not a valid hex string"));

                return;
            }

            // The resolved file path is the duplicate check: a set already stored with this path
            // as its description is rejected.
            String filePath = FileUtil.getFilePath(context, firmwareFileUri);

            if (BrokerManager.getInstance().hasFirmwareSetWithDesc(filePath))
            {
                DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null, TRError.operationError("importFirmwareFile", "Firmware file already imported"));

                return;
            }

            FirmwareSet firmwareSet = FirmwareSet.fromUri(context, firmwareFileUri);

            if (firmwareSet == null)
            {
                DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null, TRError.fromMessage("Failed to import firmware set"));

                return;
            }

            // The caller's product code is set on the parsed set before it is saved.
            firmwareSet.setProductCode(productCode);

            BrokerManager.getInstance().saveFirmwareSet(firmwareSet);

            DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, new TRFirmwareSet(firmwareSet), null);
        });
    }

    public void listFirmwareSets(TRFirmwareSetDelegate delegate)
    {
        listFirmwareSets(null, delegate);
    }

    public void listFirmwareSets(String deviceModelCode, TRFirmwareSetDelegate delegate)
    {
        // Outside installer mode an empty list is delivered synchronously on the calling thread;
        // otherwise the delegate is called from the background task, not posted to the main
        // thread.
        if (!isInstallerModeEnabled())
        {
            notifyFirmwareSets(new ArrayList<TRFirmwareSet>(), delegate);

            return;
        }

        MainThreadExecutor.runInBackground(() ->
        {
            notifyFirmwareSets(BrokerManager.getInstance().getFirmwareSets(deviceModelCode), delegate);
        });
    }

    public void deleteFirmwareSet(TRFirmwareSet firmwareSet, TRErrorDelegate delegate)
    {
        MainThreadExecutor.runInBackground(() ->
        {
            // A set with no local file path is reported as a server set that cannot be deleted;
            // only sets with a path are removed.
            String filePath = firmwareSet.filePath;

            if ((filePath == null) || filePath.isEmpty())
            {
                TRErrorDelegate.safeInvokeOnMainThread(delegate, TRError.operationError("deleteFirmwareSet", "Cannot delete firmware sets from server"));
            }
            else
            {
                BrokerManager.getInstance().deleteFirmwareSet(firmwareSet);

                TRErrorDelegate.safeInvokeOnMainThread(delegate, null);
            }
        });
    }

    // Data Methods

    public void listDeviceNames(final TROwner owner, TRDeviceNameListDelegate delegate)
    {
        if (!isInstallerModeEnabled())
        {
            notifyDeviceNames(new ArrayList<TRDeviceName>(), delegate);

            return;
        }

        MainThreadExecutor.runInBackground(() ->
        {
            // Maps each cookie's serial number to its key; if two records share a serial, the one
            // later in the sorted list wins.
            ArrayList<AuthCookieRecord> records = BrokerManager.getInstance().getCookiesSortedByNumber();
            HashMap<Object, Object> devicesSn2AuthCookieKey = new HashMap<>();

            for (AuthCookieRecord record : records)
            {
                devicesSn2AuthCookieKey.put(record.getSerialNumber(), record.getKey());
            }

            ArrayList<TRDeviceName> ret = BrokerManager.getInstance().getDeviceNamesForOwner(owner);

            for (TRDeviceName deviceName : ret)
            {
                deviceName.setOwner(owner);
                // Looks the key up by the device name's name value, so a name that matches no
                // cookie serial gets a null key.
                deviceName.setAuthCookieKey((Long) devicesSn2AuthCookieKey.get(deviceName.getDeviceName()));
            }

            notifyDeviceNames(ret, delegate);
        });
    }

    public void listOwners(final TROwnerListDelegate delegate)
    {
        // Runs synchronously on the calling thread and always reports a null error.
        ArrayList<TROwner> owners = new ArrayList<>();

        for (OwnerData data : BrokerManager.getInstance().getOwners())
        {
            owners.add(new TROwner(data));
        }

        notifyOwners(owners, null, delegate);
    }

    public void listOwnerPermissions(DKOwnerPermissionListDelegate delegate)
    {
        ArrayList<DKOwnerPermission> ret = new ArrayList<>();
        // Uses the same -1/-1 range arguments as the default listAuthorizedDevices and CountTask.
        ArrayList<AuthCookieRecord> permissions = BrokerManager.getInstance().getType51CookiesInRange(-1L, -1L);

        for (AuthCookieRecord record : permissions)
        {
            DKOwnerPermission ownerPermission = new DKOwnerPermission(record);

            ret.add(ownerPermission);
        }

        notifyOwnerPermissions(ret, delegate);
    }

    @SuppressWarnings("unchecked")
    public void listMeterings(TRMeteringDelegate delegate)
    {
        // On success the JSON array result is parsed into TRMetering objects; on error an empty
        // list is delivered with the error. Either way the delegate runs on the main thread.
        TRServer.getInstance().fetchMetering(new TRServer.TRObjectDelegate()
        {
            @Override
            public void onComplete(TRError trError, Object result)
            {
                ArrayList<TRMetering> ret = new ArrayList<>();

                if (trError == null)
                {
                    ArrayList meterings = JsonUtils.parseList(TRMetering.class, JsonUtils.toObjectList((JSONArray) result));

                    TRMeteringDelegate.safeInvokeOnMainThread(delegate, meterings, trError);
                }
                else
                {
                    TRMeteringDelegate.safeInvokeOnMainThread(delegate, ret, trError);
                }
            }
        });
    }

    // Logging Methods

    public void logDebug(String className, String method, long threadId, String message, String details)
    {
        // The shorter logging overloads pass an error code of 0 to the full overloads.
        logDebug(className, method, threadId, 0L, message, details);
    }

    public void logError(String className, String method, long threadId, String message, String details)
    {
        logError(className, method, threadId, 0L, message, details);
    }

    public void logInfo(String className, String method, long threadId, String message, String details)
    {
        logInfo(className, method, threadId, 0L, message, details);
    }

    public void logWarn(String className, String method, long threadId, String message, String details)
    {
        logWarn(className, method, threadId, 0L, message, details);
    }

    public void logDebug(String className, String method, long threadId, long errorCode, String message, String details)
    {
        BrokerManager.getInstance().logDebug(className, method, threadId, errorCode, message, details);
    }

    public void logError(String className, String method, long threadId, long errorCode, String message, String details)
    {
        BrokerManager.getInstance().logError(className, method, threadId, errorCode, message, details);
    }

    public void logInfo(String className, String method, long threadId, long errorCode, String message, String details)
    {
        BrokerManager.getInstance().logInfo(className, method, threadId, errorCode, message, details);
    }

    public void logWarn(String className, String method, long threadId, long errorCode, String message, String details)
    {
        BrokerManager.getInstance().logWarning(className, method, threadId, errorCode, message, details);
    }

    // Debug Log Methods

    public int countDebugLogs()
    {
        // Times the count query and logs the duration alongside the count.
        long start = System.currentTimeMillis();
        int debugLogCount = BrokerManager.getInstance().countRecords("tr_debug_log", "");

        Logger.debug(TRFramework.class, "countDebugLogs", "DebugLogCount: " + debugLogCount + ", Took " + (System.currentTimeMillis() - start) + " millis to quer.");

        return debugLogCount;
    }

    public void clearDebugLog()
    {
        // Empties the table directly; countDebugLogs counts the same table.
        BrokerManager.getInstance().truncateTable("tr_debug_log");
    }

    public boolean isDebugLoggingEnabled()
    {
        return BrokerManager.getInstance().isDebugLoggingEnabled();
    }

    public ArrayList<TRLogEntry> listDebugLogs(long offset, long limit)
    {
        ArrayList<TRLogEntry> ret = new ArrayList<>();

        long start = System.currentTimeMillis();
        ArrayList<DebugLogRecord> debugLogs = BrokerManager.getInstance().getDebugLogsInRange(offset, limit);

        Logger.debug(TRFramework.class, "listDebugLogs", "took: " + (System.currentTimeMillis() - start) + " millis to fetch debug logs, offset: " + offset + ", limit: " + limit);

        for (DebugLogRecord debugLog : debugLogs)
        {
            ret.add(debugLog.toLogEntry());
        }

        return ret;
    }

    // Beacon Log Methods

    public int countBeaconLogs()
    {
        long start = System.currentTimeMillis();
        int beaconCount = BrokerManager.getInstance().countRecords("tr_beacon", "");

        Logger.debug(TRFramework.class, "countBeaconLogs", "BeaconLogCount: " + beaconCount + ", Took " + (System.currentTimeMillis() - start) + " millis to quer.");

        return beaconCount;
    }

    public void clearBeaconLog()
    {
        BrokerManager.getInstance().clearBeacons();
    }

    public ArrayList<TRBeacon> listBeacons(long limit, long offset)
    {
        ArrayList<TRBeacon> ret = new ArrayList<>();
        ArrayList<BeaconRecord> beaconLog;

        // Parameters arrive as limit then offset, but the store takes offset then limit.
        beaconLog = BrokerManager.getInstance().getBeaconsInRange(offset, limit);

        for (BeaconRecord beaconRecord : beaconLog)
        {
            ret.add(beaconRecord.toBeacon());
        }

        return ret;
    }

    // Misc.

    public boolean isBTLESupported()
    {
        return BluetoothUtil.isBleSupported(context);
    }

    public void pingServer(TRPingDelegate delegate)
    {
        // delta is wall-clock milliseconds from sending to the response, e.g. sent at 1000 and
        // answered at 1250 gives 250.
        final long start = System.currentTimeMillis();

        TRServer.getInstance().ping(new TRServer.JsonCallback()
        {
            @Override
            public void onRequestDone(TRError trError, JSONObject json)
            {
                long delta = System.currentTimeMillis() - start;

                notifyPing(trError, json, delta, delegate);
            }
        });
    }

    @Deprecated
    public ArrayList<TRHostSession> listActiveHostSessions()
    {
        // Keeps only the module sessions that are host sessions, in their original order.
        ArrayList<DKModuleSession> moduleSessions = listActiveModuleSessions();
        ArrayList<TRHostSession> hostSessions = new ArrayList<>();

        for (DKModuleSession moduleSession : moduleSessions)
        {
            if (moduleSession instanceof TRHostSession)
            {
                hostSessions.add((TRHostSession) moduleSession);
            }
        }

        return hostSessions;
    }

    public ArrayList<DKModuleSession> listActiveModuleSessions()
    {
        return DKModuleSession.getActiveSessions();
    }

    public void countAuthorizedDevices(TRLongDelegate delegate)
    {
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        new CountTask().execute(delegate);
    }

    public void removeAuthorizations(TRErrorDelegate delegate)
    {
        new RemoveAuthorizationsTask().execute(delegate);
    }

    public void removeCredentials(TRErrorDelegate delegate)
    {
        new RemoveCredentialsTask().execute(delegate);
    }

    public void updatePayload(final TRPayloadRequest request, final TRPayloadCompletionDelegate delegate)
    {
        // The payload must be 1 to 400 hex characters, checked before installer mode, keys and
        // sync state.
        if (!isValidHexString(request.payload))
        {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(delegate, request, TRError.invalidParameter("payload", "Payload must be valid"));

            return;
        }

        if (!isInstallerModeEnabled())
        {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(delegate, request, TRError.installerModeRequired("payload"));

            return;
        }

        if (!BrokerManager.getInstance().hasRegistrationKeys())
        {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(delegate, request, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));

            return;
        }
        else if (syncRequest != null)
        {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(delegate, request, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));

            return;
        }

        final TimingInfo timingInfo = new TimingInfo();
        timingInfo.start();

        // While set, needsToSync skips autosync; it is cleared at the start of the server
        // callback.
        payloadRequest = request;

        TRServer.getInstance().updatePayload(payloadRequest.payload, new TRErrorDelegate()
        {
            @Override
            public void onComplete(TRError error)
            {
                // Cleared before runAutosync runs; otherwise needsToSync would still see this
                // payload as active and skip the sync that the zeroed timestamp is meant to start.
                payloadRequest = null;

                if (error == null)
                {
                    BrokerManager.getInstance().setLastCredentialSyncTime(0L);

                    TRFramework.this.runAutosync("TRSyncTriggerAfterPayloadUpdate");
                }

                timingInfo.stop();

                Logger.debug(getClass(), "Payload", "Update payload took " + timingInfo.elapsed() + " Millis");

                TRPayloadCompletionDelegate.safeInvokeOnMainThread(delegate, request, error);
            }
        });
    }

    public long getSyncTimeoutInterval()
    {
        return BrokerManager.getInstance().getSyncTimeout();
    }

    public void setSyncTimeoutInterval(long millis)
    {
        BrokerManager.getInstance().setSyncTimeout(millis);
    }

    // Sync API
    public TRSyncRequest getActiveSyncRequest()
    {
        return syncRequest;
    }

    public String getSyncUrl()
    {
        String syncUrl = BrokerManager.getInstance().getDns();

        return DataUtils.safeString(syncUrl);
    }

    public void setPendingPin(String pin)
    {
        BrokerManager.getInstance().setPendingUserPin(pin);
    }

    public int serverApiVersion()
    {
        return BrokerManager.getInstance().getServerApiVersion();
    }

    public void clearClientMetaData()
    {
        BrokerManager.getInstance().clearClientMetaData();
    }

    public void clearClientMetaDataValue(String key)
    {
        BrokerManager.getInstance().deleteClientMetaData(key);
    }

    public HashMap<String, String> getAllClientMetaData()
    {
        return BrokerManager.getInstance().getClientMetaDataMap();
    }

    public void setClientMetaDataValue(String key, String value)
    {
        BrokerManager.getInstance().saveClientMetaData(key, value);
    }

    public String getClientMetaDataValue(String key)
    {
        return BrokerManager.getInstance().getClientMetaData(key);
    }

    public int getAutomaticAuditLogReadCount()
    {
        return BrokerManager.getInstance().getNumBackReads();
    }

    public boolean isAuthorized()
    {
        return BrokerManager.getInstance().isAuthorizationReady();
    }

    public boolean isInstallerModeEnabled()
    {
        return BrokerManager.getInstance().isPinReleaseShackleAllowed();
    }

    public boolean isAutosyncEnabled()
    {
        return BrokerManager.getInstance().isAutoSyncEnabled();
    }

    public boolean isLocalDeviceUpToDate()
    {
        return BrokerManager.getInstance().isCookieUsable();
    }

    public boolean isPassiveScanningEnabled()
    {
        // Unboxing happens only after both null checks, so a missing options object or field reads
        // as false instead of throwing.
        if ((initOptions != null) && (initOptions.passiveScanningEnabled != null) && initOptions.passiveScanningEnabled)
        {
            return true;
        }

        return false;
    }

    public void configureLocalKey()
    {
        // Overwrites the stored auth key, IV, encryption key, local key data, serial number and
        // DNS with fixed filler values, saves one 50-byte cookie filled with 0xFF except for byte
        // 2, and turns off default permission filtering for discovery requests.
        BrokerManager dbInterface = BrokerManager.getInstance();

        // Reset broker connection info
        dbInterface.setAuthKey(ByteUtils.filled((byte) 0xFF, 32));
        dbInterface.setAuthIv(ByteUtils.filled((byte) 0xFF, 32));
        dbInterface.setEncryptionKey(ByteUtils.filled((byte) 0xFF, 32));
        dbInterface.setLocalKeyData(ByteUtils.filled((byte) 0xFF, 16));
        dbInterface.setSerialNumber(-1L);
        dbInterface.setDns("FFF.FFF");

        byte data[] = ByteUtils.filled((byte) 0xFF, 50);
        data[2] = 0x01;

        AuthCookieRecord cookie = new AuthCookieRecord();
        cookie.setData(data);

        dbInterface.saveRecord(AuthCookieRecord.class, cookie);

        TRDiscoveryRequest.setDefaultFilterByPermission(false);
    }

    public boolean needsToSync()
    {
        // The first matching check decides: no authorization, an active install, flash or payload
        // each block; then a key that is not up to date, pending tracking records, no auth cookie,
        // an expired sync interval, pending beacons or unuploaded debug logs each force a sync.
        boolean result = false;

        if (!isAuthorized())
        {
            Logger.debug(TRFramework.class, "needsToSync", "Framework is not authorized, skipping autosync");
        }
        else if (installRequest != null)
        {
            Logger.debug(TRFramework.class, "needsToSync", "There is an active install, skipping autosync");
        }
        else if (activeFlashes.size() > 0)
        {
            Logger.debug(TRFramework.class, "needsToSync", "There is an active flash, skipping autosync");
        }
        else if (payloadRequest != null)
        {
            Logger.debug(TRFramework.class, "needsToSync", "There is an active payload request, skipping autosync");
        }
        else if (!isLocalDeviceUpToDate())
        {
            Logger.debug(TRFramework.class, "needsToSync", "Key is not updated, shouldAutosync = YES");

            result = true;
        }
        else
        {
            int pendingTrackingCount = BrokerManager.getInstance().countRecords("tr_tracking", null);

            if (pendingTrackingCount > 0)
            {
                Logger.debug(TRFramework.class, "needsToSync", "There are " + pendingTrackingCount + " pending tracking records, shouldAutosync = YES");

                result = true;
            }
            else if (!BrokerManager.getInstance().hasAuthCookie())
            {
                Logger.debug(TRFramework.class, "needsToSync", "There are zero auth cookies and no protobuf system auth cookies, shouldAutosync = YES");

                result = true;
            }
            else
            {
                long timeSinceLastCredentialSync = System.currentTimeMillis() - BrokerManager.getInstance().getLastCredentialSyncTime();
                // With a frequency of 1440 minutes the limit is 1440 × 60 × 1000 = 86,400,000 ms;
                // a last sync time of 0 makes the elapsed time equal the current epoch millis, far
                // above any such limit.
                long frequencyMillis = getCredentialSyncFrequency() * 60L * 1000L;

                if (timeSinceLastCredentialSync > frequencyMillis)
                {
                    Logger.debug(TRFramework.class, "needsToSync", "Time since last credential sync: " + timeSinceLastCredentialSync + " , shouldAutosync = YES");

                    result = true;
                }
                else
                {
                    int pendingBeaconCount = BrokerManager.getInstance().getBeaconCount();

                    if (pendingBeaconCount > 0)
                    {
                        Logger.debug(TRFramework.class, "needsToSync", "There are " + pendingBeaconCount + " pending beacon records, shouldAutosync = YES");

                        result = true;
                    }
                    else
                    {
                        int debugLogCount = BrokerManager.getInstance().countUnuploadedDebugLogs();

                        if (debugLogCount > 0)
                        {
                            Logger.debug(TRFramework.class, "needsToSync", "There are " + debugLogCount + " pending debug log records, shouldAutosync = YES");

                            result = true;
                        }
                        else
                        {
                            Logger.debug(TRFramework.class, "needsToSync", "Nothing to trigger an autosync, skipping.");
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Synchronized so two callers cannot both see syncRequest as null and start two syncs; the
     * geolocation provider and begin time are set on the request even when it is rejected.
     */
    synchronized public void requestSyncWithServer(final TRSyncRequest request)
    {
        request.setGeoLocationProvider(getSyncGeoLocationProvider());
        request.setSyncBeginTime(System.currentTimeMillis());

        if (!BrokerManager.getInstance().hasRegistrationKeys())
        {
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized);

            request.setSyncEndTime(System.currentTimeMillis());
            // Rejections go through notifyError, which delivers on the main thread.
            notifyError(error, request.getCompletedCallback());
        }
        else if (syncRequest != null)
        {
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorSyncActive);

            request.setSyncEndTime(System.currentTimeMillis());
            notifyError(error, request.getCompletedCallback());
        }
        else
        {
            final long syncStart = System.currentTimeMillis();
            // Set before the server call; installs, flashes and payload updates started meanwhile
            // fail with SyncActive, and further sync requests are rejected.
            syncRequest = request;

            TRServer.getInstance().syncKeysAndActivity(request, new TRErrorDelegate()
            {
                @Override
                public void onComplete(TRError error)
                {
                    // Cleared first so a sync requested from the completion callback, or from
                    // anything it sets off, is not rejected as already active.
                    syncRequest = null;

                    boolean reloadScanContext = request.requiresCredentials();

                    // An authentication or authorization failure deletes the non-key cookies and
                    // forces a credential reload even when the request did not need credentials.
                    if ((error != null) && (TRError.isAuthenticationError(error) || TRError.isAuthorizationError(error)))
                    {
                        BrokerManager.getInstance().deleteNonKeyCookies();

                        reloadScanContext = true;
                    }

                    if (reloadScanContext)
                    {
                        // The reload also sets the last credential sync time to now, which
                        // restarts the interval needsToSync measures.
                        deviceScanner.reloadCredentialsFromDb();
                        BrokerManager.getInstance().setLastCredentialSyncTime(System.currentTimeMillis());

                        CredentialCache.getInstance().reloadAll();
                    }

                    Logger.logElapsed(getClass(), syncStart, "executeSync");

                    request.setSyncEndTime(System.currentTimeMillis());

                    Logger.debug(getClass(), "requestSyncWithServer", "Sync took: " + request.getSyncDuration());

                    notifyError(error, request.getCompletedCallback());
                }
            });
        }
    }

    public TRSyncGeoLocationProvider getSyncGeoLocationProvider()
    {
        return syncGeoLocationProvider;
    }

    public void setSyncGeoLocationProvider(TRSyncGeoLocationProvider geoLocationProvider)
    {
        this.syncGeoLocationProvider = geoLocationProvider;
    }

    public void setAuthorizationCode(String authorizationCode, String syncUrl, String userPin, final TRErrorDelegate delegate)
    {
        TRError error = null;
        boolean asynchronous = false;

        try
        {
            // Parameter checks keep the first failure; the authorizing and already-authorized
            // states are checked after the parameters.
            if (DataUtils.isEmpty(authorizationCode))
            {
                error = TRError.invalidParameter("authorizationCode", "authorizationCode is nil");
            }
            else if (DataUtils.isEmpty(syncUrl))
            {
                error = TRError.invalidParameter("syncUrl", "syncUrl is nil");
            }
            else if (DataUtils.isEmpty(userPin))
            {
                error = TRError.invalidParameter("pinCode", "pinCode is nil");
            }
            else if (isAuthorizing())
            {
                error = TRError.operationError("setAuthorizationCode", "Authorization in progress");
            }
            else if (isAuthorized())
            {
                error = new TRError(TRFrameworkError.TRFrameworkErrorAlreadyAuthorized);
            }

            // The decode runs even after an earlier check failed, and a decode failure then
            // replaces that earlier error.
            byte[] authCode = CryptoUtil.base32Decode(authorizationCode);

            if (authCode == null)
            {
                error = TRError.invalidParameter("authorizationCode", "Failed to decode authorization code");
            }

            if (error == null)
            {
                // The authorizing flag is raised before anything is written, so
                // resetSharedFramework and a second call are refused until the server answers.
                beginAuthorization();

                // preKey is the decoded code, then these fixed key bytes, then the PIN bytes; e.g.
                // a 10-byte code and a 72-byte fixed key place the PIN at offset 82.
                byte[] deviceUserKey = CryptoUtil.utf16leBytes("ElectronicKeyWebApplicationInterface");

                BrokerManager dbInterface = BrokerManager.getInstance();

                dbInterface.setDns(syncUrl);

                byte[] pinCode = CryptoUtil.utf16leBytes(userPin);
                byte[] preKey = new byte[authCode.length + deviceUserKey.length + pinCode.length];

                ByteUtils.copy(authCode, 0, preKey, 0, authCode.length);

                ByteUtils.copy(deviceUserKey, 0, preKey, authCode.length, deviceUserKey.length);
                ByteUtils.copy(pinCode, 0, preKey, authCode.length + deviceUserKey.length, pinCode.length);

                // The stored key is the first 16 bytes of SHA-256(preKey) and the IV the first 16
                // bytes of SHA-256 of that hash, so the same code and PIN always give the same
                // pair.
                byte[] preKeyHash = CryptoUtil.sha256(preKey);
                byte[] preIvHash = CryptoUtil.sha256(preKeyHash);

                byte[] key = new byte[16];
                ByteUtils.copy(preKeyHash, 0, key, 0, 16);

                byte[] iv = new byte[16];
                ByteUtils.copy(preIvHash, 0, iv, 0, 16);

                dbInterface.setAuthKey(key);
                dbInterface.setAuthIv(iv);

                // From here the server callback owns notification, and this flag stops the
                // synchronous report below from notifying a second time.
                asynchronous = true;

                TRServer.getInstance().authorize(new TRErrorDelegate()
                {
                    @Override
                    public void onComplete(TRError error)
                    {
                        // The flag is lowered before the delegate runs, so a retry from inside the
                        // callback is not refused as already in progress.
                        endAuthorization();
                        notifyError(error, delegate);

                        if (error == null)
                        {
                            TRFramework.this.runAutosync("TRSyncTriggerAfterAuthentication");
                        }
                    }
                });
            }
        }
        catch (Exception exception)
        {
            error = TRError.fromException("Caught exception in setAuthorizationCode", exception);
        }

        // Synchronous failures, including exceptions caught above, are reported here through
        // notifyError, which delivers on the main thread.
        if (!asynchronous)
        {
            notifyError(error, delegate);
        }
    }

    public void setCredentialSyncFrequency(int minutes)
    {
        BrokerManager.getInstance().setCredentialSyncFrequency(minutes);
    }

    public int getCredentialSyncFrequency()
    {
        return BrokerManager.getInstance().getCredentialSyncFrequency();
    }

    public int getNoDeviceOnScanSyncDelay()
    {
        return BrokerManager.getInstance().getNoDeviceOnScanSyncDelay();
    }

    public void setNoDeviceOnScanSyncDelay(int seconds)
    {
        BrokerManager.getInstance().setNoDeviceOnScanSyncDelay(seconds);
    }

//-----------------------------------------------------------------------------------------------------------------
// Package-private Static Methods

    static void logDebugFormatted(@SuppressWarnings("SameParameterValue") Class<?> clazz, String method, String format, Object... args)
    {
        TRFramework framework = TRFramework.sharedInstance();

        if (framework != null)
        {
            // Nothing is logged before the framework exists; a null args array logs the format as
            // given, otherwise it is formatted with the US locale, e.g. ("%d items", 3) gives "3
            // items".
            String msg = (args != null) ? String.format(Locale.US, format, args) : format;

            framework.logDebug(clazz.getName(), method, 0L, msg, null);
        }
    }

    /*
     * For modules designed to only be used with TRFramework, the framework instance "owns" the modules and must destroy them
     * when it is destroyed.  Therefore we restrict external access to these instances.
     */

    static DeviceScanner getDeviceScanner()
    {
        // Returns null before initialization; the try only guards the field reads.
        try
        {
            TRFramework framework = TRFramework.instance;

            if (framework != null)
            {
                return framework.deviceScanner;
            }
        }
        catch (Exception e)
        {
            Logger.error(TRFramework.class, "getDeviceScanner", "", e);
        }

        return null;
    }

    static UUBluetoothScanner getBluetoothScanner()
    {
        try
        {
            TRFramework framework = TRFramework.instance;

            if (framework != null)
            {
                // Reaches through the device scanner to its Bluetooth scanner, so it is null
                // whenever getDeviceScanner would be.
                return framework.deviceScanner.scanner;
            }
        }
        catch (Exception e)
        {
            Logger.error(TRFramework.class, "getBluetoothScanner", "", e);
        }

        return null;
    }

    static BinaryFileStore getDataStore()
    {
        TRFramework framework = TRFramework.instance;

        return (framework != null) ? framework.dataStore : null;
    }

//-----------------------------------------------------------------------------------------------------------------
// Initialization Instance Methods

    private TRDiscoveryRequest createDiscoveryRequest()
    {
        TRDiscoveryRequest discoveryRequest = TRDiscoveryRequest.discoveryRequest();

        discoveryRequest.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate()
        {
            @Override public void discoveryStarted() {}
            @Override public void discoveryEnded() {}

            @Override
            public void nearbyDevicesChanged(ArrayList<TRDevice> devices)
            {
                // For each reported device with a pending flash of the same serial,
                // findFlashRequest removes the pending entry, both flash timers are cancelled and
                // a delay timer of postFlashDelay starts; when it fires, failFlash runs with a
                // null error, which lets the waiting flash continue to verification.
                for (TRDevice device : devices)
                {
                    TRDeviceFlashRequest request = findFlashRequest(device);

                    if (request != null)
                    {
                        cancelFlashTimers(request);

                        UUTimer.startTimer(getPostFlashDelayTimerId(request), request.postFlashDelay, null, (timer, userInfo) -> failFlash(request, null));
                    }
                }
            }

            @Override
            public void discoveryError(boolean bluetoothError, TRError error)
            {
                // A discovery error fails every pending flash with that same error.
                synchronized (pendingFlashes)
                {
                    // failFlash removes entries, so iterate over a copy
                    for (TRDeviceFlashRequest request : new ArrayList<>(pendingFlashes.values()))
                    {
                        failFlash(request, error);
                    }
                }
            }
        });

        return discoveryRequest;
    }

    private TRFramework(Context context)
    {
        // The application context is kept so the framework does not hold on to an Activity; the
        // context as passed in still goes to the helpers created below.
        this.context = context.getApplicationContext();

        // Initialize the app lifecycle observer before we do anything that might register lifecycle callbacks.
        TRAppLifecycleObserver.initialize(context);

        bluetoothStateManager = new BluetoothStateSource(context);
        powerManager = new UUBluetoothPowerManager(context, bluetoothStateManager);
        deviceScanner = new DeviceScanner(context, bluetoothStateManager);
        dataStore = new BinaryFileStore(context);

        // Registered after the scanner and state source exist, because any state change reaches
        // runAutosync.
        TRAppLifecycleObserver.registerListener(lifecycleListener);

        CredentialCache.getInstance().reloadAll();
    }

    private void applyInitOptions(InitOptions initOptions)
    {
        // Options are stored first so isPassiveScanningEnabled sees them; a non-null
        // autosyncEnabled is written to BrokerManager and so outlives this instance.
        this.initOptions = initOptions;

        if (initOptions != null)
        {
            if (initOptions.autosyncEnabled != null)
            {
                setAutosyncEnabled(initOptions.autosyncEnabled);
            }
        }
    }

//-----------------------------------------------------------------------------------------------------------------
// Connect Helper Methods

    SessionInfo createBrokerOptions()
    {
        // Each operation gets its own SessionInfo filled from the current settings, so a changed
        // timeout affects operations started afterwards, not ones already running.
        SessionInfo brokerOptions = new SessionInfo(context);

        brokerOptions.serviceTimeout = getBrokerCommSetupTimeout();
        brokerOptions.connectTimeout = getBrokerConnectTimeout();
        brokerOptions.connectAttempts = getBrokerConnectAttempts();
        brokerOptions.locationProvider = getLocationProvider();
        brokerOptions.postConnectSleep = getBrokerPostConnectSleepTime();
        brokerOptions.invalidFrameAckLimit = getInvalidFrameAckLimit();

        return brokerOptions;
    }

    private boolean isUnderlyingAuthError(TRError error)
    {
        if (error != null)
        {
            // True only when the error carries an underlying code equal to one of two fixed
            // values; a null error, a missing code or any other code gives false.
            Long errorCode = error.getAdditionalInfoLong("TRFrameworkUnderlyingError");

            if ((errorCode != null))
            {
                int code = errorCode.intValue();

                return (code == 36903) || (code == 36982);
            }
        }

        return false;
    }

    synchronized private void beginAuthorization()
    {
        authorizing = true;
    }

    synchronized private void endAuthorization()
    {
        authorizing = false;
    }

    private boolean pauseDiscoveryIfNeeded(DKOperationRequest request)
    {
        // Returns whether it paused so the matching resumeDiscoveryIfNeeded undoes only its own
        // pause.
        boolean paused = false;

        if (request.shouldPauseDiscovery())
        {
            deviceScanner.pauseDiscovery();
            paused = true;
        }

        return paused;
    }

    private void resumeDiscoveryIfNeeded(boolean paused)
    {
        if (paused)
        {
            deviceScanner.resumeDiscovery();
        }
    }

    private void runAutosync(String trigger)
    {
        Logger.debug(TRFramework.class, "autosync", "Checking autosync: " + trigger);

        if (shouldAutosync())
        {
            // The trigger name travels with the request and is echoed in the broadcast.
            TRSyncRequest request = TRSyncRequest.createAutomatic(trigger);

            request.setSyncCompletedCallback(new TRErrorDelegate()
            {
                @Override
                public void onComplete(TRError error)
                {
                    // null == success
                    Logger.debug(TRFramework.class, "autosync", "Autosync complete: " + HexCodec.describe(error));

                    // A null error also passes shouldBroadcastError, so successful autosyncs are
                    // broadcast too, with a null error extra; only SyncActive is kept quiet.
                    if (shouldBroadcastError(error))
                    {
                        Intent intent = new Intent(TRFramework.AUTO_SYNC_NOTIFICATION);

                        intent.putExtra(TRFramework.AUTO_SYNC_EXTRA_ERROR, error);
                        intent.putExtra(TRFramework.AUTO_SYNC_EXTRA_TRIGGERED_FROM, trigger);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            });

            // The last autosync time is stamped before the request is made, even if
            // requestSyncWithServer then rejects it.
            BrokerManager.getInstance().setLastAutoSyncTime(System.currentTimeMillis());
            requestSyncWithServer(request);
        }
    }

    boolean shouldBroadcastError(TRError error)
    {
        if (error != null)
        {
            TRFrameworkError errorCode = error.getErrorCode();

            if ((errorCode != null) && (errorCode == TRFrameworkError.TRFrameworkErrorSyncActive))
            {
                return false;
            }
        }

        return true;
    }

    private boolean isValidHexString(String value)
    {
        // Empty strings and strings over 400 characters fail before the regex runs; e.g. "0aF3"
        // passes, "0g" fails, and a 401-character hex string fails on length.
        return !TextUtils.isEmpty(value) && value.length() <= 400 && Pattern.compile("^[0-9a-fA-F]+$").matcher(value).matches();
    }

//-----------------------------------------------------------------------------------------------------------------
// Install Helper Methods

    private interface InstallStep
    {
        /**
         * Only exceptions thrown while the step starts are caught; they become an Undefined error
         * sent to the step's error delegate, so the chain still ends with a result.
         */
        static public void safeRun(InstallStep step, TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
        {
            try
            {
                step.run(request, progressDelegate, errorDelegate);
            }
            catch (Exception e)
            {
                Logger.logException(InstallStep.class, "safeInvoke", e);

                TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUndefined, e));
            }
        }

        void run(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate);
    }

    private void runInstallSteps(ArrayList<InstallStep> steps, TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRInstallCompletionDelegate completionDelegate)
    {
        // An empty list completes with no error on the current thread; the recursion ends here
        // after the last step.
        if (steps.size() == 0)
        {
            TRInstallCompletionDelegate.safeInvoke(completionDelegate, request, null);

            return;
        }

        // remove(0) consumes the list, so each install needs its own list; when a step completes
        // synchronously, as a skipped step does, the next step starts on the same stack.
        InstallStep.safeRun(steps.remove(0), request, progressDelegate, error ->
        {
            if (error != null)
            {
                TRInstallCompletionDelegate.safeInvoke(completionDelegate, request, error);

                return;
            }

            // Cancellation is checked only between steps, so a running step finishes first; e.g.
            // if the third of seven steps succeeds after cancelInstall, completion gets
            // UserCancelled and the last four never start.
            if (request.isCancelled())
            {
                TRInstallCompletionDelegate.safeInvoke(completionDelegate, request, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                return;
            }

            runInstallSteps(steps, request, progressDelegate, completionDelegate);
        });
    }

    private void cancelFlashTimers(TRDeviceFlashRequest request)
    {
        UUTimer.cancelActiveTimer(getPostFlashDelayTimerId(request));
        UUTimer.cancelActiveTimer(getPostFlashWatchdogTimerId(request));
    }

    private void addPendingFlash(TRDeviceFlashRequest request)
    {
        try
        {
            synchronized (pendingFlashes)
            {
                pendingFlashes.put(request.id, request);
            }
        }
        catch (Exception e)
        {
            // Swallow
        }
    }

    private void removeFlashRequest(TRDeviceFlashRequest request)
    {
        try
        {
            synchronized (pendingFlashes)
            {
                pendingFlashes.remove(request.id);

                // When the last pending flash is removed, discovery stops; startPostFlashTimers
                // started it for these waits.
                if (pendingFlashes.size() == 0)
                {
                    stopDiscovery();
                }
            }
        }
        catch (Exception e)
        {
            // Swallow
        }
    }

    private TRDeviceFlashRequest findFlashRequest(TRDevice device)
    {
        synchronized (pendingFlashes)
        {
            for (TRDeviceFlashRequest request : pendingFlashes.values())
            {
                if (!HexCodec.areEqual(device.getSerialNumber(), request.device.getSerialNumber()))
                {
                    continue;
                }

                // Removing during iteration is harmless because the method returns right after,
                // and the monitor is reentrant, so the nested synchronized block in
                // removeFlashRequest does not block.
                removeFlashRequest(request);

                return request;
            }

            return null;
        }
    }

    private String getPostFlashDelayTimerId(TRDeviceFlashRequest request)
    {
        // Timer ids include the request id so concurrent flashes keep separate timers, e.g. id 7
        // gives TR_POST_FLASH_DELAY_TIMER_7.
        return String.format(Locale.US, "TR_POST_FLASH_DELAY_TIMER_%s", request.id);
    }

    private String getPostFlashWatchdogTimerId(TRDeviceFlashRequest request)
    {
        return String.format(Locale.US, "TR_POST_FLASH_WATCHDOG_TIMER_%s", request.id);
    }

    private void addActiveFlash(TRDeviceFlashRequest request)
    {
        synchronized (activeFlashes)
        {
            activeFlashes.add(request);
        }
    }

    private void removeActiveFlash(TRDeviceFlashRequest request)
    {
        synchronized (activeFlashes)
        {
            activeFlashes.remove(request);
        }
    }

    private void failFlash(TRDeviceFlashRequest request, TRError error)
    {
        cancelFlashTimers(request);
        removeFlashRequest(request);

        // Whichever of the delay timer, watchdog or discovery error arrives first takes the stored
        // delegate, after both timers are cancelled and the pending entry removed; clearing the
        // field means the flash's callback is taken only once.
        TRErrorDelegate timeoutDelegate = request.timeoutDelegate;
        request.timeoutDelegate = null;

        TRErrorDelegate.safeInvokeOnMainThread(timeoutDelegate, error);
    }

    private void startPostFlashTimers(TRDeviceFlashRequest request, TRErrorDelegate delegate)
    {
        // Stores the completion and registers the request as pending before the watchdog starts,
        // so a device seen immediately can already be matched.
        request.timeoutDelegate = delegate;

        addPendingFlash(request);

        UUTimer.startTimer(getPostFlashWatchdogTimerId(request), request.watchdogTimeout, null, (timer, userInfo) ->
        {
            failFlash(request, new TRError(TRFrameworkError.TRFrameworkErrorPostFlashDiscoveryFailed));
        });

        TRDiscoveryRequest activeDiscovery = getActiveDiscovery();

        // Compared by identity: if any other discovery request is active, the framework's own
        // request replaces it.
        if (activeDiscovery != discoveryRequest)
        {
            startDiscovery(discoveryRequest);
        }
    }

//-----------------------------------------------------------------------------------------------------------------
// Notification Helper Methods

    static private void notifyDeviceList(ArrayList<TRDevice> results, TRError error, TRDeviceListDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(results, error);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyDeviceListDelegate", e);
            }
        }
    }

    private void notifyFlashComplete(TRFlashCompletionDelegate delegate, final TRDeviceFlashRequest request, TRError error)
    {
        // Records the error on the request and drops it from activeFlashes before notifying, so
        // autosync is no longer held off by the time the app hears the result.
        request.setError(error);
        removeActiveFlash(request);
        TRFlashCompletionDelegate.safeInvokeOnMainThread(delegate, request, error);
    }

    private void notifyError(final TRError error, final TRErrorDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                // Runs the delegate inline when already on the main looper, otherwise posts to it
                // and re-enters, which then takes the inline branch; a null delegate is ignored.
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    delegate.onComplete(error);
                }
                else
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            notifyError(error, delegate);
                        }
                    });
                }
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyErrorDelegate", e);
            }
        }
    }

    private void notifyErrorOnMainThread(TRErrorDelegate delegate, TRError error)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(error);
        });
    }

    private void notifyPing(final TRError error, final JSONObject result, final long delta, final TRPingDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    delegate.onComplete(error, result, delta);
                }
                else
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            notifyPing(error, result, delta, delegate);
                        }
                    });
                }
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyErrorDelegate", e);
            }
        }
    }

    private void notifyLong(Long result, TRError error, TRLongDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(result, error);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyLongDelegate", e);
            }
        }
    }

    static private void notifyDeviceNames(ArrayList<TRDeviceName> results, TRDeviceNameListDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(results);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyDeviceNameListDelegate", e);
            }
        }
    }

    static private void notifyFirmwareSets(ArrayList<TRFirmwareSet> results, TRFirmwareSetDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(results);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyFirmwareSetListDelegate", e);
            }
        }
    }

    private void notifyOwners(ArrayList<TROwner> results, TRError error, TROwnerListDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(results, error);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyOwnerListDelegate", e);
            }
        }
    }

    private void notifyOwnerPermissions(ArrayList<DKOwnerPermission> results, DKOwnerPermissionListDelegate delegate)
    {
        if (delegate != null)
        {
            try
            {
                delegate.onComplete(results);
            }
            catch (Exception e)
            {
                Logger.logException(TRFramework.class, "notifyOwnerPermissionListDelegate", e);
            }
        }
    }

    /**
     * Package-private so the broker-path callback can reach it; both primary open paths end here,
     * posting the response to the main thread, running an autosync check and resuming discovery if
     * the open paused it.
     */
    void notifyPrimaryOpenResult(DKPrimaryOpenRequest request, SessionInfo brokerOptions, DKPrimaryOpenDelegate delegate, TRError error, TRDevice device, DKTracking tracking, ArrayList<DKTracking> trackingHistory, boolean paused)
    {
        DKPrimaryOpenResponse response = new DKPrimaryOpenResponse(request, device, error, tracking, trackingHistory);

        notifyPrimaryOpen(delegate, response);
        runAutosync("TRSyncTriggerAfterPrimaryOpen");
        resumeDiscoveryIfNeeded(paused);
    }

    private void notifySecondaryOpenResult(DKSecondaryOpenRequest request, DKSecondaryOpenDelegate delegate, TRDevice device, TRError error, TRBrokerConfig brokerConfig, DKTracking tracking, ArrayList<DKTracking> trackingHistory, boolean paused)
    {
        DKSecondaryOpenResponse response = new DKSecondaryOpenResponse(request, device, error, brokerConfig, tracking, trackingHistory);

        notifySecondaryOpen(delegate, response);
        runAutosync("TRSyncTriggerAfterSecondaryOpen");
        resumeDiscoveryIfNeeded(paused);
    }

    private void notifyRtcUpdate(DKRemoteUpdateRtcRequest request, DKUpdateRtcCompleteDelegate delegate, TRDevice device, TRError error, boolean paused)
    {
        // No autosync follows here, unlike the primary and secondary open results.
        DKRemoteUpdateRtcResponse response = new DKRemoteUpdateRtcResponse(request, device, error);

        DKUpdateRtcCompleteDelegate.safeInvokeOnMainThread(delegate, response);
        resumeDiscoveryIfNeeded(paused);
    }

    private void notifyPrimaryOpen(final DKPrimaryOpenDelegate delegate, final DKPrimaryOpenResponse response)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(response);
        });
    }

    private void notifySecondaryOpen(DKSecondaryOpenDelegate delegate, DKSecondaryOpenResponse response)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(response);
        });
    }

    private void notifyDeviceAction(final TRDeviceActionDelegate delegate, final TRDevice device, final TRError error)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(device, error == null, error);
        });
    }

    private void notifyBrokerConfig(TRReadBrokerConfigDelegate delegate, TRBrokerConfig brokerConfig, TRError error)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(brokerConfig, error);
        });
    }

    private void notifyDevice(TRDeviceDelegate delegate, TRDevice device)
    {
        MainThreadExecutor.runOnMainThread(() ->
        {
            delegate.onComplete(device);
        });
    }

//---------------------------------------------------------------------------------------------------------------------
// Flash Helper Methods

    private void beginFlashImages(final TRDeviceFlashRequest request, final TRFlashProgressDelegate progressDelegate, final TRErrorDelegate errorDelegate)
    {
        // State is set and reported before the index is reset, so the app sees the phase change
        // before the first image starts.
        request.state = TRDeviceFlashRequest.State.FlashImages;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        request.imageIndex = 0;

        flashImages(request, progressDelegate, errorDelegate);
    }

    private void flashImages(final TRDeviceFlashRequest request, final TRFlashProgressDelegate progressDelegate, final TRErrorDelegate errorDelegate)
    {
        // Recursion ends once the index passes the last image, so an empty image list succeeds at
        // once.
        if (request.imageIndex >= request.imageProgress.size())
        {
            // All images have been flashed successfully.

            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        // Each image moves through Transmit, WaitForReboot, Verify and Complete, with a progress
        // report at each change.
        final TRFlashImageProgress flashImage = request.imageProgress.get(request.imageIndex);

        flashImage.state = TRFlashImageProgress.State.Transmit;
        flashImage.transmitMetric.start();
        flashImage.totalMetric.start();

        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // Flash it

        ArrayList chunks = BrokerManager.getInstance().getFirmwareImageData(flashImage.image);

        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = request;
        brokerOptions.device = request.device;

        TRBrokerSession.flashImage(brokerOptions, chunks, (chunksSent, totalChunks) ->
        {
            // Progress is a fraction from 0 to 1, e.g. 30 of 120 chunks sent gives 0.25.
            flashImage.transmitProgress = ((float) chunksSent) / ((float) totalChunks);

            TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);
        }, (transmitError, session) ->
        {
            flashImage.transmitMetric.stop();

            if (transmitError != null)
            {
                TRErrorDelegate.safeInvoke(errorDelegate, transmitError);
            }
            else if (request.isCancelled())
            {
                TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
            }
            else
            {
                // Wait for reboot

                flashImage.state = TRFlashImageProgress.State.WaitForReboot;
                flashImage.rebootMetric.start();

                TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

                // The reboot wait ends through failFlash: a null error from the post-flash delay
                // timer means the device was seen again, otherwise the watchdog or discovery error
                // is passed.
                startPostFlashTimers(request, error ->
                {
                    flashImage.rebootMetric.stop();

                    if (error != null)
                    {
                        TRErrorDelegate.safeInvoke(errorDelegate, error);
                    }
                    else if (request.isCancelled())
                    {
                        TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
                    }
                    else
                    {
                        // Verify

                        flashImage.state = TRFlashImageProgress.State.Verify;
                        flashImage.verifyMetric.start();

                        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

                        final SessionInfo brokerOptions2 = createBrokerOptions();

                        // Verification uses a plain operation request carrying the flash's
                        // authentication rather than the flash request itself.
                        brokerOptions2.request = new DKOperationRequest(request.device, request.authentication);
                        brokerOptions2.device = brokerOptions.request.device;

                        TRBrokerSession.readComponentVersion(brokerOptions2, flashImage.image.componentVersion.getComponentIndex(), (version, error2) ->
                        {
                            flashImage.verifyMetric.stop();
                            flashImage.totalMetric.stop();

                            if (error2 != null)
                            {
                                TRErrorDelegate.safeInvoke(errorDelegate, error2);
                            }
                            else if (request.isCancelled())
                            {
                                TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
                            }
                            else
                            {
                                Logger.debug(TRFramework.class, "flashOneImage", "Version Check: " + ((version != null) ? version.getShortName() : "null") + ", Expected: " + flashImage.image.getVersion());

                                // A null version compares as -1 for both parts; e.g. an image
                                // expecting 3.2 fails the check when the device reports 3.1.
                                int major = (version != null) ? version.getMajor() : -1;
                                int minor = (version != null) ? version.getMinor() : -1;

                                if ((major != flashImage.image.componentVersion.getMajor()) || (minor != flashImage.image.componentVersion.getMinor()))
                                {
                                    TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorPostFlashVersionCheckFailed));
                                }
                                else
                                {
                                    // Image completed flash successfully

                                    flashImage.state = TRFlashImageProgress.State.Complete;
                                    TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

                                    // Advance, then recurse from inside this callback, so images
                                    // are flashed strictly one after another.
                                    request.imageIndex++;

                                    // Now recurse to next image
                                    flashImages(request, progressDelegate, errorDelegate);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void prepareFlash(final TRDeviceFlashRequest request, final TRFlashProgressDelegate progressDelegate, final TRErrorDelegate errorDelegate)
    {
        request.state = TRDeviceFlashRequest.State.Prepare;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = new DKOperationRequest(request.device, request.authentication);
        brokerOptions.device = brokerOptions.request.device;

        // Read broker config of target device, then build the list of images to flash
        TRBrokerSession.readFlashConfig(brokerOptions, (brokerConfig, error, tracking) ->
        {
            // Only a successful read that returned a config rebuilds imageProgress; on a failed
            // read the error is passed on and the list is left alone.
            if ((error == null) && (brokerConfig != null))
            {
                TRError configError = request.applyBrokerConfig(brokerConfig);

                if (configError != null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, configError);

                    return;
                }

                ArrayList<TRFirmwareImage> imagesToFlash = request.getImagesToFlash();

                Logger.debug(TRFramework.class, "prepareToFlash", "There are " + imagesToFlash.size() + " sets of firmware to flash.");

                for (int i = 0; i < imagesToFlash.size(); i++)
                {
                    Logger.debug(TRFramework.class, "prepareToFlash", i + ": " + imagesToFlash.get(i).getVersion());
                }

                // Cleared first so a reused request does not keep progress entries from an earlier
                // run.
                request.imageProgress.clear();

                for (TRFirmwareImage image : imagesToFlash)
                {
                    TRFlashImageProgress flashImage = new TRFlashImageProgress(image);

                    request.imageProgress.add(flashImage);
                }
            }

            TRErrorDelegate.safeInvoke(errorDelegate, error);
        });
    }

    private void finishFlash(final TRDeviceFlashRequest request, final TRFlashProgressDelegate progressDelegate, final TRErrorDelegate errorDelegate)
    {
        // State and progress are reported before finalizeFlash is sent to the device.
        request.state = TRDeviceFlashRequest.State.Finish;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = new DKOperationRequest(request.device, request.authentication);
        brokerOptions.device = brokerOptions.request.device;

        TRBrokerSession.finalizeFlash(brokerOptions, null, (error, session) ->
        {
            if (error != null)
            {
                TRErrorDelegate.safeInvoke(errorDelegate, error);

                return;
            }

            if (request.isCancelled())
            {
                TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                return;
            }

            final SessionInfo brokerOptions2 = createBrokerOptions();

            brokerOptions2.request = new DKOperationRequest(request.device, request.authentication);
            brokerOptions2.device = brokerOptions.request.device;

            // After finalizing, the config is read again so the saved DeviceEntity and tracking
            // entry reflect the device after the flash.
            TRBrokerSession.readFlashConfig(brokerOptions2, (brokerConfig, error2, tracking) ->
            {
                if (error2 != null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, error2);

                    return;
                }

                if (request.isCancelled())
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));

                    return;
                }

                // A null config skips saving, but the request still moves to Complete and reports
                // success.
                if (brokerConfig != null)
                {
                    DeviceEntity deviceEntity = DeviceEntity.fromFirmwareConfig(brokerConfig);

                    BrokerManager.getInstance().saveDevice(deviceEntity);
                    BrokerManager.getInstance().addTrackingEntry(request.device.summary);
                }

                request.state = TRDeviceFlashRequest.State.Complete;
                TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

                TRErrorDelegate.safeInvoke(errorDelegate, null);
            });
        });
    }

//-----------------------------------------------------------------------------------------------------------------
// Tethering Helper Methods

    private interface BytesCallback
    {
        void onBytes(byte[] data);
    }

    private void sendSerialMessage(@SuppressWarnings("SameParameterValue") String payloadSuffix, BytesCallback callback)
    {
        try
        {
            // Advertises the text serial.suffix, e.g. serial 123456 and suffix AB give
            // "123456.AB", then listens for a write on the key characteristic; failures are
            // swallowed, so a failed start shows only as the tethering timeout.
            String serial = getLocalDeviceSerialNumber();
            String payload = String.format(Locale.US, "%s.%s", serial, payloadSuffix);

            Heartbeat heartbeat = getHeartbeat();

            if (heartbeat != null)
            {
                heartbeat.startAdvertising(ServiceIds.ADVERTISE_ID, payload, 160);
                heartbeat.listenForWrite(ServiceIds.KEY_SERVICE_ID, ServiceIds.KEY_CHARACTERISTIC_ID, callback::onBytes);
            }
        }
        catch (Exception ignored)
        {
            // Swallow
        }
    }

    private Heartbeat getHeartbeat()
    {
        try
        {
            // Creates the heartbeat once; if construction throws, null is returned and
            // sendSerialMessage skips advertising.
            if (heartbeat == null)
            {
                heartbeat = new Heartbeat(context);
            }
        }
        catch (Exception ignored)
        {
            // swallow
        }

        return heartbeat;
    }

    private void stopTethering(TRDevice device)
    {
        // Cancels the broadcast timer first; when the device matches the tethering in progress and
        // a callback is waiting, the open ends through notifyTetheringResult with a fixed code,
        // otherwise TetheringState is told to stop whatever it holds for the device.
        cancelTetheringTimer();

        // See if the current tethering device is active
        if ((tetheringState != null) && (device.getDeviceInfo() != null) && (tetheringState.identifier == device.getDeviceInfo().getIdentifier()) && (tetheringCallback != null))
        {
            // Tethering stopped
            notifyTetheringResult(39678);
        }
        else
        {
            TetheringState.stop(device);
        }
    }

    private void startTethering(TetheringState state)
    {
        // Started before advertising so a broadcast that gets no reply still ends with a result;
        // the delay is the time left until expirationTime, e.g. an expiry 30,000 ms from now gives
        // a 30,000 ms timer.
        UUTimer.startTimer("TetheringBroadcastTimerId", state.expirationTime - System.currentTimeMillis(), null, (timer, userInfo) ->
        {
            // Tethering timed out
            notifyTetheringResult(39476);
        });

        // The bytes written by the other side are handed to sendTetheringKey with the same state.
        sendSerialMessage(state.messageSuffix, (key) -> sendTetheringKey(state, key));
    }

    private void sendTetheringKey(TetheringState state, byte[] key)
    {
        // Missing state, session data or summary ends the open with a fixed failure code instead
        // of attempting a send.
        if ((state == null) || (state.sessionData == null) || (state.summary == null))
        {
            // Tethering failed to start
            notifyTetheringResult(39679);
        }
        else
        {
            // A session is rebuilt from the saved session data rather than by connecting again,
            // and the key goes out as a raw message under the obtain-key command.
            TRBrokerSession session = new ReducedInstructionSetBrokerSession(null);

            session.state.load(state.sessionData);
            session.summary = state.summary;
            session.state.currentCommand = new BrokerCommand(CommandId.ObtainKeyExecute);

            state.summary.stats.messageCount++;

            session.sendRawMessage(key, (errorCode, parameter) ->
            {
                if ((errorCode == 0) && (parameter instanceof byte[]))
                {
                    byte[] data = (byte[]) parameter;

                    // Only a successful reply of at least 4 bytes sets responseValue, read as an
                    // unsigned 32-bit value from offset 0; shorter replies leave it unchanged.
                    if (data.length >= 4)
                    {
                        state.summary.responseValue = ByteUtils.readUInt32(data, 0);
                    }
                }

                notifyTetheringResult(errorCode);
            });
        }
    }

    private void cancelTetheringTimer()
    {
        UUTimer.cancelActiveTimer("TetheringBroadcastTimerId");
    }

    private void notifyTetheringResult(int errorCode)
    {
        // Cancels the timer first so a timeout cannot fire after a real result; the callback is
        // read into a local because the callback itself clears the field while running.
        cancelTetheringTimer();

        try
        {
            TRBrokerSession.TetheringCallback callback = tetheringCallback;

            if (callback != null)
            {
                callback.onResult(errorCode);
            }
        }
        catch (Exception ignored)
        {
            // Ignored
        }
    }

//-----------------------------------------------------------------------------------------------------------------
// Inner Classes

    abstract static class DeviceListTask extends AsyncTask<TRDeviceListDelegate, Void, ArrayList<TRDevice>>
    {
        private TRDeviceListDelegate delegate;
        private TRError error;

        protected abstract ArrayList<TRDevice> compute();

        @Override
        protected ArrayList<TRDevice> doInBackground(TRDeviceListDelegate... params)
        {
            ArrayList<TRDevice> ret = null;

            // execute must be given exactly one delegate; it is stored here and read again in
            // onPostExecute on the main thread.
            delegate = params[0];

            try
            {
                ret = compute();
            }
            catch (Exception exception)
            {
                Logger.logException(getClass(), "doInBackground", exception);

                error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, exception);
            }

            return ret;
        }

        @Override
        protected void onPostExecute(ArrayList<TRDevice> devices)
        {
            // After an exception the list is null and the error set; otherwise the error stays
            // null.
            notifyDeviceList(devices, error, delegate);
        }
    }

    /**
     * Non-static because its onPostExecute calls the instance method notifyError.
     */
    abstract class ErrorTask extends AsyncTask<TRErrorDelegate, Void, TRError>
    {
        private TRErrorDelegate delegate;
        protected abstract TRError compute();

        @Override
        protected TRError doInBackground(TRErrorDelegate... params)
        {
            this.delegate = params[0];

            TRError ret = null;

            try
            {
                ret = compute();
            }
            catch (Exception e)
            {
                Logger.logException(getClass(), "doInBackground", e);

                ret = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, e);
            }

            return ret;
        }

        @Override
        protected void onPostExecute(TRError error)
        {
            notifyError(error, delegate);
        }
    }

    abstract class LongRequestTask extends AsyncTask<TRLongDelegate, Void, Pair<Long, TRError>>
    {
        private TRLongDelegate delegate;
        protected abstract Pair<Long, TRError> compute();

        @Override
        protected Pair<Long, TRError> doInBackground(TRLongDelegate... params)
        {
            this.delegate = params[0];

            Pair<Long, TRError> ret = null;

            try
            {
                ret = compute();
            }
            catch (Exception exception)
            {
                Logger.logException(getClass(), "doInBackground", exception);

                TRError error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, exception);

                ret = new Pair<>(null, error);
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Pair<Long, TRError> result)
        {
            // A null result from compute is reported as a null count with a null error.
            if (result != null)
            {
                notifyLong(result.first, result.second, delegate);
            }
            else
            {
                notifyLong(null, null, delegate);
            }
        }
    }

//-----------------------------------------------------------------------------------------------------------------
// Install Steps

    private void programBroker(final TRDeviceInstallRequest request, final TRInstallProgressDelegate progressDelegate, final TRErrorDelegate errorDelegate)
    {
        // The ordinal comparison lets a request whose state is already past this step skip it and
        // report success.
        if (request.state.ordinal() > TRDeviceInstallRequest.State.ProgramBroker.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        // Update request operation status and notify the delegate

        request.state = TRDeviceInstallRequest.State.ProgramBroker;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // Discovery is paused only around the device session and resumed after the step's error
        // delegate has run.
        final boolean paused = pauseDiscoveryIfNeeded(request);
        final SessionInfo brokerOptions = createBrokerOptions();

        brokerOptions.request = request;
        brokerOptions.device = request.device;

        TRBrokerSession.programBroker(request.device, brokerOptions, request.createBrokerConfig(), (brokerConfig, error, tracking) ->
        {
            deviceScanner.cacheDevice(request.device);

            if ((error == null) && (brokerConfig != null))
            {
                DeviceEntity deviceEntity = DeviceEntity.fromBrokerConfig(brokerConfig);

                BrokerManager.getInstance().saveDevice(deviceEntity);
            }

            // Stored even when null or when the session failed; transferInventory and
            // verifyInstall read it later.
            request.configAfterProgram = brokerConfig;

            TRErrorDelegate.safeInvoke(errorDelegate, error);
            resumeDiscoveryIfNeeded(paused);
        });
    }

    private void transferInventory(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.TransferInventory.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.inventoryTransferred = false;
        request.state = TRDeviceInstallRequest.State.TransferInventory;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // A not-supported error becomes success so the install continues, with
        // inventoryTransferred left false.
        TRServer.getInstance().transferInventory(request.getConfigAfterProgram(), (error) ->
        {
            if (error != null)
            {
                // Swallow the error if the server API does not support this method.
                if (error.isNotSupported())
                {
                    error = null;
                }

                request.inventoryTransferred = false;
            }
            else
            {
                request.inventoryTransferred = true;
            }

            TRErrorDelegate.safeInvoke(errorDelegate, error);
        });
    }

    private void assignModuleToProperty(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.AssignModuleToProperty.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.remoteProgrammed = false;
        request.state = TRDeviceInstallRequest.State.AssignModuleToProperty;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // The serial is unboxed here, so the device must have one; no remote programming cookie
        // for it means there is nothing to program and the step succeeds.
        RemoteProgrammingCookie flagBlock = BrokerManager.getInstance().getRemoteProgrammingCookie(request.device.getSerialNumberAsLong().longValue());

        if (flagBlock == null)
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        byte[] remoteProgrammingStatements = flagBlock.getData();
        Long remoteKopKey = flagBlock.getNumber();

        // Programming needs non-empty statement data and a KOP key; otherwise the step succeeds
        // without touching the device.
        if ((remoteProgrammingStatements != null) && (remoteProgrammingStatements.length != 0) && (remoteKopKey != null))
        {
            final SessionInfo brokerOptions = createBrokerOptions();

            brokerOptions.request = request;
            brokerOptions.device = request.device;

            TRBrokerSession.remoteProgram(request.device, brokerOptions, remoteProgrammingStatements, (error, session) ->
            {
                if (error != null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, error);

                    return;
                }

                AuthCookieRecord remoteKopRecord = BrokerManager.getInstance().findAuthCookieByKey(remoteKopKey.longValue());

                Logger.debug(TRFramework.class, "assignModuleToProperty", "Expected KOP: " + HexCodec.describe(remoteKopRecord));

                if (remoteKopRecord == null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, TRError.fromMessage("Remote Programming Failed"));

                    return;
                }

                if (remoteKopRecord.getData() == null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, TRError.fromMessage("Remote Programming Failed"));

                    return;
                }

                // The device's auth cookie is swapped for the KOP record for updateAuthKey and put
                // back in its callback whatever the outcome.
                AuthCookieRecord originalAuthCookie = request.device.getAuthCookie();

                request.device.setAuthCookie(remoteKopRecord);
                request.device.setKopKey(remoteKopKey.longValue());

                final SessionInfo brokerOptions2 = createBrokerOptions();

                brokerOptions2.request = request;
                brokerOptions2.device = brokerOptions.request.device;

                TRDevice device = request.device;
                // The summary is captured before updateAuthKey: the completion record is saved
                // with this earlier summary, while the room is assigned with the updated one.
                DeviceSummary originalDeviceSummary = device.summary;

                TRBrokerSession.updateAuthKey(device, brokerOptions2, (error2, result) ->
                {
                    request.device.setAuthCookie(originalAuthCookie);

                    if (error2 != null)
                    {
                        TRErrorDelegate.safeInvoke(errorDelegate, error2);

                        return;
                    }

                    DeviceSummary deviceSummary = request.device.summary;

                    Logger.debug(TRFramework.class, "assignModuleToProperty", String.format(Locale.US, "Broker System Code after Remote Program: %08X", Long.valueOf(deviceSummary.systemCode)));

                    BrokerManager.getInstance().saveRemoteProgrammingCompletion(originalDeviceSummary, request.owner.getId());
                    BrokerManager.getInstance().assignRoom(deviceSummary, request.deviceName.getDeviceNameId());
                    BrokerManager.getInstance().logTableWithTag("tr_remote_programming_completion", "After remote program");

                    // Set completion status to true and callback with no error
                    request.remoteProgrammed = true;

                    TRErrorDelegate.safeInvoke(errorDelegate, null);
                });
            });

            return;
        }

        // There are no statements to run, so do not program

        TRErrorDelegate.safeInvoke(errorDelegate, null);
    }

    private void assignRoomOnServer(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.AssignRoomOnServer.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.state = TRDeviceInstallRequest.State.AssignRoomOnServer;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // One DeviceEntity built from the request is sent as a single-item list.
        DeviceEntity deviceEntity = DeviceEntity.fromInstallRequest(request);
        ArrayList<DeviceEntity> deviceEntities = new ArrayList<>();

        deviceEntities.add(deviceEntity);

        TRServer.getInstance().assignRooms(deviceEntities, (error) ->
        {
            BrokerManager.getInstance().logTableWithTag("tr_device_entity", "After Assignment");

            if (error != null)
            {
                TRErrorDelegate.safeInvoke(errorDelegate, error);

                return;
            }

            // A full sync runs between assigning and confirming; the confirm call gets the step's
            // error delegate directly, so its result ends the step.
            runFullSync((e) ->
            {
                if (e != null)
                {
                    TRErrorDelegate.safeInvoke(errorDelegate, e);

                    return;
                }

                TRServer.getInstance().confirmRoomAssignment(request.deviceName.getDeviceNameId(), errorDelegate);
            });
        });
    }

    private void confirmAssignmentOnServer(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.ConfirmAssignmentOnServer.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        // The completion record is saved and the permission count reset before the syncs start.
        BrokerManager.getInstance().saveRemoteProgrammingCompletion(request.device.summary, request.owner.getId());

        request.permissionsDownloaded = 0;
        request.state = TRDeviceInstallRequest.State.ConfirmAssignmentOnServer;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        runFullSync((e) ->
        {
            if (e != null)
            {
                TRErrorDelegate.safeInvoke(errorDelegate, e);

                return;
            }

            // On success the number of auth cookies is stored as permissionsDownloaded and
            // credentials are reloaded the same way requestSyncWithServer reloads them.
            TRServer.getInstance().syncCredentials(null, (e2) ->
            {
                if (e2 == null)
                {
                    request.permissionsDownloaded = BrokerManager.getInstance().countAuthCookies();

                    deviceScanner.reloadCredentialsFromDb();
                    BrokerManager.getInstance().setLastCredentialSyncTime(System.currentTimeMillis());

                    CredentialCache.getInstance().reloadAll();
                }

                TRErrorDelegate.safeInvoke(errorDelegate, e2);
            });
        });
    }

    private void verifyInstall(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.OpenLock.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.lockOpenAttempted = false;
        request.state = TRDeviceInstallRequest.State.OpenLock;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        // Reads configAfterProgram, which programBroker fills; no expected cookie for its serial,
        // or one without data, skips the open and succeeds.
        AuthCookieRecord expectedKDP = BrokerManager.getInstance().getCookieForSerialNumber(request.configAfterProgram.serialNumber);

        Logger.debug(TRFramework.class, "verifyInstall", "Expected KDP: " + HexCodec.describe(expectedKDP));

        if ((expectedKDP == null) || (expectedKDP.getData() == null))
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.lockOpenAttempted = true;

        AuthCookieRecord originalAuthCookie = request.device.getAuthCookie();

        // The open runs with the expected cookie on the device, with app info not preferred and
        // the install payload attached, and the original cookie is restored in its callback.
        request.device.setAuthCookie(expectedKDP);

        DKPrimaryOpenRequest openRequest = new DKPrimaryOpenRequest(request.device, request.authentication, false);
        openRequest.payload = request.payload;

        primaryOpen(openRequest, response ->
        {
            request.device.setAuthCookie(originalAuthCookie);
            // The step's outcome is the open's error, null on success.
            TRErrorDelegate.safeInvoke(errorDelegate, response.error);
        });
    }

    private void finalizeInstall(TRDeviceInstallRequest request, TRInstallProgressDelegate progressDelegate, TRErrorDelegate errorDelegate)
    {
        if (request.state.ordinal() > TRDeviceInstallRequest.State.FinalizeInstall.ordinal())
        {
            TRErrorDelegate.safeInvoke(errorDelegate, null);

            return;
        }

        request.state = TRDeviceInstallRequest.State.FinalizeInstall;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, request);

        runFullSync(errorDelegate);
    }

    private void runFullSync(TRErrorDelegate errorDelegate)
    {
        // The local shadows the syncRequest field; requestSyncWithServer rejects this request with
        // SyncActive if another sync is running, and that error ends the calling step.
        TRSyncRequest syncRequest = TRSyncRequest.requestWithSyncType(TRSyncType.TRSyncTypeFull);

        syncRequest.setSyncCompletedCallback(errorDelegate);

        requestSyncWithServer(syncRequest);
    }

//---------------------------------------------------------------------------------------------------------------------
// Private Classes

    static private class PrimaryOpenCallback implements DKPrimaryOpenDelegate
    {
        /**
         * Holds everything notifyPrimaryOpenResult needs so the broker-session path finishes the
         * same way as the tethered path.
         */
        private final TRFramework framework;
        private final DKPrimaryOpenRequest request;
        private final SessionInfo brokerOptions;
        private final DKPrimaryOpenDelegate delegate;
        private final boolean paused;

        //--

        PrimaryOpenCallback(TRFramework framework, DKPrimaryOpenRequest request, SessionInfo brokerOptions, DKPrimaryOpenDelegate delegate, boolean paused)
        {
            this.framework = framework;
            this.request = request;
            this.brokerOptions = brokerOptions;
            this.delegate = delegate;
            this.paused = paused;
        }

        @Override
        public void onComplete(DKPrimaryOpenResponse response)
        {
            framework.notifyPrimaryOpenResult(request, brokerOptions, delegate, response.error, response.getDevice(), response.getOperationTracking(), response.getExtraTrackings(), paused);
        }
    }

    private class CountTask extends LongRequestTask
    {
        @Override
        protected Pair<Long, TRError> compute()
        {
            // Counts by fetching the whole -1/-1 range and taking the size of the list.
            long count = BrokerManager.getInstance().getType52CookiesInRange(-1L, -1L).size();

            return new Pair<>(count, null);
        }
    }

    private class RemoveAuthorizationsTask extends ErrorTask
    {
        @Override
        protected TRError compute()
        {
            BrokerManager.getInstance().clearAuthorization();

            return null;
        }
    }

    private class RemoveCredentialsTask extends ErrorTask
    {
        @Override
        protected TRError compute()
        {
            BrokerManager.getInstance().deleteNonKeyCookies();

            return null;
        }
    }
}
