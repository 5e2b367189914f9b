package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/*
 * Schema of these protobuf-lite classes (proto3). The field numbers of messages marked (chosen) are this
 * project's own choice; the server and lockbox stand-ins use the same ones.
 *
 * enum CredentialType { ReservedCredentialType = 0; KeyIdentity = 1; KeyConfiguration = 2;
 *   KeyIdentityConfigurationSignature = 3; KeyAuthorization = 4; KeyAuthorizationWithSignature = 5;
 *   KeyEnvironmentPublicKeyUpdate = 6; KeyEnvironmentPublicKeyUpdateWithSignature = 7; RemoteMCSDevicePayload = 8; }
 * enum AuthorizationType { ReservedAuthorizationType = 0; SingleLock = 53; Systemwide = 54; }
 * message DeviceDateTime { // (chosen) wall-clock fields, read as UTC by CredentialParser
 *   uint32 year = 1; uint32 month = 2; uint32 day = 3; uint32 hour = 4; uint32 minute = 5; uint32 second = 6; }
 * message DeviceAccessHours { uint32 startTimeInMinuteIncrementsFromMidnight = 1; uint32 endTimeInMinuteIncrementsFromMidnight = 2;
 *   bool mondayEnabled = 3; ... bool sundayEnabled = 9; }
 * message KeyIdentityCredential { uint32 serialNumber = 1; uint32 systemCode = 2; } // (chosen)
 * message KeyConfigurationOptions { bool allowPINReleaseShackle = 1; } // (chosen)
 * message KeyConfigurationCredential { uint32 encryptedPINCMACByKCredentialSecretKeyMethodECBMAC = 1;
 *   bytes encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB = 2; KeyConfigurationOptions options = 3;
 *   sint32 timezoneOffsetInMinutesFromGMT = 4; DeviceDateTime expirationStartTime = 5; DeviceDateTime expirationEndTime = 6; }
 * message KeyAuthorizationOptions { } // (chosen)
 * message KeyAuthorizationCredential { AuthorizationType authType = 1; uint32 deviceSystemCodeOrSerialNumber = 2;
 *   KeyAuthorizationOptions options = 3; sint32 deviceTimezoneOffsetInMinutesFromGMT = 4; DeviceDateTime expirationStartTime = 5;
 *   DeviceDateTime expirationEndTime = 6; bytes encryptedKCredentialSecretKeyByKsysorKboxMethodECB = 7;
 *   uint32 credentialSecretKeyVersionNumber = 8; bytes encryptedPayloadByKsysorKboxMethod1ByteCFB = 9; }
 * message KeyAuthorizationCredentialWithSignature { KeyAuthorizationCredential credential = 1; bytes signature = 2; } // (chosen)
 * message KeyEnvironmentPublicKeyUpdateCredential { uint32 serialNumber = 1; } // (chosen)
 * message KeyEnvironmentPublicKeyUpdateCredentialWithSignature { // (chosen)
 *   KeyEnvironmentPublicKeyUpdateCredential credential = 1; bytes signature = 2; }
 * message RemoteMCSDevicePayloadCredential { uint32 newEnvironmentPublicKeyVersion = 1; bytes newEnvironmentPublicKey = 2;
 *   bytes newCommDevicePublicKeySignature = 3; uint32 newSystemCode = 4; bytes newKsys = 5; uint32 newKsysVersion = 6; bytes newKbox = 7;
 *   DeviceDateTime newDeviceDateTime = 8; sint32 deviceTimezoneOffsetInMinutesFromGMT = 9; uint32 newDeviceCode = 10;
 *   uint32 newAccessCode = 11; bool newAccessCodeRequiredFlag = 12; bool newTimedAccessFlag = 13;
 *   DeviceAccessHours newAccessHours1 = 14; ... newAccessHours4 = 17; uint32 cBCMAC = 18; }
 */
public final class NextGenCredential {
    private NextGenCredential() {
    }

    public enum CredentialType implements Internal.EnumLite {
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

        private CredentialType(int number) {
            this.number = number;
        }

        @java.lang.Deprecated
        public static CredentialType valueOf(int value) {
            return forNumber(value);
        }

