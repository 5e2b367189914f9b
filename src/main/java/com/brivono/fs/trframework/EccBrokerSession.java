/*
 * Runs the elliptic-curve variant of a broker session on top of the command transport inherited
 * from TRBrokerSession. Connecting sends the phone public key and a fresh 32-byte nonce. The
 * device's reply fills the session summary, stores nonces, session key, IV seed and shared key in
 * the shared state, and checks the signature on the device's public key. The authorization
 * commands bundle cached credentials, the device's auth cookie and a secret encrypted with the
 * user device key that connecting loaded, so they need a prior connect. Legacy commands travel
 * inside a protobuf envelope, and only the inner response bytes are returned.
 */
package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;

class EccBrokerSession extends TRBrokerSession {
    protected EccBrokerSession(PeripheralStatus status) {
        super(status);
    }

    /**
     * Chains three steps, each stopping on a nonzero status: build the connect command, send it,
     * then apply the reply only if it is a ConnectResponseInEccMode. Any other payload type
     * reports 39426. On success the callback receives the status from the signature check in
     * verifyConnectResponse.
     */
    @Override
    protected void connectInEccMode(StatusDelegate callback) {
        // Set before the reply arrives because applyConnectResponse copies this mode's value into
        // summary.connectionMode.
        state.cryptoMode = ConnectMode.Ecc;

        buildConnectCommand((status, command) -> {
            if (status != 0) {
                notifyStatus(callback, status);
                return;
            }

            sendCommand(command, (responseStatus, payload) -> {
                if (responseStatus != 0) {
                    notifyStatus(callback, responseStatus);
                    return;
                }

                if (payload instanceof NextGenProtocol.ConnectResponseInEccMode) {
                    notifyStatus(callback, applyConnectResponse((NextGenProtocol.ConnectResponseInEccMode) payload));
                } else {
                    notifyStatus(callback, 39426);
                }
            });
        });
    }

    /**
     * No closing exchange is sent; completion reports status 0 immediately.
     */
    @Override
    protected void completeSession(StatusDelegate callback) {
        StatusDelegate.complete(callback, 0);
    }

    /**
     * Framing and encryption are left to CryptoUtil, which reads the keys and nonces that
     * connecting stored in state.
     */
    @Override
    protected byte[] encryptPayload(byte[] plaintext) {
        return CryptoUtil.buildMessage(state, plaintext);
    }

    /**
     * CryptoUtil's status is passed through even when nonzero, together with whatever data it
     * returned.
     */
    @Override
    protected void decryptPayload(byte[] ciphertext, DataDelegate callback) {
        CryptoUtil.CryptoResult ret = CryptoUtil.parseMessage(state, ciphertext);

        notifyData(callback, ret.status, ret.data);
    }

    /**
     * A null command reports 39679 without sending anything. Otherwise the encoded legacy command
     * goes inside a ProcessLegacyDeviceCommand envelope that reuses the original commandId. The
     * callback gets only the inner legacy response bytes, or 39426 if the reply is of another
     * type.
     */
    @Override
    protected void sendLegacyCommand(BrokerCommand cmd, DataDelegate callback) {
        if (cmd == null) {
            notifyData(callback, 39679, null);
            return;
        }

        NextGenProtocol.ProcessLegacyDeviceCommandInEccMode message =
                NextGenProtocol.ProcessLegacyDeviceCommandInEccMode.newBuilder()
                    .setLegacyCommand(CredentialParser.encodeLegacyCommand(cmd)).build();

        BrokerCommand wrapper = new BrokerCommand(NextGenProtocol.TypeMsg.ProcessLegacyDeviceCommandTypeMsg, NextGenProtocol.TypeMsg.ProcessLegacyDeviceResponseTypeMsg, cmd.commandId);
        wrapper.writeBytes(message.toByteArray());

        sendCommand(wrapper, (status, payload) -> {
            if (status != 0) {
                notifyData(callback, status, null);
                return;
            }

            if (!(payload instanceof NextGenProtocol.ProcessLegacyDeviceResponseInEccMode)) {
                notifyData(callback, 39426, null);
                return;
            }

            notifyData(callback, 0, ((NextGenProtocol.ProcessLegacyDeviceResponseInEccMode)payload).getLegacyResponse().toByteArray());
        });
    }

