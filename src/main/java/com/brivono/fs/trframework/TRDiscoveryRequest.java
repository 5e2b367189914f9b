package com.brivono.fs.trframework;

import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;

/**
 * A class encapsulating parameters used to initiate and fine tune the discovery
 * process.
 */
public final class TRDiscoveryRequest {

    /**
     * These constants are the fallbacks used only when BrokerManager.getInstance() returns null.
     * When a manager exists, its defaults are used instead.
     */
    public static final TRBeaconLoggingMode DEFAULT_BEACON_LOGGING_MODE = TRBeaconLoggingMode.Off;
    public static final boolean DEFAULT_FILTER_BY_PERMISSION = true;
    /**
     * Null here means the option is left unset, not false.
     */
    public static final Boolean DEFAULT_INCLUDE_OWNER_PERMISSIONS = null;
    /**
     * By default the out-of-range level (-130) sits 10 dB below the discovery filter level (-120).
     * The intent-to-open level is -60.
     */
    public static final float DEFAULT_INTENT_TO_OPEN_RSSI = -60.0f;
    public static final float DEFAULT_INTENT_TO_OPEN_TIME = 1.0f;
    public static final float DEFAULT_OUT_OF_RANGE_TIMEOUT = 10.0f;
    public static final float DEFAULT_RSSI_AVG_PARAM = 0.75f;
    public static final int DEFAULT_RSSI_FILTER_LEVEL = -120;
    public static final int DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL = -130;
    public static final boolean DEFAULT_SCAN_FOR_BROKER_UUID = false;
    public static final float DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT = 6.0f;
    public static final float DEFAULT_UPDATE_FREQUENCY = 1.0f;

    /**
     * The constructor is private, so this factory is the only way to create a request.
     */
    public static TRDiscoveryRequest discoveryRequest() {
        return new TRDiscoveryRequest();
    }

