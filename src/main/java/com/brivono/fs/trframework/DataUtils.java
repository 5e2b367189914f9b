/*
 * Static helpers that convert between strings, bytes, hex text and numbers, map numeric status
 * codes to names, and supply null-tolerant defaults. Many helpers answer null, empty or invalid
 * input with null, an empty string or a caller-supplied default instead of throwing. Many short
 * methods are aliases that forward to one shared implementation: the hex encoders forward to
 * bytesToString and then bytesToHex, and the decoders forward to hexToBytes. Bit tests go through
 * ByteUtils.
 */
package com.brivono.fs.trframework;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

class DataUtils {
    /**
     * Returns null for a null string; ISO-8859-1 is a charset every Java runtime must support, so
     * the catch is not expected to run.
     */
    public static byte[] stringToLatin1Bytes(String str) {
        byte[] b = null;

        if (str != null)
            try {
                b = str.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                // Ignore
            }

        return b;
    }

    /**
     * Parses two hex digits per byte, left-padding odd-length input with one zero, so "ABC"
     * becomes "0ABC" and yields {0x0A, 0xBC}. Null input or any non-hex pair returns null rather
     * than a partial array, and an empty string yields an empty array.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = null;

        if (str != null)
            try {
                String s = str;

                // String must be an even length
                // Left-pad with a zero if not
                if ((s.length() % 2) != 0) {
                    s = "0" + s;
                }
                byte[] parsed = new byte[s.length() / 2];
                for (int i = 0; i < parsed.length; i++) {
                    parsed[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * (i + 1)), 16);
                }
                bytes = parsed;

            } catch (NumberFormatException nfe) {
                // Ignore
            }

        return bytes;
    }

    public static String bytesToUtf8(byte[] bytes) {
        return bytesToStringCharsetName(bytes, "UTF-8");
    }

    /**
     * Emits one character per bit from bit 31 down to bit 0, so the result always has 32
     * characters with the highest bit first.
     */
    public static String toBinaryString(int value) {
        StringBuilder binaryString = new StringBuilder();
        for (int i = 31; i >= 0; --i) {
            int mask = 1 << i;
            binaryString.append(ByteUtils.isBitSet(value, mask) ? "1" : "0");
        }
        return binaryString.toString();
    }

    public static byte[] stringToUtf8Bytes(String str) {
        return stringToBytesCharset(str, "UTF-8");
    }

    /**
     * Codes 1 to 5 have names; any other code returns its decimal text, so 9 gives "9", formatted
     * with Locale.US so the digits stay ASCII.
     */
    static String chargeStatusName(int chargeStatus) {
        switch (chargeStatus) {
            case 1:
                return "Unknown";
            case 2:
                return "Charging";
            case 3:
                return "Discharging";
            case 4:
                return "NotCharging";
            case 5:
                return "Full";
            default:
                return String.format(Locale.US, "%d", chargeStatus);
        }
    }

    /**
     * Hex-encodes the whole array, and a null array gives an empty string.
     */
    public static String bytesToString(byte[] b) {
        String s = "";

        if (b == null) {
            return s;
        }

        s = bytesToHex(b, 0, b.length);

        return s;
    }

    /**
     * Maps each byte to the char with the same unsigned value (Latin-1 style). It stops at the end
     * of the array, at offset + length, or at the first zero byte, whichever comes first. For
     * {0x41, 0x42, 0x00, 0x43} with offset 0 and length 4 it returns "AB". A null array or a
     * negative offset returns an empty string.
     */
    public static String bytesToStringRange(byte[] b, int offset, int length) {
        String s = "";

        if ((b != null) && (offset >= 0)) {
            StringBuilder sb = new StringBuilder();
            int max = offset + length;

            int endpos = b.length;
            for (int i = offset; (i < endpos) && (i < max); i++) {
                byte tmpByte = b[i];
                if (tmpByte == 0) {
                    break;
                }
                // Masking with 0xFF keeps bytes above 0x7F positive, so 0xE9 maps to char 233
                // rather than to a negative value.
                sb.append((char) (0xFF & tmpByte));
            }
            s = sb.toString();
        }

        return s;
    }

    static boolean isNumeric(String s) {
        if (s == null) return false;
        // Only ASCII digits count, and there must be at least one; an empty string, a sign or a
        // decimal point makes the result false.
        return s.matches("[0-9]+");
    }

