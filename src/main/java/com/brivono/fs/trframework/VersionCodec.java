package com.brivono.fs.trframework;

/**
 * Utility used to encode and decode versions to and from raw bytes.
 */
class VersionCodec {

    /**
     * Encodes a 7-character string into a 4-byte sequence, keeping the
     * low nibble of each character.
     *
     * @param versionString The string to encode.
     * @return The 4-byte sequence representing the version string.
     */
    static byte[] encodeVersion(String versionString) {
        byte[] resultValue = new byte[4];
        ByteUtils.fill(resultValue, 0, resultValue.length, (byte)0);

        // Any input that is not exactly 7 characters gives four zero bytes. Only the low nibble of
        // each character survives. For example, "1234567" becomes 0x12 0x34 0x56 0x07, but 'A'
        // (0x41) is encoded as 1.
        if ((versionString != null) && (versionString.length() == 7)) {
            byte[] asciiBytes = ByteUtils.stringToBytes(versionString);
            resultValue[0] = (byte)(((asciiBytes[0] & 0xf) << 4) | (asciiBytes[1] & 0xf));
            resultValue[1] = (byte)(((asciiBytes[2] & 0xf) << 4) | (asciiBytes[3] & 0xf));
            resultValue[2] = (byte)(((asciiBytes[4] & 0xf) << 4) | (asciiBytes[5] & 0xf));
            resultValue[3] = (byte)(asciiBytes[6] & 0xf);
        }

        return resultValue;
    }

    /**
     * Decodes a 7-digit string from a 4-byte sequence.
     *
     * @param value The 4-byte sequence.
     * @return The resulting string, or null if the input is not 4 bytes long.
     */
    static String decodeVersion(byte[] value) {
        String resultValue = null;

        if ((value != null) && (value.length == 4)) {
            StringBuffer converted = new StringBuffer();
            // Each nibble is appended as a decimal number. A nibble from 10 to 15 adds two
            // characters; for example, 0xA adds "10".
            converted.append((byte)(((value[0] & 0xf0) >> 4) & 0xf));
            converted.append((byte)(((value[0] & 0xf) >> 0) & 0xf));

            converted.append((byte)(((value[1] & 0xf0) >> 4) & 0xf));
            converted.append((byte)(((value[1] & 0xf) >> 0) & 0xf));

            converted.append((byte)(((value[2] & 0xf0) >> 4) & 0xf));
            converted.append((byte)(((value[2] & 0xf) >> 0) & 0xf));

            converted.append((byte)((value[3] & 0xf) >> 0 & 0xf));

            // Rejects output longer than 7 characters, which happens when any nibble is 10 or
            // more.
            if (converted.length() == 7) {
                resultValue = converted.toString();
            }
        }

        return resultValue;
    }
}
