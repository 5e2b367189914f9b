package com.brivono.fs.trframework;

/**
 * Decides whether a scanned peripheral is reported to the scanner's listener.
 */
interface UUPeripheralFilter {

    enum Result {
        /** Skip this advertisement only. */
        IgnoreOnce,
        /** Skip this peripheral until the scanner's ignore list is cleared. */
        IgnoreForever,
        /**
         * Report this peripheral to the scanner's listener.
         */
        Discover
    }

    /**
     * Called for each scanned advertisement.
     */
    Result shouldDiscoverPeripheral(UUPeripheral peripheral);
}