    /**
     * Each static default getter looks up the BrokerManager singleton on every call. It returns
     * the constant only while no manager exists.
     */
    public static TRBeaconLoggingMode getDefaultBeaconLoggingMode() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getBeaconLoggingMode() : DEFAULT_BEACON_LOGGING_MODE;
    }

    public static boolean getDefaultFilterByPermission() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.isDefaultFilterByPermission() : DEFAULT_FILTER_BY_PERMISSION;
    }

    public static Boolean getDefaultIncludeOwnerPermissions() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getIncludeOwnerPermissions() : DEFAULT_INCLUDE_OWNER_PERMISSIONS;
    }

    public static float getDefaultIntentToOpenRssi() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultIntentToOpenRssi() : DEFAULT_INTENT_TO_OPEN_RSSI;
    }

    public static float getDefaultIntentToOpenTime() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultIntentToOpenTime() : DEFAULT_INTENT_TO_OPEN_TIME;
    }

    public static float getDefaultOutOfRangeTimeout() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultOutOfRangeTimeout() : DEFAULT_OUT_OF_RANGE_TIMEOUT;
    }

    public static float getDefaultRssiAverageParam() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultRssiAvgParam() : DEFAULT_RSSI_AVG_PARAM;
    }

    public static int getDefaultRssiFilterLevel() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultRssiFilterLevel() : DEFAULT_RSSI_FILTER_LEVEL;
    }

    public static int getDefaultRssiOutOfRangeFilterLevel() {
        return BrokerManager.getInstance() != null ? BrokerManager.getInstance().getDefaultRssiOutOfRangeFilterLevel() : DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL;
    }

    public static float getDefaultScanRestartWatchdogTimeout() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultScanRestartWatchdog() : DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT;
    }

    public static float getDefaultUpdateFrequency() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        return brokerManager != null ? brokerManager.getDefaultUpdateFrequency() : DEFAULT_UPDATE_FREQUENCY;
    }

    /**
     * The static setters do nothing when there is no BrokerManager. The value is not kept anywhere
     * else, so the getters keep returning the DEFAULT_ constants.
     */
    public static void setDefaultBeaconLoggingMode(TRBeaconLoggingMode beaconLoggingMode) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setBeaconLoggingMode(beaconLoggingMode);
        }
    }

    public static void setDefaultFilterByPermission(boolean filterByPermission) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultFilterByPermission(filterByPermission);
        }
    }

    public static void setDefaultIncludeOwnerPermissions(Boolean includeOwnerPermissions) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setIncludeOwnerPermissions(includeOwnerPermissions);
        }
    }

    public static void setDefaultIntentOpenTime(float intentToOpenTime) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultIntentToOpenTime(intentToOpenTime);
        }
    }

    public static void setDefaultIntentToOpenRssi(float intentToOpenRssi) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultIntentToOpenRssi(intentToOpenRssi);
        }
    }

    public static void setDefaultOutOfRangeTimeout(float outOfRangeTimeout) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultOutOfRangeTimeout(outOfRangeTimeout);
        }
    }

    public static void setDefaultRssiAverageParam(float rssiAverageParam) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultRssiAvgParam(rssiAverageParam);
        }
    }

    public static void setDefaultRssiFilterLevel(int rssiFilterLevel) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultRssiFilterLevel(rssiFilterLevel);
        }
    }

    public static void setDefaultRssiOutOfRangeFilterLevel(int rssiOutOfRangeFilterLevel) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultRssiOutOfRangeFilterLevel(rssiOutOfRangeFilterLevel);
        }
    }

    public static void setDefaultScanRestartWatchdogTimeout(float scanRestartWatchdogTimeout) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultScanRestartWatchdog(scanRestartWatchdogTimeout);
        }
    }

    public static void setDefaultUpdateFreqency(float discoveryUpdateFrequency) {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            brokerManager.setDefaultUpdateFrequency(discoveryUpdateFrequency);
        }
    }

    /**
     * Defines the interface that must be implemented by a delegate to receive discovery
     * events.
     */
    public interface TRDiscoveryDelegate {

        /**
         * Called when the group of near devices has changed.
         *
         * @param nearDevices A list of nearby devices.
         */
        void nearbyDevicesChanged(ArrayList<TRDevice> nearDevices);

        /**
         * Called when a discovery error occurs.
         *
         * @param recoverable Whether retrying the scan is likely to succeed.
         * @param error       Describes the error that occurred.
         */
        void discoveryError(boolean recoverable, TRError error);

        /**
         * Called when the hardware signals a discovery start.
         */
        void discoveryStarted();

        /**
         * Called when the hardware signals a discovery end.
         */
        void discoveryEnded();
    }

    /**
     * Defines the interface that must be implemented by a delegate to receive events
     * when devices enter or exit their desired ranges.
     */
    public interface TRDeviceDelegate {
        void onComplete(TRDevice device);
    }

    @Deprecated
    public interface TRShouldAuthenticateDelegate {
        @Deprecated
        boolean shouldAuthenticateDevice(TRDiscoveryRequest discoveryRequest, TRDevice device);
    }

    @Deprecated
    public interface TRShouldConnectDelegate {
        @Deprecated
        boolean shouldConnectDevice(TRDiscoveryRequest discoveryRequest, TRDevice device);
    }

    interface IntentEnterListener {
        void onIntentEnter();
    }

    IntentEnterListener getIntentEnterListener() {
        return intentEnterListener;
    }

    interface IntentExitListener {
        void onIntentExit();
    }

    IntentExitListener getIntentExitListener() {
        return intentExitListener;
    }

    interface DiscoveryStartListener {
        void onDiscoveryStart();
    }

    DiscoveryStartListener discoveryStartListener;

    interface DiscoveryEndListener {
        void onDiscoveryEnd();
    }

    DiscoveryEndListener discoveryEndListener;

    /**
     * Both times start at 0 and can only be set by code in this package.
     */
    long discoveryBeginTime;
    long discoveryEndTime;

    /**
     * Field initializers run before this body even though they are declared below it. Each field
     * first takes its DEFAULT_ constant and is then overwritten from the manager if one exists.
     */
    private TRDiscoveryRequest() {
        BrokerManager brokerManager = BrokerManager.getInstance();

        if (brokerManager != null) {
            this.rssiFilterLevel = brokerManager.getDefaultRssiFilterLevel();
            this.rssiOutOfRangeFilterLevel = brokerManager.getDefaultRssiOutOfRangeFilterLevel();
            this.rssiAverageParam = brokerManager.getDefaultRssiAvgParam();
            this.outOfRangeTimeout = brokerManager.getDefaultOutOfRangeTimeout();
            this.discoveryUpdateFrequency = brokerManager.getDefaultUpdateFrequency();
            this.scanRestartWatchdogTimeout = brokerManager.getDefaultScanRestartWatchdog();
            this.intentToOpenRssi = brokerManager.getDefaultIntentToOpenRssi();
            this.intentToOpenTime = brokerManager.getDefaultIntentToOpenTime();
            this.filterByPermission = brokerManager.isDefaultFilterByPermission();
            this.beaconLoggingMode = brokerManager.getBeaconLoggingMode();
            // Values are copied once at construction. Later changes to the manager defaults do not
            // affect a request that already exists.
            this.includeOwnerPermissions = brokerManager.getIncludeOwnerPermissions();
        }
    }

    private TRBeaconLoggingMode beaconLoggingMode = DEFAULT_BEACON_LOGGING_MODE;
    @Deprecated
    private TRShouldConnectDelegate deviceShouldConnectDelegate;
    @Deprecated
    private TRShouldAuthenticateDelegate deviceShouldAuthenticateDelegate;
    private TRDiscoveryDelegate delegate;
    private TRDeviceDelegate deviceEnteredIntentRegionDelegate;
    private TRDeviceDelegate deviceExitedIntentRegionDelegate;
    private float discoveryUpdateFrequency = DEFAULT_UPDATE_FREQUENCY;
    private boolean filterByPermission = DEFAULT_FILTER_BY_PERMISSION;
    private Boolean includeOwnerPermissions = DEFAULT_INCLUDE_OWNER_PERMISSIONS;
    private float intentToOpenRssi = DEFAULT_INTENT_TO_OPEN_RSSI;
    private float intentToOpenTime = DEFAULT_INTENT_TO_OPEN_TIME;
    private float outOfRangeTimeout = DEFAULT_OUT_OF_RANGE_TIMEOUT;
    @Deprecated
    private String pinCodeForAuthentication = null;
    private float rssiAverageParam = DEFAULT_RSSI_AVG_PARAM;
    private int rssiFilterLevel = DEFAULT_RSSI_FILTER_LEVEL;
    private int rssiOutOfRangeFilterLevel = DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL;
    private float scanRestartWatchdogTimeout = DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT;
    private IntentEnterListener intentEnterListener;
    private IntentExitListener intentExitListener;
    /**
     * Null unless setScanSettings is called.
     */
    private ScanSettings scanSettings = null;

    /**
     * Starts at 0 and is not taken from the BrokerManager defaults.
     */
    long noDeviceFoundTimeoutSeconds = 0;

    public TRBeaconLoggingMode beaconLoggingMode() {
        return beaconLoggingMode;
    }

    /**
     * Returns the discovery event delegate.
     *
     * @return See {@link TRDiscoveryDelegate}.
     */
    public TRDiscoveryDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * Returns the delegate to call when a device enters intent region.
     *
     * @return See {@link TRDeviceDelegate}.
     */
    public TRDeviceDelegate getDeviceEnteredIntentRegionDelegate() {
        return this.deviceEnteredIntentRegionDelegate;
    }

    /**
     * Returns the delegate to call when a device exits intent region.
     *
     * @return See {@link TRDeviceDelegate}.
     */
    public TRDeviceDelegate getDeviceExitedIntentRegionDelegate() {
        return this.deviceExitedIntentRegionDelegate;
    }

    /**
     * Returns the delegate to query whether the system should attempt authentication
     * with a device prior to adding it to the discovery update list.
     *
     * @return See {@link TRShouldAuthenticateDelegate}.
     */
    @Deprecated
    public TRShouldAuthenticateDelegate getDeviceShouldAuthenticateDelegate() {
        return this.deviceShouldAuthenticateDelegate;
    }

    /**
     * Returns the delegate to query whether the system should connect to a
     * device prior to adding it to the discovery update list.
     *
     * @return See {@link TRShouldConnectDelegate}.
     */
    @Deprecated
    public TRShouldConnectDelegate getDeviceShouldConnectDelegate() {
        return this.deviceShouldConnectDelegate;
    }

    /**
     * Returns the time at which discovery began.
     * @return discoveryBeginTime The time at which the discovery was started.
     */
    public long getDiscoveryBeginTime() {
        return discoveryBeginTime;
    }

    /**
     * Plain subtraction of the two stored times. Before the end time is set, the result is the
     * negative of the begin time: begin 5000 and end 0 give -5000.
     */
    public long getDiscoveryDuration() {
        return discoveryEndTime - discoveryBeginTime;
    }

    /**
     * Returns the time discovery ended.
     * @return discoveryEndTime The time at which the discovery was halted.
     */
    public long getDiscoveryEndTime() {
        return discoveryEndTime;
    }

    /**
     * Returns the maximum rate at which discovery updates should occur.
     *
     * @return The frequency in Hertz at which updates should occur.
     */
    public float getDiscoveryUpdateFrequency() {
        return this.discoveryUpdateFrequency;
    }

    /**
     * Returns a flag indicating whether discovery should filter devices by permission.
     *
     * @return Whether discovery should filter returned devices by permission.
     */
    public boolean getFilterByPermission() {
        return this.filterByPermission;
    }

    /**
     * Returns a flag indicating whether owner permissions should be included.
     *
     * @return Whether owner permissions should be included.
     */
    public Boolean getIncludeOwnerPermissions() {
        return this.includeOwnerPermissions;
    }

    /**
     * Returns the rssi level used to detect intent to open.
     *
     * @return A floating point value representing rssi in dBm.
     */
    public float getIntentToOpenRssi() {
        return this.intentToOpenRssi;
    }

    /**
     * Returns the time used to detect intent to open.
     *
     * @return A floating point value representing time in seconds.
     */
    public float getIntentToOpenTime() {
        return this.intentToOpenTime;
    }

    /**
     * Returns the amount of time after which a device's rssi update is no longer
     * considered valid.
     *
     * @return A floating point value representing time in seconds.
     */
    public float getOutOfRangeTimeout() {
        return this.outOfRangeTimeout;
    }

    /**
     * Returns the management pin code associated with this discovery request.
     *
     * @return The pin code to be used in authentication.
     */
    @Deprecated
    public String getPinCodeForAuthentication() {
        return this.pinCodeForAuthentication;
    }

    public float getRssiAverageParam() {
        return rssiAverageParam;
    }

    /**
     * Returns the rssi level that must be exceeded for a device to be considered
     * discovered.
     *
     * @return An integer value representing rssi in dBm.
     */
    public int getRssiFilterLevel() {
        return this.rssiFilterLevel;
    }

    /**
     * Returns the rssi level below which a device is considered out of range.
     *
     * @return An integer value representing rssi in dBm.
     */
    public int getRssiOutOfRangeFilterLevel() {
        return this.rssiOutOfRangeFilterLevel;
    }

    public float getScanRestartWatchdogTimeout() {
        return scanRestartWatchdogTimeout;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    /**
     * Instance setters change only this request, never the shared defaults held by BrokerManager.
     */
    public void setBeaconLoggingMode(
            TRBeaconLoggingMode beaconLoggingMode) {
        this.beaconLoggingMode = beaconLoggingMode;
    }

    /**
     * Sets the discovery event delegate.
     *
     * @param delegate An instance of the class to receive discovery event callbacks.
     */
    public void setDelegate(TRDiscoveryDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Sets the delegate to call when a device enters intent region.
     *
     * @param deviceEnteredIntentRegionDelegate See {@link TRDeviceDelegate}.
     */
    public void setDeviceEnteredIntentRegionDelegate(TRDeviceDelegate deviceEnteredIntentRegionDelegate) {
        this.deviceEnteredIntentRegionDelegate = deviceEnteredIntentRegionDelegate;
    }

    /**
     * Sets the delegate to call when a device exits intent region.
     *
     * @param deviceExitedIntentRegionDelegate See {@link TRDeviceDelegate}.
     */
    public void setDeviceExitedIntentRegionDelegate(TRDeviceDelegate deviceExitedIntentRegionDelegate) {
        this.deviceExitedIntentRegionDelegate = deviceExitedIntentRegionDelegate;
    }

    /**
     * Sets the delegate to query whether the system should attempt authentication
     * with a device prior to adding it to the discovery update list.
     *
     * @param deviceShouldAuthenticateDelegate See {@link TRShouldAuthenticateDelegate}.
     */
    @Deprecated
    public void setDeviceShouldAuthenticateDelegate(TRShouldAuthenticateDelegate deviceShouldAuthenticateDelegate) {
        this.deviceShouldAuthenticateDelegate = deviceShouldAuthenticateDelegate;
    }

    /**
     * Sets the delegate to query whether the system should connect to a
     * device prior to adding it to the discovery update list.
     *
     * @param deviceShouldConnectDelegate See {@link TRShouldConnectDelegate}.
     */
    @Deprecated
    public void setDeviceShouldConnectDelegate(TRShouldConnectDelegate deviceShouldConnectDelegate) {
        this.deviceShouldConnectDelegate = deviceShouldConnectDelegate;
    }

    /**
     * Sets the max rate at which discovery event updates should occur.
     *
     * @param updateFrequency the maximum frequency at which updates should occur.
     */
    public void setDiscoveryUpdateFrequency(float updateFrequency) {
        // Stored as given. No range or sign check is applied to this or the other numeric
        // settings.
        this.discoveryUpdateFrequency = updateFrequency;
    }

    /**
     * Sets a flag indicating whether discovery should filter devices by permission.
     *
     * @param filterByPermission Whether discovery should filter returned devices by permission.
     */
    public void setFilterByPermission(boolean filterByPermission) {
        this.filterByPermission = filterByPermission;
    }

    /**
     * Sets a flag indicating whether owner permissions should be included.
     *
     * @param includeOwnerPermissions Whether owner permissions should be included.
     */
    public void setIncludeOwnerPermissions(Boolean includeOwnerPermissions) {
        this.includeOwnerPermissions = includeOwnerPermissions;
    }

    /**
     * Sets the rssi level used to detect intent to open.
     *
     * @param intentToOpenRssi A floating point value representing rssi in dBm.
     */
    public void setIntentToOpenRssi(float intentToOpenRssi) {
        this.intentToOpenRssi = intentToOpenRssi;
    }

    /**
     * Sets the time used to detect intent to open.
     *
     * @param intentToOpenTime A floating point value representing time in seconds.
     */
    public void setIntentToOpenTime(float intentToOpenTime) {
        this.intentToOpenTime = intentToOpenTime;
    }

    /**
     * Sets the amount of time after which a device's rssi update is no longer
     * considered valid.
     *
     * @param outOfRangeTimeout A floating point value representing time in seconds.
     */
    public void setOutOfRangeTimeout(float outOfRangeTimeout) {
        this.outOfRangeTimeout = outOfRangeTimeout;
    }

    /**
     * Sets the management pin code associated with this discovery request.
     *
     * @param pinCodeForAuthentication The code used to authenticate with this device.
     */
    @Deprecated
    public void setPinCodeForAuthentication(String pinCodeForAuthentication) {
        this.pinCodeForAuthentication = pinCodeForAuthentication;
    }

    public void setRssiAverageParam(float rssiAverageParam) {
        this.rssiAverageParam = rssiAverageParam;
    }

    /**
     * Sets the rssi level that must be exceeded for a device to be considered
     * discovered.
     *
     * @param rssiFilterLevel An integer value representing rssi in dBm.
     */
    public void setRssiFilterLevel(int rssiFilterLevel) {
        this.rssiFilterLevel = rssiFilterLevel;
    }

    /**
     * Sets the rssi level below which a device is considered out of range.
     *
     * @param rssiOutOfRangeFilterLevel An integer value representing rssi in dBm.
     */
    public void setRssiOutOfRangeFilterLevel(int rssiOutOfRangeFilterLevel) {
        this.rssiOutOfRangeFilterLevel = rssiOutOfRangeFilterLevel;
    }

    public void setScanRestartWatchdogTimeout(float scanRestartWatchdogTimeout) {
        this.scanRestartWatchdogTimeout = scanRestartWatchdogTimeout;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }
}
