/*
 * Picks the value, or the given default when the value is null.
 */
package com.brivono.fs.trframework;

final class NullUtils {

    private NullUtils() {
    }

    static <T> T orDefault(T value, T defaultValue) {
        return (value != null) ? value : defaultValue;
    }
}