        public static CredentialType forNumber(int value) {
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

        public static Internal.EnumLiteMap<CredentialType>
            internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            CredentialType> internalValueMap =
                new Internal.EnumLiteMap<CredentialType>() {
                    public CredentialType findValueByNumber(int number) {
                        return CredentialType.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
            internalGetVerifier() {
            return CredentialTypeVerifier.INSTANCE;
        }

        private static final class CredentialTypeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier
                INSTANCE = new CredentialTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
                return CredentialType.forNumber(number) != null;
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

    public enum AuthorizationType implements Internal.EnumLite {
        ReservedAuthorizationType(0),
        SingleLock(53),
        Systemwide(54),
        UNRECOGNIZED(-1);

        public static final int ReservedAuthorizationType_VALUE = 0;
        public static final int SingleLock_VALUE = 53;
        public static final int Systemwide_VALUE = 54;

        private final int number;

        private AuthorizationType(int number) {
            this.number = number;
        }

        @java.lang.Deprecated
        public static AuthorizationType valueOf(int value) {
            return forNumber(value);
        }

        public static AuthorizationType forNumber(int value) {
            switch (value) {
                case 0: return ReservedAuthorizationType;
                case 53: return SingleLock;
                case 54: return Systemwide;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<AuthorizationType>
            internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            AuthorizationType> internalValueMap =
                new Internal.EnumLiteMap<AuthorizationType>() {
                    public AuthorizationType findValueByNumber(int number) {
                        return AuthorizationType.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
            internalGetVerifier() {
            return AuthorizationTypeVerifier.INSTANCE;
        }

        private static final class AuthorizationTypeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier
                INSTANCE = new AuthorizationTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
                return AuthorizationType.forNumber(number) != null;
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

    public static final class DeviceDateTime extends
            GeneratedMessageLite<DeviceDateTime, DeviceDateTime.Builder> {
        private DeviceDateTime() {
        }

        private int year_;

        public int getYear() {
            return year_;
        }

        private void setYear(int value) {
            year_ = value;
        }

        private int month_;

        public int getMonth() {
            return month_;
        }

        private void setMonth(int value) {
            month_ = value;
        }

        private int day_;

        public int getDay() {
            return day_;
        }

        private void setDay(int value) {
            day_ = value;
        }

        private int hour_;

        public int getHour() {
            return hour_;
        }

        private void setHour(int value) {
            hour_ = value;
        }

        private int minute_;

        public int getMinute() {
            return minute_;
        }

        private void setMinute(int value) {
            minute_ = value;
        }

        private int second_;

        public int getSecond() {
            return second_;
        }

        private void setSecond(int value) {
            second_ = value;
        }

        public static DeviceDateTime parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DeviceDateTime prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        DeviceDateTime, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setYear(int value) {
                copyOnWrite();
                instance.setYear(value);
                return this;
            }

            public Builder setMonth(int value) {
                copyOnWrite();
                instance.setMonth(value);
                return this;
            }

            public Builder setDay(int value) {
                copyOnWrite();
                instance.setDay(value);
                return this;
            }

            public Builder setHour(int value) {
                copyOnWrite();
                instance.setHour(value);
                return this;
            }

            public Builder setMinute(int value) {
                copyOnWrite();
                instance.setMinute(value);
                return this;
            }

            public Builder setSecond(int value) {
                copyOnWrite();
                instance.setSecond(value);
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
                    return new DeviceDateTime();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "year_",
                            "month_",
                            "day_",
                            "hour_",
                            "minute_",
                            "second_",
                    };
                    String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<DeviceDateTime> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceDateTime.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DeviceDateTime>(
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

        private static final DeviceDateTime DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DeviceDateTime();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    DeviceDateTime.class, DEFAULT_INSTANCE);
        }

        public static DeviceDateTime getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<DeviceDateTime> PARSER;
    }

    public interface DeviceAccessHoursOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
         * @return The startTimeInMinuteIncrementsFromMidnight.
         */
        int getStartTimeInMinuteIncrementsFromMidnight();

        /**
         * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
         * @return The endTimeInMinuteIncrementsFromMidnight.
         */
        int getEndTimeInMinuteIncrementsFromMidnight();

        /**
         * <code>bool mondayEnabled = 3;</code>
         * @return The mondayEnabled.
         */
        boolean getMondayEnabled();

        /**
         * <code>bool tuesdayEnabled = 4;</code>
         * @return The tuesdayEnabled.
         */
        boolean getTuesdayEnabled();

        /**
         * <code>bool wednesdayEnabled = 5;</code>
         * @return The wednesdayEnabled.
         */
        boolean getWednesdayEnabled();

        /**
         * <code>bool thursdayEnabled = 6;</code>
         * @return The thursdayEnabled.
         */
        boolean getThursdayEnabled();

        /**
         * <code>bool fridayEnabled = 7;</code>
         * @return The fridayEnabled.
         */
        boolean getFridayEnabled();

        /**
         * <code>bool saturdayEnabled = 8;</code>
         * @return The saturdayEnabled.
         */
        boolean getSaturdayEnabled();

        /**
         * <code>bool sundayEnabled = 9;</code>
         * @return The sundayEnabled.
         */
        boolean getSundayEnabled();
    }

    public static final class DeviceAccessHours extends
            GeneratedMessageLite<
                DeviceAccessHours, DeviceAccessHours.Builder> implements
            DeviceAccessHoursOrBuilder {
        private DeviceAccessHours() {
        }
        public static final int STARTTIMEINMINUTEINCREMENTSFROMMIDNIGHT_FIELD_NUMBER = 1;
        private int startTimeInMinuteIncrementsFromMidnight_;
        /**
         * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
         * @return The startTimeInMinuteIncrementsFromMidnight.
         */
        @java.lang.Override
        public int getStartTimeInMinuteIncrementsFromMidnight() {
            return startTimeInMinuteIncrementsFromMidnight_;
        }
        /**
         * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
         * @param value The startTimeInMinuteIncrementsFromMidnight to set.
         */
        private void setStartTimeInMinuteIncrementsFromMidnight(int value) {

            startTimeInMinuteIncrementsFromMidnight_ = value;
        }
        /**
         * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
         */
        private void clearStartTimeInMinuteIncrementsFromMidnight() {

            startTimeInMinuteIncrementsFromMidnight_ = 0;
        }

        public static final int ENDTIMEINMINUTEINCREMENTSFROMMIDNIGHT_FIELD_NUMBER = 2;
        private int endTimeInMinuteIncrementsFromMidnight_;
        /**
         * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
         * @return The endTimeInMinuteIncrementsFromMidnight.
         */
        @java.lang.Override
        public int getEndTimeInMinuteIncrementsFromMidnight() {
            return endTimeInMinuteIncrementsFromMidnight_;
        }
        /**
         * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
         * @param value The endTimeInMinuteIncrementsFromMidnight to set.
         */
        private void setEndTimeInMinuteIncrementsFromMidnight(int value) {

            endTimeInMinuteIncrementsFromMidnight_ = value;
        }
        /**
         * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
         */
        private void clearEndTimeInMinuteIncrementsFromMidnight() {

            endTimeInMinuteIncrementsFromMidnight_ = 0;
        }

        public static final int MONDAYENABLED_FIELD_NUMBER = 3;
        private boolean mondayEnabled_;
        /**
         * <code>bool mondayEnabled = 3;</code>
         * @return The mondayEnabled.
         */
        @java.lang.Override
        public boolean getMondayEnabled() {
            return mondayEnabled_;
        }
        /**
         * <code>bool mondayEnabled = 3;</code>
         * @param value The mondayEnabled to set.
         */
        private void setMondayEnabled(boolean value) {

            mondayEnabled_ = value;
        }
        /**
         * <code>bool mondayEnabled = 3;</code>
         */
        private void clearMondayEnabled() {

            mondayEnabled_ = false;
        }

        public static final int TUESDAYENABLED_FIELD_NUMBER = 4;
        private boolean tuesdayEnabled_;
        /**
         * <code>bool tuesdayEnabled = 4;</code>
         * @return The tuesdayEnabled.
         */
        @java.lang.Override
        public boolean getTuesdayEnabled() {
            return tuesdayEnabled_;
        }
        /**
         * <code>bool tuesdayEnabled = 4;</code>
         * @param value The tuesdayEnabled to set.
         */
        private void setTuesdayEnabled(boolean value) {

            tuesdayEnabled_ = value;
        }
        /**
         * <code>bool tuesdayEnabled = 4;</code>
         */
        private void clearTuesdayEnabled() {

            tuesdayEnabled_ = false;
        }

        public static final int WEDNESDAYENABLED_FIELD_NUMBER = 5;
        private boolean wednesdayEnabled_;
        /**
         * <code>bool wednesdayEnabled = 5;</code>
         * @return The wednesdayEnabled.
         */
        @java.lang.Override
        public boolean getWednesdayEnabled() {
            return wednesdayEnabled_;
        }
        /**
         * <code>bool wednesdayEnabled = 5;</code>
         * @param value The wednesdayEnabled to set.
         */
        private void setWednesdayEnabled(boolean value) {

            wednesdayEnabled_ = value;
        }
        /**
         * <code>bool wednesdayEnabled = 5;</code>
         */
        private void clearWednesdayEnabled() {

            wednesdayEnabled_ = false;
        }

        public static final int THURSDAYENABLED_FIELD_NUMBER = 6;
        private boolean thursdayEnabled_;
        /**
         * <code>bool thursdayEnabled = 6;</code>
         * @return The thursdayEnabled.
         */
        @java.lang.Override
        public boolean getThursdayEnabled() {
            return thursdayEnabled_;
        }
        /**
         * <code>bool thursdayEnabled = 6;</code>
         * @param value The thursdayEnabled to set.
         */
        private void setThursdayEnabled(boolean value) {

            thursdayEnabled_ = value;
        }
        /**
         * <code>bool thursdayEnabled = 6;</code>
         */
        private void clearThursdayEnabled() {

            thursdayEnabled_ = false;
        }

        public static final int FRIDAYENABLED_FIELD_NUMBER = 7;
        private boolean fridayEnabled_;
        /**
         * <code>bool fridayEnabled = 7;</code>
         * @return The fridayEnabled.
         */
        @java.lang.Override
        public boolean getFridayEnabled() {
            return fridayEnabled_;
        }
        /**
         * <code>bool fridayEnabled = 7;</code>
         * @param value The fridayEnabled to set.
         */
        private void setFridayEnabled(boolean value) {

            fridayEnabled_ = value;
        }
        /**
         * <code>bool fridayEnabled = 7;</code>
         */
        private void clearFridayEnabled() {

            fridayEnabled_ = false;
        }

        public static final int SATURDAYENABLED_FIELD_NUMBER = 8;
        private boolean saturdayEnabled_;
        /**
         * <code>bool saturdayEnabled = 8;</code>
         * @return The saturdayEnabled.
         */
        @java.lang.Override
        public boolean getSaturdayEnabled() {
            return saturdayEnabled_;
        }
        /**
         * <code>bool saturdayEnabled = 8;</code>
         * @param value The saturdayEnabled to set.
         */
        private void setSaturdayEnabled(boolean value) {

            saturdayEnabled_ = value;
        }
        /**
         * <code>bool saturdayEnabled = 8;</code>
         */
        private void clearSaturdayEnabled() {

            saturdayEnabled_ = false;
        }

        public static final int SUNDAYENABLED_FIELD_NUMBER = 9;
        private boolean sundayEnabled_;
        /**
         * <code>bool sundayEnabled = 9;</code>
         * @return The sundayEnabled.
         */
        @java.lang.Override
        public boolean getSundayEnabled() {
            return sundayEnabled_;
        }
        /**
         * <code>bool sundayEnabled = 9;</code>
         * @param value The sundayEnabled to set.
         */
        private void setSundayEnabled(boolean value) {

            sundayEnabled_ = value;
        }
        /**
         * <code>bool sundayEnabled = 9;</code>
         */
        private void clearSundayEnabled() {

            sundayEnabled_ = false;
        }

        public static DeviceAccessHours parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DeviceAccessHours parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceAccessHours parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DeviceAccessHours parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceAccessHours parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static DeviceAccessHours parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceAccessHours parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static DeviceAccessHours parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static DeviceAccessHours parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static DeviceAccessHours parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static DeviceAccessHours parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static DeviceAccessHours parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DeviceAccessHours prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                    DeviceAccessHours, Builder> implements
                DeviceAccessHoursOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
             * @return The startTimeInMinuteIncrementsFromMidnight.
             */
            @java.lang.Override
            public int getStartTimeInMinuteIncrementsFromMidnight() {
                return instance.getStartTimeInMinuteIncrementsFromMidnight();
            }
            /**
             * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
             * @param value The startTimeInMinuteIncrementsFromMidnight to set.
             * @return This builder for chaining.
             */
            public Builder setStartTimeInMinuteIncrementsFromMidnight(int value) {
                copyOnWrite();
                instance.setStartTimeInMinuteIncrementsFromMidnight(value);
                return this;
            }
            /**
             * <code>uint32 startTimeInMinuteIncrementsFromMidnight = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearStartTimeInMinuteIncrementsFromMidnight() {
                copyOnWrite();
                instance.clearStartTimeInMinuteIncrementsFromMidnight();
                return this;
            }

            /**
             * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
             * @return The endTimeInMinuteIncrementsFromMidnight.
             */
            @java.lang.Override
            public int getEndTimeInMinuteIncrementsFromMidnight() {
                return instance.getEndTimeInMinuteIncrementsFromMidnight();
            }
            /**
             * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
             * @param value The endTimeInMinuteIncrementsFromMidnight to set.
             * @return This builder for chaining.
             */
            public Builder setEndTimeInMinuteIncrementsFromMidnight(int value) {
                copyOnWrite();
                instance.setEndTimeInMinuteIncrementsFromMidnight(value);
                return this;
            }
            /**
             * <code>uint32 endTimeInMinuteIncrementsFromMidnight = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearEndTimeInMinuteIncrementsFromMidnight() {
                copyOnWrite();
                instance.clearEndTimeInMinuteIncrementsFromMidnight();
                return this;
            }

            /**
             * <code>bool mondayEnabled = 3;</code>
             * @return The mondayEnabled.
             */
            @java.lang.Override
            public boolean getMondayEnabled() {
                return instance.getMondayEnabled();
            }
            /**
             * <code>bool mondayEnabled = 3;</code>
             * @param value The mondayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setMondayEnabled(boolean value) {
                copyOnWrite();
                instance.setMondayEnabled(value);
                return this;
            }
            /**
             * <code>bool mondayEnabled = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearMondayEnabled() {
                copyOnWrite();
                instance.clearMondayEnabled();
                return this;
            }

            /**
             * <code>bool tuesdayEnabled = 4;</code>
             * @return The tuesdayEnabled.
             */
            @java.lang.Override
            public boolean getTuesdayEnabled() {
                return instance.getTuesdayEnabled();
            }
            /**
             * <code>bool tuesdayEnabled = 4;</code>
             * @param value The tuesdayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setTuesdayEnabled(boolean value) {
                copyOnWrite();
                instance.setTuesdayEnabled(value);
                return this;
            }
            /**
             * <code>bool tuesdayEnabled = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearTuesdayEnabled() {
                copyOnWrite();
                instance.clearTuesdayEnabled();
                return this;
            }

            /**
             * <code>bool wednesdayEnabled = 5;</code>
             * @return The wednesdayEnabled.
             */
            @java.lang.Override
            public boolean getWednesdayEnabled() {
                return instance.getWednesdayEnabled();
            }
            /**
             * <code>bool wednesdayEnabled = 5;</code>
             * @param value The wednesdayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setWednesdayEnabled(boolean value) {
                copyOnWrite();
                instance.setWednesdayEnabled(value);
                return this;
            }
            /**
             * <code>bool wednesdayEnabled = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearWednesdayEnabled() {
                copyOnWrite();
                instance.clearWednesdayEnabled();
                return this;
            }

            /**
             * <code>bool thursdayEnabled = 6;</code>
             * @return The thursdayEnabled.
             */
            @java.lang.Override
            public boolean getThursdayEnabled() {
                return instance.getThursdayEnabled();
            }
            /**
             * <code>bool thursdayEnabled = 6;</code>
             * @param value The thursdayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setThursdayEnabled(boolean value) {
                copyOnWrite();
                instance.setThursdayEnabled(value);
                return this;
            }
            /**
             * <code>bool thursdayEnabled = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearThursdayEnabled() {
                copyOnWrite();
                instance.clearThursdayEnabled();
                return this;
            }

            /**
             * <code>bool fridayEnabled = 7;</code>
             * @return The fridayEnabled.
             */
            @java.lang.Override
            public boolean getFridayEnabled() {
                return instance.getFridayEnabled();
            }
            /**
             * <code>bool fridayEnabled = 7;</code>
             * @param value The fridayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setFridayEnabled(boolean value) {
                copyOnWrite();
                instance.setFridayEnabled(value);
                return this;
            }
            /**
             * <code>bool fridayEnabled = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearFridayEnabled() {
                copyOnWrite();
                instance.clearFridayEnabled();
                return this;
            }

            /**
             * <code>bool saturdayEnabled = 8;</code>
             * @return The saturdayEnabled.
             */
            @java.lang.Override
            public boolean getSaturdayEnabled() {
                return instance.getSaturdayEnabled();
            }
            /**
             * <code>bool saturdayEnabled = 8;</code>
             * @param value The saturdayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setSaturdayEnabled(boolean value) {
                copyOnWrite();
                instance.setSaturdayEnabled(value);
                return this;
            }
            /**
             * <code>bool saturdayEnabled = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearSaturdayEnabled() {
                copyOnWrite();
                instance.clearSaturdayEnabled();
                return this;
            }

            /**
             * <code>bool sundayEnabled = 9;</code>
             * @return The sundayEnabled.
             */
            @java.lang.Override
            public boolean getSundayEnabled() {
                return instance.getSundayEnabled();
            }
            /**
             * <code>bool sundayEnabled = 9;</code>
             * @param value The sundayEnabled to set.
             * @return This builder for chaining.
             */
            public Builder setSundayEnabled(boolean value) {
                copyOnWrite();
                instance.setSundayEnabled(value);
                return this;
            }
            /**
             * <code>bool sundayEnabled = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearSundayEnabled() {
                copyOnWrite();
                instance.clearSundayEnabled();
                return this;
            }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceAccessHours();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "startTimeInMinuteIncrementsFromMidnight_",
                        "endTimeInMinuteIncrementsFromMidnight_",
                        "mondayEnabled_",
                        "tuesdayEnabled_",
                        "wednesdayEnabled_",
                        "thursdayEnabled_",
                        "fridayEnabled_",
                        "saturdayEnabled_",
                        "sundayEnabled_",
                    };
                    java.lang.String info =
                            "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003" +
                                    "\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<DeviceAccessHours> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceAccessHours.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<DeviceAccessHours>(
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


        private static final DeviceAccessHours DEFAULT_INSTANCE;
        static {
            DeviceAccessHours defaultInstance = new DeviceAccessHours();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              DeviceAccessHours.class, defaultInstance);
        }

        public static DeviceAccessHours getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<DeviceAccessHours> PARSER;

        public static com.google.protobuf.Parser<DeviceAccessHours> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class KeyIdentityCredential extends
            GeneratedMessageLite<KeyIdentityCredential, KeyIdentityCredential.Builder> {
        private KeyIdentityCredential() {
        }

        private int serialNumber_;

        public int getSerialNumber() {
            return serialNumber_;
        }

        private void setSerialNumber(int value) {
            serialNumber_ = value;
        }

        private int systemCode_;

        public int getSystemCode() {
            return systemCode_;
        }

        private void setSystemCode(int value) {
            systemCode_ = value;
        }

        public static KeyIdentityCredential parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyIdentityCredential prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyIdentityCredential, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSerialNumber(int value) {
                copyOnWrite();
                instance.setSerialNumber(value);
                return this;
            }

            public Builder setSystemCode(int value) {
                copyOnWrite();
                instance.setSystemCode(value);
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
                    return new KeyIdentityCredential();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "serialNumber_",
                            "systemCode_",
                    };
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyIdentityCredential> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyIdentityCredential.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyIdentityCredential>(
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

        private static final KeyIdentityCredential DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyIdentityCredential();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyIdentityCredential.class, DEFAULT_INSTANCE);
        }

        public static KeyIdentityCredential getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyIdentityCredential> PARSER;
    }

    public static final class KeyConfigurationOptions extends
            GeneratedMessageLite<KeyConfigurationOptions, KeyConfigurationOptions.Builder> {
        private KeyConfigurationOptions() {
        }

        private boolean allowPINReleaseShackle_;

        public boolean getAllowPINReleaseShackle() {
            return allowPINReleaseShackle_;
        }

        private void setAllowPINReleaseShackle(boolean value) {
            allowPINReleaseShackle_ = value;
        }

        public static KeyConfigurationOptions parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyConfigurationOptions prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyConfigurationOptions, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setAllowPINReleaseShackle(boolean value) {
                copyOnWrite();
                instance.setAllowPINReleaseShackle(value);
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
                    return new KeyConfigurationOptions();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "allowPINReleaseShackle_",
                    };
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyConfigurationOptions> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyConfigurationOptions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyConfigurationOptions>(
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

        private static final KeyConfigurationOptions DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyConfigurationOptions();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyConfigurationOptions.class, DEFAULT_INSTANCE);
        }

        public static KeyConfigurationOptions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyConfigurationOptions> PARSER;
    }

    public interface KeyConfigurationCredentialOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();

        com.google.protobuf.ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();

        boolean hasOptions();

        KeyConfigurationOptions getOptions();

        int getTimezoneOffsetInMinutesFromGMT();

        boolean hasExpirationStartTime();

        DeviceDateTime getExpirationStartTime();

        boolean hasExpirationEndTime();

        DeviceDateTime getExpirationEndTime();
    }

    public static final class KeyConfigurationCredential extends
            com.google.protobuf.GeneratedMessageLite<
                    KeyConfigurationCredential, KeyConfigurationCredential.Builder> implements
            KeyConfigurationCredentialOrBuilder {
        private KeyConfigurationCredential() {
            encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = com.google.protobuf.ByteString.EMPTY;
        }

        public static final int ENCRYPTEDPINCMACBYKCREDENTIALSECRETKEYMETHODECBMAC_FIELD_NUMBER = 1;
        private int encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_;

        public int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
            return encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_;
        }

        private void setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(int value) {

            encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_ = value;
        }

        private void clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {

            encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_ = 0;
        }

        public static final int ENCRYPTEDKUSERDEVICESECRETKEYBYKCREDENTIALSECRETKEYMETHODECB_FIELD_NUMBER = 2;
        private com.google.protobuf.ByteString encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_;

        @java.lang.Override
        public com.google.protobuf.ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
            return encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_;
        }

        private void setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(com.google.protobuf.ByteString value) {
            value.getClass();
            encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = value;
        }

        private void clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {

            encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_ = getDefaultInstance().getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
        }

        public static final int OPTIONS_FIELD_NUMBER = 3;
        private KeyConfigurationOptions options_;

        @java.lang.Override
        public boolean hasOptions() {
            return options_ != null;
        }

        @java.lang.Override
        public KeyConfigurationOptions getOptions() {
            return options_ == null ? KeyConfigurationOptions.getDefaultInstance() : options_;
        }

        private void setOptions(KeyConfigurationOptions value) {
            value.getClass();
            options_ = value;

        }

        private void mergeOptions(KeyConfigurationOptions value) {
            value.getClass();
            if (options_ != null &&
                    options_ != KeyConfigurationOptions.getDefaultInstance()) {
                options_ =
                        KeyConfigurationOptions.newBuilder(options_).mergeFrom(value).buildPartial();
            } else {
                options_ = value;
            }

        }

        private void clearOptions() {  options_ = null;

        }

        public static final int TIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 4;
        private int timezoneOffsetInMinutesFromGMT_;

        @java.lang.Override
        public int getTimezoneOffsetInMinutesFromGMT() {
            return timezoneOffsetInMinutesFromGMT_;
        }

        private void setTimezoneOffsetInMinutesFromGMT(int value) {

            timezoneOffsetInMinutesFromGMT_ = value;
        }

        private void clearTimezoneOffsetInMinutesFromGMT() {

            timezoneOffsetInMinutesFromGMT_ = 0;
        }

        public static final int EXPIRATIONSTARTTIME_FIELD_NUMBER = 5;
        private DeviceDateTime expirationStartTime_;

        @java.lang.Override
        public boolean hasExpirationStartTime() {
            return expirationStartTime_ != null;
        }

        @java.lang.Override
        public DeviceDateTime getExpirationStartTime() {
            return expirationStartTime_ == null ? DeviceDateTime.getDefaultInstance() : expirationStartTime_;
        }

        private void setExpirationStartTime(DeviceDateTime value) {
            value.getClass();
            expirationStartTime_ = value;

        }

        private void mergeExpirationStartTime(DeviceDateTime value) {
            value.getClass();
            if (expirationStartTime_ != null &&
                    expirationStartTime_ != DeviceDateTime.getDefaultInstance()) {
                expirationStartTime_ =
                        DeviceDateTime.newBuilder(expirationStartTime_).mergeFrom(value).buildPartial();
            } else {
                expirationStartTime_ = value;
            }

        }

        private void clearExpirationStartTime() {  expirationStartTime_ = null;

        }

        public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
        private DeviceDateTime expirationEndTime_;

        @java.lang.Override
        public boolean hasExpirationEndTime() {
            return expirationEndTime_ != null;
        }

        @java.lang.Override
        public DeviceDateTime getExpirationEndTime() {
            return expirationEndTime_ == null ? DeviceDateTime.getDefaultInstance() : expirationEndTime_;
        }

        private void setExpirationEndTime(DeviceDateTime value) {
            value.getClass();
            expirationEndTime_ = value;

        }

        private void mergeExpirationEndTime(DeviceDateTime value) {
            value.getClass();
            if (expirationEndTime_ != null &&
                    expirationEndTime_ != DeviceDateTime.getDefaultInstance()) {
                expirationEndTime_ =
                        DeviceDateTime.newBuilder(expirationEndTime_).mergeFrom(value).buildPartial();
            } else {
                expirationEndTime_ = value;
            }

        }

        private void clearExpirationEndTime() {  expirationEndTime_ = null;

        }

        public static KeyConfigurationCredential parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyConfigurationCredential parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyConfigurationCredential parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyConfigurationCredential parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyConfigurationCredential parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyConfigurationCredential parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyConfigurationCredential parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static KeyConfigurationCredential parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static KeyConfigurationCredential parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static KeyConfigurationCredential parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static KeyConfigurationCredential parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static KeyConfigurationCredential parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyConfigurationCredential prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyConfigurationCredential, Builder> implements
                KeyConfigurationCredentialOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public int getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
                return instance.getEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
            }

            public Builder setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(int value) {
                copyOnWrite();
                instance.setEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC(value);
                return this;
            }

            public Builder clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC() {
                copyOnWrite();
                instance.clearEncryptedPINCMACByKCredentialSecretKeyMethodECBMAC();
                return this;
            }


            @java.lang.Override
            public com.google.protobuf.ByteString getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
                return instance.getEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
            }

            public Builder setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB(value);
                return this;
            }

            public Builder clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB() {
                copyOnWrite();
                instance.clearEncryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB();
                return this;
            }


            @java.lang.Override
            public boolean hasOptions() {
                return instance.hasOptions();
            }

            @java.lang.Override
            public KeyConfigurationOptions getOptions() {
                return instance.getOptions();
            }

            public Builder setOptions(KeyConfigurationOptions value) {
                copyOnWrite();
                instance.setOptions(value);
                return this;
            }

            public Builder setOptions(
                    KeyConfigurationOptions.Builder builderForValue) {
                copyOnWrite();
                instance.setOptions(builderForValue.build());
                return this;
            }

            public Builder mergeOptions(KeyConfigurationOptions value) {
                copyOnWrite();
                instance.mergeOptions(value);
                return this;
            }

            public Builder clearOptions() {  copyOnWrite();
                instance.clearOptions();
                return this;
            }


            @java.lang.Override
            public int getTimezoneOffsetInMinutesFromGMT() {
                return instance.getTimezoneOffsetInMinutesFromGMT();
            }

            public Builder setTimezoneOffsetInMinutesFromGMT(int value) {
                copyOnWrite();
                instance.setTimezoneOffsetInMinutesFromGMT(value);
                return this;
            }

            public Builder clearTimezoneOffsetInMinutesFromGMT() {  copyOnWrite();
                instance.clearTimezoneOffsetInMinutesFromGMT();
                return this;
            }


            @java.lang.Override
            public boolean hasExpirationStartTime() {
                return instance.hasExpirationStartTime();
            }

            @java.lang.Override
            public DeviceDateTime getExpirationStartTime() {
                return instance.getExpirationStartTime();
            }

            public Builder setExpirationStartTime(DeviceDateTime value) {
                copyOnWrite();
                instance.setExpirationStartTime(value);
                return this;
            }

            public Builder setExpirationStartTime(
                    DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                instance.setExpirationStartTime(builderForValue.build());
                return this;
            }

            public Builder mergeExpirationStartTime(DeviceDateTime value) {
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
            public DeviceDateTime getExpirationEndTime() {
                return instance.getExpirationEndTime();
            }

            public Builder setExpirationEndTime(DeviceDateTime value) {
                copyOnWrite();
                instance.setExpirationEndTime(value);
                return this;
            }

            public Builder setExpirationEndTime(
                    DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                instance.setExpirationEndTime(builderForValue.build());
                return this;
            }

            public Builder mergeExpirationEndTime(DeviceDateTime value) {
                copyOnWrite();
                instance.mergeExpirationEndTime(value);
                return this;
            }

            public Builder clearExpirationEndTime() {  copyOnWrite();
                instance.clearExpirationEndTime();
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
                    return new KeyConfigurationCredential();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "encryptedPINCMACByKCredentialSecretKeyMethodECBMAC_",
                            "encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB_",
                            "options_",
                            "timezoneOffsetInMinutesFromGMT_",
                            "expirationStartTime_",
                            "expirationEndTime_",
                    };
                    // Encoded field layout for the lite runtime, in the order of the names above
                    String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002"
                                    + "\n\u0003\t\u0004\u000f\u0005\t\u0006\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyConfigurationCredential> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyConfigurationCredential.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyConfigurationCredential>(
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


        private static final KeyConfigurationCredential DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyConfigurationCredential();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyConfigurationCredential.class, DEFAULT_INSTANCE);
        }

        public static KeyConfigurationCredential getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyConfigurationCredential> PARSER;

        public static com.google.protobuf.Parser<KeyConfigurationCredential> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class KeyAuthorizationOptions extends
            GeneratedMessageLite<KeyAuthorizationOptions, KeyAuthorizationOptions.Builder> {
        private KeyAuthorizationOptions() {
        }

        public static KeyAuthorizationOptions parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyAuthorizationOptions prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyAuthorizationOptions, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new KeyAuthorizationOptions();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = null;
                    String info = "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyAuthorizationOptions> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyAuthorizationOptions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyAuthorizationOptions>(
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

        private static final KeyAuthorizationOptions DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyAuthorizationOptions();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyAuthorizationOptions.class, DEFAULT_INSTANCE);
        }

        public static KeyAuthorizationOptions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyAuthorizationOptions> PARSER;
    }

    public interface KeyAuthorizationCredentialOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getAuthTypeValue();

        AuthorizationType getAuthType();

        int getDeviceSystemCodeOrSerialNumber();

        boolean hasOptions();

        KeyAuthorizationOptions getOptions();

        int getDeviceTimezoneOffsetInMinutesFromGMT();

        boolean hasExpirationStartTime();

        DeviceDateTime getExpirationStartTime();

        boolean hasExpirationEndTime();

        DeviceDateTime getExpirationEndTime();

        com.google.protobuf.ByteString getEncryptedKCredentialSecretKeyByKsysorKboxMethodECB();

        int getCredentialSecretKeyVersionNumber();

        com.google.protobuf.ByteString getEncryptedPayloadByKsysorKboxMethod1ByteCFB();
    }

    public static final class KeyAuthorizationCredential extends
            GeneratedMessageLite<KeyAuthorizationCredential,
                    KeyAuthorizationCredential.Builder> implements
            KeyAuthorizationCredentialOrBuilder {
        private KeyAuthorizationCredential() {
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
        public AuthorizationType getAuthType() {
            AuthorizationType result = AuthorizationType.forNumber(authType_);
            return result == null ? AuthorizationType.UNRECOGNIZED : result;
        }

        private void setAuthTypeValue(int value) {
            this.authType_ = value;
        }

        private void setAuthType(AuthorizationType value) {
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
        private KeyAuthorizationOptions options_;

        @java.lang.Override
        public boolean hasOptions() {
            return options_ != null;
        }

        @java.lang.Override
        public KeyAuthorizationOptions getOptions() {
            return options_ == null ? KeyAuthorizationOptions.getDefaultInstance() : options_;
        }

        private void setOptions(KeyAuthorizationOptions value) {
            value.getClass();
            options_ = value;

        }

        private void mergeOptions(KeyAuthorizationOptions value) {
            value.getClass();
            if (options_ != null &&
                    options_ != KeyAuthorizationOptions.getDefaultInstance()) {
                options_ =
                        KeyAuthorizationOptions.newBuilder(options_).mergeFrom(value).buildPartial();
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
        private DeviceDateTime expirationStartTime_;

        @java.lang.Override
        public boolean hasExpirationStartTime() {
            return expirationStartTime_ != null;
        }

        @java.lang.Override
        public DeviceDateTime getExpirationStartTime() {
            return expirationStartTime_ == null ? DeviceDateTime.getDefaultInstance() : expirationStartTime_;
        }

        private void setExpirationStartTime(DeviceDateTime value) {
            value.getClass();
            expirationStartTime_ = value;

        }

        private void mergeExpirationStartTime(DeviceDateTime value) {
            value.getClass();
            if (expirationStartTime_ != null &&
                    expirationStartTime_ != DeviceDateTime.getDefaultInstance()) {
                expirationStartTime_ =
                        DeviceDateTime.newBuilder(expirationStartTime_).mergeFrom(value).buildPartial();
            } else {
                expirationStartTime_ = value;
            }

        }

        private void clearExpirationStartTime() {  expirationStartTime_ = null;

        }

        public static final int EXPIRATIONENDTIME_FIELD_NUMBER = 6;
        private DeviceDateTime expirationEndTime_;

        @java.lang.Override
        public boolean hasExpirationEndTime() {
            return expirationEndTime_ != null;
        }

        @java.lang.Override
        public DeviceDateTime getExpirationEndTime() {
            return expirationEndTime_ == null ? DeviceDateTime.getDefaultInstance() : expirationEndTime_;
        }

        private void setExpirationEndTime(DeviceDateTime value) {
            value.getClass();
            expirationEndTime_ = value;

        }

        private void mergeExpirationEndTime(DeviceDateTime value) {
            value.getClass();
            if (expirationEndTime_ != null &&
                    expirationEndTime_ != DeviceDateTime.getDefaultInstance()) {
                expirationEndTime_ =
                        DeviceDateTime.newBuilder(expirationEndTime_).mergeFrom(value).buildPartial();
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

        public static KeyAuthorizationCredential parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyAuthorizationCredential parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyAuthorizationCredential parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyAuthorizationCredential parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyAuthorizationCredential parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static KeyAuthorizationCredential parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KeyAuthorizationCredential parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static KeyAuthorizationCredential parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static KeyAuthorizationCredential parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static KeyAuthorizationCredential parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static KeyAuthorizationCredential parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static KeyAuthorizationCredential parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KeyAuthorizationCredential.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static KeyAuthorizationCredential.Builder newBuilder(KeyAuthorizationCredential prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyAuthorizationCredential, Builder>
                implements
                KeyAuthorizationCredentialOrBuilder {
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
            public AuthorizationType getAuthType() {
                return instance.getAuthType();
            }

            public Builder setAuthType(AuthorizationType value) {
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
            public KeyAuthorizationOptions getOptions() {
                return instance.getOptions();
            }

            public Builder setOptions(KeyAuthorizationOptions value) {
                copyOnWrite();
                instance.setOptions(value);
                return this;
            }

            public Builder setOptions(
                    KeyAuthorizationOptions.Builder builderForValue) {
                copyOnWrite();
                instance.setOptions(builderForValue.build());
                return this;
            }

            public Builder mergeOptions(KeyAuthorizationOptions value) {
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
            public DeviceDateTime getExpirationStartTime() {
                return instance.getExpirationStartTime();
            }

            public Builder setExpirationStartTime(DeviceDateTime value) {
                copyOnWrite();
                instance.setExpirationStartTime(value);
                return this;
            }

            public Builder setExpirationStartTime(
                    DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                instance.setExpirationStartTime(builderForValue.build());
                return this;
            }

            public Builder mergeExpirationStartTime(DeviceDateTime value) {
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
            public DeviceDateTime getExpirationEndTime() {
                return instance.getExpirationEndTime();
            }

            public Builder setExpirationEndTime(DeviceDateTime value) {
                copyOnWrite();
                instance.setExpirationEndTime(value);
                return this;
            }

            public Builder setExpirationEndTime(
                    DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                instance.setExpirationEndTime(builderForValue.build());
                return this;
            }

            public Builder mergeExpirationEndTime(DeviceDateTime value) {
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
                    return new KeyAuthorizationCredential();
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
                    com.google.protobuf.Parser<KeyAuthorizationCredential> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyAuthorizationCredential.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyAuthorizationCredential>(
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


        private static final KeyAuthorizationCredential DEFAULT_INSTANCE;
        static {
            KeyAuthorizationCredential defaultInstance = new KeyAuthorizationCredential();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyAuthorizationCredential.class, defaultInstance);
        }

        public static KeyAuthorizationCredential getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyAuthorizationCredential> PARSER;

        public static com.google.protobuf.Parser<KeyAuthorizationCredential> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class KeyAuthorizationCredentialWithSignature extends
            GeneratedMessageLite<KeyAuthorizationCredentialWithSignature, KeyAuthorizationCredentialWithSignature.Builder> {
        private KeyAuthorizationCredentialWithSignature() {
            signature_ = com.google.protobuf.ByteString.EMPTY;
        }

        private KeyAuthorizationCredential credential_;

        public boolean hasCredential() {
            return credential_ != null;
        }

        public KeyAuthorizationCredential getCredential() {
            return credential_ == null ? KeyAuthorizationCredential.getDefaultInstance() : credential_;
        }

        private void setCredential(KeyAuthorizationCredential value) {
            value.getClass();
            credential_ = value;
        }

        private com.google.protobuf.ByteString signature_;

        public com.google.protobuf.ByteString getSignature() {
            return signature_;
        }

        private void setSignature(com.google.protobuf.ByteString value) {
            value.getClass();
            signature_ = value;
        }

        public static KeyAuthorizationCredentialWithSignature parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyAuthorizationCredentialWithSignature prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyAuthorizationCredentialWithSignature, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setCredential(KeyAuthorizationCredential value) {
                copyOnWrite();
                instance.setCredential(value);
                return this;
            }

            public Builder setSignature(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSignature(value);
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
                    return new KeyAuthorizationCredentialWithSignature();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "credential_",
                            "signature_",
                    };
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyAuthorizationCredentialWithSignature> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyAuthorizationCredentialWithSignature.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyAuthorizationCredentialWithSignature>(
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

        private static final KeyAuthorizationCredentialWithSignature DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyAuthorizationCredentialWithSignature();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyAuthorizationCredentialWithSignature.class, DEFAULT_INSTANCE);
        }

        public static KeyAuthorizationCredentialWithSignature getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyAuthorizationCredentialWithSignature> PARSER;
    }

    public static final class KeyEnvironmentPublicKeyUpdateCredential extends
            GeneratedMessageLite<KeyEnvironmentPublicKeyUpdateCredential, KeyEnvironmentPublicKeyUpdateCredential.Builder> {
        private KeyEnvironmentPublicKeyUpdateCredential() {
        }

        private int serialNumber_;

        public int getSerialNumber() {
            return serialNumber_;
        }

        private void setSerialNumber(int value) {
            serialNumber_ = value;
        }

        public static KeyEnvironmentPublicKeyUpdateCredential parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyEnvironmentPublicKeyUpdateCredential prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyEnvironmentPublicKeyUpdateCredential, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSerialNumber(int value) {
                copyOnWrite();
                instance.setSerialNumber(value);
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
                    return new KeyEnvironmentPublicKeyUpdateCredential();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "serialNumber_",
                    };
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyEnvironmentPublicKeyUpdateCredential> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyEnvironmentPublicKeyUpdateCredential.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyEnvironmentPublicKeyUpdateCredential>(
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

        private static final KeyEnvironmentPublicKeyUpdateCredential DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyEnvironmentPublicKeyUpdateCredential();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyEnvironmentPublicKeyUpdateCredential.class, DEFAULT_INSTANCE);
        }

        public static KeyEnvironmentPublicKeyUpdateCredential getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyEnvironmentPublicKeyUpdateCredential> PARSER;
    }

    public static final class KeyEnvironmentPublicKeyUpdateCredentialWithSignature extends
            GeneratedMessageLite<KeyEnvironmentPublicKeyUpdateCredentialWithSignature, KeyEnvironmentPublicKeyUpdateCredentialWithSignature.Builder> {
        private KeyEnvironmentPublicKeyUpdateCredentialWithSignature() {
            signature_ = com.google.protobuf.ByteString.EMPTY;
        }

        private KeyEnvironmentPublicKeyUpdateCredential credential_;

        public boolean hasCredential() {
            return credential_ != null;
        }

        public KeyEnvironmentPublicKeyUpdateCredential getCredential() {
            return credential_ == null ? KeyEnvironmentPublicKeyUpdateCredential.getDefaultInstance() : credential_;
        }

        private void setCredential(KeyEnvironmentPublicKeyUpdateCredential value) {
            value.getClass();
            credential_ = value;
        }

        private com.google.protobuf.ByteString signature_;

        public com.google.protobuf.ByteString getSignature() {
            return signature_;
        }

        private void setSignature(com.google.protobuf.ByteString value) {
            value.getClass();
            signature_ = value;
        }

        public static KeyEnvironmentPublicKeyUpdateCredentialWithSignature parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(KeyEnvironmentPublicKeyUpdateCredentialWithSignature prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KeyEnvironmentPublicKeyUpdateCredentialWithSignature, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setCredential(KeyEnvironmentPublicKeyUpdateCredential value) {
                copyOnWrite();
                instance.setCredential(value);
                return this;
            }

            public Builder setSignature(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSignature(value);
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
                    return new KeyEnvironmentPublicKeyUpdateCredentialWithSignature();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "credential_",
                            "signature_",
                    };
                    String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature> parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyEnvironmentPublicKeyUpdateCredentialWithSignature.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature>(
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

        private static final KeyEnvironmentPublicKeyUpdateCredentialWithSignature DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KeyEnvironmentPublicKeyUpdateCredentialWithSignature();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    KeyEnvironmentPublicKeyUpdateCredentialWithSignature.class, DEFAULT_INSTANCE);
        }

        public static KeyEnvironmentPublicKeyUpdateCredentialWithSignature getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KeyEnvironmentPublicKeyUpdateCredentialWithSignature> PARSER;
    }

    public interface RemoteMCSDevicePayloadCredentialOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getNewEnvironmentPublicKeyVersion();

        com.google.protobuf.ByteString getNewEnvironmentPublicKey();

        com.google.protobuf.ByteString getNewCommDevicePublicKeySignature();

        int getNewSystemCode();

        com.google.protobuf.ByteString getNewKsys();

        int getNewKsysVersion();

        com.google.protobuf.ByteString getNewKbox();

        boolean hasNewDeviceDateTime();

        DeviceDateTime getNewDeviceDateTime();

        int getDeviceTimezoneOffsetInMinutesFromGMT();

        int getNewDeviceCode();

        int getNewAccessCode();

        boolean getNewAccessCodeRequiredFlag();

        boolean getNewTimedAccessFlag();

        boolean hasNewAccessHours1();

        DeviceAccessHours getNewAccessHours1();

        boolean hasNewAccessHours2();

        DeviceAccessHours getNewAccessHours2();

        boolean hasNewAccessHours3();

        DeviceAccessHours getNewAccessHours3();

        boolean hasNewAccessHours4();

        DeviceAccessHours getNewAccessHours4();

        int getCBCMAC();
    }

    public static final class RemoteMCSDevicePayloadCredential extends GeneratedMessageLite<RemoteMCSDevicePayloadCredential, RemoteMCSDevicePayloadCredential.Builder> implements RemoteMCSDevicePayloadCredentialOrBuilder {
        public static final int CBCMAC_FIELD_NUMBER = 18;
        private static final RemoteMCSDevicePayloadCredential DEFAULT_INSTANCE = new RemoteMCSDevicePayloadCredential();
        public static final int DEVICETIMEZONEOFFSETINMINUTESFROMGMT_FIELD_NUMBER = 9;
        public static final int NEWACCESSCODEREQUIREDFLAG_FIELD_NUMBER = 12;
        public static final int NEWACCESSCODE_FIELD_NUMBER = 11;
        public static final int NEWACCESSHOURS1_FIELD_NUMBER = 14;
        public static final int NEWACCESSHOURS2_FIELD_NUMBER = 15;
        public static final int NEWACCESSHOURS3_FIELD_NUMBER = 16;
        public static final int NEWACCESSHOURS4_FIELD_NUMBER = 17;
        public static final int NEWCOMMDEVICEPUBLICKEYSIGNATURE_FIELD_NUMBER = 3;
        public static final int NEWDEVICECODE_FIELD_NUMBER = 10;
        public static final int NEWDEVICEDATETIME_FIELD_NUMBER = 8;
        public static final int NEWENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 1;
        public static final int NEWENVIRONMENTPUBLICKEY_FIELD_NUMBER = 2;
        public static final int NEWKBOX_FIELD_NUMBER = 7;
        public static final int NEWKSYSVERSION_FIELD_NUMBER = 6;
        public static final int NEWKSYS_FIELD_NUMBER = 5;
        public static final int NEWSYSTEMCODE_FIELD_NUMBER = 4;
        public static final int NEWTIMEDACCESSFLAG_FIELD_NUMBER = 13;
        private static volatile Parser<RemoteMCSDevicePayloadCredential> PARSER;
        private int cBCMAC_;
        private int deviceTimezoneOffsetInMinutesFromGMT_;
        private boolean newAccessCodeRequiredFlag_;
        private int newAccessCode_;
        private DeviceAccessHours newAccessHours1_;
        private DeviceAccessHours newAccessHours2_;
        private DeviceAccessHours newAccessHours3_;
        private DeviceAccessHours newAccessHours4_;
        private ByteString newCommDevicePublicKeySignature_ = ByteString.EMPTY;
        private int newDeviceCode_;
        private DeviceDateTime newDeviceDateTime_;
        private int newEnvironmentPublicKeyVersion_;
        private ByteString newEnvironmentPublicKey_ = ByteString.EMPTY;
        private ByteString newKbox_ = ByteString.EMPTY;
        private ByteString newKsys_ = ByteString.EMPTY;
        private int newKsysVersion_;
        private int newSystemCode_;
        private boolean newTimedAccessFlag_;

        private RemoteMCSDevicePayloadCredential() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RemoteMCSDevicePayloadCredential, Builder> implements RemoteMCSDevicePayloadCredentialOrBuilder {
            private Builder() {
                super(RemoteMCSDevicePayloadCredential.DEFAULT_INSTANCE);
            }

            @Override
            public int getNewEnvironmentPublicKeyVersion() {
                return this.instance.getNewEnvironmentPublicKeyVersion();
            }

            public Builder setNewEnvironmentPublicKeyVersion(int newEnvironmentPublicKeyVersion) {
                copyOnWrite();
                this.instance.setNewEnvironmentPublicKeyVersion(newEnvironmentPublicKeyVersion);
                return this;
            }

            public Builder clearNewEnvironmentPublicKeyVersion() {
                copyOnWrite();
                this.instance.clearNewEnvironmentPublicKeyVersion();
                return this;
            }

            @Override
            public ByteString getNewEnvironmentPublicKey() {
                return this.instance.getNewEnvironmentPublicKey();
            }

            public Builder setNewEnvironmentPublicKey(ByteString value) {
                copyOnWrite();
                this.instance.setNewEnvironmentPublicKey(value);
                return this;
            }

            public Builder clearNewEnvironmentPublicKey() {
                copyOnWrite();
                this.instance.clearNewEnvironmentPublicKey();
                return this;
            }

            @Override
            public ByteString getNewCommDevicePublicKeySignature() {
                return this.instance.getNewCommDevicePublicKeySignature();
            }

            public Builder setNewCommDevicePublicKeySignature(ByteString value) {
                copyOnWrite();
                this.instance.setNewCommDevicePublicKeySignature(value);
                return this;
            }

            public Builder clearNewCommDevicePublicKeySignature() {
                copyOnWrite();
                this.instance.clearNewCommDevicePublicKeySignature();
                return this;
            }

            @Override
            public int getNewSystemCode() {
                return this.instance.getNewSystemCode();
            }

            public Builder setNewSystemCode(int newSystemCode) {
                copyOnWrite();
                this.instance.setNewSystemCode(newSystemCode);
                return this;
            }

            public Builder clearNewSystemCode() {
                copyOnWrite();
                this.instance.clearNewSystemCode();
                return this;
            }

            @Override
            public ByteString getNewKsys() {
                return this.instance.getNewKsys();
            }

            public Builder setNewKsys(ByteString value) {
                copyOnWrite();
                this.instance.setNewKsys(value);
                return this;
            }

            public Builder clearNewKsys() {
                copyOnWrite();
                this.instance.clearNewKsys();
                return this;
            }

            @Override
            public int getNewKsysVersion() {
                return this.instance.getNewKsysVersion();
            }

            public Builder setNewKsysVersion(int newKsysVersion) {
                copyOnWrite();
                this.instance.setNewKsysVersion(newKsysVersion);
                return this;
            }

            public Builder clearNewKsysVersion() {
                copyOnWrite();
                this.instance.clearNewKsysVersion();
                return this;
            }

            @Override
            public ByteString getNewKbox() {
                return this.instance.getNewKbox();
            }

            public Builder setNewKbox(ByteString value) {
                copyOnWrite();
                this.instance.setNewKbox(value);
                return this;
            }

            public Builder clearNewKbox() {
                copyOnWrite();
                this.instance.clearNewKbox();
                return this;
            }

            @Override
            public boolean hasNewDeviceDateTime() {
                return this.instance.hasNewDeviceDateTime();
            }

            @Override
            public DeviceDateTime getNewDeviceDateTime() {
                return this.instance.getNewDeviceDateTime();
            }

            public Builder setNewDeviceDateTime(DeviceDateTime value) {
                copyOnWrite();
                this.instance.setNewDeviceDateTime(value);
                return this;
            }

            public Builder setNewDeviceDateTime(DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                this.instance.setNewDeviceDateTime(builderForValue.build());
                return this;
            }

            public Builder mergeNewDeviceDateTime(DeviceDateTime value) {
                copyOnWrite();
                this.instance.mergeNewDeviceDateTime(value);
                return this;
            }

            public Builder clearNewDeviceDateTime() {
                copyOnWrite();
                this.instance.clearNewDeviceDateTime();
                return this;
            }

            @Override
            public int getDeviceTimezoneOffsetInMinutesFromGMT() {
                return this.instance.getDeviceTimezoneOffsetInMinutesFromGMT();
            }

            public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int deviceTimezoneOffsetInMinutesFromGMT) {
                copyOnWrite();
                this.instance.setDeviceTimezoneOffsetInMinutesFromGMT(deviceTimezoneOffsetInMinutesFromGMT);
                return this;
            }

            public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
                copyOnWrite();
                this.instance.clearDeviceTimezoneOffsetInMinutesFromGMT();
                return this;
            }

            @Override
            public int getNewDeviceCode() {
                return this.instance.getNewDeviceCode();
            }

            public Builder setNewDeviceCode(int newDeviceCode) {
                copyOnWrite();
                this.instance.setNewDeviceCode(newDeviceCode);
                return this;
            }

            public Builder clearNewDeviceCode() {
                copyOnWrite();
                this.instance.clearNewDeviceCode();
                return this;
            }

            @Override
            public int getNewAccessCode() {
                return this.instance.getNewAccessCode();
            }

            public Builder setNewAccessCode(int newAccessCode) {
                copyOnWrite();
                this.instance.setNewAccessCode(newAccessCode);
                return this;
            }

            public Builder clearNewAccessCode() {
                copyOnWrite();
                this.instance.clearNewAccessCode();
                return this;
            }

            @Override
            public boolean getNewAccessCodeRequiredFlag() {
                return this.instance.getNewAccessCodeRequiredFlag();
            }

            public Builder setNewAccessCodeRequiredFlag(boolean newAccessCodeRequiredFlag) {
                copyOnWrite();
                this.instance.setNewAccessCodeRequiredFlag(newAccessCodeRequiredFlag);
                return this;
            }

            public Builder clearNewAccessCodeRequiredFlag() {
                copyOnWrite();
                this.instance.clearNewAccessCodeRequiredFlag();
                return this;
            }

            @Override
            public boolean getNewTimedAccessFlag() {
                return this.instance.getNewTimedAccessFlag();
            }

            public Builder setNewTimedAccessFlag(boolean newTimedAccessFlag) {
                copyOnWrite();
                this.instance.setNewTimedAccessFlag(newTimedAccessFlag);
                return this;
            }

            public Builder clearNewTimedAccessFlag() {
                copyOnWrite();
                this.instance.clearNewTimedAccessFlag();
                return this;
            }

            @Override
            public boolean hasNewAccessHours1() {
                return this.instance.hasNewAccessHours1();
            }

            @Override
            public DeviceAccessHours getNewAccessHours1() {
                return this.instance.getNewAccessHours1();
            }

            public Builder setNewAccessHours1(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.setNewAccessHours1(value);
                return this;
            }

            public Builder setNewAccessHours1(DeviceAccessHours.Builder builderForValue) {
                copyOnWrite();
                this.instance.setNewAccessHours1(builderForValue.build());
                return this;
            }

            public Builder mergeNewAccessHours1(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.mergeNewAccessHours1(value);
                return this;
            }

            public Builder clearNewAccessHours1() {
                copyOnWrite();
                this.instance.clearNewAccessHours1();
                return this;
            }

            @Override
            public boolean hasNewAccessHours2() {
                return this.instance.hasNewAccessHours2();
            }

            @Override
            public DeviceAccessHours getNewAccessHours2() {
                return this.instance.getNewAccessHours2();
            }

            public Builder setNewAccessHours2(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.setNewAccessHours2(value);
                return this;
            }

            public Builder setNewAccessHours2(DeviceAccessHours.Builder builderForValue) {
                copyOnWrite();
                this.instance.setNewAccessHours2(builderForValue.build());
                return this;
            }

            public Builder mergeNewAccessHours2(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.mergeNewAccessHours2(value);
                return this;
            }

            public Builder clearNewAccessHours2() {
                copyOnWrite();
                this.instance.clearNewAccessHours2();
                return this;
            }

            @Override
            public boolean hasNewAccessHours3() {
                return this.instance.hasNewAccessHours3();
            }

            @Override
            public DeviceAccessHours getNewAccessHours3() {
                return this.instance.getNewAccessHours3();
            }

            public Builder setNewAccessHours3(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.setNewAccessHours3(value);
                return this;
            }

            public Builder setNewAccessHours3(DeviceAccessHours.Builder builderForValue) {
                copyOnWrite();
                this.instance.setNewAccessHours3(builderForValue.build());
                return this;
            }

            public Builder mergeNewAccessHours3(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.mergeNewAccessHours3(value);
                return this;
            }

            public Builder clearNewAccessHours3() {
                copyOnWrite();
                this.instance.clearNewAccessHours3();
                return this;
            }

            @Override
            public boolean hasNewAccessHours4() {
                return this.instance.hasNewAccessHours4();
            }

            @Override
            public DeviceAccessHours getNewAccessHours4() {
                return this.instance.getNewAccessHours4();
            }

            public Builder setNewAccessHours4(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.setNewAccessHours4(value);
                return this;
            }

            public Builder setNewAccessHours4(DeviceAccessHours.Builder builderForValue) {
                copyOnWrite();
                this.instance.setNewAccessHours4(builderForValue.build());
                return this;
            }

            public Builder mergeNewAccessHours4(DeviceAccessHours value) {
                copyOnWrite();
                this.instance.mergeNewAccessHours4(value);
                return this;
            }

            public Builder clearNewAccessHours4() {
                copyOnWrite();
                this.instance.clearNewAccessHours4();
                return this;
            }

            @Override
            public int getCBCMAC() {
                return this.instance.getCBCMAC();
            }

            public Builder setCBCMAC(int cBCMAC) {
                copyOnWrite();
                this.instance.setCBCMAC(cBCMAC);
                return this;
            }

            public Builder clearCBCMAC() {
                copyOnWrite();
                this.instance.clearCBCMAC();
                return this;
            }
        }

        @Override
        public int getNewEnvironmentPublicKeyVersion() {
            return this.newEnvironmentPublicKeyVersion_;
        }

        private void setNewEnvironmentPublicKeyVersion(int value) {
            this.newEnvironmentPublicKeyVersion_ = value;
        }

        private void clearNewEnvironmentPublicKeyVersion() {
            this.newEnvironmentPublicKeyVersion_ = 0;
        }

        @Override
        public ByteString getNewEnvironmentPublicKey() {
            return this.newEnvironmentPublicKey_;
        }

        private void setNewEnvironmentPublicKey(ByteString value) {
            if (value != null) {
                this.newEnvironmentPublicKey_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNewEnvironmentPublicKey() {
            this.newEnvironmentPublicKey_ = getDefaultInstance().getNewEnvironmentPublicKey();
        }

        @Override
        public ByteString getNewCommDevicePublicKeySignature() {
            return this.newCommDevicePublicKeySignature_;
        }

        private void setNewCommDevicePublicKeySignature(ByteString value) {
            if (value != null) {
                this.newCommDevicePublicKeySignature_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNewCommDevicePublicKeySignature() {
            this.newCommDevicePublicKeySignature_ = getDefaultInstance().getNewCommDevicePublicKeySignature();
        }

        @Override
        public int getNewSystemCode() {
            return this.newSystemCode_;
        }

        private void setNewSystemCode(int value) {
            this.newSystemCode_ = value;
        }

        private void clearNewSystemCode() {
            this.newSystemCode_ = 0;
        }

        @Override
        public ByteString getNewKsys() {
            return this.newKsys_;
        }

        private void setNewKsys(ByteString value) {
            if (value != null) {
                this.newKsys_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNewKsys() {
            this.newKsys_ = getDefaultInstance().getNewKsys();
        }

        @Override
        public int getNewKsysVersion() {
            return this.newKsysVersion_;
        }

        private void setNewKsysVersion(int value) {
            this.newKsysVersion_ = value;
        }

        private void clearNewKsysVersion() {
            this.newKsysVersion_ = 0;
        }

        @Override
        public ByteString getNewKbox() {
            return this.newKbox_;
        }

        private void setNewKbox(ByteString value) {
            if (value != null) {
                this.newKbox_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNewKbox() {
            this.newKbox_ = getDefaultInstance().getNewKbox();
        }

        @Override
        public boolean hasNewDeviceDateTime() {
            return this.newDeviceDateTime_ != null;
        }

        @Override
        public DeviceDateTime getNewDeviceDateTime() {
            DeviceDateTime dateTime = this.newDeviceDateTime_;
            return dateTime == null ? DeviceDateTime.getDefaultInstance() : dateTime;
        }

        private void setNewDeviceDateTime(DeviceDateTime value) {
            if (value != null) {
                this.newDeviceDateTime_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeNewDeviceDateTime(DeviceDateTime value) {
            if (value != null) {
                DeviceDateTime dateTime = this.newDeviceDateTime_;
                if (dateTime == null || dateTime == DeviceDateTime.getDefaultInstance()) {
                    this.newDeviceDateTime_ = value;
                } else {
                    this.newDeviceDateTime_ = DeviceDateTime.newBuilder(this.newDeviceDateTime_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearNewDeviceDateTime() {
            this.newDeviceDateTime_ = null;
        }

        @Override
        public int getDeviceTimezoneOffsetInMinutesFromGMT() {
            return this.deviceTimezoneOffsetInMinutesFromGMT_;
        }

        private void setDeviceTimezoneOffsetInMinutesFromGMT(int value) {
            this.deviceTimezoneOffsetInMinutesFromGMT_ = value;
        }

        private void clearDeviceTimezoneOffsetInMinutesFromGMT() {
            this.deviceTimezoneOffsetInMinutesFromGMT_ = 0;
        }

        @Override
        public int getNewDeviceCode() {
            return this.newDeviceCode_;
        }

        private void setNewDeviceCode(int value) {
            this.newDeviceCode_ = value;
        }

        private void clearNewDeviceCode() {
            this.newDeviceCode_ = 0;
        }

        @Override
        public int getNewAccessCode() {
            return this.newAccessCode_;
        }

        private void setNewAccessCode(int value) {
            this.newAccessCode_ = value;
        }

        private void clearNewAccessCode() {
            this.newAccessCode_ = 0;
        }

        @Override
        public boolean getNewAccessCodeRequiredFlag() {
            return this.newAccessCodeRequiredFlag_;
        }

        private void setNewAccessCodeRequiredFlag(boolean value) {
            this.newAccessCodeRequiredFlag_ = value;
        }

        private void clearNewAccessCodeRequiredFlag() {
            this.newAccessCodeRequiredFlag_ = false;
        }

        @Override
        public boolean getNewTimedAccessFlag() {
            return this.newTimedAccessFlag_;
        }

        private void setNewTimedAccessFlag(boolean value) {
            this.newTimedAccessFlag_ = value;
        }

        private void clearNewTimedAccessFlag() {
            this.newTimedAccessFlag_ = false;
        }

        @Override
        public boolean hasNewAccessHours1() {
            return this.newAccessHours1_ != null;
        }

        @Override
        public DeviceAccessHours getNewAccessHours1() {
            DeviceAccessHours hours = this.newAccessHours1_;
            return hours == null ? DeviceAccessHours.getDefaultInstance() : hours;
        }

        private void setNewAccessHours1(DeviceAccessHours value) {
            if (value != null) {
                this.newAccessHours1_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeNewAccessHours1(DeviceAccessHours value) {
            if (value != null) {
                DeviceAccessHours hours = this.newAccessHours1_;
                if (hours == null || hours == DeviceAccessHours.getDefaultInstance()) {
                    this.newAccessHours1_ = value;
                } else {
                    this.newAccessHours1_ = DeviceAccessHours.newBuilder(this.newAccessHours1_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearNewAccessHours1() {
            this.newAccessHours1_ = null;
        }

        @Override
        public boolean hasNewAccessHours2() {
            return this.newAccessHours2_ != null;
        }

        @Override
        public DeviceAccessHours getNewAccessHours2() {
            DeviceAccessHours hours = this.newAccessHours2_;
            return hours == null ? DeviceAccessHours.getDefaultInstance() : hours;
        }

        private void setNewAccessHours2(DeviceAccessHours value) {
            if (value != null) {
                this.newAccessHours2_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeNewAccessHours2(DeviceAccessHours value) {
            if (value != null) {
                DeviceAccessHours hours = this.newAccessHours2_;
                if (hours == null || hours == DeviceAccessHours.getDefaultInstance()) {
                    this.newAccessHours2_ = value;
                } else {
                    this.newAccessHours2_ = DeviceAccessHours.newBuilder(this.newAccessHours2_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearNewAccessHours2() {
            this.newAccessHours2_ = null;
        }

        @Override
        public boolean hasNewAccessHours3() {
            return this.newAccessHours3_ != null;
        }

        @Override
        public DeviceAccessHours getNewAccessHours3() {
            DeviceAccessHours hours = this.newAccessHours3_;
            return hours == null ? DeviceAccessHours.getDefaultInstance() : hours;
        }

        private void setNewAccessHours3(DeviceAccessHours value) {
            if (value != null) {
                this.newAccessHours3_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeNewAccessHours3(DeviceAccessHours value) {
            if (value != null) {
                DeviceAccessHours hours = this.newAccessHours3_;
                if (hours == null || hours == DeviceAccessHours.getDefaultInstance()) {
                    this.newAccessHours3_ = value;
                } else {
                    this.newAccessHours3_ = DeviceAccessHours.newBuilder(this.newAccessHours3_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearNewAccessHours3() {
            this.newAccessHours3_ = null;
        }

        @Override
        public boolean hasNewAccessHours4() {
            return this.newAccessHours4_ != null;
        }

        @Override
        public DeviceAccessHours getNewAccessHours4() {
            DeviceAccessHours hours = this.newAccessHours4_;
            return hours == null ? DeviceAccessHours.getDefaultInstance() : hours;
        }

        private void setNewAccessHours4(DeviceAccessHours value) {
            if (value != null) {
                this.newAccessHours4_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeNewAccessHours4(DeviceAccessHours value) {
            if (value != null) {
                DeviceAccessHours hours = this.newAccessHours4_;
                if (hours == null || hours == DeviceAccessHours.getDefaultInstance()) {
                    this.newAccessHours4_ = value;
                } else {
                    this.newAccessHours4_ = DeviceAccessHours.newBuilder(this.newAccessHours4_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearNewAccessHours4() {
            this.newAccessHours4_ = null;
        }

        @Override
        public int getCBCMAC() {
            return this.cBCMAC_;
        }

        private void setCBCMAC(int value) {
            this.cBCMAC_ = value;
        }

        private void clearCBCMAC() {
            this.cBCMAC_ = 0;
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteMCSDevicePayloadCredential parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteMCSDevicePayloadCredential parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteMCSDevicePayloadCredential parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RemoteMCSDevicePayloadCredential prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            Parser<RemoteMCSDevicePayloadCredential> parser;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RemoteMCSDevicePayloadCredential();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u000b\u0002\n\u0003\n\u0004\u000b\u0005\n\u0006\u000b\u0007\n\b\t\t\u000f\n\u000b\u000b\u000b\f\u0007\r\u0007\u000e\t\u000f\t\u0010\t\u0011\t\u0012\u000b", new Object[]{"newEnvironmentPublicKeyVersion_", "newEnvironmentPublicKey_", "newCommDevicePublicKeySignature_", "newSystemCode_", "newKsys_", "newKsysVersion_", "newKbox_", "newDeviceDateTime_", "deviceTimezoneOffsetInMinutesFromGMT_", "newDeviceCode_", "newAccessCode_", "newAccessCodeRequiredFlag_", "newTimedAccessFlag_", "newAccessHours1_", "newAccessHours2_", "newAccessHours3_", "newAccessHours4_", "cBCMAC_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RemoteMCSDevicePayloadCredential> parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    synchronized (RemoteMCSDevicePayloadCredential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RemoteMCSDevicePayloadCredential.class, DEFAULT_INSTANCE);
        }

        public static RemoteMCSDevicePayloadCredential getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RemoteMCSDevicePayloadCredential> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
