/*
 * Represents a framework failure as an error code with a message, a recovery suggestion, an
 * optional exception and a string-to-string info map. It also builds such errors from HTTP
 * responses, server JSON bodies, numeric device codes and Android Bluetooth and location
 * permission checks. Every public constructor funnels into the five-argument one, which fills a
 * missing message from messageFor plus hex code lines, and a missing suggestion from
 * getRecoverySuggestionFor. Many static factories then overwrite errorMessage, recoverySuggestion
 * or exception directly after construction. The info map stores HTTP details, server fields and
 * the underlying numeric code as decimal strings, which the query helpers and buildErrorMessage
 * parse back. Factories and checks return null when there is nothing wrong, and instances cross
 * process boundaries as Parcelables whose fields are written and read in one fixed order.
 */
package com.brivono.fs.trframework;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class TRError implements Parcelable
{
    /**
     * Used as a label in the invalidParam and invalidApiCall messages, which concatenate it into
     * their format strings; it contains no '%', so those format strings stay valid.
     */
    public static final String kTRFrameworkErrorDomain = "TRFrameworkErrorDomain";

    /**
     * Info key whose value is the underlying numeric code as a decimal string written with
     * String.valueOf, read back by getUnderlyingError and buildErrorMessage.
     */
    public static final String kTRFrameworkUnderlyingErrorCodeKey = "TRFrameworkUnderlyingError";
    /**
     * Info key set only by fromDeviceSummary, holding the summary's brokerTime as a string.
     */
    public static final String kTRFrameworkKeyboxSessionTimeKey = "TRFrameworkKeyboxSessionTimeKey";


    /**
     * Keys set by invalidParam for the parameter name and reason, and by invalidApiCall for the
     * method name and reason.
     */
    public static final String kTRFrameworkInvalidParamKey = "TRFrameworkInvalidParamKey";
    public static final String kTRFrameworkInvalidParamReasonKey = "TRFrameworkInvalidParamReasonKey";
    public static final String kTRFrameworkInvalidApiCallMethodKey = "TRFrameworkInvalidApiCallMethodKey";
    public static final String kTRFrameworkInvalidApiCallReasonKey = "TRFrameworkInvalidApiCallReasonKey";

    /**
     * Info key whose value is a comma-joined permission list, set by
     * insufficientDiscoveryPermissions and split again by getRequiredPermissionsExtra.
     */
    public static final String kTRFrameworkRequiredLocationPermissionsKey = "TRFrameworkRequiredLocationPermissionsKey";

    /**
     * Dereferenced by the default-message and default-suggestion switches and by writeToParcel, so
     * a null code makes those throw NullPointerException; only toString falls back to
     * Object.toString instead.
     */
    private TRFrameworkError errorCode;
    private Exception exception;
    private String errorMessage;
    private String recoverySuggestion;
    /**
     * String-to-string details that may be null; the readers in this class check for null, and
     * after a parcel round trip an empty map comes back as null.
     */
    private HashMap<String, String> additionalInfo;

    boolean isDeviceExistsAlready()
    {
        // Reads the 'ErrorCode' entry, which serverError copies from the server info it is given,
        // and compares it through HexCodec.matches; an absent entry passes null to that call.
        return HexCodec.matches("DeviceExistsAlready", getAdditionalInfoString("ErrorCode"));
    }

    boolean isFirmwareSetNotFound()
    {
        // Same 'ErrorCode' test as isDeviceExistsAlready, with another expected value.
        return HexCodec.matches("FirmwareSetNotFound", getAdditionalInfoString("ErrorCode"));
    }

    boolean isNotSupported()
    {
        // Either test suffices; the status check is an exact string comparison against the value
        // serverError stores with String.valueOf, so an HTTP 404 response stores "404" and
        // matches.
        return HexCodec.matches("NotSupported", getAdditionalInfoString("ErrorCode")) || "404".equals(getAdditionalInfoString("HTTPStatusCode"));
    }

    void setDetailMessage(String detailMessage) {
        // Replaces the message outright; unlike the constructor, it does not fall back to a
        // default when given null.
        this.errorMessage = detailMessage;
    }

    void setRecoverySuggestion(String recoverySuggestion) {
        this.recoverySuggestion = recoverySuggestion;
    }

    public HashMap<String, String> getAdditionalInfo() {
        // Returns the field itself rather than a copy, so a caller's changes show in this error;
        // the result may be null.
        return additionalInfo;
    }

    public Long getAdditionalInfoLong(String key)
    {
        // Parses the stored string with DataUtils.parseLongOrNull, passing null as the fallback; a
        // missing key hands null to that parser.
        return DataUtils.parseLongOrNull(getAdditionalInfoString(key), null);
    }

    public String getAdditionalInfoString(String key)
    {
        if (additionalInfo != null)
        {
            // A key mapped to null and an absent key both give null.
            if (additionalInfo.containsKey(key))
            {
                return additionalInfo.get(key);
            }
        }
        return null;
    }

    public TRFrameworkError getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getException() {
        return exception;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }

    public String[] getRequiredPermissionsExtra() {
        String list = getAdditionalInfoString(kTRFrameworkRequiredLocationPermissionsKey);
        if (list != null) {
            // Splits on commas, the separator insufficientDiscoveryPermissions joins with, so an
            // entry built from two permissions yields a two-element array.
            return list.split(",");
        }
        // A missing entry gives an empty array rather than null, so callers can iterate the result
        // directly.
        return new String[] { };
    }

    public Long getUnderlyingError() {
        // The factories store a decimal string, for example "36977" for 0x9071, which is parsed
        // back to a Long here.
        return getAdditionalInfoLong(kTRFrameworkUnderlyingErrorCodeKey);
    }

    private TRError() {
    }

    /**
     * Primary constructor: stores the arguments as given, then fills only the null message and
     * suggestion from defaults, so an explicit empty string is kept.
     */
    public TRError(TRFrameworkError errorCode, String errorMessage, String recoverySuggestion, Exception exception, HashMap<String, String> additionalInfo)
    {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
        this.additionalInfo = additionalInfo;
        this.recoverySuggestion = recoverySuggestion;

        // The default message reads errorCode and the already-stored additionalInfo, which is why
        // all fields are assigned before this call.
        if (this.errorMessage == null) {
            this.errorMessage = buildErrorMessage();
        }
        // A code with no recovery case gets "" rather than null, so the field is never left null
        // on this path.
        if (this.recoverySuggestion == null) {
            this.recoverySuggestion = getRecoverySuggestionFor(errorCode);
        }

    }

    /**
     * The convenience constructors all pass a null message and suggestion, so they always take
     * both defaults.
     */
    public TRError(TRFrameworkError errorCode, Exception exception, HashMap<String, String> additionalInfo) {
        this(errorCode, null, null, exception, additionalInfo);
    }

    public TRError(TRFrameworkError errorCode, Exception exception) {
        this(errorCode, exception, null);
    }

    public TRError(TRFrameworkError errorCode) {
        this(errorCode, null, null);
    }

    public TRError(TRFrameworkError errorCode, HashMap<String, String> additionalInfo) {
        this(errorCode, null, additionalInfo);
    }

    @Override
    public String toString() {

        try {
            // For example, a code whose intVal is 26 gives "0x1A: " followed by the message; a
            // null message prints as "null".
            return String.format(Locale.US, "0x%X: %s", errorCode.intVal(), errorMessage != null ? errorMessage : "null");
        } catch (Exception e) {
            // Reached when formatting throws, for instance when errorCode is null, falling back to
            // Object's class-and-hash text.
            return super.toString();
        }
    }



    /**
     * Maps a code to its fixed description; codes without a case, such as
     * TRFrameworkErrorInvalidApiCall, fall through to the default hex label.
     */
    private static String messageFor(TRFrameworkError errorCode) {
        switch (errorCode) {

            case TRFrameworkErrorApiNotInitialized:
                return "An API method was used prior to initializing TRFramework with an authorization code.";

            case TRFrameworkErrorAlreadyAuthorized:
                return "Framework already authorized. You must remove authorizations to reset.";

            case TRFrameworkErrorSyncActive:
                return "A sync is already active.";
            case TRFrameworkErrorDeviceActive:
                return "A device operation is already active.";


            case TRFrameworkErrorOpenDeviceCardDataNotAccepted:
                return "Card Data not accepted by lock.";
            case TRFrameworkErrorDeviceCommunicationFailure:
                return "Device communication failure.";
            case TRFrameworkErrorSyncFailure:
                return "Sync failure.";
            case TRFrameworkErrorDeviceConnectionFailure:
                return "Device connection failure.";
            case TRFrameworkErrorDeviceCredentialsNotFound:
                return "Device credentials not found.";
            case TRFrameworkErrorDiscoveryCancelled:
                return "Discovery cancelled.";

            case TRFrameworkErrorBTLENotSupported:
                return "Bluetooth LE Not supported on this device.";
            case TRFrameworkErrorBTLEOff:
                return "Bluetooth is Off.";
            case TRFrameworkErrorBTLEDisconnected:
                return "BTLE Link Disconnected.";

            case TRFrameworkErrorTimeValidationFailed:
                return "Time validation failure.";
            case TRFrameworkErrorInvalidParam:
                return "Invalid Param.";
            case TRFrameworkErrorAuthorizationInvalidated:
                return "Authorization Invalidated.";
            case TRFrameworkErrorScanningTooFrequently:
                return "Scanning Too Frequently";
            case TRFrameworkErrorSerialNumberDisabled:
                return "LSN Disabled.";
            case TRFrameworkErrorInitFailureIncorrectPassword:
                return "Incorrect database password.";
            case TRFrameworkErrorIncorrectPinCode:
                return "Incorrect pin code.";
            case TRFrameworkErrorIncorrectModuleCode:
                return "Incorrect module code";
            case TRFrameworkErrorIncorrectAccessCode:
                return "Incorrect access code";
            case TRFrameworkErrorPrivacyModeEnabled:
                return "Open denied by host lock.";

            case TRFrameworkErrorBrokerLockout:
                return "Broker Lockout.";
            case TRFrameworkErrorBrokerMaintenanceRequired:
                return "Maintenance required.";

            case TRFrameworkErrorServerTimeout:
                return "Server call timed out.";
            case TRFrameworkErrorRemoteRtcUpdateDownloadFailed:
                return "Remote RTC Download Failed.";
            case TRFrameworkErrorUndefinedDeviceFailure:
                return "Undefined Device Error.";
            case TRFrameworkErrorHostCommandNotSupported:
                return "Host command passthru not supported by broker.";
            case TRFrameworkErrorUserCancelled:
                return "Operation cancelled";
            case TRFrameworkErrorDeviceCommandPending:
                return "Device Command Pending";
            case TRFrameworkErrorUndefined:
                return "Undefined Error.";
            case TRFrameworkErrorBadPin:
                return "Bad Pin";
            case TRFrameworkErrorLocationServicesDisabled:
                return "Location Services Disabled";
            case TRFrameworkErrorInsufficientDiscoveryPermissions:
                return "Insufficient Discovery Permissions";
            case TRFrameworkErrorLicenseNotFound:
                return "License exhausted for the owner";
            case TRFrameworkErrorTransferNotAllowed:
                return "Inventory transfers are not allowed";
            case TRFrameworkErrorAccessHourRestriction:
                return "Access hour restriction";
            default:
                // For example, an intVal of 42 gives "TRFrameworkError-0x2A".
                return String.format(Locale.US, "TRFrameworkError-0x%X", errorCode.intVal());
        }
    }

    /**
     * Composes the description and a line with the framework code in upper-case hex. When the info
     * map holds a parseable underlying code, it adds a further line with that code in hex.
     */
    private String buildErrorMessage() {
        String description = messageFor(errorCode);

        String additionalInfoString = "";
        // Integer.toHexString treats negative values as unsigned, so -1 would appear as FFFFFFFF.
        String errorCodeInfo = String.format(Locale.US, "\nTRFrameworkError: 0x%s", Integer.toHexString(errorCode.intVal()).toUpperCase());
        additionalInfoString += errorCodeInfo;
        String underlyingErrorInfo = null;
        if (additionalInfo != null) {
            if (additionalInfo.containsKey(kTRFrameworkUnderlyingErrorCodeKey)) {
                String value = additionalInfo.get(kTRFrameworkUnderlyingErrorCodeKey);
                if (value != null) {
                    // Long.MAX_VALUE is passed as the fallback and then treated as "no code", so
                    // any result equal to it adds no line, including a stored value of exactly
                    // Long.MAX_VALUE.
                    long underlyingError = DataUtils.parseLongOr(value, Long.MAX_VALUE);
                    if (underlyingError != Long.MAX_VALUE) {
                        // For example, a stored "4096" adds a newline followed by
                        // "UnderlyingErrorCode: 0x1000".
                        underlyingErrorInfo = String.format(Locale.US, "\nUnderlyingErrorCode: 0x%s", Long.toHexString(underlyingError).toUpperCase());
                        additionalInfoString += underlyingErrorInfo;
                    }
                }
            }
        }
        return String.format(Locale.US, "%s%s",description, additionalInfoString);
    }

    /**
     * Codes with no case, for example SyncFailure, Undefined, UserCancelled and
     * InsufficientDiscoveryPermissions, get an empty string, which the constructor keeps because
     * it is non-null.
     */
    private static String getRecoverySuggestionFor(TRFrameworkError errorCode) {
        switch (errorCode) {
            case TRFrameworkErrorApiNotInitialized:
                return "Call TRFramework setAuthorizationCode to initialize the framework.";
            case TRFrameworkErrorAlreadyAuthorized:
                return "Call TRFramework removeAuthorization to reset the framework.";
            case TRFrameworkErrorSyncActive:
                return "Wait for the current sync to finish.";
            case TRFrameworkErrorDeviceActive:
                return "Wait for the device action to finish.";
            case TRFrameworkErrorOpenDeviceCardDataNotAccepted:
                return "Retry the operation or re-sync credentials.";
            case TRFrameworkErrorDeviceConnectionFailure:
                return "Try the device operation again.";
            case TRFrameworkErrorBTLEDisconnected:
                return "Try the device operation again.";
            case TRFrameworkErrorDeviceCredentialsNotFound:
                return "Re-sync credentials.";
            case TRFrameworkErrorBTLENotSupported:
                return "TRFramework will not work on this device.";
            case TRFrameworkErrorBTLEOff:
                return "Turn on Bluetooth and try again.";
            case TRFrameworkErrorTimeValidationFailed:
                return "Re-sync credentials and try again.  Then check broker time and/or credential access window.";
            case TRFrameworkErrorInvalidParam:
                return "Check parameters.";
            case TRFrameworkErrorBadPin:
                return "Pending Pin is invalid.";
            case TRFrameworkErrorAuthorizationInvalidated:
                return "Call removeAuthorization, generate a new auth code, and then call setAuthorizationCode.";
            case TRFrameworkErrorScanningTooFrequently:
                return "Scan will continue automatically when OS allows.";
            case TRFrameworkErrorSerialNumberDisabled:
                return "LSN has been disabled.  Re-enable and retry the sync.";
            case TRFrameworkErrorInitFailureIncorrectPassword:
                return "Check user pin code and try again.  If error persists, call [TRFramework resetSharedFramework] and re-authorize.";
            case TRFrameworkErrorIncorrectPinCode:
                return "Check user pin code and try again.";
            case TRFrameworkErrorIncorrectModuleCode:
                return "Check module code and try again.";
            case TRFrameworkErrorIncorrectAccessCode:
                return "Check access code and try again.";
            case TRFrameworkErrorPrivacyModeEnabled:
                return "Lock either has privacy mode enabled, or an out of shift payload was used.";
            case TRFrameworkErrorBrokerLockout:
                return "Wait 15 minutes and try again.";
            case TRFrameworkErrorBrokerMaintenanceRequired:
                return "Check the lock with a DKT to further diagnose the problem.";
            case TRFrameworkErrorServerTimeout:
                return "Check sync timeout interval and/or network connection.";
            case TRFrameworkErrorRemoteRtcUpdateDownloadFailed:
                return "Verify the server supports remote RTC update or check network connection.";
            case TRFrameworkErrorUndefinedDeviceFailure:
                return "Try the operation again. If the problem persists, contact developer support.";
            case TRFrameworkErrorHostCommandNotSupported:
                return "Check the firmware of the broker and upgrade if needed.";
            case TRFrameworkErrorDeviceCommandPending:
                return "Wait for the previous command to finish.";
            case TRFrameworkErrorLocationServicesDisabled:
                return "Turn on location services.";
            case TRFrameworkErrorAccessHourRestriction:
                return "Retry the operation during valid access hours";
            default:
                return "";
        }
    }

    // Server Error Factories

    static TRError networkFailure(HttpResponse response) {

        // Records the network-failure server code, method and URL; no HTTP status is stored, so
        // isNotSupported's 404 test never matches this error.
        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(ServerErrorCode.TRServerErrorCodeNetworkFailure.getCode()));
        additionalInfo.put("HTTPMethod", response.getRequest().getMethod());
        additionalInfo.put("URL", response.getRequest().getUrl());

        String  description = ResponseUtils.describe(response);

        // The constructor builds a default message and suggestion first, and the suggestion stays
        // empty for SyncFailure; the message is replaced below.
        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorSyncFailure, additionalInfo);
        // Set after construction because the constructor used here takes no exception.
        error.exception = response.getException();
        // A null exception contributes an empty string, which leaves blank lines in the message.
        String exceptionResp = error.exception != null ? error.exception.getMessage() : "";

        // The default framework text from buildErrorMessage, including the underlying-code line,
        // is appended after the exception message, the HTTP method and the response description.
        error.errorMessage = String.format(Locale.US, "Network failure\n\n%s\n\n%s %s\n\n%s", exceptionResp, response.getRequest().getMethod(), description, error.buildErrorMessage());
        return error;
    }


    /**
     * Builds a TRFrameworkErrorUndefined error for a server-side failure. It records the server
     * code, HTTP method, status and URL, then merges the caller's info.
     */
    static TRError serverError(ServerErrorCode errorCode, HttpResponse response, HashMap<String, String> info) {
        String str = "";
        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(errorCode.getCode()));

        additionalInfo.put("HTTPMethod", response.getRequest().getMethod());
        additionalInfo.put("HTTPStatusCode", String.valueOf(response.getStatusCode()));
        additionalInfo.put("URL", response.getRequest().getUrl());
        String description = ResponseUtils.describe(response);

        String serverCode = "";
        String message = "";
        if (info != null)
        {
            // Merged after the HTTP entries, so caller keys with the same names override them;
            // this is also where the 'ErrorCode' entry read by the isDeviceExistsAlready-style
            // helpers comes from.
            additionalInfo.putAll(info);
            // Missing entries yield null, which String.format prints as "null".
            serverCode = info.get("ErrorCode");
            message = info.get("Message");
        }
        // For example, status 500 with server code C and message M gives the method and
        // description, then "HTTP 500", the server code and message lines, and both codes in hex
        // without a 0x prefix.
        str = String.format(Locale.US, "%s %s\nHTTP %d\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X", response.getRequest().getMethod(), description, response.getStatusCode(), serverCode, message, TRFrameworkError.TRFrameworkErrorUndefined.intVal(), errorCode.getCode());

        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, additionalInfo);
        // Overwrites the default message built by the constructor; the suggestion stays empty
        // because Undefined has no recovery case.
        error.errorMessage = str;
        return error;
    }

    /**
     * Records which parameter failed and why, and writes its own message and suggestion over the
     * defaults.
     */
    static TRError invalidParam(String paramName, String reason) {

        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put(kTRFrameworkInvalidParamKey, paramName);
        additionalInfo.put(kTRFrameworkInvalidParamReasonKey, reason);

        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorInvalidParam, additionalInfo);
        // For example, ("pin", "too short") gives "Invalid param: pin, Reason: too short", then a
        // second line with the domain name and the code in hex.
        error.errorMessage = String.format(Locale.US, "Invalid param: %s, Reason: %s\n" + kTRFrameworkErrorDomain + ": 0x%X", paramName, reason, TRFrameworkError.TRFrameworkErrorInvalidParam.intVal());
        error.recoverySuggestion = String.format(Locale.US, "Check param %s", paramName);

        return error;
    }

    static TRError invalidApiCall(String methodName, String reason) {

        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put(kTRFrameworkInvalidApiCallMethodKey, methodName);
        additionalInfo.put(kTRFrameworkInvalidApiCallReasonKey, reason);

        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorInvalidApiCall, additionalInfo);
        error.errorMessage = String.format(Locale.US, "Invalid API Call to method %s.\n" + kTRFrameworkErrorDomain + ": 0x%X", methodName, TRFrameworkError.TRFrameworkErrorInvalidApiCall.intVal());
        // The reason appears only as the suggestion, not in the message, so productCodeUnsupported
        // and dktOnlyApiCall surface their fixed texts there.
        error.recoverySuggestion = reason;

        return error;
    }

    static TRError productCodeUnsupported(String methodName) {
        return invalidApiCall(methodName, "Product Code unsupported on this Api.");
    }

    static TRError dktOnlyApiCall(String methodName) {
        return invalidApiCall(methodName, "Only DKT keys are allowed to use this Api.");
    }

    /**
     * Each alias in this block forwards its arguments unchanged to the method in its body and adds
     * no behaviour, so the target decides the result. For instance, isAuthenticationError tests
     * for TRFrameworkErrorSerialNumberDisabled. operationNotAllowed, forOperation and
     * missingKeyError all yield an invalid-API-call error whose suggestion asks for an active
     * session.
     */
    static TRError invalidParameter(String paramName, String reason) { return invalidParam(paramName, reason); }
    static TRError validationError(String paramName, String reason) { return invalidParam(paramName, reason); }
    static TRError operationError(String methodName, String reason) { return invalidApiCall(methodName, reason); }
    static TRError invalidState(String methodName, String reason) { return invalidApiCall(methodName, reason); }
    static TRError installerModeRequired(String methodName) { return dktOnlyApiCall(methodName); }
    static TRError unsupportedDevice(String methodName) { return productCodeUnsupported(methodName); }
    static TRError operationNotAllowed(String methodName) { return invalidApiCall(methodName, "This operation requires an active session."); }
    static TRError forOperation(String methodName) { return operationNotAllowed(methodName); }
    static TRError missingKeyError(String methodName) { return operationNotAllowed(methodName); }
    static TRError fromMessage(String errorMessage) { return errorWithMessage(errorMessage); }
    static TRError fromException(String errorMessage, Exception exception) { return undefinedError(errorMessage, exception); }
    static TRError fromCode(int errorUnderlyingCode) { return fromUnderlyingCode(errorUnderlyingCode); }
    static TRError fromErrorCode(int errorUnderlyingCode) { return fromUnderlyingCode(errorUnderlyingCode); }
    static TRFrameworkError errorCodeFor(int errorUnderlyingCode) { return frameworkErrorForCode(errorUnderlyingCode); }
    static boolean isAuthorizationError(TRError error) { return isAuthorizationInvalidated(error); }
    static boolean isAuthenticationError(TRError error) { return isSerialNumberDisabled(error); }
    /**
     * Both discovery aliases reach checkLocationAccess, which on Android 12 and later checks
     * Bluetooth permissions rather than location.
     */
    static TRError checkBleDiscoveryRequirements(Context context, boolean background) { return checkLocationAccess(context, background); }
    static TRError checkScanRestrictions(Context context, boolean background) { return checkLocationAccess(context, background); }
    static TRError checkBluetoothState(Context context) { return checkBluetoothAvailable(context); }

    /**
     * The info holds only MissingHeaderField, so the server code and message lines of the
     * resulting text read "null".
     */
    static TRError missingHeaderField(String headerField, HttpResponse response) {

        HashMap<String, String> info = new HashMap<>();
        info.put("MissingHeaderField", headerField);

        return serverError(ServerErrorCode.TRServerErrorCodeMissingHeaderField, response, info);
    }


    /**
     * Same shape as missingHeaderField, keyed MissingBodyField and using its own server code.
     */
    static TRError missingBodyField(String bodyField, HttpResponse response) {

        HashMap<String, String> info = new HashMap<>();
        info.put("MissingBodyField", bodyField);

        return serverError(ServerErrorCode.TRServerErrorCodeMissingBodyField, response, info);
    }


    /**
     * A null error gives false rather than throwing; the same holds for
     * isAuthorizationInvalidated.
     */
    static boolean isSerialNumberDisabled(TRError error) {

        return error != null && error.getErrorCode() == TRFrameworkError.TRFrameworkErrorSerialNumberDisabled;
    }
    static boolean isAuthorizationInvalidated(TRError error) {

        return error != null && error.getErrorCode() == TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated;
    }
    /**
     * Unlike networkFailure, this keeps the constructor's default message, "Server call timed
     * out." plus the hex code lines, and takes the suggestion from the ServerTimeout case.
     */
    static TRError serverTimeout(HttpResponse response) {

        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(ServerErrorCode.TRServerErrorCodeTimeout.getCode()));
        additionalInfo.put("HTTPMethod", response.getRequest().getMethod());
        additionalInfo.put("URL", response.getRequest().getUrl());
        return new TRError(TRFrameworkError.TRFrameworkErrorServerTimeout, additionalInfo);
    }

    static TRError unexpectedResponse(String body, HttpResponse response, Exception exception) {

        HashMap<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put("HTTPMethod", response.getRequest().getMethod());
        additionalInfo.put("HTTPStatusCode", String.valueOf(response.getStatusCode()));
        additionalInfo.put("URL", response.getRequest().getUrl());

        ServerErrorCode serverErrorCode = ServerErrorCode.TRServerErrorCodeUnexpectedResponse;
        // The HTTP entries are passed as info and merged over identical values; that info has no
        // ErrorCode or Message, but the message serverError builds is replaced below anyway.
        TRError error = serverError(serverErrorCode, response, additionalInfo);
        error.exception = exception;

        String  description = ResponseUtils.describe(response);
        // A null exception adds nothing; otherwise its message follows the body after a blank
        // line.
        String exceptionDescription = exception != null ? "\n\n" + exception.getMessage() : "";

        // The body is inserted verbatim, and a null body prints as "null".
        error.errorMessage = String.format(Locale.US, "Unexpected server response:\n\n%s%s\n\n%s %s\nHTTP %d\nTRFramework Error: %X\nTRServer Error: %X", body, exceptionDescription, response.getRequest().getMethod(), description, response.getStatusCode(), TRFrameworkError.TRFrameworkErrorUndefined.intVal(), serverErrorCode.getCode());
        return error;
    }

    /**
     * Takes errorMessage as given, even null, overwriting the default built by the constructor;
     * the suggestion stays empty because Undefined has no recovery case.
     */
    static TRError undefinedError(String errorMessage, Exception exception) {
        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined);
        error.errorMessage = errorMessage;
        error.exception = exception;

        return error;
    }

    static TRError errorWithMessage(String errorMessage) {
        return undefinedError(errorMessage, null);
    }

    /**
     * Chooses a code from the server's ErrorCode field, matched without regard to case. If none
     * matches, it falls back to the HTTP status and then to a generic server error.
     */
    static TRError fromServerError(JSONObject json, HttpResponse response, HashMap<String, String> additionalInfo) {

        // If JsonUtils.getString yields null, each equalsIgnoreCase test below is false and
        // control falls through to the status check.
        String serverCode = JsonUtils.getString(json, "ErrorCode");
        String message = JsonUtils.getString(json, "Message");

        String code = null;

        // The first two matches return bare errors that keep neither the response nor
        // additionalInfo. Because the code checks come first, a 401 response carrying one of these
        // four codes maps by code, not to AuthorizationInvalidated.
        if ("KeyDisabled".equalsIgnoreCase(serverCode)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorSerialNumberDisabled);
        }

        if ("BadPin".equalsIgnoreCase(serverCode)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBadPin);
        }

        if("TransferNotAllowed".equalsIgnoreCase(serverCode)) {
            // The text starts with a newline and carries the server code, the message and both
            // codes in hex; additionalInfo may be null, which the constructor accepts.
            code = String.format(Locale.US, "\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X", serverCode, message, TRFrameworkError.TRFrameworkErrorTransferNotAllowed.intVal(), ServerErrorCode.TRServerErrorCodeAppError.getCode());
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorTransferNotAllowed, additionalInfo);
            error.errorMessage = code;
            return error;
        }

        if("LicenseNotFound".equalsIgnoreCase(serverCode)) {
            code = String.format(Locale.US, "\nServer Code: %s\nServer Msg: %s\nTRFramework Error: %X\nTRServer Error: %X", serverCode, message, TRFrameworkError.TRFrameworkErrorLicenseNotFound.intVal(), ServerErrorCode.TRServerErrorCodeAppError.getCode());
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorLicenseNotFound, additionalInfo);
            error.errorMessage = code;
            return error;
        }

        // Reached only when none of the four server codes matched.
        if(response.getStatusCode() == 401) {
            return new TRError(TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated);
        }

        // Everything else becomes TRFrameworkErrorUndefined through serverError, using the
        // app-error server code.
        return serverError(ServerErrorCode.TRServerErrorCodeAppError, response, additionalInfo);
    }

    // Framework Error Factories

    static TRError fromUnderlyingCode(int errorUnderlyingCode) {

        // Zero means no error, so callers get null and must check for it.
        if (errorUnderlyingCode == 0) {
            return null;
        }

        // For example, 0x9071 maps to TRFrameworkErrorIncorrectPinCode and the info stores
        // "36977", so the default message reads "Incorrect pin code." and ends with
        // "UnderlyingErrorCode: 0x9071".
        TRFrameworkError frameworkErrorCode = frameworkErrorForCode(errorUnderlyingCode);

        HashMap<String, String> info = new HashMap<>();
        info.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(errorUnderlyingCode));

        return new TRError(frameworkErrorCode, info);
    }

    static TRError fromUnderlyingCodeMapped(int errorUnderlyingCode) {

        if (errorUnderlyingCode == 0) {
            return null;
        }

        // Without the override below, 0x902C has no case in frameworkErrorForCode and lies within
        // 0x9000 to 0x90FF, so it would map to TRFrameworkErrorUndefinedDeviceFailure.
        TRFrameworkError frameworkErrorCode = frameworkErrorForCode(errorUnderlyingCode);

        // Error code 0x902C is reported as host command not supported.
        if (errorUnderlyingCode == 0x902C) {
            frameworkErrorCode = TRFrameworkError.TRFrameworkErrorHostCommandNotSupported;
        }

        // The info keeps the raw code, not the remapped framework code.
        HashMap<String, String> info = new HashMap<>();
        info.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(errorUnderlyingCode));

        return new TRError(frameworkErrorCode, info);
    }

    static TRError fromSessionEnd(SessionEndResult result) {
        // A null result and a zero code both give null.
        return (result != null) ? fromUnderlyingCode(result.errorCode) : null;
    }

    static TRError fromDeviceSummary(DeviceSummary deviceSummary) {

        // deviceSummary itself must be non-null because it is dereferenced here; a zero code means
        // no error.
        if (deviceSummary.errorCode == 0) {
            return null;
        }

        // For 0x9A29, an error already attached to the summary is returned unchanged and without
        // the broker time. If none is attached, the code falls through to the mapping, which has
        // no case for it and returns TRFrameworkErrorUndefined.
        if (deviceSummary.errorCode == 0x9A29 && deviceSummary.error != null) {
            return deviceSummary.error;
        }

        TRFrameworkError errorCode = frameworkErrorForCode(deviceSummary.errorCode);

        HashMap<String, String> info = new HashMap<>();
        info.put(kTRFrameworkUnderlyingErrorCodeKey, String.valueOf(deviceSummary.errorCode));
        // The broker time is stored alongside the raw code under the keybox session key.
        info.put(kTRFrameworkKeyboxSessionTimeKey, String.valueOf(deviceSummary.brokerTime));

        return new TRError(errorCode, info);
    }

    /**
     * Explicit codes are checked first, so 0x90FF maps to
     * TRFrameworkErrorDeviceCommunicationFailure even though it lies inside the range fallback
     * below.
     */
    static TRFrameworkError frameworkErrorForCode(int errorUnderlyingCode) {

        switch (errorUnderlyingCode) {

            case 0x9010:
            case 0x9011:
            case 0x9028:
            case 0x9086:
            case 0x90FF:
            case 0x9A01:
            case 0x9A02:
            case 0x9A03:
            case 0x9A06:
            case 0x9A11:
            case 0x9A12:
            case 0x9A32:
            case 0x9A33:
            case 0x9A35:
                return TRFrameworkError.TRFrameworkErrorDeviceCommunicationFailure;
            case 0x9025:
            case 0x9042:
            case 0x9043:
            case 0x9046:
            case 0x9A07:
            case 0x9A08:
            case 0x9A09:
            case 0x9A0B:
            case 0x9A30:
            case 0x9A31:
                return TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated;
            case 0x9027:
            case 0x904B:
            case 0x9076:
                return TRFrameworkError.TRFrameworkErrorTimeValidationFailed;
            case 0x9041:
            case 0x9074:
            case 0x9075:
                return TRFrameworkError.TRFrameworkErrorBrokerLockout;
            case 0x904C:
                return TRFrameworkError.TRFrameworkErrorOpenDeviceCardDataNotAccepted;
            case 0x9071:
            case 0x9073:
                return TRFrameworkError.TRFrameworkErrorIncorrectPinCode;
            case 0x9072:
                return TRFrameworkError.TRFrameworkErrorIncorrectModuleCode;
            case 0x9077:
                return TRFrameworkError.TRFrameworkErrorIncorrectAccessCode;
            case 0x907A:
                return TRFrameworkError.TRFrameworkErrorAccessHourRestriction;
            case 0x907B:
                return TRFrameworkError.TRFrameworkErrorPrivacyModeEnabled;
            case 0x9080:
            case 0x90DC:
            case 0x90F0:
            case 0x90F1:
            case 0x90F2:
            case 0x90F3:
            case 0x90F4:
            case 0x90F5:
            case 0x90F6:
            case 0x90F7:
            case 0x90F8:
                return TRFrameworkError.TRFrameworkErrorBrokerMaintenanceRequired;
            case 0x9A13:
            case 0x9A23:
                return TRFrameworkError.TRFrameworkErrorDeviceCredentialsNotFound;
            case 0x9A17:
                return TRFrameworkError.TRFrameworkErrorBTLEDisconnected;
            case 0x9A21:
            case 0x9A2A:
            case 0x9A2C:
            case 0x9A2D:
            case 0x9A2E:
            case 0x9A2F:
            case 0x9A34:
                return TRFrameworkError.TRFrameworkErrorDeviceConnectionFailure;
            case 0x9A25:
                return TRFrameworkError.TRFrameworkErrorRemoteRtcUpdateDownloadFailed;
            case 0x9A26:
                return TRFrameworkError.TRFrameworkErrorDeviceCommandPending;
            case 0x9A28:
                return TRFrameworkError.TRFrameworkErrorDeviceActive;
            case 0x9AFE:
                return TRFrameworkError.TRFrameworkErrorUserCancelled;
            default:
                break;
        }

        // Unlisted codes from 0x9000 to 0x90FF, such as 0x9050, become
        // TRFrameworkErrorUndefinedDeviceFailure.
        if (errorUnderlyingCode >= 0x9000 && errorUnderlyingCode <= 0x90FF) {
            return TRFrameworkError.TRFrameworkErrorUndefinedDeviceFailure;
        }

        // Everything else, for example 0x9A50 or a negative value, becomes
        // TRFrameworkErrorUndefined.
        return TRFrameworkError.TRFrameworkErrorUndefined;
    }

    // Permission Checks
    static TRError checkBluetoothAvailable(Context context) {
        // Returns null when BLE is usable; the feature test runs first, so a device without BLE
        // reports not-supported rather than off.
        if (!hasBluetoothLe(context)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBTLENotSupported);
        }

        if (!isBluetoothEnabled(context)) {
            return new TRError(TRFrameworkError.TRFrameworkErrorBTLEOff);
        }

        return null;
    }

    private static boolean hasBluetoothLe(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    private static boolean isBluetoothEnabled(Context context)
    {
        // A missing manager or adapter counts as disabled, so checkBluetoothAvailable then reports
        // TRFrameworkErrorBTLEOff.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                return bluetoothAdapter.isEnabled();
            }
        }
        return false;
    }

    static TRError checkLocationAccess(Context context, boolean background) {

        // On API 31 and later, only the Bluetooth scan and connect permissions are checked;
        // neither the location setting nor the background flag is consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkScanPermissionsSdk31(context);
        } else {
            // Below API 31, the location setting is checked before any permission, so a disabled
            // setting is reported even when permissions are also missing.
            if (!isLocationServicesEnabled(context)) {
                return new TRError(TRFrameworkError.TRFrameworkErrorLocationServicesDisabled);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below API 29, either location permission is accepted; on API 29 and 30, fine
                // location is required, plus background location when background is true.
                return checkLegacyLocationPermissions(context);
            } else {
                return checkLocationPermissions(context, background);
            }
        }
    }

    private static boolean isLocationServicesEnabled(Context context) {
        try {
            // Settings.Secure.getInt without a default throws SettingNotFoundException when the
            // setting is absent; any exception is logged below and treated as disabled.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Exception exception) {

            Logger.logError(TRError.class, "isLocationServicesEnabled", exception);
        }

        return false;
    }


    private static TRError checkScanPermissionsSdk31(Context context) {

        // Both permissions are listed in the error whichever of them is missing.
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
        requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        boolean bluetoothGranted = hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        boolean bluetoothConnectGranted = hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);

        if (!bluetoothGranted || !bluetoothConnectGranted) {
            return insufficientDiscoveryPermissions(
                    "Calling app must have Manifest.permission.BLUETOOTH_SCAN and Manifest.permission.BLUETOOTH_CONNECT to scan for BLE on Android SDK S or greater (12.0 and above)",
                    requiredPermissions);
        }

        return null;
    }

    private static TRError checkLegacyLocationPermissions(Context context) {
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        boolean fineAccessGranted = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseAccessGranted = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Fails only when neither permission is granted; both are still listed as required.
        if (!fineAccessGranted && !coarseAccessGranted) {
            return insufficientDiscoveryPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION or Manifest.permission.ACCESS_COARSE_LOCATION to scan for BLE on Android SDK O to P and above (8.0 - 9.0)", requiredPermissions);
        }

        return null;
    }

    private static TRError checkLocationPermissions(Context context, boolean background) {

        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        boolean fineAccessGranted = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // Background scanning adds ACCESS_BACKGROUND_LOCATION to the required list and demands it
        // together with fine location.
        if (background) {

            boolean coarseAccessGranted = hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            requiredPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

            if (!fineAccessGranted || !coarseAccessGranted) {
                return insufficientDiscoveryPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION and Manifest.permission.ACCESS_BACKGROUND_LOCATION to scan for BLE in the background on Android SDK Q or greater (10.0 and above)", requiredPermissions);
            }
        } else if (!fineAccessGranted) {
                // In the foreground, only fine location is required and listed.
                return insufficientDiscoveryPermissions("Calling app must have Manifest.permission.ACCESS_FINE_LOCATION to scan for BLE on Android SDK Q or greater (10.0 and above)", requiredPermissions);

        }

        return null;
    }

    private static boolean hasPermission(Context context, String permission) {
        // Compares ContextCompat.checkSelfPermission against PERMISSION_GRANTED, so a denied
        // permission gives false.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TRError insufficientDiscoveryPermissions(String recoverySuggestion, ArrayList<String> requiredPermissionsList) {
        // The constructor builds its default message before the info map exists, so the message
        // has no underlying-code line; the empty default suggestion is then replaced.
        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorInsufficientDiscoveryPermissions);
        error.setRecoverySuggestion(recoverySuggestion);

        // Joined with a comma separator so that getRequiredPermissionsExtra can split the list
        // back into an array.
        String requiredPermissions = HexCodec.join(requiredPermissionsList, ",");
        // Replaces the null map left by the one-argument constructor, so this key is the only
        // entry.
        error.additionalInfo = new HashMap<>();
        error.additionalInfo.put(kTRFrameworkRequiredLocationPermissionsKey, requiredPermissions);

        return error;
    }


    // Parcelable Implementation

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order (code, exception, message, suggestion, info bundle) must match the read
        // order in TRError(Parcel); errorCode must be non-null here.
        dest.writeInt(errorCode.intVal());
        // writeSerializable needs the exception and everything it references to be serializable,
        // or writing fails.
        dest.writeSerializable(exception);
        dest.writeString(errorMessage);
        dest.writeString(recoverySuggestion);
        // A null map is written as an empty Bundle.
        dest.writeBundle(toBundle(additionalInfo));
    }

    /**
     * The Parcelable mechanism looks up this field by the name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<TRError> CREATOR = new Parcelable.Creator<TRError>() {
        @Override
        public TRError createFromParcel(Parcel source) {
            return new TRError(source);
        }

        @Override
        public TRError[] newArray(int size) {
            return new TRError[size];
        }
    };

    private TRError(Parcel parcel) {
        // Reads the fields in exactly the order writeToParcel wrote them; reading in any other
        // order would assign values to the wrong fields.
        this.errorCode = TRFrameworkError.fromInt(parcel.readInt());
        // readSerializable returns a Serializable that is cast back to Exception; a null written
        // exception reads back as null.
        this.exception = (Exception)parcel.readSerializable();
        this.errorMessage = parcel.readString();
        this.recoverySuggestion = parcel.readString();
        // The main constructor's defaults are not reapplied here, so a null message or suggestion
        // stays null.
        this.additionalInfo = fromBundle(parcel.readBundle(Bundle.class.getClassLoader()));
    }

    private static Bundle toBundle(HashMap<String, String> source) {
        Bundle bundle = new Bundle();

        if (source != null) {
            for (String key : source.keySet()) {
                // Each entry is copied as a string value, including null values.
                bundle.putString(key, source.get(key));
            }
        }

        return bundle;
    }

    private static HashMap<String, String> fromBundle(Bundle source) {

        HashMap<String, String> dictionary = null;
        if (source != null) {

            Set<String> keys = source.keySet();

            // An empty bundle gives a null map rather than an empty one, so an error written with
            // no info reads back with null additionalInfo.
            if (keys.size() > 0) {

                dictionary = new HashMap<>();
                for (String key : keys) {

                    dictionary.put(key, source.getString(key));
                }
            }
        }

        return dictionary;
    }
}
