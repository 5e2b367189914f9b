package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Base Class of Operation Requests
 */
public class DKOperationRequest implements Parcelable
{
    /**
     * Keys of the JSON form. toJsonObject and fillFromJsonObject must use the same strings, or a
     * field falls back to its default on restore.
     */
    protected static final String CORRELATION_ID_KEY = "correlationId";
    protected static final String AUTHENTICATION_KEY = "authentication";
    protected static final String DESIRED_MTU_SIZE_KEY = "desiredMtuSize";
    protected static final String DESIRED_CONNECTION_MODE_KEY = "desiredConnectionMode";
    protected static final String SHOULD_DO_BACK_READS_KEY = "shouldDoBackReads";
    protected static final String SHOULD_READ_CONFIG_KEY = "shouldReadConfig";
    protected static final String TR_DEVICE_KEY = "device";
    protected static final String USE_TETHERING = "useTethering";
    protected static final String PAUSE_DISCOVERY = "pauseDiscovery";
    protected static final String INTENT_TYPE = "intentType";
    protected static final String BLE_BUSY_TIMEOUT = "bleBusyTimeout";

    DKOperationAuthentication authentication;
    /**
     * Each new request gets a fresh random id. A request restored from JSON takes the stored id
     * instead, which may be null.
     */
    String correlationId = DataUtils.randomUuid();
    Double bleBusyTimeout;
    TRDevice device;
    Integer desiredMtuSize;
    ConnectMode desiredConnectionMode;
    /**
     * Discovery is paused by default, and fillFromJsonObject keeps that default when the key is
     * absent.
     */
    boolean pauseDiscovery = true;
    String intentType = null;
    String payload;
    protected boolean shouldReadConfig;
    protected boolean shouldDoBackreads;
    boolean useTethering;

    /**
     * Intent Type string should not be greater than 15 characters.
     */
    public static final int INTENT_TYPE_MAX_LENGTH = 15;

    /**
     * Initialize the Request
     * @param device    device to apply op to
     */
    DKOperationRequest(TRDevice device)
    {
        this.device = device;
        initDefaults();
    }

    /**
     * fill defaults
     */
    private void initDefaults()
    {
        shouldDoBackreads = false; // false by default
        shouldReadConfig = false;
        // MTU, connection mode and busy timeout are read from the framework config once, at
        // construction. Requests already built do not follow later config changes.
        desiredMtuSize = DKFrameworkConfig.getDesiredMtuSize();
        desiredConnectionMode = DKFrameworkConfig.getDesiredConnectionMode();
        bleBusyTimeout = DKFrameworkConfig.getBleBusyTimeout();
    }

    /**
     * determine if we already have an active session with the broker
     * @return  true if there is an active session, false if not
     */
    boolean hasActiveSession()
    {
        // A missing broker instance counts as no active session.
        BrokerManager b = BrokerManager.getInstance();
        return b != null && b.isPinReleaseShackleAllowed();
    }
    
    /**
     * create from JSON Object
     * @param json  device json
     */
    protected void fillFromJsonObject (JSONObject json)
    {
        // Every field is overwritten here, including those set by initDefaults. An absent MTU,
        // connection mode or busy timeout becomes null, not the config default.
        this.device = TRDevice.fromJsonKey(json, TR_DEVICE_KEY);

        JSONObject jsonAuth = JsonUtils.safeGet(JSONObject.class, json, AUTHENTICATION_KEY);
        if (jsonAuth != null)
            authentication = DKOperationAuthentication.serializer.fromJson(jsonAuth);

        desiredMtuSize = JsonUtils.getInteger(json, DESIRED_MTU_SIZE_KEY, null);

        desiredConnectionMode = ConnectMode.fromValue(JsonUtils.getInteger(json, DESIRED_CONNECTION_MODE_KEY, null));

        shouldReadConfig = JsonUtils.getBoolean(json, SHOULD_READ_CONFIG_KEY, false);
        shouldDoBackreads = JsonUtils.getBoolean(json, SHOULD_DO_BACK_READS_KEY, false);
        // An absent id leaves null here. getCorrelationId passes it through DataUtils.safeString.
        correlationId = JsonUtils.getString(json, CORRELATION_ID_KEY, null);
        useTethering = JsonUtils.getBoolean(json, USE_TETHERING, false);
        pauseDiscovery = JsonUtils.getBoolean(json, PAUSE_DISCOVERY, true);
        intentType = JsonUtils.getString(json, INTENT_TYPE, null);
        // The cast fixes which getDouble overload receives the null default.
        bleBusyTimeout = JsonUtils.getDouble(json, BLE_BUSY_TIMEOUT, (Double)null);
    }

