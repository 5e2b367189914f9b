package com.brivono.fs.trframework;

/**
 * Error codes reported by the framework. The numeric value of each code is available
 * through {@link #intVal()}.
 * <p>
 * Error codes are often supplemented by a string message in a {@link TRError} instance that
 * can be used for logging or displaying in a user interface.
 */
public enum TRFrameworkError {

    /**
     * The API is not initialized.
     */
    TRFrameworkErrorApiNotInitialized(1),

    /**
     * Deprecated codes stay defined so that fromInt still maps them. Removing one makes fromInt
     * return null for its number.
     */
    @Deprecated
    TRFrameworkErrorInvalidAuthCode(2),

    /**
     * The framework is already authorized.
     */
    TRFrameworkErrorAlreadyAuthorized(3),

    /**
     * A sync is already active.
     */
    TRFrameworkErrorSyncActive(4),

    @Deprecated
    TRFrameworkErrorDiscoveryActive(5),

    /**
     * A device is opened or is being opened.
     */
    TRFrameworkErrorDeviceActive(6),

    /**
     * The reader rejected card data.
     */
    TRFrameworkErrorOpenDeviceCardDataNotAccepted(7),

    /**
     * Communication with the device failed.
     */
    TRFrameworkErrorDeviceCommunicationFailure(8),

    /**
     * The sync failed.
     */
    TRFrameworkErrorSyncFailure(9),

    /**
     * The host command is not supported.
     */
    TRFrameworkErrorHostCommandNotSupported(10),

    /**
     * User cancelled operation.
     */
    TRFrameworkErrorUserCancelled(11),

    /**
     * A device command is pending.
     */
    TRFrameworkErrorDeviceCommandPending(12),

    /**
     * The framework was unable to re-discover the reader after a firmware
     * flash.
     */
    TRFrameworkErrorPostFlashDiscoveryFailed(14),

    /**
     * The reader version is incompatible with the required version.
     */
    TRFrameworkErrorPostFlashVersionCheckFailed(15),

    @Deprecated
    TRFrameworkErrorCredentialSyncFailure(16),

    /**
     * Error occurred in connecting to the reader.
     */
    TRFrameworkErrorDeviceConnectionFailure(17),

    /**
     * No credentials were found for the device.
     */
    TRFrameworkErrorDeviceCredentialsNotFound(18),

    /**
     * The discovery command was cancelled.
     */
    TRFrameworkErrorDiscoveryCancelled(19),

    /**
     * BLE is not supported on this device.
     */
    TRFrameworkErrorBTLENotSupported(20),

    /**
     * BLE is switched off.
     */
    TRFrameworkErrorBTLEOff(21),

    /**
     * BLE connection error.
     */
    TRFrameworkErrorBTLEDisconnected(22),

    /**
     * The current time could not be verified.
     */
    TRFrameworkErrorTimeValidationFailed(23),

    /**
     * The API call was made with an invalid parameter.
     */
    TRFrameworkErrorInvalidParam(24),

    /**
     * The authorization was invalidated.
     */
    TRFrameworkErrorAuthorizationInvalidated(25),

    /**
     * Scanning was requested too frequently.
     */
    TRFrameworkErrorScanningTooFrequently(26),

    /**
     * The user has entered an incorrect PIN code.
     */
    TRFrameworkErrorBadPin(27),

    /**
     * Location services are disabled.
     */
    TRFrameworkErrorLocationServicesDisabled(28),

    /**
     * The app lacks the permissions needed to use Location services.
     *
     * @deprecated Use {@link #TRFrameworkErrorInsufficientDiscoveryPermissions}
     */
    @Deprecated
    TRFrameworkErrorInsufficientLocationPermissions(29),

    /**
     * The app lacks the permissions needed for discovery.
     */
    TRFrameworkErrorInsufficientDiscoveryPermissions(29),

    @Deprecated
    TRFrameworkErrorCredentialsInvalidated(32),

    /**
     * Serial number disabled on account.
     */
    TRFrameworkErrorSerialNumberDisabled(33),

    /**
     * Initialization failed because of an incorrect password.
     */
    TRFrameworkErrorInitFailureIncorrectPassword(34),

    /**
     * Incorrect PIN code submitted.
     */
    TRFrameworkErrorIncorrectPinCode(35),

    /**
     * The reader is in privacy mode.
     */
    TRFrameworkErrorPrivacyModeEnabled(36),

    /**
     * The broker is locked out.
     */
    TRFrameworkErrorBrokerLockout(37),

    /**
     * The broker needs maintenance.
     */
    TRFrameworkErrorBrokerMaintenanceRequired(38),

    /**
     * Server timed out during processing.
     */
    TRFrameworkErrorServerTimeout(39),

    /**
     * Reader clock out-of-sync. Server was unable to download a fresh RTC.
     */
    TRFrameworkErrorRemoteRtcUpdateDownloadFailed(40),

    /**
     * Undefined device failure.
     */
    TRFrameworkErrorUndefinedDeviceFailure(41),

    /**
     * This reader is not compatible with the function being called.
     */
    TRFrameworkErrorInvalidApiCall(48),

    /**
     * Transfers are not allowed.
     */
    TRFrameworkErrorTransferNotAllowed(49),

    /**
     * The license was not found.
     */
    TRFrameworkErrorLicenseNotFound(50),

    /**
     * The module code provided does not match
     */
    TRFrameworkErrorIncorrectModuleCode(51),

    /**
     * The access code provided does not match
     */
    TRFrameworkErrorIncorrectAccessCode(52),

    /**
     * The error code returned is due to access hour restriction
     */
    TRFrameworkErrorAccessHourRestriction(53),

    /**
     * Undefined error.
     */
    TRFrameworkErrorUndefined(0xFFFF);


    /**
     * The numeric code is the external value, not the ordinal. The numbers are not contiguous: 13,
     * 30, 31 and 42 to 47 are unused.
     */
    private int code;

    TRFrameworkError(int value) {
        code = value;
    }

    /**
     * Linear search by numeric code. Unknown codes such as 13 give null, not
     * TRFrameworkErrorUndefined.
     */
    protected static TRFrameworkError fromInt(int value) {
        for (TRFrameworkError error : values()) {
            // Code 29 belongs to two constants. Skipping the deprecated location one makes
            // fromInt(29) always return TRFrameworkErrorInsufficientDiscoveryPermissions, whatever
            // the declaration order.
            if (error.intVal() == value && error != TRFrameworkErrorInsufficientLocationPermissions) {
                return error;
            }
        }

        return null;
    }

    /**
     * The code given in the declaration, for example 65535 for TRFrameworkErrorUndefined.
     */
    public final int intVal() {
        return code;
    }


}