    /**
     * Builds and sends the device-module-code authorization. The device's response payload is
     * ignored and only its status reaches the callback.
     */
    @Override
    protected void authorizeWithDeviceModuleCode(StatusDelegate callback) {
        buildDeviceModuleAuthorization((status, command) -> {
            if (status != 0) {
                notifyStatus(callback, status);
                return;
            }

            sendCommand(command, (authStatus, authResponse) -> notifyStatus(callback, authStatus));
        });
    }

    /**
     * Same build-then-send pattern as the device-module path, using the PIN-based command.
     */
    @Override
    protected void authorizeWithUserPinCode(StatusDelegate callback) {
        buildUserPinAuthorization((status, command) -> {
            if (status != 0) {
                notifyStatus(callback, status);
                return;
            }

            sendCommand(command, (authStatus, authResponse) -> notifyStatus(callback, authStatus));
        });
    }


    /**
     * Null input reports 39441 through recordResult. Otherwise the bytes after the header are
     * parsed by the replyId of state.currentCommand, so a command must be in flight when bytes
     * arrive. Status 0 is reported whatever parseResponse returns.
     */
    @Override
    protected void handleReceivedBytes(byte[] payloadBytes, TRBrokerSession.BrokerMessageResponseDelegate callback) {
        if (payloadBytes == null) {
            callback.onComplete(recordResult(39441), null);
            return;
        }

        // Skip the two-byte header
        byte[] newBytes = new byte[payloadBytes.length - 2];


        // For example, a 10-byte packet yields the 8 bytes that start at index 2.
        ByteUtils.copy(payloadBytes, 2, newBytes, 0, payloadBytes.length - 2);

        Object output = CredentialParser.parseResponse(state.currentCommand.replyId, newBytes);

        callback.onComplete(0, output);
    }

    /**
     * Looks up the environment public key by the key version number the device reports; an unknown
     * version gives 39459. The signature must verify over the device's public key bytes under that
     * environment key, else the result is 39473. Both outcomes pass through recordResult.
     */
    private int verifyConnectResponse(NextGenProtocol.ConnectResponseInEccMode response) {
        byte[] baseCommPublicKey = BrokerManager.getInstance().getEnvironmentKey(response.getCredentialSecretKeyVersionNumber());
        if (baseCommPublicKey == null)
            return recordResult(39459);


        byte[] sig = response.getDeviceCommPublicKeySignature().toByteArray();

        byte[] key = response.getDeviceCommPublicKey().toByteArray();

        return recordResult(EcCrypto.verifySignature(baseCommPublicKey, sig, key) ? 0 : 39473);
    }

    /**
     * Copies device identity, firmware, time and battery data into summary, then derives the
     * session secrets. The value returned is the result of the signature check alone.
     */
    private int applyConnectResponse(NextGenProtocol.ConnectResponseInEccMode response) {
        summary.connectResponse = response.toByteArray();
        summary.connectionMode = state.cryptoMode.value;
        summary.familyCode = (short) response.getFamilyCode();
        summary.productCode = (short) response.getProductCode();
        summary.firmwareVersion = (short) response.getFWVersion();
        summary.serialNumber = response.getSerialNumber();
        summary.systemCode = response.getSystemCode();
        summary.brokerTime = CredentialParser.parseDateTime(response.getSessionTime());
        summary.batteryStatus = response.getBatteryStatus().toByteArray();
        state.deviceNonce = response.getDeviceRandomNonce().toByteArray();
        summary.phoneTime = System.currentTimeMillis();

        state.lastPacket = null;
        state.lastPacketTime = 0;
        // Applied after the last-packet record is cleared, so timing restarts from the device's
        // reported session time.
        applySessionTime(summary.brokerTime);

        state.encrypted = true;
        // Must be stored before deriveSessionKey and deriveSharedKey run, because both read
        // remoteNonce.
        state.remoteNonce = response.getDeviceRandomNonce().toByteArray();
        state.sessionKey = deriveSessionKey();
        // The IV seed is the first 16 bytes of the SHA-256 digest of the 32-byte session key.
        state.ivSeed = java.util.Arrays.copyOf(CryptoUtil.sha256(state.sessionKey), 16);
        state.sharedKey = deriveSharedKey(response.getDeviceCommPublicKey().toByteArray());

        // Verify the signature for the broker's public key
        return verifyConnectResponse(response);
    }

