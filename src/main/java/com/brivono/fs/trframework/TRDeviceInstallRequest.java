package com.brivono.fs.trframework;

/**
 * Provide the parameters for a device install request.
 */
public final class TRDeviceInstallRequest extends DKOperationRequest {

    /**
     * Enumeration used to indicate a {@link TRDeviceInstallRequest}'s current state.
     * @see TRDeviceInstallRequest#getState()
     */
    public enum State {
        /** Processing of this request has not started. */
        NotStarted,
        /** Programming the broker. */
        ProgramBroker,
        /** Transferring inventory. */
        TransferInventory,
        /** Assigning the module to a room on the server. */
        AssignRoomOnServer,
        /** Assigning the module to a property. */
        AssignModuleToProperty,
        /** Confirming the assignment on the server. */
        ConfirmAssignmentOnServer,
        /** Attempting to open the lock. */
        OpenLock,
        /** Install is at its finalizing stage. */
        FinalizeInstall,
    }

    /**
     * These progress fields start as false or 0 and can only be written by code in this package.
     * The public getters below only read them.
     */
    boolean inventoryTransferred;
    boolean lockOpenAttempted;
    boolean remoteProgrammed;
    int permissionsDownloaded;

    String replacementReason;
    TRBrokerConfig configAfterProgram;
    State state;

    /**
     * Only read and written through the synchronized accessors, so a cancel set on one thread is
     * seen by the thread running the install.
     */
    private boolean cancelled;

    @Deprecated
    public static TRDeviceInstallRequest requestWithDeviceName(TRDeviceName deviceName, TRDevice device) {
        // The owner is taken from the device name, so a null deviceName throws
        // NullPointerException here rather than producing an owner-only request.
        return new TRDeviceInstallRequest(deviceName.getOwner(), device, deviceName, null);
    }

    @Deprecated
    public static TRDeviceInstallRequest requestWithOwner(TROwner owner, TRDevice device) {
        return new TRDeviceInstallRequest(owner, device, null, null);
    }

    final TROwner owner;
    final TRDeviceName deviceName;

    /**
     * Creates a device install request for the given device name, using the supplied authentication.
     * @param deviceName The TRDeviceName object used for this install.
     * @param device The target device to install.
     * @param authentication The authentication used for the install operation.
     * @return The resulting install request object.
     */
    public static TRDeviceInstallRequest requestWithDeviceName(TRDeviceName deviceName, TRDevice device,
            DKOperationAuthentication authentication) {
        return new TRDeviceInstallRequest(deviceName.getOwner(), device, deviceName, authentication);
    }

    /**
     * Creates a device install request for the given owner, using the supplied authentication.
     * @param owner The property that this device will be installed in.
     * @param device The target device to install.
     * @param authentication The authentication used for the install operation.
     * @return The resulting install request object.
     */
    public static TRDeviceInstallRequest requestWithOwner(TROwner owner, TRDevice device,
            DKOperationAuthentication authentication) {
        return new TRDeviceInstallRequest(owner, device, null, authentication);
    }

    private TRDeviceInstallRequest(TROwner owner, TRDevice device, TRDeviceName deviceName, DKOperationAuthentication authentication) {
        super(device, authentication);
        this.owner = owner;
        this.deviceName = deviceName;
        // Every request starts at NotStarted whichever factory created it.
        state = State.NotStarted;
    }

    synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * A template config is used only when a device name was given and TRBrokerConfig.createWith
     * returns non-null. Otherwise the defaults below apply.
     */
    TRBrokerConfig createBrokerConfig() {
        if (deviceName != null) {
            TRBrokerConfig config = TRBrokerConfig.createWith(device);
            if (config != null) {
                config.applyDeviceName(deviceName);
                return config;
            }
        }

        // Fall back to default settings when no device name config is available
        TRBrokerConfig config = new TRBrokerConfig();

        // These match the fallbacks in TRDeviceName.getBeaconPeriodMsValue and
        // getBeaconTxPowerValue, so an unset template field and a missing template give the same
        // interval and power.
        config.setAdvertisingInterval(1024);
        config.setTxPower(100);

        return config;
    }

    synchronized boolean isCancelled() {
        return cancelled;
    }

    public boolean didAttemptOpenLock() {
        return lockOpenAttempted;
    }

    public boolean didRemoteProgram() {
        return remoteProgrammed;
    }

    public final boolean didTransferInventory() {
        return inventoryTransferred;
    }

    public final TRBrokerConfig getConfigAfterProgram() {
        return configAfterProgram;
    }

    @Override
    public TRDevice getDevice() { return device; }

    public TRDeviceName getDeviceName() {
        return deviceName;
    }

    public TROwner getOwner() {
        return owner;
    }

    public int getPermissionsDownloaded() {
        return permissionsDownloaded;
    }

    public String getReplacementReason() {
        return replacementReason;
    }

    public State getState() {
        return state;
    }

    /**
     * Returns the same field as getPermissionsDownloaded.
     */
    public int numberOfPermissionsDownloaded() {
        return permissionsDownloaded;
    }

    public void setReplacementReason(String replacementReason) {
        this.replacementReason = replacementReason;
    }
}