    /**
     * Writes two uppercase hex digits per byte for b[offset] through b[offset + length - 1], and
     * the caller must keep that range inside the array. A null array gives an empty string.
     */
    public static String bytesToHex(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder();

        if (b != null) {

            String stmp;
            for (int i = offset; i < (offset + length); i++) {
                // The 0xFF mask turns byte -1 into 255 so it prints as "FF"; single digits get a
                // leading zero, so 10 prints as "0A".
                stmp = Integer.toHexString(b[i] & 0xFF);
                if (stmp.length() < 2) {
                    stmp = "0" + stmp;
                }
                sb.append(stmp);
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * If string is null or empty, return true. Otherwise return false.
     */
    public static boolean isEmpty(String s) {

        if (s == null) {
            return true;
        } else if (s.length() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Works like bytesToStringRange but decodes the collected bytes with the given charset, so
     * multi-byte sequences decode as a whole. The buffer is sized to length, which the loop can
     * never exceed. Only its first position() bytes are decoded, so stopping early at a zero byte
     * leaves no trailing zeros in the text.
     */
    public static String bytesToStringCharset(byte[] b, int offset, int length, Charset charset) {
        String s = "";

        if ((b != null) && (offset >= 0)) {
            int max = offset + length;
            int endpos = b.length;
            ByteBuffer bb = ByteBuffer.allocate(length);
            for (int i = offset; (i < endpos) && (i < max); i++) {
                byte tmpByte = b[i];
                if (tmpByte == 0) {
                    break;
                }

                bb.put(tmpByte);
            }

            byte[] tmpb = bb.array();
            s = new String(tmpb, 0, bb.position(), charset);
        }

        return s;
    }

    /**
     * Prepends padChar until the text reaches length; longer text is returned unchanged and never
     * cut. padLeft("1A", '0', 4) gives "001A".
     */
    public static String padLeft(String str, char padChar, int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);

        while (sb.length() < length) {
            sb.insert(0, padChar);
        }

        return sb.toString();
    }

    /**
     * Decodes the whole array as UTF-8, stopping at the first zero byte.
     */
    public static String decodeUtf8(byte[] b) {
        return bytesToStringCharset(b, 0, b.length, StandardCharsets.UTF_8);
    }

    /**
     * Negative values print as their 32-bit two's complement and so already have eight digits;
     * toPaddedHex(255, 4) gives "00FF".
     */
    public static String toPaddedHex(int value, int length) {
        return padLeft(Integer.toHexString(value).toUpperCase(), '0', length);
    }

    /**
     * Code 3 has no name here and, like any code other than 0, 1, 2 or 4, returns its decimal
     * text.
     */
    static String pluggedTypeName(int pluggedType) {
        switch (pluggedType) {
            case 0:
                return "NotPlugged";
            case 1:
                return "AC";
            case 2:
                return "USB";
            case 4:
                return "Wireless";
            default:
                return String.format(Locale.US, "%d", pluggedType);
        }
    }

    /**
     * Pads the decimal text with leading zeros, so toPaddedDecimal(7, 3) gives "007".
     */
    public static String toPaddedDecimal(int value, int length) {
        return padLeft(String.valueOf(value), '0', length);
    }

    /**
     * A null string, a null charset name or an unsupported charset all give null, because the
     * broad catch swallows every exception from getBytes.
     */
    public static byte[] stringToBytesCharset(String str, String charsetName) {
        byte[] b = null;

        if ((str != null) && (charsetName != null)) {
            try {
                b = str.getBytes(charsetName);
            } catch (Exception e) {
                // Ignore
            }
        }

        return b;
    }

    /**
     * Decoding mirrors stringToBytesCharset: a null array, a null name or an unsupported charset
     * gives null.
     */
    public static String bytesToStringCharsetName(byte[] b, String charsetName) {
        String s = null;

        if ((b != null) && (charsetName != null)) {
            try {
                s = new String(b, charsetName);
            } catch (Exception e) {
                // Ignore
            }
        }

        return s;
    }

    /**
     * Puts the delimiter only between elements, so {"a","b","c"} with "," gives "a,b,c". A null
     * array gives "", and a null delimiter joins the elements with nothing.
     */
    public static String joinStrings(String[] values, String delimiter) {
        StringBuilder sb = new StringBuilder();

        if (values != null) {
            String delim = (delimiter != null) ? delimiter : "";
            for (int i = 0; i < values.length; i++) {
                sb.append(values[i]);
                if (i < (values.length - 1)) {
                    sb.append(delim);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Parses base-10 text; null, empty, non-numeric or out-of-range text returns defaultValue.
     */
    public static long parseLongOr(String s, long defaultValue) {
        long v = defaultValue;

        if ((s != null) && !s.equals("")) {
            try {
                v = Long.parseLong(s, 10);
            } catch (NumberFormatException nfe) {
                // Ignore
            }
        }
        return v;
    }

    /**
     * Uses the same parsing as parseLongOr, but the default is boxed and may itself be null.
     */
    public static Long parseLongOrNull(String s, Long defaultValue) {
        Long v = defaultValue;

        if ((s != null) && !s.equals("")) {
            try {
                v = Long.parseLong(s, 10);
            } catch (NumberFormatException nfe) {
                // Ignore
            }
        }
        return v;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    static String[] toStringArray(ArrayList<String> array) {
        String[] retArray = new String[array.size()];
        array.toArray(retArray);
        return retArray;
    }

    /**
     * Keeps the last numChars characters, and text that is shorter or equal comes back as is. str
     * must not be null.
     */
    static String lastChars(String str, int numChars) {
        String newStr = str;

        if (str.length() > numChars) {
            int startIndex = str.length() - numChars;
            int endIndex = str.length();
            newStr = str.substring(startIndex, endIndex);
        }

        return newStr;
    }

    /**
     * Builds uppercase hex of at least 4 and at most 8 digits. 0x1A gives "001A", while
     * 0x123456789 gives "123456789", which is cut to its last eight digits as "23456789". A null
     * id returns null.
     */
    static String toHexId(Long id) {
        String s = null;

        if (id != null) {
            s = Long.toHexString(id);
            s = s.toUpperCase();
            s = DataUtils.padLeft(s, '0', 4);
            s = DataUtils.lastChars(s, 8);
        }

        return s;
    }

    /**
     * Codes 1 to 7 have names; any other code returns its decimal text.
     */
    static String healthStatusName(int healthStatus) {
        switch (healthStatus) {
            case 1:
                return "Unknown";
            case 2:
                return "Good";
            case 3:
                return "Overheat";
            case 4:
                return "Dead";
            case 5:
                return "OverVoltage";
            case 6:
                return "UnspecifiedFailure";
            case 7:
                return "Cold";
            default:
                return String.format(Locale.US, "%d", healthStatus);
        }
    }

    /**
     * Null becomes the empty string; orEmpty and safeString forward here.
     */
    static String nullSafe(String s) {
        return (s != null) ? s : "";
    }

    static String orEmpty(String s) {
        return nullSafe(s);
    }

    static String safeString(String s) {
        return nullSafe(s);
    }

    static String normalize(String s) {
        return nullSafe(s).trim();
    }

    /** Drops control characters (such as the NUL padding of advertised names) and trims. */
    static String sanitize(String s) {
        return nullSafe(s).replaceAll("\\p{Cntrl}", "").trim();
    }

    static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Unlike isEmpty, this counts text made only of spaces or control characters up to U+0020 as
     * blank, since trim removes them.
     */
    static boolean isBlank(String s) {
        return (s == null) || s.trim().isEmpty();
    }

    /**
     * Converts the collection to an array in its iteration order and reuses joinStrings, so a null
     * collection gives "".
     */
    static String join(Collection<String> values, String delimiter) {
        return joinStrings((values != null) ? values.toArray(new String[0]) : null, delimiter);
    }

    static boolean matches(String a, String b) {
        return Objects.equals(a, b);
    }

    static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    static String describe(Object o) {
        return String.valueOf(o);
    }

    static String toDebugString(Object o) {
        return describe(o);
    }

    /**
     * Widens the value to long before formatting, then left-pads it to width, so formatHex(258, 4)
     * gives "0102". Null returns null rather than padded zeros.
     */
    static String formatHex(Number value, int width) {
        return (value != null) ? padLeft(Long.toHexString(value.longValue()).toUpperCase(Locale.US), '0', width) : null;
    }

    /**
     * Each safeCopy overload unboxes with a fixed fallback (0L, 0 or false) for null. The String
     * overload returns its argument, and the byte[] overload returns a clone, so changes to the
     * copy do not reach the original array.
     */
    static long safeCopy(Long value) {
        return (value != null) ? value : 0L;
    }

    static int safeCopy(Integer value) {
        return (value != null) ? value : 0;
    }

    static boolean safeCopy(Boolean value) {
        return (value != null) && value;
    }

    static String safeCopy(String value) {
        return value;
    }

    static byte[] safeCopy(byte[] value) {
        return (value != null) ? value.clone() : null;
    }

    static boolean safeBool(Boolean value) {
        return safeCopy(value);
    }

    static long safeLong(Long value) {
        return safeCopy(value);
    }

    /**
     * bytesToHex, toHexString, toHex and encode all forward to bytesToString, so null gives "" and
     * the output is uppercase.
     */
    static String bytesToHex(byte[] b) {
        return bytesToString(b);
    }

    static String toHexString(byte[] b) {
        return bytesToString(b);
    }

    static String toHex(byte[] b) {
        return bytesToString(b);
    }

    static String encode(byte[] b) {
        return bytesToString(b);
    }

    /**
     * decode and decodeHex forward to hexToBytes, so odd-length input is left-padded and bad input
     * gives null.
     */
    static byte[] decode(String s) {
        return hexToBytes(s);
    }

    static byte[] decodeHex(String s) {
        return hexToBytes(s);
    }

    /**
     * Needs at least one hex digit, so a "0x" prefix or empty text gives false.
     */
    static boolean isHex(String s) {
        return (s != null) && s.matches("[0-9A-Fa-f]+");
    }

    /**
     * Any NumberFormatException, including one from null or out-of-range text, returns
     * defaultValue.
     */
    static int parseInt(String s, int radix, int defaultValue) {
        try {
            return Integer.parseInt(s, radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static int parseNumber(String s, int radix, int defaultValue) {
        return parseInt(s, radix, defaultValue);
    }

    static int parseInt(String s, int defaultValue) {
        return parseInt(s, 10, defaultValue);
    }

    /**
     * Long counterpart of parseInt, whose default may be null.
     */
    static Long parseLong(String s, int radix, Long defaultValue) {
        try {
            return Long.parseLong(s, radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static boolean hasBits(int value, int mask) {
        return ByteUtils.isFlagSet(value, mask);
    }
}
