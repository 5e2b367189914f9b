/*
 * Copies byte arrays. copy passes null through unchanged. copyRange takes length bytes starting at
 * offset and pads with zeros where the range runs past the end of data.
 */
package com.brivono.fs.trframework;

import java.util.Arrays;

final class ArrayCopy {

    private ArrayCopy() {
    }

    static byte[] copy(byte[] data) {
        return (data != null) ? data.clone() : null;
    }

    static byte[] copyRange(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
