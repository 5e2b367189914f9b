package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Represents a Bluetooth device including activity metadata
 * provided from the Broker Service.
 */
public final class TRDevice
    implements Parcelable {

    /**
     * Bluetooth LE connection state
     */
    public enum TRDeviceConnectionState {
        /**
         * Not connected to the device
         */
        Disconnected,
        /**
         * Currently attempting to connect
         */
        Connecting,
        /**
         * Connected to the device but not yet authenticated
         */
        Connected,
        /**
         * Authentication in progress
         * This device is being authenticated
         */
        Authenticating,
        /**
         * Connection and authentication complete
         */
        Authenticated,
        /**
         * Authentication in progress
         * Another device is being authenticated
         */
        AuthenticatingOther,
        /**
         * Connection and authentication complete
         * Another device is already authenticated
         */
        AuthenticatedOther,
        /**
         * Disconnect in progress
         */
        Disconnecting,
        /**
         * Active client connection
         * Connection tethered by another client
         */
        Tethered,
    }

    /**
     * Implements the Parcelable.Creator interface
     */
    public static final Creator<TRDevice> CREATOR = new Creator<TRDevice>() {
        @Override
        public TRDevice createFromParcel(final Parcel in) {
            return new TRDevice(in);
        }

        @Override
        public TRDevice[] newArray(final int size) {
            return new TRDevice[size];
        }
    };

    private String serialNumber;
    private String deviceName;
    private String deviceDescription;
    private Integer lastRssiValue;
    private Integer averageRssiValue;
    private String accessCategory;
    private String accessCategoryDescription;
    private Long accessStartDate;
    private Long accessEndDate;
    private String ownerName;
    private Long firstSeenTime;
    private Long lastUpdated;
    private Long firstDiscoveryTime;
    private Long permissionId;
    private String permissionName;
    private String permissionDescription;
    private String cardCategoryName;
    private String cardCategoryDescription;
    private String setId;
    private Boolean isNew;
    private final HashMap<String, String> metaData = new HashMap<>();
    private Double latitude;
    private Double longitude;
    private AuthCookieRecord authCookie;
    long brokerSystemCode;
    private boolean isWithinIntentRegion;
    private boolean didEnterIntentRegion;
    private boolean didExitIntentRegion;
    private BeaconPeripheral peripheral;
    private Long insideRegionSince;
    DeviceSummary summary;
    private boolean hasKdp = false;
    private boolean hasKop = false;
    private boolean isKdp = false;
    private boolean isKop = false;
    private boolean tetheringEnabled = false;
    private int tetheringTimeout = 120;
    String tetheringId;
    TetheringState connectionRegistration;
    private Long kopKey;

    /**
     * Constructor
     */
    TRDevice() {
        // Only this constructor marks the device as new; the copy and parcel constructors take the
        // flag from their source.
        isNew = Boolean.TRUE;
    }

    private long millisInRegion() {
        return System.currentTimeMillis() - insideRegionSince;
    }

    /**
     * Returns a comparator that performs comparison based on the device battery level
     *
     * @param ascending <code>true</code> if returning an ascending comparator;
     *                  <code>false</code> for descending
     *
     * @return the battery comparator
     */
    public static Comparator<TRDevice> getBatteryComparator(final boolean ascending) {
        return new Comparator<TRDevice>() {
            @Override
            public int compare(final TRDevice trDevice1, final TRDevice trDevice2) {
                // A null device compares equal to every device, including non-null ones.
                if (trDevice1 != null && trDevice2 != null) {
                    return compareIntegers(trDevice1.getBrokerBatteryLevel(),
                            trDevice2.getBrokerBatteryLevel(), ascending);
                }
                return 0;
            }
        };
    }

    /**
     * Returns a comparator that performs comparison based on the device name
     *
     * @param ascending <code>true</code> if returning an ascending comparator;
     *                  <code>false</code> for descending
     *
     * @return the name comparator
     */
    public static Comparator<TRDevice> getDeviceNameComparator(final boolean ascending) {
        return new Comparator<TRDevice>() {
            @Override
            public int compare(final TRDevice trDevice1, final TRDevice trDevice2) {
                if (trDevice1 != null && trDevice2 != null) {
                    return compareStrings(trDevice1.getDeviceName(),
                            trDevice2.getDeviceName(), ascending);
                }
                return 0;
            }
        };
    }

    /**
     * Returns a comparator that performs comparison based on the device RSSI
     *
     * @param ascending <code>true</code> if returning an ascending comparator;
     *                  <code>false</code> for descending
     *
     * @return the RSSI comparator
     */
    public static Comparator<TRDevice> getRssiComparator(final boolean ascending) {
        return new Comparator<TRDevice>() {
            @Override
            public int compare(final TRDevice trDevice1, final TRDevice trDevice2) {
                if (trDevice1 != null && trDevice2 != null) {
                    return compareIntegers(trDevice1.getAverageRssiValue(),
                        trDevice2.getAverageRssiValue(), ascending);
                }
                return 0;
            }
        };
    }

    /**
     * Returns a comparator that performs comparison based on the device serial number
     *
     * @param ascending <code>true</code> if returning an ascending comparator;
     *                  <code>false</code> for descending
     *
     * @return the serial number comparator
     */
    public static Comparator<TRDevice> getSerialNumberComparator(final boolean ascending) {
        return new Comparator<TRDevice>() {
            @Override
            public int compare(final TRDevice trDevice1, final TRDevice trDevice2) {
                if (trDevice1 != null && trDevice2 != null) {
                    // getSerialNumberAsLong throws NumberFormatException for a non-numeric serial,
                    // and that exception propagates out of this comparator.
                    return compareLongs(trDevice1.getSerialNumberAsLong(),
                        trDevice2.getSerialNumberAsLong(), ascending);
                }
                return 0;
            }
        };
    }

    /**
     * Returns a comparator that performs comparison based on the time elapsed
     * since the last update was received from a device
     *
     * @param ascending <code>true</code> if returning an ascending comparator;
     *                  <code>false</code> for descending
     *
     * @return the time since last update comparator
     */
    public static Comparator<TRDevice> getTimeSinceLastUpdateComparator(final boolean ascending) {
        return new Comparator<TRDevice>() {
            @Override
            public int compare(final TRDevice trDevice1, final TRDevice trDevice2) {
                if (trDevice1 != null && trDevice2 != null) {
                    // The value is elapsed time, so ascending order puts the most recently updated
                    // devices first. Devices never updated are ranked as missing.
                    return compareLongs(trDevice1.getTimeSinceLastUpdate(),
                            trDevice2.getTimeSinceLastUpdate(), ascending);
                }
                return 0;
            }
        };
    }

    /**
     * Updates the rssi and permissions from the device advertisement.
     *
     * @param peripheral  The device advertisement
     * @param authCookie  The permission
     * @param params  Request discovery parameters
     */
    void update(final BeaconPeripheral peripheral,
                final AuthCookieRecord authCookie,
                final TRDiscoveryRequest params) {
        this.peripheral = peripheral;
        this.authCookie = authCookie;
        // Metadata is replaced, not merged. Keys from an earlier cookie disappear even when the
        // new cookie is null.
        this.metaData.clear();

        // -127 is the floor reported when no advertisement is present. The value is fed into
        // applyRssi below like any real reading.
        this.lastRssiValue = -127;
        if (peripheral != null) {
            this.lastRssiValue = peripheral.getAdvertisedRssi();
        }

        if (authCookie != null) {
            this.serialNumber = String.valueOf(authCookie.getSerialNumber());
            this.deviceName = authCookie.getDeviceName();
            this.deviceDescription = authCookie.getDeviceDesc();
            this.accessCategory = authCookie.getAccessCategory();
            this.accessCategoryDescription = authCookie.getAccessCategoryDesc();
            this.ownerName = authCookie.getOwnerName();
            this.permissionId = authCookie.getPermissionId();
            this.permissionName = authCookie.getPermissionName();
            this.permissionDescription = authCookie.getPermissionDesc();
            this.accessStartDate = authCookie.getAccessStart();
            this.accessEndDate = authCookie.getAccessEnd();
            this.cardCategoryName = authCookie.getCardCategoryName();
            this.cardCategoryDescription = authCookie.getCardCategoryDesc();
            this.setId = authCookie.getSetId();
            this.latitude = authCookie.getLatitude();
            this.longitude = authCookie.getLongitude();
            this.metaData.putAll(authCookie.getMetaData());
            this.tetheringEnabled = authCookie.isTetheringEnabled();
            this.tetheringTimeout = authCookie.getTetheringTimeout();
            int permission_role_code = authCookie.getType() != null ? authCookie.getType() : -1;
            // 51 sets isKop and 52 sets isKdp; other codes, and a null type mapped to -1, leave
            // both unchanged. In this method these flags are only ever set to true, so a role seen
            // on one update stays set on later ones.
            switch (permission_role_code) {
                case 51:
                    isKop = true;
                    break;
                case 52:
                    isKdp = true;
                    break;
                default:
                    break;
            }

            // A signed key-authorization protobuf cookie can also set the role flags from its
            // authorization type. This is in addition to the check above, so both sources can
            // contribute.
            Integer cookie_type = authCookie.getProtobufType();
            if (cookie_type != null && cookie_type == NextGenCredential.CredentialType.KeyAuthorizationWithSignature_VALUE) {
                Integer kdp_kop = authCookie.getProtobufAuthType(); // Check the KDP/KOP value
                if (kdp_kop != null) {
                    switch (kdp_kop) {
                        case NextGenCredential.AuthorizationType.SingleLock_VALUE:  // KDP
                            isKdp = true;
                            break;
                        case NextGenCredential.AuthorizationType.Systemwide_VALUE:  // KOP
                            isKop = true;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Runs after both role checks so that a KOP role from either source clears a "0"
            // serial. A cleared serial lets the beacon fallback below supply one.
            if (isKop) {
                if ("0".equalsIgnoreCase(serialNumber)) {
                    // clear a zero serial number on KOP devices
                    this.serialNumber = null;
                }
            }
        }

        // The cookie serial takes precedence; the beacon serial is used only when the cookie gave
        // none, or gave "0" on a KOP device.
        if (peripheral != null && DataUtils.isBlank(this.serialNumber)) {
            // if no serial was extracted from permissions,
            // try to get it from the beacon data
            this.serialNumber = String.valueOf(peripheral.getBeaconSerialNumber());
        }

        // The previous system code is kept when the advertisement carries none.
        if (peripheral != null && peripheral.hasBrokerSystemCode()) {
            this.brokerSystemCode = peripheral.getBrokerSystemCode();
        }

        // Called last so the timestamp and intent region are computed after all identity fields
        // for this update are in place.
        applyRssi(lastRssiValue, params);
    }

    /**
     * Returns device broadcasted advertisement friendly name
     */
    public String bleFriendlyName() {
        if (null == peripheral) {
            return null;
        }
        return peripheral.getBleFriendlyName();
    }

    /**
     * Returns epoch time of device last updated time, or zero if unknown
     */
    final long lastUpdatedTime() {
        Long val = getLastUpdated();
        return val != null ? val : 0;
    }

    /**
     * @return true if the device can be connected to.
     */
    final public boolean canConnect() {
        return (peripheral != null);
    }

    /**
     * Returns connection mode retrieved from the last summary if one exists
     */
    final public int connectionMode() {
        if (null == summary) {
            return -1;
        }
        return summary.connectionMode;
    }

    /**
     * @return Device's peripheral object
     */
    BeaconPeripheral getBeaconPeripheral() {
        return this.peripheral;
    }

    /**
     * Returns the same reference as getBeaconPeripheral, as do getPeripheralStatus and
     * getDeviceInfo.
     */
    BeaconPeripheral getPeripheral() {
        return this.peripheral;
    }

    BeaconPeripheral getPeripheralStatus() {
        return this.peripheral;
    }

    BeaconPeripheral getDeviceInfo() {
        return this.peripheral;
    }

    final int getLastRssi() {
        // Uses the same -127 floor that update() assigns when there is no advertisement.
        return lastRssiValue != null ? lastRssiValue : -127;
    }

    Long getSystemCode() {
        // Boxed from a primitive, so this never returns null; 0 means no code has been applied.
        return brokerSystemCode;
    }

    void setKopKey(long kopKey) {
        this.kopKey = kopKey;
    }


    final float secondsSinceUpdate() {
        Long val = getTimeSinceLastUpdate();
        // Milliseconds converted to seconds: 2500 ms gives 2.5. A device never updated reports 0.
        return val != null ? val.longValue() / 1000.0f : 0.0f;
    }

    /**
     * Sets last updated time to system time.
     */
    void touch() {
        this.lastUpdated = System.currentTimeMillis();
    }

    /**
     * Returns device family code retrieved from the last summary if one exists
     */
    final public int familyCode() {
        if (null == summary) {
            return -1;
        }
        return summary.familyCode;
    }

    /**
     * Returns device firmware version retrieved from the last summary if one exists
     */
    final public int firmwareVersion() {
        if (null == summary) {
            return -1;
        }
        return summary.firmwareVersion;
    }

    /**
     * Returns the access category.
     *
     * @return the access category, or an empty string if the value is unknown
     */
    public final String getAccessCategory() {
        return DataUtils.orEmpty(accessCategory);
    }

    /**
     * Returns the access category description.
     *
     * @return the access category description, or an empty string if the value is unknown
     */
    public final String getAccessCategoryDescription() {
        return DataUtils.orEmpty(accessCategoryDescription);
    }

    /**
     * Returns the access end date.
     *
     * @return the access end date, or <code>null</code> if unknown
     */
    public final Long getAccessEndDate() {
        return accessEndDate;
    }

    /**
     * Returns the access start date.
     *
     * @return the access start date, or <code>null</code> if unknown
     */
    public final Long getAccessStartDate() {
        return accessStartDate;
    }

    /**
     * Returns the advertised module information
     *
     * @return advertised module information, or <code>null</code> if the BLE advertisement
     * has not been retrieved yet
     */
    public DKModuleAdvertisement getAdvertisement() {
        DKModuleAdvertisement retVal = null;
        if (peripheral != null) {
            // A new wrapper is built on every call.
            retVal = new DKModuleAdvertisement(peripheral);
        }
        return retVal;
    }

    /**
     * Return the authentication cookie number.
     *
     * @return the authentication cookie number, or zero if the value is unknown
     */
    public int getAuthCookieNumber() {
        int retval = 0;
        // Zero is returned both when there is no cookie and when the cookie has no number.
        if (authCookie != null && authCookie.getNumber() != null) {
            retval = authCookie.getNumber();
        }
        return retval;
    }

    /**
     * Returns the average RSSI value.
     *
     * @return the average RSSI value
     */
    public final Integer getAverageRssiValue() {
        return averageRssiValue;
    }

    /**
     * Returns the broker battery level of the device, if known.
     *
     * @return the broker battery level, or <code>null</code> if unknown
     */
    public final Integer getBrokerBatteryLevel() {
        return (peripheral != null) ? peripheral.getBatteryLevel() : null;
    }

    /**
     * Returns the broker system code of the device, if known.
     *
     * @return the broker system code
     */
    public final String getBrokerSystemCode() {
        // Uppercase hex padded to at least 8 digits: 0x1A2B gives "00001A2B". A uint32 always fits
        // in 8 digits.
        return String.format(Locale.US, "%08X", brokerSystemCode);
    }

    /**
     * Returns the broker time associated with the last command, if it exists
     */
    final public Long getBrokerTime() {
        if (null == summary) {
            return null;
        }
        return summary.brokerTime;
    }

    /**
     * Returns broker time adjustment calculated for the last command, if it exists
     */
    final public Double getBrokerTimeAdjustment() {
        if (null == summary) {
            return null;
        }
        return summary.brokerTimeAdjustment;
    }

    /**
     * Returns the card category description.
     *
     * @return the card category description, or an empty string if the value is unknown
     */
    public final String getCardCategoryDescription() {
        return DataUtils.orEmpty(cardCategoryDescription);
    }

    /**
     * Returns the card category name.
     *
     * @return the card category name, or an empty string if the value is unknown
     */
    public final String getCardCategoryName() {
        return DataUtils.orEmpty(cardCategoryName);
    }

    /**
     * Returns connection retry statistics
     */
    final public Integer getConnectRetries() {
        if (null == summary) {
            return null;
        }
        return summary.stats.getConnectRetries();
    }

    /**
     * Returns the Bluetooth LE connection state for this device.
     *
     * @return the connection state
     */
    public final TRDeviceConnectionState getConnectionState() {

        ConnectionState sessionState = ConnectionState.Disconnected;

        TRBrokerSession session = BrokerSessions.findSession(peripheral);

        if (session != null) {
            sessionState = session.sessionState;
        }

        boolean sameAuthCookie = sameAuthCookie(session);

        // A session on this peripheral that carries a different cookie is reported as the Other
        // states. This check runs before the tethering check, so it takes precedence over it.
        // Without a session, sessionState is Disconnected and this block has no effect.
        if (!sameAuthCookie) {
            // check the connection state of any other device
            if (sessionState == ConnectionState.Authenticating) {
                return TRDeviceConnectionState.AuthenticatingOther;
            }

            if (sessionState == ConnectionState.Authenticated) {
                return TRDeviceConnectionState.AuthenticatedOther;
            }
        }

        // check for active tethered connection
        if (ConnectionRegistry.findTethered(this) != null) {
            return TRDeviceConnectionState.Tethered;
        }

        // get the connection state of this device

        switch (sessionState) {
            case Connecting:
            case ServiceDiscovery:
            case CharNotificationSetup:
            case WaitForRestart:
                return TRDeviceConnectionState.Connecting;

            case Connected:
                return TRDeviceConnectionState.Connected;

            case Authenticating:
                return TRDeviceConnectionState.Authenticating;

            case Authenticated:
                return TRDeviceConnectionState.Authenticated;

            case CharNotificationTeardown:
            case ClosingConnection:
            case Disconnecting:
                return TRDeviceConnectionState.Disconnecting;

            default:
                return TRDeviceConnectionState.Disconnected;
        }
    }

    /**
     * Returns the device description.
     *
     * @return the device description, or an empty string if the value is unknown
     */
    public final String getDeviceDescription() {
        return DataUtils.orEmpty(deviceDescription);
    }

    /**
     * Returns the device name.
     *
     * @return the device name, or an empty string if the value is unknown
     */
    public final String getDeviceName() {
        return DataUtils.orEmpty(deviceName);
    }

    /**
     * Returns <code>true</code> if the most recent discovery entered an
     * intent region
     *
     * @return the region state indicator
     */
    public final boolean getDidEnterIntentRegion() {
        return didEnterIntentRegion;
    }

    /**
     * Returns <code>true</code> if the most recent discovery exited an
     * intent region
     *
     * @return the region state indicator
     */
    public final boolean getDidExitIntentRegion() {
        return didExitIntentRegion;
    }

    /**
     * Returns the first discovery time.
     *
     * @return the first discovery time, or <code>null</code> if this device has not yet been discovered
     */
    public final Long getFirstDiscoveryTime() {
        return firstDiscoveryTime;
    }

    /**
     * Returns the host time associated with the last command, if it exists
     */
    final public Long getHostTime() {
        if (null == summary) {
            return null;
        }
        return summary.phoneTime;
    }

    /**
     * Returns <code>true</code> if the most recent discovery was within an intent region
     *
     * @return the region state indicator
     */
    public final boolean getIsWithinIntentRegion() {
        return isWithinIntentRegion;
    }

    /**
     * Returns key time associated with the last command, if it exists
     */
    final public Long getKeyTime() {
        if (null == summary) {
            return null;
        }
        return summary.keyTime;
    }

    /**
     * Returns the active duration of the last action
     */
    final public Long getLastActionActiveDuration() {
        if (null == summary) {
            return null;
        }
        return summary.stats.getActiveDuration();
    }

    /**
     * Returns the communication duration of the last action
     */
    final public Long getLastActionCommDuration() {
        if (null == summary) {
            return null;
        }
        return summary.stats.getCommDuration();
    }

    /**
     * Returns the connect duration of the last action
     */
    final public Long getLastActionConnectDuration() {
        if (null == summary) {
            return null;
        }
        return summary.stats.getConnectDuration();
    }

    /**
     * Returns the total duration of the last action
     */
    final public Long getLastActionDuration() {
        if (null == summary) {
            return null;
        }
        return summary.stats.actionTimer.getDuration();
    }

    /**
     * Returns the duration of user intent for the last action
     */
    final public Long getLastActionUserIntentDuration() {
        if (null == summary) {
            return null;
        }
        return summary.stats.userIntentTimer.getDuration();
    }

    /**
     * Returns the last RSSI.
     *
     * @return the last RSSI, or <code>null</code> if this device has not yet been discovered
     */
    public final Integer getLastRssiValue() {
        return lastRssiValue;
    }

    /**
     * Returns the last update time.
     *
     * @return the last update time, or <code>null</code> if this device has not yet been discovered
     */
    public final Long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Returns the latitude associated with the device detection, if known.
     *
     * @return the latitude, or <code>null</code> if unknown
     */
    public final Double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude associated with the device detection, if known.
     *
     * @return the longitude, or <code>null</code> if unknown
     */
    public final Double getLongitude() {
        return longitude;
    }

    /**
     * Returns the meta data.
     *
     * @return the meta data as a hash map
     */
    public final HashMap<String, String> getMetaData() {
        // Returns the live map, so changes by callers show in this device, and the next update()
        // or load replaces the contents.
        return metaData;
    }

    /**
     * Returns a meta data field.
     *
     * @param name  Name of the field
     * @return the value of the field, or an empty string if the field is unknown
     */
    public final String getMetaDataField(final String name) {
        // A missing key gives "", but a key mapped to null returns null.
        if (metaData.containsKey(name)) {
            return metaData.get(name);
        }
        return "";
    }

    /**
     * Returns current mtu size
     */
    final public int getMtuSize() {
        if (null == summary) {
            return -1;
        }
        return summary.mtuSize;
    }

    /**
     * Returns the device's owner.
     *
     * @return the device's owner
     */
    public final TROwner getOwner() {
        return BrokerManager.getInstance().getOwnerByName(ownerName);
    }

    /**
     * Returns the device's owner name.
     *
     * @return the device's owner name, or an empty string if the value is unknown
     */
    public final String getOwnerName() {
        return DataUtils.orEmpty(ownerName);
    }

    /**
     * Returns the permission description.
     *
     * @return the permission description, or an empty string if the value is unknown
     */
    public final String getPermissionDescription() {
        return DataUtils.orEmpty(permissionDescription);
    }

    /**
     * Returns the permission id.
     *
     * @return the permission id, or <code>null</code> if unknown
     */
    public final Long getPermissionId() {
        return permissionId;
    }

    /**
     * Returns the permission name.
     *
     * @return the permission name, or an empty string if the value is unknown
     */
    public final String getPermissionName() {
        return DataUtils.orEmpty(permissionName);
    }

    /**
     * Returns the encrypted RMS event data that was most recently discovered as part
     * of the BLE advertisement for this device
     *
     * @return the event data, or <code>null</code> if no event advertisements have been received
     */
    public byte[] getRmsEncryptedEventData() {
        return (peripheral != null) ? peripheral.getRmsEncryptedEventData() : null;
    }

    /**
     * Returns the RMS event counter that was most recently discovered as part
     * of the BLE advertisement for this device
     *
     * @return the event counter, or <code>null</code> if no event advertisements have been received
     */
    public Integer getRmsEventCounter() {
        return (peripheral != null) ? peripheral.getRmsEventCounter() : null;
    }

    /**
     * Returns the number of bad checksum errors received from broker
     */
    final public Integer getRxBadChecksumCount() {
        if (null == summary) {
            return null;
        }
        return summary.stats.rxBadChecksumCount;
    }

    /**
     * Returns the number of payload requests that needed to be resent by host
     */
    final public Integer getRxMissedPacketRequestCount() {
        if (null == summary) {
            return null;
        }
        return summary.stats.rxMissedPacketRequestCount;
    }

    /**
     * Returns the total number of Rx payload packets received
     */
    final public Integer getRxTotalPackets() {
        if (null == summary) {
            return null;
        }
        return summary.stats.rxTotalPackets;
    }

    /**
     * Returns the serial number.
     *
     * @return the serial number, or an empty string if unknown
     */
    public final String getSerialNumber() {
        return DataUtils.orEmpty(serialNumber);
    }

    /**
     * Returns the serial number as a long value.
     *
     * @return the serial number as a long value, or null if unknown.
     */
    public final Long getSerialNumberAsLong() {
        // Long.valueOf throws NumberFormatException if the serial is not a decimal number.
        return DataUtils.isBlank(serialNumber) ? null : Long.valueOf(serialNumber);
    }

    /**
     * Returns the set id.
     *
     * @return the set id, or an empty string if the value is unknown
     */
    public final String getSetId() {
        return DataUtils.orEmpty(setId);
    }

    /**
     * Returns the device tethering Id
     */
    public String getTetheringId() {
        return tetheringId;
    }

    /**
     * Returns the device tethering timeout.
     */
    public int getTetheringTimeout() {
        return tetheringTimeout;
    }

    /**
     * Returns the time elapsed since the last update was received from this device.
     *
     * @return the elapsed time in milliseconds, or <code>null</code> if this device has not yet been discovered
     */
    public final Long getTimeSinceLastUpdate() {
        return lastUpdated != null ? System.currentTimeMillis() - lastUpdated : null;
    }

    /**
     * Returns the total number of tx payload packets that needed to be resent from broker
     */
    final public Integer getTxMissedPacketRequestCount() {
        if (null == summary) {
            return null;
        }
        return summary.stats.txMissedPacketRequestCount;
    }

    /**
     * Returns the total number of Tx payload retry packets
     */
    final public Integer getTxRetryPackets() {
        if (null == summary) {
            return null;
        }
        return summary.stats.txRetryPackets;
    }
    /**
     * Returns the total number of Tx payload packets sent
     */
    final public Integer getTxTotalPackets() {
        if (null == summary) {
            return null;
        }
        return summary.stats.txTotalPackets;
    }

    /**
     * Return the stored metadata for this device.
     *
     * @return JSONObject that refers to this object
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();

        // Key names here must match those read in loadFromJson, because parceling round-trips
        // through this object.
        JsonUtils.put(json, "serialNumber", this.serialNumber);
        JsonUtils.put(json, "deviceName", this.deviceName);
        JsonUtils.put(json, "deviceDescription", this.deviceDescription);
        JsonUtils.put(json, "lastRssiValue", this.lastRssiValue);
        JsonUtils.put(json, "averageRssiValue", this.averageRssiValue);
        JsonUtils.put(json, "accessCategory", this.accessCategory);
        JsonUtils.put(json, "accessCategoryDescription", this.accessCategoryDescription);
        JsonUtils.put(json, "accessStartDate", this.accessStartDate);
        JsonUtils.put(json, "accessEndDate", this.accessEndDate);
        JsonUtils.put(json, "ownerName", this.ownerName);
        JsonUtils.put(json, "lastUpdated", this.lastUpdated);
        JsonUtils.put(json, "permissionId", this.permissionId);
        JsonUtils.put(json, "permissionName", this.permissionName);
        JsonUtils.put(json, "permissionDescription", this.permissionDescription);
        JsonUtils.put(json, "cardCategoryName", this.cardCategoryName);
        JsonUtils.put(json, "cardCategoryDescription", this.cardCategoryDescription);
        JsonUtils.put(json, "setId", this.setId);
        JsonUtils.put(json, "latitude", this.latitude);
        JsonUtils.put(json, "longitude", this.longitude);
        JsonUtils.put(json, "isNew", this.isNew);
        JsonUtils.put(json, "brokerSystemCode", this.brokerSystemCode);
        JsonUtils.put(json, "isWithinIntentRegion", this.isWithinIntentRegion);
        JsonUtils.put(json, "didEnterIntentRegion", this.didEnterIntentRegion);
        JsonUtils.put(json, "didExitIntentRegion", this.didExitIntentRegion);
        JsonUtils.put(json, "has_kdp", this.hasKdp);
        JsonUtils.put(json, "has_kop", this.hasKop);
        JsonUtils.put(json, "is_kdp", this.isKdp);
        JsonUtils.put(json, "is_kop", this.isKop);
        JsonUtils.put(json, "tethering_enabled", this.tetheringEnabled);
        JsonUtils.put(json, "tethering_timeout", this.tetheringTimeout);

        if (authCookie != null) {
            JsonUtils.put(json, "protobuf_cookie_type", authCookie.getProtobufType());
            // Only the raw cookie bytes and protobuf type are stored; the other cookie-derived
            // fields are written as separate keys above.
            JsonUtils.put(json, "authCookie", Base64Helper.encode(authCookie.getData()));
        }

        if (peripheral != null) {
            JsonUtils.put(json, "peripheral", peripheral.toJsonObject());
        }

        if (summary != null) {
            JsonUtils.put(json, "summary", summary.toJsonObject());
        }

        if (metaData != null) {
            JsonUtils.put(json, "metaData", JsonUtils.mapToJson(metaData));
        }

        return json;
    }

    /**
     * Return whether device has KDP (Key Device Permission) or not.
     *
     * @return whether device has KDP (Key Device Permission) or not.
     */
    public boolean hasKeyDevicePermission() {
        return hasKdp;
    }

    /**
     * Return whether device has KOP (Key Owner Permission) or not.
     *
     * @return whether device has KOP (Key Owner Permission) or not.
     */
    public boolean hasKeyOwnerPermission() {
        return hasKop;
    }

    /**
     * Returns true if the device within range has permission.
     *
     * @return true if the device has permission, false otherwise
     */
    public final boolean hasPermission() {
        return (authCookie != null);
    }

    /**
     * Get the doors state (looking for deadbolt state only)
     *
     * @return true if deadbolt open, false if closed
     */
    public final boolean isDoorOpen() {
        return getBeaconPeripheral() != null && getBeaconPeripheral().isDoorOpen();
    }

    /**
     * Get the doors state (looking for deadbolt locked state only)
     *
     * @return true if deadbolt is unlocked, false if locked
     */
    public final boolean isDoorUnLocked() {
        return getBeaconPeripheral() != null && getBeaconPeripheral().isDoorUnlocked();
    }

    /**
     * Return whether this is KDP (Key Device Permission) or not.
     *
     * @return whether this is KDP (Key Device Permission) or not.
     */
    public boolean isKeyDevicePermission() {
        return isKdp;
    }

    /**
     * Return whether this is KOP (Key Owner Permission) or not.
     *
     * @return whether this is KOP (Key Owner Permission) or not.
     */
    public boolean isKeyOwnerPermission() {
        return isKop;
    }

    /**
     * Returns value indicating if this is a new device
     */
    public final Boolean isNew() {
        return isNew;
    }

    /**
     * Return whether privacy mode (deadbolt) has been set.
     *
     * @return true if privacy mode is set, false otherwise
     */
    public final boolean isPrivacyDeadboltSet() {
        return getBeaconPeripheral() != null && getBeaconPeripheral().isPrivacyDeadboltSet();
    }

    /**
     * Return whether RTC reset is required or not.
     *
     * @return true if RTC reset is required, false otherwise
     */
    public final boolean isRtcResetRequired() {
        return getBeaconPeripheral() != null && getBeaconPeripheral().isRtcResetRequired();
    }

    /**
     * Return whether or not this device has a tethered connection enabled.
     *
     * Note: this value only tells us whether this device <b>currently</b>
     *  has this feature enabled.  It does <b>NOT</b> reflect whether this
     *  library or application can support tethering.  If you would like to
     *  check whether this device is able to support tethered connections,
     *  please use {@link #isTetheringSupported()}.
     *
     * @return true if tethering is currently enabled, false otherwise
     */
    public boolean isTetheringEnabled() {
        return tetheringEnabled;
    }

    /**
     * Return whether or not this device supports tethering.
     *
     * @return true if tethering is supported
     */
    public boolean isTetheringSupported() {
        if (peripheral == null) return false;
        // Capabilities are derived from the current advertisement on each call; no peripheral or
        // no capabilities means unsupported.
        DeviceCapabilities capabilities =
            DeviceCapabilities.createFromDevice(peripheral);
        if (capabilities == null) return false;
        return capabilities.tetheringSupported;
    }

    /**
     * Returns the end time of the last broker action
     */
    final public long lastActionEndTime() {
        if (null == summary) {
            return 0;
        }
        return summary.stats.actionTimer.endTime;
    }

    /**
     * Returns the start time of the last broker action
     */
    final public long lastActionStartTime() {
        if (null == summary) {
            return 0;
        }
        return summary.stats.actionTimer.startTime;
    }

    /**
     * Returns the command identifier retrieved from the last summary
     */
    final public int lastCommand() {
        if (null == summary) {
            return 0;
        }
        return summary.lastCommand;
    }

    /**
     * Returns product code retrieved from the last summary if one exists
     */
    final public int productCode() {
        if (null == summary) {
            return -1;
        }
        return summary.productCode;
    }

    /**
     * Returns raw battery status retrieved from the last summary if one exists
     */
    final public byte[] rawBatteryStatus() {
        if (null == summary) {
            return null;
        }
        return summary.batteryStatus;
    }

    /**
     * Returns the session state recorded on intent, or an empty string if unknown
     */
    public String sessionStateOnIntent() {
        String sessionState = null;
        if (null != summary && null != summary.sessionIntent) {
            Integer sessionCode = summary.sessionIntent.sessionState;
            if (null != sessionCode) {
                // The stored code is mapped back to a ConnectionState name. The result is "" when
                // there is no summary, no intent or no code.
                sessionState = String.valueOf(ConnectionState.fromCode(sessionCode.intValue()));
            }
        }
        return (null == sessionState) ? "" : sessionState;
    }

    /**
     * Returns whether or not device supports mode 6
     */
    public boolean supportsMode6() {
        if (peripheral == null) return false;
        return peripheral.supportsMode6();
    }

    /**
     * Returns whether or not device supports mode 7
     */
    public boolean supportsMode7() {
        if (peripheral == null) return false;
        return peripheral.supportsMode7();
    }

    /**
     * Returns whether or not device supports mode 8
     */
    public boolean supportsMode8() {
        if (peripheral == null) return false;
        return peripheral.supportsMode8();
    }

    /**
     * Returns a string representation of this object.
     *
     * @return a string representation of this object
     */
    @Override
    public String toString() {
        try {
            // If formatting fails for any reason, the default Object representation is returned
            // instead.
            return String.format(Locale.US,
                "SerialNumber: %s, Name: %s, Desc: %s, AccessCategory: %s, AccessCategoryDesc: %s, Owner: %s, PermissionId: %d, PermissionName: %s, PermissionDesc: %s, CardCategoryName: %s, CardCategoryDescription: %s, SupportsMode6: %s, SupportsMode7: %s, SupportsMode8: %s",
                serialNumber, deviceName, deviceDescription, accessCategory, accessCategoryDescription,
                ownerName, permissionId, permissionName, permissionDescription,
                cardCategoryName, cardCategoryDescription, supportsMode6(), supportsMode7(), supportsMode8());
        } catch (Exception ex) {
            return super.toString();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The parcel carries only the JSON text from toJson. firstSeenTime, firstDiscoveryTime,
        // insideRegionSince, tetheringId, connectionRegistration and kopKey are not written, so
        // they come back null on the receiving side.
        dest.writeString(this.toJson().toString());
    }

    /**
     * Sets key owner permission.
     *
     * @param isKop indicate if it has key owner permission
     */
    void setKeyOwnerPermission(boolean isKop) {
        // hasKop is set only here and from JSON. update() sets isKop instead, so the two flags are
        // independent.
        this.hasKop = isKop;
    }

    final int averageRssiOrMin() {
        Integer val = getAverageRssiValue();
        // Integer.MIN_VALUE ranks a device with no average below any real RSSI.
        return val != null ? val : Integer.MIN_VALUE;
    }

    /**
     * Import this object from JSON.
     *
     * @param json  JSON to import from
     */
    static TRDevice fromJson(final JSONObject json) {
        // A null JSON yields null rather than an empty device.
        if (json != null) {
            TRDevice device = new TRDevice();
            device.loadFromJson(json);
            return device;
        }

        return null;
    }

    /**
     *  Copy constructor
     */
    TRDevice(TRDevice other) {
        // Peripheral, authCookie and summary are shared references. Metadata entries are copied
        // into this instance's own map. connectionRegistration and kopKey are not copied.
        this.serialNumber = other.serialNumber;
        this.deviceName = other.deviceName;
        this.deviceDescription = other.deviceDescription;
        this.lastRssiValue = other.lastRssiValue;
        this.averageRssiValue = other.averageRssiValue;
        this.accessCategory = other.accessCategory;
        this.accessCategoryDescription = other.accessCategoryDescription;
        this.accessStartDate = other.accessStartDate;
        this.accessEndDate = other.accessEndDate;
        this.ownerName = other.ownerName;
        this.firstSeenTime = other.firstSeenTime;
        this.lastUpdated = other.lastUpdated;
        this.firstDiscoveryTime = other.firstDiscoveryTime;
        this.permissionId = other.permissionId;
        this.permissionName = other.permissionName;
        this.permissionDescription = other.permissionDescription;
        this.cardCategoryName = other.cardCategoryName;
        this.cardCategoryDescription = other.cardCategoryDescription;
        this.setId = other.setId;
        this.isNew = other.isNew;
        this.brokerSystemCode = other.brokerSystemCode;
        this.isWithinIntentRegion = other.isWithinIntentRegion;
        this.didEnterIntentRegion = other.didEnterIntentRegion;
        this.didExitIntentRegion = other.didExitIntentRegion;
        this.metaData.putAll(other.metaData);
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.peripheral = other.peripheral;
        this.authCookie = other.authCookie;
        this.summary = other.summary;
        this.insideRegionSince = other.insideRegionSince;
        this.hasKdp = other.hasKdp;
        this.hasKop = other.hasKop;
        this.isKdp = other.isKdp;
        this.isKop = other.isKop;
        this.tetheringEnabled = other.tetheringEnabled;
        this.tetheringTimeout = other.tetheringTimeout;
        this.tetheringId = other.tetheringId;
    }

    /**
     * Parcelable.Creator constructor
     *
     * @param   source  The parcel to create from
     */
    protected TRDevice(final Parcel source) {
        JSONObject json = JsonUtils.parseObject(
            source.readString());
        // If the parcel string does not parse, every field keeps its default. Unlike the
        // no-argument constructor, isNew is then left null.
        if (json != null) {
            loadFromJson(json);
        }
    }

    private void applyRssi(final int rssi,
        final TRDiscoveryRequest params) {
        float rssiAverageParam = 0;
        float intentToOpenRssiParam = 0;
        float intentToOpenTime = 0;
        if (params != null) {
            rssiAverageParam = params.getRssiAverageParam();
            intentToOpenRssiParam = params.getIntentToOpenRssi();
            intentToOpenTime = params.getIntentToOpenTime();
        }

        // Treat an RSSI of 127 as -127.
        int incoming = rssi == 127 ? -127 : rssi;

        // average the incoming value with the last value.
        int lastRssiAverage = averageRssiValue != null ? averageRssiValue : incoming;
        // Written as negated comparisons so that NaN fails both tests and falls back to 0.5, along
        // with anything outside 0..1. When params is null the weight stays 0, so the average
        // simply follows the latest reading.
        if (!(rssiAverageParam >= 0.0) || !(rssiAverageParam <= 1.0)) {
            rssiAverageParam = 0.5f;
        }
        // The average is a weighted blend where rssiAverageParam is the weight kept from the
        // previous average and the rest goes to the new reading. With 0.5, a previous -60 and an
        // incoming -80 give -70. With 0.25, the same inputs give 0.25*-60 + 0.75*-80 = -75. The
        // int cast truncates toward zero, so -70.5 becomes -70.
        averageRssiValue = (int)(rssiAverageParam * lastRssiAverage + ((1.0f - rssiAverageParam) * incoming));

        // Update the timestamp.
        lastUpdated = System.currentTimeMillis();

        // Set the first discovery time.
        if (firstSeenTime == null && params != null) {
            firstSeenTime = lastUpdated;
            firstDiscoveryTime = lastUpdated - params.discoveryBeginTime;
        }

        // Runs after the average and timestamp are updated, so region state always reflects this
        // sample's averaged RSSI.
        updateIntentRegion(intentToOpenRssiParam, intentToOpenTime);
    }

    private void updateIntentRegion(float intentToOpenRssiParam, float intentToOpenTime) {
        Boolean previousIntentRegionState = isWithinIntentRegion;

        // A zero threshold or a zero dwell time turns intent detection off. The device is then
        // never within the region, and the entry timer is cleared.
        if (intentToOpenRssiParam == 0.0f || intentToOpenTime == 0.0f) {
            insideRegionSince = null;
            isWithinIntentRegion = false;
        } else if (averageRssiValue >= intentToOpenRssiParam) {
            // The entry time is taken from the first sample at or above the threshold. It is kept
            // across later samples that stay above, so the dwell time accumulates.
            if (insideRegionSince == null) {
                insideRegionSince = System.currentTimeMillis();
            }

            // Comparing milliseconds to intentToOpenTime treats that parameter as milliseconds,
            // and the dwell must strictly exceed it. With a threshold of -70 and a time of 2000: a
            // -65 average at t=0 starts the timer and leaves the device outside. At t=2500 the
            // device is inside and didEnterIntentRegion is set. The next sample at the same level
            // clears that flag again.
            if (millisInRegion() > intentToOpenTime) {
                isWithinIntentRegion = true;
            } else {
                isWithinIntentRegion = false;
            }
        } else {
            // Falling below the threshold resets the timer, so a later return has to dwell the
            // full time again.
            insideRegionSince = null;
            isWithinIntentRegion = false;
        }

        // Both flags are edge markers. They are true only for the single update on which
        // isWithinIntentRegion changed, and false on every other update.
        didExitIntentRegion = (previousIntentRegionState && !isWithinIntentRegion);
        didEnterIntentRegion = previousIntentRegionState == false && isWithinIntentRegion;
    }

    /**
     * Copy RSSI and state info from another device
     */
    void copyRssiFrom(TRDevice other) {
        // insideRegionSince and the enter/exit flags are not copied. The next intent-region update
        // therefore starts its dwell timer afresh.
        this.isWithinIntentRegion = other.isWithinIntentRegion;
        this.averageRssiValue = other.averageRssiValue;
        this.lastRssiValue = other.lastRssiValue;
        this.lastUpdated = other.lastUpdated;
        this.tetheringId = other.tetheringId;
    }

    /**
     * Set the last recorded command summary.
     *
     * @param summary  Summary of last command
     */
    void setSummary(DeviceSummary summary) {
        // summary must be non-null because it is dereferenced below. Setting it also counts as an
        // update for last-updated time.
        this.summary = summary;
        this.lastUpdated = System.currentTimeMillis();
        // Cleared first, so a summary without a tethering id removes any earlier one; a present id
        // is stored Base64-encoded.
        this.tetheringId = null;
        if (summary.tetheringId != null) {
            this.tetheringId = Base64Helper.encode(summary.tetheringId);
        }
    }

    void setAuthCookie(final AuthCookieRecord authCookie) {
        this.authCookie = authCookie;
    }

    /**
     * Applies the Broker system code to the device
     * @param brokerSystemCode  brokerSystemCode uint32 value
     */
    void setBrokerSystemCode(long brokerSystemCode) {
        // Kept in step with the peripheral copy, which update() reads the system code from.
        if (this.peripheral != null) {
            this.peripheral.setBrokerSystemCode(brokerSystemCode);
        }
        this.brokerSystemCode = brokerSystemCode;
    }

    /**
     * Sets key device permission.
     *
     * @param isKdp indicate if it has key device permission
     */
    void setKeyDevicePermission(boolean isKdp) {
        // Sets hasKdp only; isKdp is derived separately in update().
        this.hasKdp = isKdp;
    }

    /**
     * Compare a TRBrokerSession's AuthCookie with the TRDevice's AuthCookie.
     * @param session TRBrokerSession to compare against
     * @return Returns true if the Sessions AuthCookie equals the TRDevice's AuthCookie
     */
    private boolean sameAuthCookie(TRBrokerSession session) {
        byte[] sessionCookie = null;
        TRDevice sessionDevice;
        AuthCookieRecord sessionAuthCookie;
        if (session != null && (sessionDevice = session.getDevice()) != null
                && (sessionAuthCookie = sessionDevice.getAuthCookie()) != null) {
            sessionCookie = sessionAuthCookie.getData();
        }
        // Compares cookie bytes by content, not by reference. Two missing cookies count as the
        // same, so a device without a cookie matches a session without one.
        return Arrays.equals(
            sessionCookie,
            (authCookie != null) ? authCookie.getData() : null);
    }

    /**
     * Returns the auth cookie object.
     *
     * @return the auth cookie object.
     */
    final AuthCookieRecord getAuthCookie() {
        return this.authCookie;
    }

    /**
     * Import this object from JSON.
     *
     * @param json  JSON to import from
     */
    void loadFromJson(final JSONObject json) {
        serialNumber = JsonUtils.getString(json, "serialNumber");
        deviceName = JsonUtils.getString(json, "deviceName");
        deviceDescription = JsonUtils.getString(json, "deviceDescription");
        lastRssiValue = JsonUtils.getInt(json, "lastRssiValue");
        averageRssiValue = JsonUtils.getInt(json, "averageRssiValue");
        accessCategory = JsonUtils.getString(json, "accessCategory");
        accessCategoryDescription = JsonUtils.getString(json, "accessCategoryDescription");
        accessStartDate = JsonUtils.getLong(json, "accessStartDate");
        accessEndDate = JsonUtils.getLong(json, "accessEndDate");
        ownerName = JsonUtils.getString(json, "ownerName");
        lastUpdated = JsonUtils.getLong(json, "lastUpdated");
        permissionId = JsonUtils.getLong(json, "permissionId");
        permissionName = JsonUtils.getString(json, "permissionName");
        permissionDescription = JsonUtils.getString(json, "permissionDescription");
        cardCategoryName = JsonUtils.getString(json, "cardCategoryName");
        cardCategoryDescription = JsonUtils.getString(json, "cardCategoryDescription");
        setId = JsonUtils.getString(json, "setId");
        latitude = JsonUtils.getDouble(json, "latitude", null);
        longitude = JsonUtils.getDouble(json, "longitude", null);
        isNew = JsonUtils.getBoolean(json, "isNew");
        brokerSystemCode = JsonUtils.getLong(json, "brokerSystemCode");
        isWithinIntentRegion = JsonUtils.getBoolean(json, "isWithinIntentRegion");
        didEnterIntentRegion = JsonUtils.getBoolean(json, "didEnterIntentRegion");
        didExitIntentRegion = JsonUtils.getBoolean(json, "didExitIntentRegion");

        hasKdp = JsonUtils.getBoolean(json, "has_kdp");
        hasKop = JsonUtils.getBoolean(json, "has_kop");

        isKdp = JsonUtils.getBoolean(json, "is_kdp");
        isKop = JsonUtils.getBoolean(json, "is_kop");

        tetheringEnabled = JsonUtils.getBoolean(json, "tethering_enabled");
        // Defaults to 0 when the key is absent, not to the 120 used by the field initializer.
        tetheringTimeout = JsonUtils.getInt(json, "tethering_timeout", 0);

        byte[] tmpSecCookie = Base64Helper.decode(JsonUtils.getString(json, "authCookie"));
        // When no cookie is stored, an authCookie already on this instance is kept rather than
        // cleared. A restored record holds only the raw data and, when present, the protobuf type.
        if (tmpSecCookie != null) {
            authCookie = new AuthCookieRecord();
            int cookie_type = JsonUtils.getInt(json, "protobuf_cookie_type", -1);
            // -1 is the marker for an absent protobuf type, so a stored type of -1 cannot be
            // restored.
            if (cookie_type != -1 ) {
                authCookie.setProtobufType(cookie_type);
            }
            authCookie.setData(tmpSecCookie);
        }

        // Cleared before reading so that a peripheral or summary from an earlier load does not
        // survive when the JSON lacks one.
        peripheral = null;
        JSONObject data = JsonUtils.getObject(JSONObject.class, json, "peripheral");
        if (data != null) {
            peripheral = new BeaconPeripheral();
            peripheral.fillFromJson(data);
        }

        summary = null;
        data = JsonUtils.getObject(JSONObject.class, json, "summary");
        if (data != null) {
            summary = new DeviceSummary();
            summary.fillFromJson(data);
        }
        
        HashMap<String, String> tmpMap = JsonUtils.toStringMap(
            JsonUtils.getJsonObject(json, "metaData"));
        // Cleared unconditionally; missing or unreadable metadata leaves the map empty.
        this.metaData.clear();
        if (tmpMap != null) {
            this.metaData.putAll(tmpMap);
        }
    }

    /**
     * Imports a device from a JSON object field.
     *
     * @param json  JSON to import from
     * @param key   Name of field containing device JSON
     * @return TRDevice that represents the JSON, or null if no device JSON was found
     */
    static TRDevice fromJson(final JSONObject json, final Object key) {
        return fromJsonKey(json, key);
    }

    static TRDevice fromJsonKey(final JSONObject json, final Object key) {
        // key must be non-null because toString() is called on it. A missing or non-object field
        // yields null through fromJson.
        return fromJson(JsonUtils.getObject(JSONObject.class, json, key.toString()));
    }

    private static int compareIntegers(final Integer int1,
                                       final Integer int2,
                                       final boolean ascending) {
        int value = 0;

        // A missing value is ranked as 0 and a present one as 1, so two missing values are equal.
        // In ascending order a missing value comes before any known one; in descending order it
        // comes after.
        if (int1 == null || int2 == null) { // an unknown value sorts below any known one
            return compareIntegers(int1 == null ? 0 : 1, int2 == null ? 0 : 1, ascending);
        }
        if (int1 < int2) {
            value = ascending ? -1 : 1;
        } else if (int1 > int2) {
            value = ascending ? 1 : -1;
        }

        return value;
    }

    private static int compareLongs(final Long long1,
                                    final Long long2,
                                    final boolean ascending) {
        int value = 0;

        // Same ranking as compareIntegers: missing values are ranked 0 and present values 1.
        if (long1 == null || long2 == null) { // an unknown value sorts below any known one
            return compareLongs(long1 == null ? 0L : 1L, long2 == null ? 0L : 1L, ascending);
        }
        if (long1 < long2) {
            value = ascending ? -1 : 1;
        } else if (long1 > long2) {
            value = ascending ? 1 : -1;
        }

        return value;
    }

    private static int compareStrings(final String s1,
                                      final String s2,
                                      final boolean ascending) {
        // Case-insensitive ordering; null names compare as "". Descending order swaps the
        // arguments instead of negating the result.
        if (ascending) {
            return String.CASE_INSENSITIVE_ORDER.compare(orEmpty(s1), orEmpty(s2));
        } else {
            return String.CASE_INSENSITIVE_ORDER.compare(orEmpty(s2), orEmpty(s1));
        }
    }

    private static String orEmpty(final String s) {
        return (s != null) ? s : "";
    }
}
