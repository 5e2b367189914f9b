package com.brivono.fs.trframework;

import java.util.ArrayList;

/**
 * Provide the parameters for flashing a firmware set onto a device.
 */
public final class TRDeviceFlashRequest extends DKOperationRequest {

    /**
     * Enumeration used to indicate a {@link TRDeviceFlashRequest}'s current state.
     */
    public enum State {
        NotStarted,
        Prepare,
        FlashImages,
        Finish,
        Complete,
    }

    final String id = DataUtils.randomUuid();
    final TRFirmwareSet firmwareSet;
    final ArrayList<TRFlashImageProgress> imageProgress = new ArrayList<>();
    State state = State.NotStarted;
    long startTime;
    int imageIndex;
    long postFlashDelay = 5000;
    long watchdogTimeout = 120000;
    TRFramework.TRErrorDelegate timeoutDelegate;

    private boolean cancelled;
    private TRError error;

    /**
     * Creates a request to flash the given firmware set onto the device.
     * @param firmwareSet The firmware set to flash.
     * @param device The target device, obtained from scanning.
     * @param authentication The authentication used for the flash operation.
     * @return The resulting flash request object.
     */
    public static TRDeviceFlashRequest requestWithFirmwareSet(TRFirmwareSet firmwareSet, TRDevice device, DKOperationAuthentication authentication) {
        return new TRDeviceFlashRequest(firmwareSet, device, authentication);
    }

    private TRDeviceFlashRequest(TRFirmwareSet firmwareSet, TRDevice device, DKOperationAuthentication authentication) {
        super(device, authentication);
        this.firmwareSet = firmwareSet;
    }

    @Override
    protected TRError validateInputs() {
        if (firmwareSet == null) {
            return TRError.invalidParameter("firmwareSet", "Firmware set must not be nil.");
        }
        return super.validateInputs();
    }

    TRError applyBrokerConfig(TRBrokerConfig brokerConfig) {
        if (!firmwareSet.isCompatibleWith(brokerConfig)) {
            return TRError.invalidParameter("firmwareSet", "Firmware set does not match the device components.");
        }
        return null;
    }

    ArrayList<TRFirmwareImage> getImagesToFlash() {
        return firmwareSet.getImages();
    }

    synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    synchronized boolean isCancelled() {
        return cancelled;
    }

    void setError(TRError error) {
        this.error = error;
    }

    public TRError getError() {
        return error;
    }

    public State getState() {
        return state;
    }

    public ArrayList<TRFlashImageProgress> getImageProgress() {
        return imageProgress;
    }
}
