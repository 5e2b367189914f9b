package com.brivono.fs.trframework;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import javax.crypto.KeyAgreement;

/**
 * P-256 (secp256r1) ECDSA and ECDH helpers on raw big-endian byte arrays. Failures return null or
 * false and never throw.
 */
final class EcCrypto {

    private static AlgorithmParameters getEcParameters() throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance("EC");
    }

    private static KeyFactory getKeyFactory() throws NoSuchAlgorithmException {
        return KeyFactory.getInstance("EC");
    }

    private static Signature getSignature() throws NoSuchAlgorithmException {
        return Signature.getInstance("SHA256withECDSA");
    }

    /**
     * Convert a raw 32-byte R or S integer to a valid DER INTEGER byte array.
     * If the high bit is set, a 0x00 padding byte is prepended to indicate a
     * positive number (otherwise the receiver would interpret it as negative).
     */
    static byte[] toDerIntegerBytes(final byte[] value) {
        // {0x80, ...} gains a 0x00 prefix so it reads as positive (33 bytes). {0x00, 0x00, 0x12,
        // ...} loses its leading zeros. Otherwise the same array is returned, not a copy.
        byte[] result;
        final boolean isHighBitSet = isHighBitSet(value);

        if (isHighBitSet && value[0] != 0) {
            result = new byte[value.length + 1];
            result[0] = 0x00;
            ByteUtils.copy(value, 0, result, 1, value.length);
        } else if (!isHighBitSet && value[0] == 0) {
            int firstIndexOfOne = 0;
            for (int i = 0; i < value.length; i++) {
                if (value[i] != 0) {
                    firstIndexOfOne = i;
                    break;
                }
            }
            result = new byte[value.length - firstIndexOfOne];
            ByteUtils.copy(value, firstIndexOfOne, result, 0, result.length);
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Convert a raw 64-byte ECDSA signature (R || S, each 32 bytes) to a
     * DER-encoded signature suitable for Java's Signature.verify().
     */
    static byte[] rawSignatureToDer(final byte[] rawSignature) {

        if (rawSignature == null) {
            return null;
        }

        try {

            // Only exactly 64 bytes are accepted: a 32-byte R followed by a 32-byte S.
            if (rawSignature.length != 64) {
                return null;
            }

            final byte[] r = new byte[32];
            ByteUtils.copy(rawSignature, 0, r, 0, 32);
            final byte[] s = new byte[32];
            ByteUtils.copy(rawSignature, 32, s, 0, 32);

            final byte[] rBytes = toDerIntegerBytes(r);
            final byte[] sBytes = toDerIntegerBytes(s);

            final int rSize = rBytes.length;
            final int sSize = sBytes.length;
            // SEQUENCE tag and length, then two INTEGER TLVs. The one-byte length is enough
            // because the body is at most 2+33+2+33 = 70. E.g. both high bits set: 72 bytes in
            // all, length byte 70.
            final byte[] result = new byte[1 + 1 + 1 + 1 + rSize + 1 + 1 + sSize];

            int offset = 0;
            offset += ByteUtils.putByte(result, offset, 0x30);
            offset += ByteUtils.putByte(result, offset, result.length - 2);
            offset += ByteUtils.putByte(result, offset, 0x02);
            offset += ByteUtils.putByte(result, offset, rSize);
            offset += ByteUtils.copy(rBytes, 0, result, offset, rBytes.length);
            offset += ByteUtils.putByte(result, offset, 0x02);
            offset += ByteUtils.putByte(result, offset, sSize);
            ByteUtils.copy(sBytes, 0, result, offset, sBytes.length);
            return result;
        }
        catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Decode a packed X||Y public key and use it to verify an ECDSA signature.
     *
     * @param publicKeyBytes The raw X||Y public key bytes.
     * @param rawSignature The raw R||S ECDSA signature bytes to verify.
     * @param payload The payload data that was signed.
     * @return True if the signature is valid.
     */
    static boolean verifySignature(final byte[] publicKeyBytes, final byte[] rawSignature, final byte[] payload) {

        // Any null input, undecodable key, malformed signature or exception gives false.
        boolean result = false;

        if (publicKeyBytes != null && rawSignature != null && payload != null) {
            try {

                final PublicKey publicKey = decodePublicKey(publicKeyBytes);
                if (publicKey != null) {
                    final Signature signature = EcCrypto.getSignature();
                    signature.initVerify(publicKey);
                    signature.update(payload);
                    final byte[] derSignature = rawSignatureToDer(rawSignature);
                    if (derSignature != null) {
                        result = signature.verify(derSignature);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Decode a P-256 public key from packed X||Y coordinate bytes.
     */
    private static PublicKey decodePublicKey(final byte[] encoded) {

        if (encoded == null) {
            return null;
        }

        try {

            final KeyFactory kf = EcCrypto.getKeyFactory();
            if (kf == null) {
                return null;
            }

            // Packed coordinate public keys must contain X and Y in equal halves.
            if (encoded.length % 2 != 0) {
                return null;
            }

            // E.g. a 64-byte key splits into 32-byte X and Y, both read as unsigned. A 65-byte key
            // with a leading format byte fails the odd-length check above.
            final int half = encoded.length / 2;
            final byte[] xBytes = new byte[half];
            final byte[] yBytes = new byte[half];
            ByteUtils.copy(encoded, 0, xBytes, 0, half);
            ByteUtils.copy(encoded, half, yBytes, 0, half);
            final ECPoint ecPoint = new ECPoint(
                    new BigInteger(1, xBytes),
                    new BigInteger(1, yBytes));
            final AlgorithmParameters params = EcCrypto.getEcParameters();
            params.init(new ECGenParameterSpec("secp256r1"));
            final ECParameterSpec ecSpec = params.getParameterSpec(ECParameterSpec.class);
            return kf.generatePublic(new ECPublicKeySpec(ecPoint, ecSpec));
        }
        catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns true when the first significant byte has its most-significant bit enabled.
     */
    static boolean isHighBitSet(final byte[] value) {

        // Leading zero bytes are skipped, so {0x00, 0x80} gives true. If no byte is nonzero, the
        // result is false.
        boolean result = false;

        for (int i = 0; i < value.length; i++) {

            final byte currentValue = value[i];
            if (currentValue != 0) {

                result = ByteUtils.isBitSet(currentValue, 0x80);
                break;
            }
        }

        return result;
    }

    // Decode a P-256 PrivateKey from raw scalar bytes.
    private static PrivateKey decodePrivateKey(final byte[] privateKeyBytes) {

        if (privateKeyBytes == null) {
            return null;
        }

        try {

            final KeyFactory kf = EcCrypto.getKeyFactory();
            if (kf == null) {
                return null;
            }

            final AlgorithmParameters params = EcCrypto.getEcParameters();
            params.init(new ECGenParameterSpec("secp256r1"));
            final ECParameterSpec ecSpec = params.getParameterSpec(ECParameterSpec.class);

            // Signum 1 reads the bytes as an unsigned big-endian scalar.
            final BigInteger scalar = new BigInteger(1, privateKeyBytes);
            return kf.generatePrivate(new ECPrivateKeySpec(scalar, ecSpec));
        }
        catch (Exception ignored) {
            return null;
        }
    }

    // Compute an ECDH shared secret from a local private key and remote public key.
    // The keys are raw [d] / raw [X || Y] byte arrays respectively.
    static byte[] computeSharedSecret(final byte[] localPrivateKey, final byte[] remotePublicKeyBytes) {

        // Null when either key fails to decode or the agreement throws.
        byte[] result = null;

        try {

            final PrivateKey localKey = EcCrypto.decodePrivateKey(localPrivateKey);
            if (localKey != null) {

                final PublicKey remoteKey = EcCrypto.decodePublicKey(remotePublicKeyBytes);
                if (remoteKey != null) {

                    final KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
                    keyAgreement.init(localKey);
                    // Two-party ECDH needs a single final phase. The secret is the shared point's
                    // X coordinate, 32 bytes on P-256.
                    keyAgreement.doPhase(remoteKey, true);
                    result = keyAgreement.generateSecret();
                }
            }
        }
        catch (Exception ignored) {
            // Key agreement failed.
        }
        return result;
    }

    /**
     * Derives a shared key by hashing the ECDH shared secret and then combining it with
     * otaPwdSalt and lockerPwdSalt.
     *
     * @param localPrivateKey The local private key bytes.
     * @param remotePublicKey The remote public key bytes (raw X||Y).
     * @param otaPwdSalt First salt.
     * @param lockerPwdSalt Second salt.
     * @return The derived key bytes.
     */
    static byte[] deriveSharedKey(final byte[] localPrivateKey, final byte[] remotePublicKey,
            final byte[] otaPwdSalt, final byte[] lockerPwdSalt) {
        // Output is SHA-256(secret) || otaPwdSalt || lockerPwdSalt in that order, so its length is
        // 32 plus both salt lengths.
        final byte[] sharedSecret = EcCrypto.computeSharedSecret(localPrivateKey, remotePublicKey);
        byte[] derived = CryptoUtil.sha256(sharedSecret);
        derived = ByteUtils.concat(derived, otaPwdSalt);
        derived = ByteUtils.concat(derived, lockerPwdSalt);
        return derived;
    }
}