    /**
     * Both nonces need at least 16 bytes; localNonce has 32 from buildConnectCommand. For example,
     * local nonce L0..L31 and remote nonce R0..R31 give the 32-byte key L0..L15 followed by
     * R0..R15.
     */
    private byte[] deriveSessionKey() {
        // Concatenate random nonces: first 16 bytes of key = first 16 bytes of the local nonce, second 16 bytes of key = first 16 bytes of the remote nonce.
        byte[] uNonce = new byte[16];
        ByteUtils.copy(state.localNonce, 0, uNonce, 0, 16);
        byte[] vNonce = new byte[16];
        ByteUtils.copy(state.remoteNonce, 0, vNonce, 0, 16);
        return ByteUtils.concat(uNonce, vNonce);
    }

    /**
     * Combines the phone private key with the device public key from the reply and both nonces, so
     * localNonce and remoteNonce must already be set.
     */
    private byte[] deriveSharedKey(byte[] devicePublicKey) {
        byte[] priv = BrokerManager.getInstance().getPhonePrivateKey();

        return EcCrypto.deriveSharedKey(priv, devicePublicKey, state.localNonce, state.remoteNonce);
    }

    /**
     * Loads the user device key into state before anything else; if BrokerManager has none, it
     * reports 39431 and prepares no command. Both authorization builders later encrypt with this
     * key.
     */
    private void buildConnectCommand(PrepareCommandDelegate callback) {
        state.userDeviceKey = BrokerManager.getInstance().getDeviceSecretKey();

        if (state.userDeviceKey == null) {
            notifyPrepared(callback, 39431, null);
            return;
        }

        // The session is marked encrypted before the connect command is sent; applyConnectResponse
        // sets the flag again once the reply arrives.
        state.encrypted = true;

        // 32 byte (256 bit) nonce
        state.localNonce = CryptoUtil.randomBytes(32);

        NextGenProtocol.ConnectCommandInEccMode message =
                NextGenProtocol.ConnectCommandInEccMode.newBuilder()
                        .setConnectMode(NextGenProtocol.EccConnectMode.Key)
                        .setCommPhoneOrBasePublicKey(ByteString.copyFrom(BrokerManager.getInstance().getPhonePublicKey()))
                        .setPhoneOrBaseRandomNonce(ByteString.copyFrom(state.localNonce))
                        .build();

        // Pairs the request type with the response type the device should answer with; the command
        // id is the request type's number.
        BrokerCommand cmd = new BrokerCommand(
                NextGenProtocol.TypeMsg.ConnectCommandInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.ConnectResponseInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.ConnectCommandInEccModeTypeMsg.getNumber());

        cmd.writeBytes(message.toByteArray());

        notifyPrepared(callback, 0, cmd);
    }

