package com.brivono.fs.trframework;

public interface NextGenProtocol$AuthorizeWithUserPinCodeCommandInEccModeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    boolean hasIdentity();
    NextGenCredential$KeyIdentityCredential getIdentity();

    boolean hasConfiguration();
    NextGenCredential$KeyConfigurationCredential getConfiguration();

    boolean hasAuthorization();
    NextGenCredential$KeyAuthorizationCredentialWithSignature getAuthorization();

    com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB();

    int getAccessCode();

    int getClockAjustment();


}
