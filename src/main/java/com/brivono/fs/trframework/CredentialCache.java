package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide memo of credential lookups from BrokerManager. Only getInstance is synchronized;
 * the accessors take no lock.
 */
class CredentialCache {

    private static final CredentialCache INSTANCE = new CredentialCache();

    private Boolean cachedPinReleaseShackleAllowed = null;
    private byte[] cachedSeed = null;
    private byte[] cachedSalt = null;
    private byte[] cachedKeySlotZero = null;
    private byte[] cachedKeySlotOne = null;
    private NextGenCredential.KeyIdentityCredential cachedKeyIdentity = null;
    private NextGenCredential.KeyConfigurationCredential cachedKeyConfiguration = null;
    private final HashMap<Long, byte[]> cachedBlobs = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedType52Cookies = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedType51Cookies = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedProtobuf53Cookies = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedProtobuf54Cookies = new HashMap<>();

    static synchronized CredentialCache getInstance() {
        return INSTANCE;
    }

    /**
     * Retrieve whether PIN shackle release is allowed, caching for subsequent calls.
     */
    boolean isPinReleaseShackleAllowed() {
        // Null means not loaded yet. Once a value is stored, BrokerManager is not asked again
        // until clearCache.
        if (this.cachedPinReleaseShackleAllowed == null) {
            this.cachedPinReleaseShackleAllowed = BrokerManager.getInstance().isPinReleaseShackleAllowed();
        }
        return this.cachedPinReleaseShackleAllowed;
    }

    /**
     * Retrieve the value of key slot 1, caching for subsequent calls.
     */
    byte[] getKeySlotOne() {
        // A null from the broker leaves the field null, so the next call queries the broker again.
        if (this.cachedKeySlotOne == null) {
            this.cachedKeySlotOne = BrokerManager.getInstance().getCookieDataByType(1);
        }
        return this.cachedKeySlotOne;
    }

    /**
     * Retrieve the value of key slot 0, caching for subsequent calls.
     */
    byte[] getKeySlotZero() {
        if (this.cachedKeySlotZero == null) {
            this.cachedKeySlotZero = BrokerManager.getInstance().getCookieDataByType(0);
        }
        return this.cachedKeySlotZero;
    }

    /**
     * Reloads all of the cached values so subsequent reads are from cache.
     */
    void reloadAll() {
        // Clearing first forces every value to be refetched instead of returned from the old
        // cache. Only the single-valued entries are preloaded; the keyed maps stay empty and fill
        // on demand.
        this.clearCache();
        this.isPinReleaseShackleAllowed();
        this.getKeySlotZero();
        this.getKeySlotOne();
        this.getIdentityCredential();
        this.getConfigurationCredential();
    }

    /**
     * Get the Key Configuration cookie, caching for subsequent calls.
     */
    NextGenCredential.KeyConfigurationCredential getConfigurationCredential() {
        // If parsing does not yield a KeyConfigurationCredential, nothing is cached and null is
        // returned, so the next call parses again.
        if (this.cachedKeyConfiguration == null) {
            final byte[] protoBytes = BrokerManager.getInstance().getProtobufCookieData(NextGenCredential.CredentialType.KeyConfiguration);
            final Object protoObject = CredentialParser.parse(protoBytes, NextGenCredential.CredentialType.KeyConfiguration_VALUE);
            if (protoObject instanceof NextGenCredential.KeyConfigurationCredential) {
                this.cachedKeyConfiguration = (NextGenCredential.KeyConfigurationCredential) protoObject;
            }
        }
        return this.cachedKeyConfiguration;
    }

    /**
     * Get the Key Identity cookie, caching for subsequent calls.
     */
    NextGenCredential.KeyIdentityCredential getIdentityCredential() {
        // Same rule as the configuration credential: a failed parse is not cached.
        if (this.cachedKeyIdentity == null) {
            final byte[] protoBytes = BrokerManager.getInstance().getProtobufCookieData(NextGenCredential.CredentialType.KeyIdentity);
            final Object protoObject = CredentialParser.parse(protoBytes, NextGenCredential.CredentialType.KeyIdentity_VALUE);
            if (protoObject instanceof NextGenCredential.KeyIdentityCredential) {
                this.cachedKeyIdentity = (NextGenCredential.KeyIdentityCredential) protoObject;
            }
        }
        return this.cachedKeyIdentity;
    }

    /**
     * Clears the cache.
     */
    void clearCache() {
        this.cachedPinReleaseShackleAllowed = null;
        this.cachedSeed = null;
        this.cachedSalt = null;
        this.cachedKeySlotZero = null;
        this.cachedKeySlotOne = null;
        this.cachedKeyIdentity = null;
        this.cachedKeyConfiguration = null;
        this.cachedBlobs.clear();
        this.cachedType52Cookies.clear();
        this.cachedType51Cookies.clear();
        this.cachedProtobuf53Cookies.clear();
        this.cachedProtobuf54Cookies.clear();
    }

    /**
     * Get the type 52 cookies of the device serial number.
     */
    ArrayList<AuthCookieRecord> getType52Cookies(final long serialNumber) {
        // Cached per serial number. A null list is stored, but get() also returns null for it, so
        // that serial is queried again on every call.
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedType52Cookies.get(serialNumber);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getType52Cookies(serialNumber);
            this.cachedType52Cookies.put(serialNumber, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get the type 51 cookies of the system code.
     */
    ArrayList<AuthCookieRecord> getType51Cookies(final long systemCode) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedType51Cookies.get(systemCode);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getType51Cookies(systemCode);
            this.cachedType51Cookies.put(systemCode, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get the Blob matching the security code.
     */
    byte[] getBlob(final long securityCode) {
        // Blobs come from getType51CookieSlice and have their own map, separate from the type 51
        // record lists keyed by system code.
        byte[] blobCookieData = this.cachedBlobs.get(securityCode);
        if (blobCookieData == null) {
            blobCookieData = BrokerManager.getInstance().getType51CookieSlice(securityCode);
            this.cachedBlobs.put(securityCode, blobCookieData);
        }
        return blobCookieData;
    }

    /**
     * Get the protobuf type 53 cookies of the device serial number.
     */
    ArrayList<AuthCookieRecord> getProtobuf53Cookies(final long serialNumber) {
        // Same per-key caching rule as the type 52 lookup.
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedProtobuf53Cookies.get(serialNumber);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getProtobuf53Cookies(serialNumber);
            this.cachedProtobuf53Cookies.put(serialNumber, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get the protobuf type 54 cookies of the system code.
     */
    ArrayList<AuthCookieRecord> getProtobuf54Cookies(final long systemCode) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedProtobuf54Cookies.get(systemCode);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getProtobuf54Cookies(systemCode);
            this.cachedProtobuf54Cookies.put(systemCode, cookieRecords);
        }
        return cookieRecords;
    }
}
