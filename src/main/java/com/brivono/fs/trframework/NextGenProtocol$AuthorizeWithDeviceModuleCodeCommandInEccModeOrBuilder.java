package com.brivono.fs.trframework;

public interface NextGenProtocol$AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    
    boolean hasIdentity();
    NextGenCredential$KeyIdentityCredential getIdentity();
    
    boolean hasConfiguration();
    NextGenCredential$KeyConfigurationCredential getConfiguration();
    
    boolean hasAuthorization();
    NextGenCredential$KeyAuthorizationCredentialWithSignature getAuthorization();
    
    com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
    
    boolean hasKeyDateTime();
    NextGenCredential$DeviceDateTime getKeyDateTime();
}
