package com.brivono.fs.trframework;

import java.util.Arrays;

/**
 * The crypto context of a broker session. Before the handshake the key and IV seed are all 0xFF.
 */
final class SessionState {
    ConnectMode cryptoMode;
    byte[] sessionKey = filled(32);
    byte[] ivSeed = filled(16);
    byte[] sharedKey;
    byte[] localNonce;
    byte[] remoteNonce;
    byte[] deviceNonce;
    byte[] userDeviceKey;
    byte[] encryptedSecret;
    byte[] lastPacket;
    long lastPacketTime;
    boolean encrypted;
    String secretCode;
    String pinCode;
    int clockAdjustment;
    BrokerCommand currentCommand;
    Integer lastReceivedCounter;
    int sendCounter;

    SessionState(ConnectMode cryptoMode) {
        this.cryptoMode = cryptoMode;
    }

    void onMessageSent() {
        sendCounter++;
    }

    void setLastReceivedCounter(int counter) {
        lastReceivedCounter = counter;
    }

    /** Session data of a tethered session: [session key][IV seed, 16 bytes]. */
    void load(byte[] sessionData) {
        if (sessionData == null || sessionData.length <= 16) {
            return;
        }
        sessionKey = Arrays.copyOfRange(sessionData, 0, sessionData.length - 16);
        ivSeed = Arrays.copyOfRange(sessionData, sessionData.length - 16, sessionData.length);
        encrypted = true;
    }

    private static byte[] filled(int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) 0xFF);
        return bytes;
    }
}
