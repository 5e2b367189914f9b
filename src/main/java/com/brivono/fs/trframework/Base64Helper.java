/*
 * Converts bytes to Base64 text without line breaks and back again, passing null through both
 * ways. Decoding uses the default flags, which skip line breaks in the input.
 */
package com.brivono.fs.trframework;

import android.util.Base64;

final class Base64Helper {

    private Base64Helper() {
    }

    static String encode(byte[] data) {
        return (data != null) ? Base64.encodeToString(data, Base64.NO_WRAP) : null;
    }

    static byte[] decode(String text) {
        return (text != null) ? Base64.decode(text, Base64.DEFAULT) : null;
    }
}
