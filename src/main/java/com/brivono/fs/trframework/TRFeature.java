package com.brivono.fs.trframework;

/**
 * Enumeration of framework features.
 */
public enum TRFeature {

    /**
     * Reordering these constants changes their ordinal values and compareTo order.
     */
    BeaconLogging,
    GeolocationSync,
    PublicKeys,
    BinaryFirmwareSets
}
