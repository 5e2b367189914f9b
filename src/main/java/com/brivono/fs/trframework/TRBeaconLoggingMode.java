package com.brivono.fs.trframework;

/**
 * Beacon recording policy, from nothing, through one per device, to every beacon seen.
 */
public enum TRBeaconLoggingMode {
    Off, // Don't log any beacons
    First, // Record the first beacon seen for a device
    All, // Record all beacons seen
}