    /**
     * The authentication object for this request
     * @return  the authentication
     */
    public DKOperationAuthentication getAuthentication() {
        return authentication;
    }

    /**
     * The correlation ID for this request
     * @return  the requests correlation ID
     */
    public String getCorrelationId() {
        return DataUtils.safeString(correlationId);
    }

    /**
     * The device for this request
     * @return  the device
     */
    public TRDevice getDevice() {
        return device;
    }

    /**
     * Get the intent type setting for the request
     * @return  the intent type setting
     */
    public String getIntentType()
    {
        return intentType;
    }

    /**
     * Set the correlation ID for this request.
     * @param correlationId <p>
     *     Custom string linked to this transaction.<br>
     *     Does not need to be globally unique.
     * </p>
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Set the intent type setting of the request
     * @param intentType    the new intent type
     */
    public void setIntentType(String intentType)
    {
        this.intentType = intentType;
    }

    /**
     * <p>
     *     Pause the DKFramework Auto Discovery during connection.<br>
     *     <br>
     *     Default is the framework will pause device discovery during a connection.
     * </p>
     * @param pauseDiscovery    set false to disable pause, true to pause the DKFramework
     */
    public void setPauseDiscovery(boolean pauseDiscovery) {
        this.pauseDiscovery = pauseDiscovery;
    }

    /**
     * Determine if we should pause discovery
     * @return  whether framework discovery should be allowed to pause
     */
    public boolean shouldPauseDiscovery() {
        return this.pauseDiscovery;
    }

    /**
     * Get Request as JSON Object.
     * @return  the JSON Object Representation of the Request
     */
    protected JSONObject toJsonObject ()
    {
        JSONObject operationJson = new JSONObject();
        // The device must be set, since it is dereferenced with no null check.
        JsonUtils.put(operationJson, TR_DEVICE_KEY, device.toJson());

        DKOperationAuthentication auth = getAuthentication();
        if (auth != null) {
            JsonUtils.put(operationJson, AUTHENTICATION_KEY, DKOperationAuthentication.serializer.toJson(auth));
        }

        JsonUtils.put(operationJson, DESIRED_MTU_SIZE_KEY, desiredMtuSize);
        // Guarded because the mode is stored by its value field. It is read back through
        // ConnectMode.fromValue.
        if (desiredConnectionMode != null)
            JsonUtils.put(operationJson, DESIRED_CONNECTION_MODE_KEY, desiredConnectionMode.value);
        JsonUtils.put(operationJson, SHOULD_DO_BACK_READS_KEY, shouldDoBackreads);
        JsonUtils.put(operationJson, SHOULD_READ_CONFIG_KEY, shouldReadConfig);
        JsonUtils.put(operationJson, CORRELATION_ID_KEY, correlationId);
        JsonUtils.put(operationJson, USE_TETHERING, useTethering);
        JsonUtils.put(operationJson, PAUSE_DISCOVERY, pauseDiscovery);
        JsonUtils.put(operationJson, INTENT_TYPE, intentType);
        JsonUtils.put(operationJson, BLE_BUSY_TIMEOUT, bleBusyTimeout);

        return operationJson;
    }

    @Override
    public String toString() {
        // Shows only the serial number and the authentication's string form. String.valueOf yields
        // "null" when no authentication is set.
        return String.format("Device: %s\nAuthentication: %s", this.device.getSerialNumber(), String.valueOf(this.authentication));
    }

