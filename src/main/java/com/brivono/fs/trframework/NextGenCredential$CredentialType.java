package com.brivono.fs.trframework;

import com.google.protobuf.Internal;

public enum NextGenCredential$CredentialType implements Internal.EnumLite {
    ReservedCredentialType(0),
    KeyIdentity(1),
    KeyConfiguration(2),
    KeyIdentityConfigurationSignature(3),
    KeyAuthorization(4),
    KeyAuthorizationWithSignature(5),
    KeyEnvironmentPublicKeyUpdate(6),
    KeyEnvironmentPublicKeyUpdateWithSignature(7),
    RemoteMCSDevicePayload(8),
    UNRECOGNIZED(-1);

    public static final int KeyAuthorizationWithSignature_VALUE = 5;
    public static final int KeyAuthorization_VALUE = 4;
    public static final int KeyConfiguration_VALUE = 2;
    public static final int KeyEnvironmentPublicKeyUpdateWithSignature_VALUE = 7;
    public static final int KeyEnvironmentPublicKeyUpdate_VALUE = 6;
    public static final int KeyIdentityConfigurationSignature_VALUE = 3;
    public static final int KeyIdentity_VALUE = 1;
    public static final int RemoteMCSDevicePayload_VALUE = 8;
    public static final int ReservedCredentialType_VALUE = 0;

    private final int number;

    private NextGenCredential$CredentialType(int number) {
        this.number = number;
    }

    @java.lang.Deprecated
    public static NextGenCredential$CredentialType valueOf(int value) {
        return forNumber(value);
    }

    public static NextGenCredential$CredentialType forNumber(int value) {
        switch (value) {
            case 0: return ReservedCredentialType;
            case 1: return KeyIdentity;
            case 2: return KeyConfiguration;
            case 3: return KeyIdentityConfigurationSignature;
            case 4: return KeyAuthorization;
            case 5: return KeyAuthorizationWithSignature;
            case 6: return KeyEnvironmentPublicKeyUpdate;
            case 7: return KeyEnvironmentPublicKeyUpdateWithSignature;
            case 8: return RemoteMCSDevicePayload;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<NextGenCredential$CredentialType>
        internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        NextGenCredential$CredentialType> internalValueMap =
            new Internal.EnumLiteMap<NextGenCredential$CredentialType>() {
                public NextGenCredential$CredentialType findValueByNumber(int number) {
                    return NextGenCredential$CredentialType.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
        internalGetVerifier() {
        return NextGenCredential$CredentialTypeVerifier.INSTANCE;
    }

    private static final class NextGenCredential$CredentialTypeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier
            INSTANCE = new NextGenCredential$CredentialTypeVerifier();
        @java.lang.Override
        public boolean isInRange(int number) {
            return NextGenCredential$CredentialType.forNumber(number) != null;
        }
    };

    @java.lang.Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
