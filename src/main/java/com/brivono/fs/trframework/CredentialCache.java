package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

class CredentialCache {

    private static final CredentialCache INSTANCE = new CredentialCache();

    private Boolean cachedFlag = null;
    private byte[] cachedSeed = null;
    private byte[] cachedSalt = null;
    private byte[] cachedKeySlotZero = null;
    private byte[] cachedKeySlotOne = null;
    private NextGenCredential.KeyIdentityCredential cachedKeyIdentity = null;
    private NextGenCredential.KeyConfigurationCredential cachedKeyConfiguration = null;
    private final HashMap<Long, byte[]> cachedBlobs = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedRecordsA = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedRecordsB = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedRecordsC = new HashMap<>();
    private final HashMap<Long, ArrayList<AuthCookieRecord>> cachedRecordsD = new HashMap<>();

    static synchronized CredentialCache getInstance() {
        return INSTANCE;
    }

    /**
     * Retrieve the flag value, caching for subsequent calls.
     */
    boolean getFlag() {
        if (this.cachedFlag == null) {
            this.cachedFlag = BrokerManager.getInstance().isPinReleaseShackleAllowed();
        }
        return this.cachedFlag;
    }

    /**
     * Retrieve the value of key slot 1, caching for subsequent calls.
     */
    byte[] getKeySlotOne() {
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
        this.clearCache();
        this.getFlag();
        this.getKeySlotZero();
        this.getKeySlotOne();
        this.getIdentityCredential();
        this.getConfigurationCredential();
    }

    /**
     * Get the Key Configuration cookie, caching for subsequent calls.
     */
    NextGenCredential.KeyConfigurationCredential getConfigurationCredential() {
        if (this.cachedKeyConfiguration == null) {
            final byte[] protoBytes = BrokerManager.getInstance().getProtobufCookieData(NextGenCredential.CredentialType.KeyConfiguration);
            final Object protoObject = CredentialParser.parse(protoBytes, 2);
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
        if (this.cachedKeyIdentity == null) {
            final byte[] protoBytes = BrokerManager.getInstance().getProtobufCookieData(NextGenCredential.CredentialType.KeyIdentity);
            final Object protoObject = CredentialParser.parse(protoBytes, 1);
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
        this.cachedFlag = null;
        this.cachedSeed = null;
        this.cachedSalt = null;
        this.cachedKeySlotZero = null;
        this.cachedKeySlotOne = null;
        this.cachedKeyIdentity = null;
        this.cachedKeyConfiguration = null;
        this.cachedBlobs.clear();
        this.cachedRecordsA.clear();
        this.cachedRecordsB.clear();
        this.cachedRecordsC.clear();
        this.cachedRecordsD.clear();
    }

    /**
     * Get A records matching the desired group.
     */
    ArrayList<AuthCookieRecord> getRecordsA(final long groupId) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedRecordsA.get(groupId);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getType52Cookies(groupId);
            this.cachedRecordsA.put(groupId, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get B records matching the desired group.
     */
    ArrayList<AuthCookieRecord> getRecordsB(final long groupId) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedRecordsB.get(groupId);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getType51Cookies(groupId);
            this.cachedRecordsB.put(groupId, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get the Blob matching the security code.
     */
    byte[] getBlob(final long securityCode) {
        byte[] blobCookieData = this.cachedBlobs.get(securityCode);
        if (blobCookieData == null) {
            blobCookieData = BrokerManager.getInstance().getType51CookieSlice(securityCode);
            this.cachedBlobs.put(securityCode, blobCookieData);
        }
        return blobCookieData;
    }

    /**
     * Get C records matching the desired group.
     */
    ArrayList<AuthCookieRecord> getRecordsC(final long groupId) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedRecordsC.get(groupId);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getProtobuf53Cookies(groupId);
            this.cachedRecordsC.put(groupId, cookieRecords);
        }
        return cookieRecords;
    }

    /**
     * Get D records matching the desired group.
     */
    ArrayList<AuthCookieRecord> getRecordsD(final long groupId) {
        ArrayList<AuthCookieRecord> cookieRecords = this.cachedRecordsD.get(groupId);
        if (cookieRecords == null) {
            cookieRecords = BrokerManager.getInstance().getProtobuf54Cookies(groupId);
            this.cachedRecordsD.put(groupId, cookieRecords);
        }
        return cookieRecords;
    }
}
