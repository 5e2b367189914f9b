package com.brivono.fs.trframework;

public interface NextGenCredential$KeyConfigurationCredentialOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();

    com.google.protobuf.ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();

    boolean hasOptions();

    NextGenCredential$KeyConfigurationOptions getOptions();

    int getTimezoneOffsetInMinutesFromGMT();

    boolean hasExpirationStartTime();

    NextGenCredential$DeviceDateTime getExpirationStartTime();

    boolean hasExpirationEndTime();

    NextGenCredential$DeviceDateTime getExpirationEndTime();
}