    /**
     * A missing identity or configuration credential reports 39435, and a missing authorization
     * credential reports 39443. The secret is encrypted with the user device key loaded during
     * connect and the serial number read from BrokerManager. The encrypted result is also kept in
     * state.encryptedSecret.
     */
    private void buildDeviceModuleAuthorization(PrepareCommandDelegate callback) {
        NextGenCredential.KeyIdentityCredential kiCred = CredentialCache.getInstance().getIdentityCredential();
        if (kiCred == null) {
            notifyPrepared(callback, 39435, null);
            return;
        }

        NextGenCredential.KeyConfigurationCredential kcCred = CredentialCache.getInstance().getConfigurationCredential();
        if (kcCred == null) {
            notifyPrepared(callback, 39435, null);
            return;
        }

        NextGenCredential.KeyAuthorizationCredentialWithSignature authCred = findAuthorizationCredential();
        if (authCred == null) {
            notifyPrepared(callback, 39443, null);
            return;
        }

        long serialNumber = BrokerManager.getInstance().readSerialNumber();

        state.encryptedSecret = CryptoUtil.encryptWithCounter(state.userDeviceKey, serialNumber, state.secretCode);

        NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode authMsg =
        NextGenProtocol.AuthorizeWithDeviceModuleCodeCommandInEccMode.newBuilder()
                .setIdentity(kiCred)
                .setConfiguration(kcCred)
                .setAuthorization(authCred)
                .setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(CredentialParser.toByteString(state.encryptedSecret))
                .setKeyDateTime(CredentialParser.toDateTime(System.currentTimeMillis()))
                .build();

        BrokerCommand cmd = new BrokerCommand(
                NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg.getNumber());

        cmd.writeBytes(authMsg.toByteArray());

        notifyPrepared(callback, 0, cmd);
   }

    /**
     * Checks the same credentials and encrypts the same secret as the device-module path. In
     * addition it parses state.pinCode into the access code and sends state.clockAdjustment with
     * the command.
     */
    private void buildUserPinAuthorization(PrepareCommandDelegate callback) {
        NextGenCredential.KeyIdentityCredential kiCred = CredentialCache.getInstance().getIdentityCredential();
        if (kiCred == null) {
            notifyPrepared(callback, 39435, null);
            return;
        }

        NextGenCredential.KeyConfigurationCredential kcCred = CredentialCache.getInstance().getConfigurationCredential();
        if (kcCred == null) {
            notifyPrepared(callback, 39435, null);
            return;
        }

        NextGenCredential.KeyAuthorizationCredentialWithSignature authCred = findAuthorizationCredential();
        if (authCred == null) {
            notifyPrepared(callback, 39443, null);
            return;
        }

        long serialNumber = BrokerManager.getInstance().readSerialNumber();

        state.encryptedSecret = CryptoUtil.encryptWithCounter(state.userDeviceKey, serialNumber, state.secretCode);

        int pin = HexParser.parseInt(state.pinCode, 0);

        NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode authMsg =
                NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.newBuilder()
                        .setIdentity(kiCred)
                        .setConfiguration(kcCred)
                        .setAuthorization(authCred)
                        .setEncryptedPINByKUserDeviceSecretKeyMethodECB(CredentialParser.toByteString(state.encryptedSecret))
                        .setAccessCode(pin)
                        .setClockAjustment(state.clockAdjustment)
                        .build();

        BrokerCommand cmd = new BrokerCommand(
                NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeCommandInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeResponseInEccModeTypeMsg,
                NextGenProtocol.TypeMsg.AuthorizeWithUserPinCodeCommandInEccModeTypeMsg.getNumber());

        cmd.writeBytes(authMsg.toByteArray());

        notifyPrepared(callback, 0, cmd);
    }

    /**
     * Returns null at the first failure: no device, no auth cookie, a cookie whose protobuf type
     * is not KeyAuthorizationWithSignature, or data that does not parse to that credential.
     * Callers turn a null result into status 39443.
     */
    private NextGenCredential.KeyAuthorizationCredentialWithSignature findAuthorizationCredential() {
        TRDevice device = getDevice();
        if (device == null) return null;

        AuthCookieRecord cookie = device.getAuthCookie();
        if (cookie == null) return null;
        if (!Integer.valueOf(NextGenCredential.CredentialType.KeyAuthorizationWithSignature_VALUE).equals(cookie.getProtobufType())) return null;

        Object credential = CredentialParser.parseCredential(cookie.getData(), NextGenCredential.CredentialType.KeyAuthorizationWithSignature_VALUE);
        if (!(credential instanceof NextGenCredential.KeyAuthorizationCredentialWithSignature)) return null;

        return (NextGenCredential.KeyAuthorizationCredentialWithSignature) credential;
    }
}