    /**
     * Validates inputs before Operation Request.
     * inheriting classes should call
     * <pre>
     *     TRError error = super.validateInputs();
     *     if (error != null) return error;
     * </pre>
     *
     * @return error if inputs are invalid, otherwise null
     */
    protected TRError validateInputs()
    {
        // Checks run in a fixed order and the first failure wins: authentication present,
        // validateKey, peripheral, capabilities, permission, intent type length, then
        // authentication.validate. Overrides of validateKey and validateCapabilities may rely on a
        // non-null authentication.
        TRError error;

        // authentication key must be set
        if (authentication == null)
            return TRError.invalidParameter("authentication", "Authentication must not be nil.");

        // validate key
        error = validateKey(authentication);
        if (error != null)
            return error;

        // validate device object
        BeaconPeripheral peripheral = null;

        if (device != null)
            peripheral = device.getPeripheral ();

        // A device without a peripheral is treated the same as no device.
        if (peripheral == null)
            return TRError.invalidParameter("device", "Must obtain device object from scanning.");

        /**
         * Check the device capabilities
         */
        DeviceCapabilities deviceCapabilities = DeviceCapabilities.createFromDevice(peripheral);
        if (deviceCapabilities != null) { // only checked when capabilities are known
            error = validateCapabilities (deviceCapabilities);
            if (error != null)
                return error;
        }

        // make sure the caller has permission for this device
        if (!device.hasPermission()) {
            // device is non-null here, because a null device left peripheral null and returned
            // above.
            return TRError.invalidParameter("authCookie", "No permission for this device.");
        }

        // Length counts UTF-16 chars, so 15 passes and 16 fails. A null intent type is allowed.
        if (intentType != null && intentType.length() > INTENT_TYPE_MAX_LENGTH)
            return TRError.invalidParameter("intentType", String.format(Locale.US, "intentType must not be greater than %d characters", INTENT_TYPE_MAX_LENGTH));

        // return auth validation output
        return authentication.validate();
    }

    /**
     * Validate the operation with the given DeviceCapabilities
     * @param deviceCapabilities    capabilities of the device
     * @return  operation result if invalid, null if valid
     */
    protected TRError validateCapabilities (DeviceCapabilities deviceCapabilities)
    {
        // check for access code support
        if (!deviceCapabilities.accessCodeSupported && authentication.hasAccessCode())
            return TRError.invalidParameter("accessCode", "Module does not support access code.");

        if (!deviceCapabilities.moduleCodeAuthenticationSupported && authentication.isModuleCode())
            return TRError.invalidParameter("authenticationCode", "Module does not support module code authentication.");

        return null;
    }

    /**
     * validate the authentication key allows operation
     * @param authentication authentication
     * @return error message if key does not allow operation, null if it does
     */
    protected TRError validateKey (DKOperationAuthentication authentication)
    {
        // The base accepts every key, and subclasses narrow this. It is called only after
        // authentication is known to be non-null.
        return null;
    }

    /**
     * Restores a plain base request. Subclasses keep their own serializer so their extra fields
     * survive the round trip.
     */
    static final JsonParcelSerializer<DKOperationRequest> jsonCodec = new JsonParcelSerializer<DKOperationRequest> ()
    {
        @Override
        DKOperationRequest fromJson(JSONObject json)
        {
            // The no-arg constructor sets config defaults first, then the JSON values replace
            // them.
            DKOperationRequest ret = new DKOperationRequest();
            ret.fillFromJsonObject(json);
            return ret;
        }

        @Override
        JSONObject toJson(DKOperationRequest ob)
        {
            return ob.toJsonObject();
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel carries the JSON form, so any field not written by toJsonObject is lost
        // across a parcel.
        DKOperationRequest.jsonCodec.toParcel (this, dest, flags);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<DKOperationRequest> CREATOR = new Parcelable.Creator<DKOperationRequest>()
    {
        public DKOperationRequest createFromParcel(Parcel in)
        {
            return DKOperationRequest.jsonCodec.fromParcel (in);
        }

        public DKOperationRequest[] newArray(int size)
        {
            return new DKOperationRequest[size];
        }
    };

    /**
     * Create basic TROperation
     * @param device    device to apply op to
     * @param auth      authentication of operation
     */
    DKOperationRequest(TRDevice device, DKOperationAuthentication auth)
    {
        this(device);
        // Set after this(device), which does not assign authentication.
        authentication = auth;
    }

    /**
     * no-arg constructor used when restoring from JSON
     */
    DKOperationRequest()
    {
        initDefaults();
    }
}
