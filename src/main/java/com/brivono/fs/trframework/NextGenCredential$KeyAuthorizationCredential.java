package com.brivono.fs.trframework;

import com.google.protobuf.GeneratedMessageLite;

public final class NextGenCredential$KeyAuthorizationCredential extends
        GeneratedMessageLite<NextGenCredential$KeyAuthorizationCredential,
                NextGenCredential$KeyAuthorizationCredential.Builder> implements
        NextGenCredential$KeyAuthorizationCredentialOrBuilder {
    private NextGenCredential$KeyAuthorizationCredential() {
        encryptedPayloadByKsysorKboxMethod1ByteCFB_ = com.google.protobuf.ByteString.EMPTY;
        encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = com.google.protobuf.ByteString.EMPTY;
    }

    public static final int AUTHTYPE_FIELD_NUMBER = 1;
    private int authType_;

    @java.lang.Override
    public int getAuthTypeValue() {
        return authType_;
    }

    /**
     * Maps the stored wire value to the enum, falling back to UNRECOGNIZED for unknown numbers.
     */
    @java.lang.Override
    public NextGenCredential$AuthorizationType getAuthType() {
        NextGenCredential$AuthorizationType result = NextGenCredential$AuthorizationType.forNumber(authType_);
        return result == null ? NextGenCredential$AuthorizationType.UNRECOGNIZED : result;
    }

    private void setAuthTypeValue(int value) {
        this.authType_ = value;
    }

    private void setAuthType(NextGenCredential$AuthorizationType value) {
        authType_ = value.getNumber();
    }

    private void clearAuthType() {
        authType_ = 0;
    }

    public static final int DEVICESYSTEMCODEORSERIALNUMBER_FIELD_NUMBER = 2;
    private int deviceSystemCodeOrSerialNumber_;

    @java.lang.Override
    public int getDeviceSystemCodeOrSerialNumber() {
        return deviceSystemCodeOrSerialNumber_;
    }

    private void setDeviceSystemCodeOrSerialNumber(int value) {
        
        deviceSystemCodeOrSerialNumber_ = value;
    }

    private void clearDeviceSystemCodeOrSerialNumber() {

        deviceSystemCodeOrSerialNumber_ = 0;
    }

    public static final int OPTIONS_FIELD_NUMBER = 3;
    private NextGenCredential$KeyAuthorizationOptions options_;

    @java.lang.Override
    public boolean hasOptions() {
        return options_ != null;
    }

    @java.lang.Override
    public NextGenCredential$KeyAuthorizationOptions getOptions() {
        return options_ == null ? NextGenCredential$KeyAuthorizationOptions.getDefaultInstance() : options_;
    }

    private void setOptions(NextGenCredential$KeyAuthorizationOptions value) {
        value.getClass();
        options_ = value;
        
    }

    private void mergeOptions(NextGenCredential$KeyAuthorizationOptions value) {
        value.getClass();
        if (options_ != null &&
                options_ != NextGenCredential$KeyAuthorizationOptions.getDefaultInstance()) {
            options_ =
                    NextGenCredential$KeyAuthorizationOptions.newBuilder(options_).mergeFrom(value).buildPartial();
        } else {
            options_ = value;
        }

    }

    private void clearOptions() {  options_ = null;

    }

    public static final int DEVICETIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
    private int deviceTimezoneOffsetInMinutesFromGMT_;

    @java.lang.Override
    public int getDeviceTimezoneOffsetInMinutesFromGMT() {
        return deviceTimezoneOffsetInMinutesFromGMT_;
    }

    private void setDeviceTimezoneOffsetInMinutesFromGMT(int value) {
        
        deviceTimezoneOffsetInMinutesFromGMT_ = value;
    }

    private void clearDeviceTimezoneOffsetInMinutesFromGMT() {

        deviceTimezoneOffsetInMinutesFromGMT_ = 0;
    }

    public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
    private NextGenCredential$DeviceDateTime expirationStartTime_;

    @java.lang.Override
    public boolean hasExpirationStartTime() {
        return expirationStartTime_ != null;
    }

    @java.lang.Override
    public NextGenCredential$DeviceDateTime getExpirationStartTime() {
        return expirationStartTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : expirationStartTime_;
    }

    private void setExpirationStartTime(NextGenCredential$DeviceDateTime value) {
        value.getClass();
        expirationStartTime_ = value;
        
    }

    private void mergeExpirationStartTime(NextGenCredential$DeviceDateTime value) {
        value.getClass();
        if (expirationStartTime_ != null &&
                expirationStartTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
            expirationStartTime_ =
                    NextGenCredential$DeviceDateTime.newBuilder(expirationStartTime_).mergeFrom(value).buildPartial();
        } else {
            expirationStartTime_ = value;
        }

    }

    private void clearExpirationStartTime() {  expirationStartTime_ = null;

    }

    public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
    private NextGenCredential$DeviceDateTime expirationEndTime_;

    @java.lang.Override
    public boolean hasExpirationEndTime() {
        return expirationEndTime_ != null;
    }

    @java.lang.Override
    public NextGenCredential$DeviceDateTime getExpirationEndTime() {
        return expirationEndTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : expirationEndTime_;
    }

    private void setExpirationEndTime(NextGenCredential$DeviceDateTime value) {
        value.getClass();
        expirationEndTime_ = value;
        
    }

    private void mergeExpirationEndTime(NextGenCredential$DeviceDateTime value) {
        value.getClass();
        if (expirationEndTime_ != null &&
                expirationEndTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
            expirationEndTime_ =
                    NextGenCredential$DeviceDateTime.newBuilder(expirationEndTime_).mergeFrom(value).buildPartial();
        } else {
            expirationEndTime_ = value;
        }

    }

    private void clearExpirationEndTime() {  expirationEndTime_ = null;

    }

    public static final int ENCRYPTEDKCREDENTIALSECRETKEYBYKSYSORKBOXMETHODECB_FIELD_NUMBER = 7;
    private com.google.protobuf.ByteString encryptedKCredentialSecretKeyByKsysorKboxMethodECB_;

    @java.lang.Override
    public com.google.protobuf.ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
        return encryptedKCredentialSecretKeyByKsysorKboxMethodECB_;
    }

    private void setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(com.google.protobuf.ByteString value) {
        value.getClass();

        encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = value;
    }

    private void clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {

        encryptedKCredentialSecretKeyByKsysorKboxMethodECB_ = getDefaultInstance().getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
    }

    public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 8;
    private int credentialSecretKeyVersionNumber_;

    @java.lang.Override
    public int getCredentialSecretKeyVersionNumber() {
        return credentialSecretKeyVersionNumber_;
    }

    private void setCredentialSecretKeyVersionNumber(int value) {
        
        credentialSecretKeyVersionNumber_ = value;
    }

    private void clearCredentialSecretKeyVersionNumber() {

        credentialSecretKeyVersionNumber_ = 0;
    }

    public static final int ENCRYPTEDPAYLOADBYKSYSORKBOXMETHOD1BYTECFB_FIELD_NUMBER = 9;
    private com.google.protobuf.ByteString encryptedPayloadByKsysorKboxMethod1ByteCFB_;

    @java.lang.Override
    public com.google.protobuf.ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
        return encryptedPayloadByKsysorKboxMethod1ByteCFB_;
    }

    private void setEncryptedPayloadByKsysorKboxMethod1ByteCFB(com.google.protobuf.ByteString value) {
        value.getClass();

        encryptedPayloadByKsysorKboxMethod1ByteCFB_ = value;
    }

    private void clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {

        encryptedPayloadByKsysorKboxMethod1ByteCFB_ = getDefaultInstance().getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static NextGenCredential$KeyAuthorizationCredential parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$KeyAuthorizationCredential.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static NextGenCredential$KeyAuthorizationCredential.Builder newBuilder(NextGenCredential$KeyAuthorizationCredential prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    NextGenCredential$KeyAuthorizationCredential, Builder>
            implements
            NextGenCredential$KeyAuthorizationCredentialOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public int getAuthTypeValue() {
            return instance.getAuthTypeValue();
        }

        public Builder setAuthTypeValue(int value) {
            copyOnWrite();
            instance.setAuthTypeValue(value);
            return this;
        }

        @java.lang.Override
        public NextGenCredential$AuthorizationType getAuthType() {
            return instance.getAuthType();
        }

        public Builder setAuthType(NextGenCredential$AuthorizationType value) {
            copyOnWrite();
            instance.setAuthType(value);
            return this;
        }

        public Builder clearAuthType() {
            copyOnWrite();
            instance.clearAuthType();
            return this;
        }

        @java.lang.Override
        public int getDeviceSystemCodeOrSerialNumber() {
            return instance.getDeviceSystemCodeOrSerialNumber();
        }

        public Builder setDeviceSystemCodeOrSerialNumber(int value) {
            copyOnWrite();
            instance.setDeviceSystemCodeOrSerialNumber(value);
            return this;
        }

        public Builder clearDeviceSystemCodeOrSerialNumber() {
            copyOnWrite();
            instance.clearDeviceSystemCodeOrSerialNumber();
            return this;
        }

        @java.lang.Override
        public boolean hasOptions() {
            return instance.hasOptions();
        }

        @java.lang.Override
        public NextGenCredential$KeyAuthorizationOptions getOptions() {
            return instance.getOptions();
        }

        public Builder setOptions(NextGenCredential$KeyAuthorizationOptions value) {
            copyOnWrite();
            instance.setOptions(value);
            return this;
        }

        public Builder setOptions(
                NextGenCredential$KeyAuthorizationOptions.Builder builderForValue) {
            copyOnWrite();
            instance.setOptions(builderForValue.build());
            return this;
        }

        public Builder mergeOptions(NextGenCredential$KeyAuthorizationOptions value) {
            copyOnWrite();
            instance.mergeOptions(value);
            return this;
        }

        public Builder clearOptions() { copyOnWrite();
            instance.clearOptions();
            return this;
        }

        @java.lang.Override
        public int getDeviceTimezoneOffsetInMinutesFromGMT() {
            return instance.getDeviceTimezoneOffsetInMinutesFromGMT();
        }

        public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int value) {
            copyOnWrite();
            instance.setDeviceTimezoneOffsetInMinutesFromGMT(value);
            return this;
        }

        public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
            copyOnWrite();
            instance.clearDeviceTimezoneOffsetInMinutesFromGMT();
            return this;
        }

        @java.lang.Override
        public boolean hasExpirationStartTime() {
            return instance.hasExpirationStartTime();
        }

        @java.lang.Override
        public NextGenCredential$DeviceDateTime getExpirationStartTime() {
            return instance.getExpirationStartTime();
        }

        public Builder setExpirationStartTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            instance.setExpirationStartTime(value);
            return this;
        }

        public Builder setExpirationStartTime(
                NextGenCredential$DeviceDateTime.Builder builderForValue) {
            copyOnWrite();
            instance.setExpirationStartTime(builderForValue.build());
            return this;
        }

        public Builder mergeExpirationStartTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            instance.mergeExpirationStartTime(value);
            return this;
        }

        public Builder clearExpirationStartTime() {  copyOnWrite();
            instance.clearExpirationStartTime();
            return this;
        }

        @java.lang.Override
        public boolean hasExpirationEndTime() {
            return instance.hasExpirationEndTime();
        }

        @java.lang.Override
        public NextGenCredential$DeviceDateTime getExpirationEndTime() {
            return instance.getExpirationEndTime();
        }

        public Builder setExpirationEndTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            instance.setExpirationEndTime(value);
            return this;
        }

        public Builder setExpirationEndTime(
                NextGenCredential$DeviceDateTime.Builder builderForValue) {
            copyOnWrite();
            instance.setExpirationEndTime(builderForValue.build());
            return this;
        }

        public Builder mergeExpirationEndTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            instance.mergeExpirationEndTime(value);
            return this;
        }

        public Builder clearExpirationEndTime() {  copyOnWrite();
            instance.clearExpirationEndTime();
            return this;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            return instance.getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
        }

        public Builder setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setEncryptedKCredentialSecretKeyByKsysorKboxMethodECB(value);
            return this;
        }

        public Builder clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB() {
            copyOnWrite();
            instance.clearEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();
            return this;
        }

        @java.lang.Override
        public int getCredentialSecretKeyVersionNumber() {
            return instance.getCredentialSecretKeyVersionNumber();
        }

        public Builder setCredentialSecretKeyVersionNumber(int value) {
            copyOnWrite();
            instance.setCredentialSecretKeyVersionNumber(value);
            return this;
        }

        public Builder clearCredentialSecretKeyVersionNumber() {
            copyOnWrite();
            instance.clearCredentialSecretKeyVersionNumber();
            return this;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            return instance.getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
        }

        public Builder setEncryptedPayloadByKsysorKboxMethod1ByteCFB(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setEncryptedPayloadByKsysorKboxMethod1ByteCFB(value);
            return this;
        }

        public Builder clearEncryptedPayloadByKsysorKboxMethod1ByteCFB() {
            copyOnWrite();
            instance.clearEncryptedPayloadByKsysorKboxMethod1ByteCFB();
            return this;
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextGenCredential$KeyAuthorizationCredential();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "authType_",
                        "deviceSystemCodeOrSerialNumber_",
                        "options_",
                        "deviceTimezoneOffsetInMinutesFromGMT_",
                        "expirationStartTime_",
                        "expirationEndTime_",
                        "encryptedKCredentialSecretKeyByKsysorKboxMethodECB_",
                        "credentialSecretKeyVersionNumber_",
                        "encryptedPayloadByKsysorKboxMethod1ByteCFB_",
                };
                // Encoded field layout read by the lite runtime, matching the field names above
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\f\u0002\u000b\u0003\t\u0004\u000f\u0005\t\u0006\t" +
                                "\u0007\n\b\u000b\t\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<NextGenCredential$KeyAuthorizationCredential> parser = PARSER;
                if (parser == null) {
                    synchronized (NextGenCredential$KeyAuthorizationCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextGenCredential$KeyAuthorizationCredential>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final NextGenCredential$KeyAuthorizationCredential DEFAULT_INSTANCE;
    static {
        NextGenCredential$KeyAuthorizationCredential defaultInstance = new NextGenCredential$KeyAuthorizationCredential();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                NextGenCredential$KeyAuthorizationCredential.class, defaultInstance);
    }

    public static NextGenCredential$KeyAuthorizationCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NextGenCredential$KeyAuthorizationCredential> PARSER;

    public static com.google.protobuf.Parser<NextGenCredential$KeyAuthorizationCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
