package com.brivono.fs.trframework;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NextGenCredential$RemoteMCSDevicePayloadCredential extends GeneratedMessageLite<NextGenCredential$RemoteMCSDevicePayloadCredential, NextGenCredential$RemoteMCSDevicePayloadCredential.Builder> implements NextGenCredential$RemoteMCSDevicePayloadCredentialOrBuilder {
    public static final int CBCMAC_FIELD_NUMBER = 18;
    private static final NextGenCredential$RemoteMCSDevicePayloadCredential DEFAULT_INSTANCE = new NextGenCredential$RemoteMCSDevicePayloadCredential();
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
    private static volatile Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> PARSER;
    private int cBCMAC_;
    private int deviceTimezoneOffsetInMinutesFromGMT_;
    private boolean newAccessCodeRequiredFlag_;
    private int newAccessCode_;
    private NextGenCredential$DeviceAccessHours newAccessHours1_;
    private NextGenCredential$DeviceAccessHours newAccessHours2_;
    private NextGenCredential$DeviceAccessHours newAccessHours3_;
    private NextGenCredential$DeviceAccessHours newAccessHours4_;
    private ByteString newCommDevicePublicKeySignature_ = ByteString.EMPTY;
    private int newDeviceCode_;
    private NextGenCredential$DeviceDateTime newDeviceDateTime_;
    private int newEnvironmentPublicKeyVersion_;
    private ByteString newEnvironmentPublicKey_ = ByteString.EMPTY;
    private ByteString newKbox_ = ByteString.EMPTY;
    private ByteString newKsys_ = ByteString.EMPTY;
    private int newKsysVersion_;
    private int newSystemCode_;
    private boolean newTimedAccessFlag_;

    private NextGenCredential$RemoteMCSDevicePayloadCredential() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NextGenCredential$RemoteMCSDevicePayloadCredential, Builder> implements NextGenCredential$RemoteMCSDevicePayloadCredentialOrBuilder {
        private Builder() {
            super(NextGenCredential$RemoteMCSDevicePayloadCredential.DEFAULT_INSTANCE);
        }

        @Override
        public int getNewEnvironmentPublicKeyVersion() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewEnvironmentPublicKeyVersion();
        }

        public Builder setNewEnvironmentPublicKeyVersion(int newEnvironmentPublicKeyVersion) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewEnvironmentPublicKeyVersion(newEnvironmentPublicKeyVersion);
            return this;
        }

        public Builder clearNewEnvironmentPublicKeyVersion() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewEnvironmentPublicKeyVersion();
            return this;
        }

        @Override
        public ByteString getNewEnvironmentPublicKey() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewEnvironmentPublicKey();
        }

        public Builder setNewEnvironmentPublicKey(ByteString value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewEnvironmentPublicKey(value);
            return this;
        }

        public Builder clearNewEnvironmentPublicKey() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewEnvironmentPublicKey();
            return this;
        }

        @Override
        public ByteString getNewCommDevicePublicKeySignature() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewCommDevicePublicKeySignature();
        }

        public Builder setNewCommDevicePublicKeySignature(ByteString value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewCommDevicePublicKeySignature(value);
            return this;
        }

        public Builder clearNewCommDevicePublicKeySignature() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewCommDevicePublicKeySignature();
            return this;
        }

        @Override
        public int getNewSystemCode() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewSystemCode();
        }

        public Builder setNewSystemCode(int newSystemCode) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewSystemCode(newSystemCode);
            return this;
        }

        public Builder clearNewSystemCode() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewSystemCode();
            return this;
        }

        @Override
        public ByteString getNewKsys() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewKsys();
        }

        public Builder setNewKsys(ByteString value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewKsys(value);
            return this;
        }

        public Builder clearNewKsys() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewKsys();
            return this;
        }

        @Override
        public int getNewKsysVersion() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewKsysVersion();
        }

        public Builder setNewKsysVersion(int newKsysVersion) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewKsysVersion(newKsysVersion);
            return this;
        }

        public Builder clearNewKsysVersion() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewKsysVersion();
            return this;
        }

        @Override
        public ByteString getNewKbox() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewKbox();
        }

        public Builder setNewKbox(ByteString value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewKbox(value);
            return this;
        }

        public Builder clearNewKbox() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewKbox();
            return this;
        }

        @Override
        public boolean hasNewDeviceDateTime() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).hasNewDeviceDateTime();
        }

        @Override
        public NextGenCredential$DeviceDateTime getNewDeviceDateTime() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewDeviceDateTime();
        }

        public Builder setNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewDeviceDateTime(value);
            return this;
        }

        public Builder setNewDeviceDateTime(NextGenCredential$DeviceDateTime.Builder builderForValue) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewDeviceDateTime(builderForValue.build());
            return this;
        }

        public Builder mergeNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).mergeNewDeviceDateTime(value);
            return this;
        }

        public Builder clearNewDeviceDateTime() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewDeviceDateTime();
            return this;
        }

        @Override
        public int getDeviceTimezoneOffsetInMinutesFromGMT() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getDeviceTimezoneOffsetInMinutesFromGMT();
        }

        public Builder setDeviceTimezoneOffsetInMinutesFromGMT(int deviceTimezoneOffsetInMinutesFromGMT) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setDeviceTimezoneOffsetInMinutesFromGMT(deviceTimezoneOffsetInMinutesFromGMT);
            return this;
        }

        public Builder clearDeviceTimezoneOffsetInMinutesFromGMT() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearDeviceTimezoneOffsetInMinutesFromGMT();
            return this;
        }

        @Override
        public int getNewDeviceCode() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewDeviceCode();
        }

        public Builder setNewDeviceCode(int newDeviceCode) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewDeviceCode(newDeviceCode);
            return this;
        }

        public Builder clearNewDeviceCode() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewDeviceCode();
            return this;
        }

        @Override
        public int getNewAccessCode() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessCode();
        }

        public Builder setNewAccessCode(int newAccessCode) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessCode(newAccessCode);
            return this;
        }

        public Builder clearNewAccessCode() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessCode();
            return this;
        }

        @Override
        public boolean getNewAccessCodeRequiredFlag() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessCodeRequiredFlag();
        }

        public Builder setNewAccessCodeRequiredFlag(boolean newAccessCodeRequiredFlag) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessCodeRequiredFlag(newAccessCodeRequiredFlag);
            return this;
        }

        public Builder clearNewAccessCodeRequiredFlag() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessCodeRequiredFlag();
            return this;
        }

        @Override
        public boolean getNewTimedAccessFlag() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewTimedAccessFlag();
        }

        public Builder setNewTimedAccessFlag(boolean newTimedAccessFlag) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewTimedAccessFlag(newTimedAccessFlag);
            return this;
        }

        public Builder clearNewTimedAccessFlag() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewTimedAccessFlag();
            return this;
        }

        @Override
        public boolean hasNewAccessHours1() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).hasNewAccessHours1();
        }

        @Override
        public NextGenCredential$DeviceAccessHours getNewAccessHours1() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessHours1();
        }

        public Builder setNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours1(value);
            return this;
        }

        public Builder setNewAccessHours1(NextGenCredential$DeviceAccessHours.Builder builderForValue) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours1(builderForValue.build());
            return this;
        }

        public Builder mergeNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).mergeNewAccessHours1(value);
            return this;
        }

        public Builder clearNewAccessHours1() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessHours1();
            return this;
        }

        @Override
        public boolean hasNewAccessHours2() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).hasNewAccessHours2();
        }

        @Override
        public NextGenCredential$DeviceAccessHours getNewAccessHours2() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessHours2();
        }

        public Builder setNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours2(value);
            return this;
        }

        public Builder setNewAccessHours2(NextGenCredential$DeviceAccessHours.Builder builderForValue) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours2(builderForValue.build());
            return this;
        }

        public Builder mergeNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).mergeNewAccessHours2(value);
            return this;
        }

        public Builder clearNewAccessHours2() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessHours2();
            return this;
        }

        @Override
        public boolean hasNewAccessHours3() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).hasNewAccessHours3();
        }

        @Override
        public NextGenCredential$DeviceAccessHours getNewAccessHours3() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessHours3();
        }

        public Builder setNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours3(value);
            return this;
        }

        public Builder setNewAccessHours3(NextGenCredential$DeviceAccessHours.Builder builderForValue) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours3(builderForValue.build());
            return this;
        }

        public Builder mergeNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).mergeNewAccessHours3(value);
            return this;
        }

        public Builder clearNewAccessHours3() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessHours3();
            return this;
        }

        @Override
        public boolean hasNewAccessHours4() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).hasNewAccessHours4();
        }

        @Override
        public NextGenCredential$DeviceAccessHours getNewAccessHours4() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getNewAccessHours4();
        }

        public Builder setNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours4(value);
            return this;
        }

        public Builder setNewAccessHours4(NextGenCredential$DeviceAccessHours.Builder builderForValue) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setNewAccessHours4(builderForValue.build());
            return this;
        }

        public Builder mergeNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).mergeNewAccessHours4(value);
            return this;
        }

        public Builder clearNewAccessHours4() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearNewAccessHours4();
            return this;
        }

        @Override
        public int getCBCMAC() {
            return ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).getCBCMAC();
        }

        public Builder setCBCMAC(int cBCMAC) {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).setCBCMAC(cBCMAC);
            return this;
        }

        public Builder clearCBCMAC() {
            copyOnWrite();
            ((NextGenCredential$RemoteMCSDevicePayloadCredential) this.instance).clearCBCMAC();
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
    public NextGenCredential$DeviceDateTime getNewDeviceDateTime() {
        NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime = this.newDeviceDateTime_;
        return nextGenCredential$DeviceDateTime == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : nextGenCredential$DeviceDateTime;
    }

    private void setNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
        if (value != null) {
            this.newDeviceDateTime_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNewDeviceDateTime(NextGenCredential$DeviceDateTime value) {
        if (value != null) {
            NextGenCredential$DeviceDateTime nextGenCredential$DeviceDateTime = this.newDeviceDateTime_;
            if (nextGenCredential$DeviceDateTime == null || nextGenCredential$DeviceDateTime == NextGenCredential$DeviceDateTime.getDefaultInstance()) {
                this.newDeviceDateTime_ = value;
            } else {
                this.newDeviceDateTime_ = NextGenCredential$DeviceDateTime.newBuilder(this.newDeviceDateTime_).mergeFrom(value).buildPartial();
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
    public NextGenCredential$DeviceAccessHours getNewAccessHours1() {
        NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours1_;
        return nextGenCredential$DeviceAccessHours == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : nextGenCredential$DeviceAccessHours;
    }

    private void setNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            this.newAccessHours1_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNewAccessHours1(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours1_;
            if (nextGenCredential$DeviceAccessHours == null || nextGenCredential$DeviceAccessHours == NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
                this.newAccessHours1_ = value;
            } else {
                this.newAccessHours1_ = NextGenCredential$DeviceAccessHours.newBuilder(this.newAccessHours1_).mergeFrom(value).buildPartial();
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
    public NextGenCredential$DeviceAccessHours getNewAccessHours2() {
        NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours2_;
        return nextGenCredential$DeviceAccessHours == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : nextGenCredential$DeviceAccessHours;
    }

    private void setNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            this.newAccessHours2_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNewAccessHours2(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours2_;
            if (nextGenCredential$DeviceAccessHours == null || nextGenCredential$DeviceAccessHours == NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
                this.newAccessHours2_ = value;
            } else {
                this.newAccessHours2_ = NextGenCredential$DeviceAccessHours.newBuilder(this.newAccessHours2_).mergeFrom(value).buildPartial();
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
    public NextGenCredential$DeviceAccessHours getNewAccessHours3() {
        NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours3_;
        return nextGenCredential$DeviceAccessHours == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : nextGenCredential$DeviceAccessHours;
    }

    private void setNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            this.newAccessHours3_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNewAccessHours3(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours3_;
            if (nextGenCredential$DeviceAccessHours == null || nextGenCredential$DeviceAccessHours == NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
                this.newAccessHours3_ = value;
            } else {
                this.newAccessHours3_ = NextGenCredential$DeviceAccessHours.newBuilder(this.newAccessHours3_).mergeFrom(value).buildPartial();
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
    public NextGenCredential$DeviceAccessHours getNewAccessHours4() {
        NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours4_;
        return nextGenCredential$DeviceAccessHours == null ? NextGenCredential$DeviceAccessHours.getDefaultInstance() : nextGenCredential$DeviceAccessHours;
    }

    private void setNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            this.newAccessHours4_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNewAccessHours4(NextGenCredential$DeviceAccessHours value) {
        if (value != null) {
            NextGenCredential$DeviceAccessHours nextGenCredential$DeviceAccessHours = this.newAccessHours4_;
            if (nextGenCredential$DeviceAccessHours == null || nextGenCredential$DeviceAccessHours == NextGenCredential$DeviceAccessHours.getDefaultInstance()) {
                this.newAccessHours4_ = value;
            } else {
                this.newAccessHours4_ = NextGenCredential$DeviceAccessHours.newBuilder(this.newAccessHours4_).mergeFrom(value).buildPartial();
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

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(NextGenCredential$RemoteMCSDevicePayloadCredential prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NextGenCredential$RemoteMCSDevicePayloadCredential();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u000b\u0002\n\u0003\n\u0004\u000b\u0005\n\u0006\u000b\u0007\n\b\t\t\u000f\n\u000b\u000b\u000b\f\u0007\r\u0007\u000e\t\u000f\t\u0010\t\u0011\t\u0012\u000b", new Object[]{"newEnvironmentPublicKeyVersion_", "newEnvironmentPublicKey_", "newCommDevicePublicKeySignature_", "newSystemCode_", "newKsys_", "newKsysVersion_", "newKbox_", "newDeviceDateTime_", "deviceTimezoneOffsetInMinutesFromGMT_", "newDeviceCode_", "newAccessCode_", "newAccessCodeRequiredFlag_", "newTimedAccessFlag_", "newAccessHours1_", "newAccessHours2_", "newAccessHours3_", "newAccessHours4_", "cBCMAC_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (NextGenCredential$RemoteMCSDevicePayloadCredential.class) {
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
        GeneratedMessageLite.registerDefaultInstance(NextGenCredential$RemoteMCSDevicePayloadCredential.class, DEFAULT_INSTANCE);
    }

    public static NextGenCredential$RemoteMCSDevicePayloadCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NextGenCredential$RemoteMCSDevicePayloadCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
