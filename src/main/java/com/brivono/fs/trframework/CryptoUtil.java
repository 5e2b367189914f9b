/*
 * Gathers the AES, SHA-256, Base32/Base64 and key-derivation helpers the framework uses for
 * messages and stored data. The low-level wrappers around javax.crypto return null on any
 * exception, and the higher helpers build on them. buildMessage and parseMessage frame a session
 * payload with a counter and a two-byte checksum taken from a CBC block. They also read and update
 * counters in the shared SessionState. encodeFrame and decodeFrame run an 8-byte feedback
 * keystream. encryptString and decryptBase64 form a pair for text. Key material comes from system
 * properties or a properties resource cached in keySettings.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;

final class CryptoUtil {

    /**
     * Pairs an output buffer with a status; 0 means success, and parseMessage returns other values
     * with null data on failure.
     */
    static final class CryptoResult {
        byte[] data;
        int status;

        CryptoResult(byte[] data, int status) {
            this.data = data;
            this.status = status;
        }
    }

    /**
     * Single-block AES using the provider's default transformation for "AES". The output is cut to
     * the input length, so a 16-byte block yields 16 bytes even if the cipher returns more.
     */
    private static byte[] aesEncryptBlock(byte[] key, byte[] block) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(block);
            byte[] output = new byte[block.length];
            System.arraycopy(encrypted, 0, output, 0, block.length);
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared by every CBC and CFB helper; mode is Cipher.ENCRYPT_MODE or DECRYPT_MODE, and
     * transformation chooses the mode and padding.
     */
    static byte[] aesCrypt(byte[] key, byte[] iv, byte[] data, int mode, String transformation) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv, 0, iv.length);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Used for both directions; the padding stays as trailing zeros on decryption unless the
     * provider strips them.
     */
    private static byte[] aesCbcZeroPadding(byte[] key, byte[] iv, byte[] data, int mode) {
        return aesCrypt(key, iv, data, mode, "AES/CBC/ZeroBytePadding");
    }

    // 8-byte feedback stream over the 16-byte iv register; the input bytes are shifted back in
    static byte[] keystreamXorDecode(byte[] key, byte[] iv, byte[] data, int dataLength) {
        byte[] result = new byte[dataLength];
        int i = 0;
        int ivLength = iv.length;
        // Index of the last 8-byte chunk. A dataLength of 20 gives 20/8 = 2, so chunks 0..2 run;
        // 16 gives 2 - 1 = 1, so chunks 0..1 run. With dataLength 0 it is -1 and the loop does not
        // run.
        int lastBlockIndex = (dataLength / 8) - ((dataLength % 8 == 0) ? 1 : 0);
        int writePos = 0;
        while (i <= lastBlockIndex) {
            byte[] input = new byte[ivLength];
            ByteUtils.copyBytes(iv, 0, input, 0, ivLength);
            // Each round encrypts the whole 16-byte register, but only its first 8 output bytes
            // serve as keystream.
            byte[] encrypted = aesEncryptBlock(key, input);
            for (int j = 0; j < 8; j++) {
                byte nextIv = 0;
                if (writePos < dataLength) {
                    byte current = data[writePos];
                    result[writePos] = (byte) (encrypted[j] ^ current);
                    nextIv = current;
                }
                // The register shifts: iv[0..7] takes encrypted bytes 8..15, and iv[8..15] takes
                // the input bytes just consumed, or 0 past the end. This assumes a 16-byte iv.
                // Because iv is written in place, the caller's array holds the final register
                // afterwards.
                iv[j] = encrypted[j + 8];
                iv[j + 8] = nextIv;
                writePos++;
            }
            i++;
        }
        return result;
    }

    // 8-byte feedback stream over the 16-byte iv register; the output bytes are shifted back in
    static byte[] keystreamXorEncode(byte[] key, byte[] iv, byte[] data, int dataLength) {
        byte[] result = new byte[dataLength];
        int i = 0;
        int ivLength = iv.length;
        int lastBlockIndex = (dataLength / 8) - ((dataLength % 8 == 0) ? 1 : 0);
        int writePos = 0;
        while (i <= lastBlockIndex) {
            byte[] input = new byte[ivLength];
            ByteUtils.copyBytes(iv, 0, input, 0, ivLength);
            byte[] encrypted = aesEncryptBlock(key, input);
            for (int j = 0; j < 8; j++) {
                if (writePos < dataLength) {
                    byte current = data[writePos];
                    byte encoded = (byte) (current ^ encrypted[j]);
                    result[writePos] = encoded;
                    // The produced byte feeds the register, just as keystreamXorDecode feeds in
                    // its input byte. Decoding with the same key and the same starting iv
                    // therefore reverses this.
                    iv[j + 8] = encoded;
                } else {
                    iv[j + 8] = 0;
                }
                iv[j] = encrypted[j + 8];
                writePos++;
            }
            i++;
        }
        return result;
    }

    /**
     * Returns null if the Base32 decoder throws.
     */
    static byte[] base32Decode(String text) {
        try {
            return new Base32().decode(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects Base64 without line breaks, the form encryptBase64 produces.
     */
    static String decryptBase64(byte[] key, byte[] iv, String text, boolean compressed) {
        return decryptBytes(key, iv, Base64.decode(text, Base64.NO_WRAP), compressed);
    }

    /**
     * zeroPadding selects CBC with ZeroBytePadding. Otherwise it uses CBC without padding, so data
     * must be whole 16-byte blocks or null comes back.
     */
    static byte[] decryptWithMode(byte[] key, byte[] iv, byte[] data, boolean zeroPadding) {
        if (zeroPadding) {
            return aesCbcZeroPadding(key, iv, data, Cipher.DECRYPT_MODE);
        }
        return aesCrypt(key, iv, data, Cipher.DECRYPT_MODE, "AES/CBC/NoPadding");
    }

    /**
     * Encrypts with CBC zero padding and encodes the result as Base64 without line breaks.
     */
    static String encryptBase64(byte[] encodingKey, byte[] iv, byte[] data) {
        return Base64.encodeToString(encryptCbcZeroPad(encodingKey, iv, data), Base64.NO_WRAP);
    }

    /**
     * Uncompressed input goes through the zero-padding mode; compressed input is decrypted raw and
     * then gunzipped. If the bytes reaching the UTF-8 step are null, null is returned.
     */
    static String decryptBytes(byte[] key, byte[] iv, byte[] data, boolean compressed) {
        byte[] decrypted = decryptWithMode(key, iv, data, !compressed);
        if (compressed) {
            decrypted = GzipUtils.decompress(decrypted);
        }
        if (decrypted == null) {
            return null;
        }
        return DataUtils.decodeUtf8(decrypted);
    }

    /**
     * Encrypts with CBC zero padding in both cases, so the compressed form's trailing pad bytes
     * are still present when decryptBytes hands it to GzipUtils.decompress.
     */
    static String encryptString(byte[] encryptionKey, byte[] iv, String text, boolean shouldCompress) {
        byte[] utf8Bytes = DataUtils.stringToUtf8Bytes(text);
        byte[] finalBytes = shouldCompress ? GzipUtils.compress(utf8Bytes) : utf8Bytes;
        return encryptBase64(encryptionKey, iv, finalBytes);
    }

    /**
     * Null input gives null instead of a digest.
     */
    static byte[] sha256(byte[] data) {
        if (data != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                return messageDigest.digest(data);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Hashes the UTF-16LE encoding, so the digest differs from a hash of the same text's UTF-8
     * bytes.
     */
    static byte[] sha256OfString(String text) {
        try {
            return sha256(utf16leBytes(text));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the encoded bytes into a fresh array of the same length; null text or any exception
     * gives null.
     */
    static byte[] utf16leBytes(String text) {
        try {
            byte[] bytesUtf16le = text.getBytes("UTF-16LE");
            byte[] finalBuffer = new byte[bytesUtf16le.length];
            ByteUtils.copyBytes(bytesUtf16le, 0, finalBuffer, 0, finalBuffer.length);
            return finalBuffer;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws from a new SecureRandom on each call.
     */
    static byte[] randomBytes(int size) {
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[size];
        random.nextBytes(randomBytes);
        return randomBytes;
    }

    /**
     * CFB decryption with no padding, used by parseMessage for the payload.
     */
    static byte[] decryptCfb(byte[] key, byte[] iv, byte[] data) {
        return aesCrypt(key, iv, data, Cipher.DECRYPT_MODE, "AES/CFB/NoPadding");
    }

    static byte[] encryptCbcZeroPad(byte[] key, byte[] iv, byte[] data) {
        return aesCbcZeroPadding(key, iv, data, Cipher.ENCRYPT_MODE);
    }

    /**
     * Data first goes through ByteUtils.padToMultipleOf with iv, because CBC without padding
     * accepts only whole blocks.
     */
    static byte[] encryptCbcPadded(byte[] key, byte[] iv, byte[] data) {
        return aesCrypt(key, iv, ByteUtils.padToMultipleOf(data, iv), Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding");
    }

    // Two bytes taken from the start of the last CBC block
    static int computeChecksum(byte[] key, byte[] iv, byte[] data) {
        byte[] encrypted;
        // Any null argument or a failed encryption yields 0, and a genuine checksum can also be 0.
        if (key == null || iv == null || data == null || (encrypted = encryptCbcPadded(key, iv, data)) == null) {
            return 0;
        }
        // Reads, with byte order 1, the two bytes that open the final 16-byte block; for a 48-byte
        // ciphertext these are offsets 32 and 33.
        return ByteUtils.readUInt16(1, encrypted, encrypted.length - 16);
    }

    // Last CBC block of the data, one key length long
    static byte[] cbcZeroPadEncryptDerived(byte[] data, byte[] key, byte[] iv) {
        // Data must be whole key-length blocks, and key and iv must have equal length, or null is
        // returned; empty data passes the first check.
        if (key != null && iv != null && data != null) {
            int length = key.length;
            if (length > 0 && data.length > 0 && data.length % length != 0) {
                return null;
            }
            if (key.length != iv.length) {
                return null;
            }
            byte[] encrypted = encryptCbcZeroPad(key, iv, data);
            byte[] lastBlock = new byte[length];
            // Keeps only the final key-length bytes of the ciphertext, the last CBC block.
            ByteUtils.copyBytes(encrypted, encrypted.length - length, lastBlock, 0, length);
            return lastBlock;
        }
        return null;
    }

    /**
     * Builds a 16-byte block from the counter in bytes 0..3 with byte order 1, then source written
     * from offset 4 with a limit of 12, and zeros elsewhere. The block is then run through AES-ECB
     * decryption, not encryption.
     */
    static byte[] encryptWithCounter(byte[] key, long counter, String source) {
        byte[] iv = new byte[16];
        ByteUtils.clear(iv, 0, 16);
        ByteUtils.writeUInt32(1, iv, 0, counter);
        ByteUtils.writeString(iv, 4, source, 12);
        return decryptEcb(key, iv);
    }

    /**
     * The working key is key XORed with the configured encryption key of the same size. The
     * keystream decoder then updates iv in place.
     */
    static byte[] decodeFrame(byte[] key, byte[] iv, byte[] data) {
        byte[] encryptionKey = ByteUtils.xor(key, getEncryptionKey(key));
        DataUtils.bytesToString(iv);
        return keystreamXorDecode(encryptionKey, iv, data, data.length);
    }

    private static byte[] decryptEcb(byte[] key, byte[] data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Without padding, data must be a whole number of 16-byte blocks or null is returned.
     */
    static byte[] encryptEcb(byte[] key, byte[] data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses only the first 8 bytes of the ECB output, so data must hold at least 8 bytes.
     */
    static byte[] xorWithEncryptedBlock(byte[] key, byte[] block, byte[] data) {
        byte[] encrypted = encryptEcb(key, block);
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte) (data[i] ^ encrypted[i]);
        }
        return result;
    }

    // XORs data (up to one block) with the AES-ECB encryption of iv under key
    static byte[] maskBytes(byte[] key, byte[] iv, byte[] data) {
        byte[] encrypted = encryptEcb(key, iv);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ encrypted[i]);
        }
        return result;
    }

    /**
     * The argument's length selects the setting: 16 bytes gives the 128-bit value, and any other
     * length the 256-bit one.
     */
    static byte[] getEncryptionKey(byte[] obfuscationBytes) {
        return obfuscationBytes.length == 16 ? DataUtils.hexToBytes(keySetting("trframework.encryptionKey128")) : DataUtils.hexToBytes(keySetting("trframework.encryptionKey256"));
    }

    /**
     * Loaded at most once, on the first lookup that a system property does not answer; access is
     * serialized by the synchronized keySetting.
     */
    private static Properties keySettings;

    // Hex values the deployment supplies: a system property, else the same name in trframework.properties on the classpath
    static synchronized String keySetting(String name) {
        // System properties win on every call, even after the resource has been cached.
        String value = System.getProperty(name);
        if (value != null) {
            return value;
        }
        // A missing resource or a load error leaves an empty set cached, so later lookups return
        // null without retrying.
        if (keySettings == null) {
            keySettings = new Properties();
            try (InputStream in = CryptoUtil.class.getResourceAsStream("/trframework.properties")) {
                if (in != null) {
                    keySettings.load(in);
                }
            } catch (Exception ignored) {
            }
        }
        return keySettings.getProperty(name);
    }

    /**
     * Derives the device key with getDeviceId's constant as the seed; see deriveDeviceKey.
     */
    static byte[] getInstallationKey(Context context) {
        return deriveDeviceKey(context, getDeviceId());
    }

    /**
     * Constant string whose first 16 UTF-8 bytes become the AES key in deriveDeviceKey.
     */
    private static String getAppId() {
        return "APP_KEY_GUID_PLACEHOLDER";
    }

    /**
     * Returns the UUID string stored under TRFrameworkInstallationGuid, creating and committing
     * one on first use. It persists with the app's preferences, and any exception gives null.
     */
    private static String getInstallationGuid(Context context) {
        String guid = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("TRFrameworkInternalPrefs", 0);
            String stored;
            if (sharedPreferences.contains("TRFrameworkInstallationGuid")) {
                stored = sharedPreferences.getString("TRFrameworkInstallationGuid", null);
            } else {
                stored = null;
            }
            if (stored == null) {
                stored = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("TRFrameworkInstallationGuid", stored);
                editor.commit();
            }
            guid = stored;
        } catch (Exception e) {
        }
        return guid;
    }

    /**
     * Takes the first requiredLength UTF-8 bytes, but the text must encode to strictly more than
     * requiredLength bytes. A 36-character UUID yields its first 16 bytes; a 16-byte string yields
     * null.
     */
    private static byte[] decodeKeyBytes(String bytes, int requiredLength) {
        byte[] utf8Bytes = DataUtils.stringToUtf8Bytes(bytes);
        if (utf8Bytes == null || utf8Bytes.length <= requiredLength) {
            return null;
        }
        byte[] finalBuffer = new byte[requiredLength];
        ByteUtils.copyBytes(utf8Bytes, 0, finalBuffer, 0, requiredLength);
        return finalBuffer;
    }

    /**
     * Uses the first 16 bytes of the app id string as the key and the first 16 bytes of the
     * installation GUID as the iv. The data is the seed followed by the Android ID, as padded
     * UTF-8. The result is the last 16-byte CBC block, so it changes with the seed, the device and
     * each new installation GUID.
     */
    static byte[] deriveDeviceKey(Context context, String seed) {
        byte[] keyBytes = decodeKeyBytes(getAppId(), 16);
        if (keyBytes == null) {
            return null;
        }
        byte[] installationBytes = decodeKeyBytes(getInstallationGuid(context), 16);
        if (installationBytes == null) {
            return null;
        }
        byte[] utf8Bytes = DataUtils.stringToUtf8Bytes(seed + DeviceInfo.getAndroidId(context));
        if (utf8Bytes == null) {
            return null;
        }
        return cbcZeroPadEncryptDerived(ByteUtils.padToMultipleOf(utf8Bytes, keyBytes), keyBytes, installationBytes);
    }

    /**
     * Constant seed that getInstallationKey passes to deriveDeviceKey.
     */
    private static String getDeviceId() {
        return "DEVICE_SALT_GUID_PLACEHOLDER";
    }

    /**
     * Same 16-versus-other length choice as getEncryptionKey, applied to the MAC key settings.
     */
    static byte[] getMacKey(byte[] obfuscationBytes) {
        return obfuscationBytes.length == 16 ? DataUtils.hexToBytes(keySetting("trframework.macKey128")) : DataUtils.hexToBytes(keySetting("trframework.macKey256"));
    }

    /**
     * Rotates iv by the low 7 bits of the signed byte sum of iv and key; a sum of 300, for
     * example, rotates by 300 & 127 = 44. It then XORs that with key and with a 16-byte block
     * holding 0, the text length and up to 14 text bytes. key and iv need at least 16 bytes.
     */
    static byte[] computeTag(byte[] encryptionKey, byte[] iv, String text) {
        byte[] randomBytes = new byte[16];
        int encryptionSum = 0;
        for (byte b : iv) {
            encryptionSum += b;
        }
        for (byte b2 : encryptionKey) {
            encryptionSum += b2;
        }
        byte[] rotated = ByteUtils.rotate(iv, encryptionSum & 127);
        int offset = ByteUtils.writeUInt8(randomBytes, 0, 0) + 0;
        int textOffset = offset + ByteUtils.writeUInt8(randomBytes, offset, text.length());
        ByteUtils.writeString(randomBytes, textOffset, text, 14);
        for (int i = 0; i < iv.length; i++) {
            rotated[i] = (byte) ((rotated[i] ^ encryptionKey[i]) ^ randomBytes[i]);
        }
        byte[] finalBuffer = new byte[16];
        System.arraycopy(rotated, 0, finalBuffer, 0, 16);
        return finalBuffer;
    }

    // With a header, the first byte is copied unencrypted
    static byte[] encodeFrame(byte[] key, byte[] iv, boolean hasHeader, byte[] data) {
        int offset = 1;
        // A header-only frame of one byte or less is returned as the same array.
        if (hasHeader && data.length <= 1) {
            return data;
        }
        byte[] result = new byte[data.length];
        if (hasHeader) {
            result[0] = data[0];
        }
        // Key derivation matches decodeFrame, so decodeFrame on the body with the same key and
        // starting iv reverses this.
        byte[] encryptionKey = ByteUtils.xor(key, getEncryptionKey(key));
        byte[] body;
        if (hasHeader) {
            int bodyLength = data.length - 1;
            body = new byte[bodyLength];
            ByteUtils.copyBytes(data, 1, body, 0, bodyLength);
        } else {
            int bodyLength = data.length;
            body = new byte[bodyLength];
            ByteUtils.copyBytes(data, 0, body, 0, bodyLength);
            offset = 0;
        }
        DataUtils.bytesToString(iv);
        byte[] encoded = keystreamXorEncode(encryptionKey, iv, body, body.length);
        // The body is placed after the header byte, or at offset 0 without one.
        ByteUtils.copyBytes(encoded, 0, result, offset, encoded.length);
        return result;
    }

    /**
     * Frame layout is a 2-byte counter, the encrypted payload and a 2-byte checksum, both numbers
     * with byte order 1. The checksum is verified before the replay test. Only a frame that passes
     * both advances lastReceivedCounter, so a rejected frame leaves the session unchanged.
     */
    static CryptoResult parseMessage(SessionState sessionState, byte[] rawData) {
        if (rawData.length < 4) {
            // Too short to hold the counter and checksum, so status 39426.
            return new CryptoResult(null, 39426);
        }
        int counter = ByteUtils.readUInt16(1, rawData, 0);
        byte[] master = sessionState.sessionKey;
        byte[] ivSeed = sessionState.ivSeed;
        Integer replay = sessionState.lastReceivedCounter;

        // The iv is ivSeed with the counter XORed into its last two bytes, so each counter value
        // gives a different iv.
        byte[] iv = xorCounterIntoIv(ivSeed, counter);
        byte[] key;

        // Counter 0 with a 256-bit session key uses all-0xFF key material
        if (counter == 0 && master.length == 32) {
            // The iv is replaced as well, so this frame does not use the counter-derived iv.
            iv = new byte[16];
            ByteUtils.fill(iv, 0, 16, (byte) -1);
            key = new byte[32];
            ByteUtils.fill(key, 0, 32, (byte) -1);
        } else {
            key = master;
        }
        // The checksum covers the counter and the ciphertext, that is, all bytes except the last
        // two.
        int checksum = ByteUtils.readUInt16(1, rawData, rawData.length - 2);
        byte[] payload = new byte[rawData.length - 2 - 2];
        ByteUtils.copyBytes(rawData, 2, payload, 0, payload.length);
        byte[] full = new byte[rawData.length - 2];
        ByteUtils.copyBytes(rawData, 0, full, 0, full.length);
        // A mismatch gives status 39474.
        if (checksum != computeChecksum(ByteUtils.xor(key, getMacKey(master)), iv, full)) {
            return new CryptoResult(null, 39474);
        }
        // A counter not above the last accepted one gives 39475; after counter 7, frames numbered
        // 7 and below are rejected. Before any frame is accepted, every counter passes.
        if (replay != null && counter <= replay.intValue()) {
            return new CryptoResult(null, 39475);
        }
        // Decrypts only after both checks pass, using AES-CFB with the key XORed with the
        // configured encryption key.
        byte[] decrypted = decryptCfb(ByteUtils.xor(key, getEncryptionKey(master)), iv, payload);
        sessionState.setLastReceivedCounter(counter);
        return new CryptoResult(decrypted, 0);
    }

    // XORs the counter into the last two bytes of a copy of the data
    private static byte[] xorCounterIntoIv(byte[] data, int value) {
        // Works on a copy, so data itself is untouched; data must hold at least 2 bytes.
        byte[] result = new byte[2];
        ByteUtils.writeUInt16(1, result, 0, value);

        byte[] header = new byte[2];
        ByteUtils.copyBytes(data, data.length - 2, header, 0, header.length);
        byte[] message = new byte[data.length];
        ByteUtils.copyBytes(data, 0, message, 0, message.length);

        byte[] combined = ByteUtils.xor(header, result);
        ByteUtils.copyBytes(combined, 0, message, data.length - 2, 2);
        return message;
    }

    /**
     * Sending counterpart of parseMessage: it encrypts payload with AES-CFB under the derived key
     * and the counter-based iv. It then prefixes sendCounter, appends the checksum over counter
     * and ciphertext, and calls onMessageSent. Unlike parseMessage, it applies no all-0xFF
     * substitution for counter 0.
     */
    static byte[] buildMessage(SessionState session, byte[] payload) {
        byte[] sessionKey = session.sessionKey;
        byte[] iv = session.ivSeed;
        int counter = session.sendCounter;

        byte[] encryptionKey = ByteUtils.xor(sessionKey, getEncryptionKey(sessionKey));
        byte[] ivWithCounter = xorCounterIntoIv(iv, counter);

        byte[] encrypted = encryptCfb(encryptionKey, ivWithCounter, payload);

        // The packet is the 2-byte counter followed by the ciphertext; adding the 2-byte checksum
        // makes the result 4 bytes longer than the ciphertext.
        byte[] packet = new byte[encrypted.length + 2];
        ByteUtils.writeUInt16(1, packet, 0, counter);
        ByteUtils.copyBytes(encrypted, 0, packet, 2, encrypted.length);

        byte[] macKey = ByteUtils.xor(sessionKey, getMacKey(sessionKey));
        int checksum = computeChecksum(macKey, ivWithCounter, packet);

        byte[] result = new byte[packet.length + 2];
        ByteUtils.copyBytes(packet, 0, result, 0, packet.length);
        ByteUtils.writeUInt16(1, result, packet.length + 0, checksum);
        session.onMessageSent();

        return result;
    }

    /**
     * CFB encryption with no padding, the counterpart of decryptCfb.
     */
    static byte[] encryptCfb(byte[] key, byte[] iv, byte[] data) {
        return aesCrypt(key, iv, data, Cipher.ENCRYPT_MODE, "AES/CFB/NoPadding");
    }
}
