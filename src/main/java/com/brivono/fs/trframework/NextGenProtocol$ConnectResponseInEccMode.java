package com.brivono.fs.trframework;

import com.google.protobuf.GeneratedMessageLite;

public final class NextGenProtocol$ConnectResponseInEccMode extends
        GeneratedMessageLite<NextGenProtocol$ConnectResponseInEccMode, NextGenProtocol$ConnectResponseInEccMode.Builder> implements
        NextGenProtocol$ConnectResponseInEccModeOrBuilder {
  private NextGenProtocol$ConnectResponseInEccMode() {
    batteryStatus_ = com.google.protobuf.ByteString.EMPTY;
    deviceRandomNonce_ = com.google.protobuf.ByteString.EMPTY;
    deviceCommPublicKey_ = com.google.protobuf.ByteString.EMPTY;
    deviceCommPublicKeySignature_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int FAMILYCODE_FIELD_NUMBER = 1;
  /**
   * <code>uint32 familyCode = 1;</code>
   */
  private int familyCode_;
  /**
   * <code>uint32 familyCode = 1;</code>
   */
  @Override
public int getFamilyCode() {
    return familyCode_;
  }
  /**
   * <code>uint32 familyCode = 1;</code>
   */
  private void setFamilyCode(int value) {
    
    familyCode_ = value;
  }
  /**
   * <code>uint32 familyCode = 1;</code>
   */
  private void clearFamilyCode() {
    
    familyCode_ = 0;
  }

  public static final int PRODUCTCODE_FIELD_NUMBER = 2;
  /**
   * <code>uint32 productCode = 2;</code>
   */
  private int productCode_;
  /**
   * <code>uint32 productCode = 2;</code>
   */
  @Override
public int getProductCode() {
    return productCode_;
  }
  /**
   * <code>uint32 productCode = 2;</code>
   */
  private void setProductCode(int value) {
    
    productCode_ = value;
  }
  /**
   * <code>uint32 productCode = 2;</code>
   */
  private void clearProductCode() {
    
    productCode_ = 0;
  }

  public static final int FWVERSION_FIELD_NUMBER = 3;
  /**
   * <code>uint32 FWVersion = 3;</code>
   */
  private int fWVersion_;
  /**
   * <code>uint32 FWVersion = 3;</code>
   */
  @Override
public int getFWVersion() {
    return fWVersion_;
  }
  /**
   * <code>uint32 FWVersion = 3;</code>
   */
  private void setFWVersion(int value) {
    
    fWVersion_ = value;
  }
  /**
   * <code>uint32 FWVersion = 3;</code>
   */
  private void clearFWVersion() {
    
    fWVersion_ = 0;
  }

  public static final int SERIALNUMBER_FIELD_NUMBER = 4;
  /**
   * <code>uint32 serialNumber = 4;</code>
   */
  private int serialNumber_;
  /**
   * <code>uint32 serialNumber = 4;</code>
   */
  @Override
public int getSerialNumber() {
    return serialNumber_;
  }
  /**
   * <code>uint32 serialNumber = 4;</code>
   */
  private void setSerialNumber(int value) {
    
    serialNumber_ = value;
  }
  /**
   * <code>uint32 serialNumber = 4;</code>
   */
  private void clearSerialNumber() {
    
    serialNumber_ = 0;
  }

  public static final int SYSTEMCODE_FIELD_NUMBER = 5;
  /**
   * <code>uint32 systemCode = 5;</code>
   */
  private int systemCode_;
  /**
   * <code>uint32 systemCode = 5;</code>
   */
  @Override
public int getSystemCode() {
    return systemCode_;
  }
  /**
   * <code>uint32 systemCode = 5;</code>
   */
  private void setSystemCode(int value) {
    
    systemCode_ = value;
  }
  /**
   * <code>uint32 systemCode = 5;</code>
   */
  private void clearSystemCode() {
    
    systemCode_ = 0;
  }

  public static final int CREDENTIALSECRETKEYVERSIONNUMBER_FIELD_NUMBER = 6;
  /**
   * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
   */
  private int credentialSecretKeyVersionNumber_;
  /**
   * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
   */
  @Override
public int getCredentialSecretKeyVersionNumber() {
    return credentialSecretKeyVersionNumber_;
  }
  /**
   * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
   */
  private void setCredentialSecretKeyVersionNumber(int value) {
    
    credentialSecretKeyVersionNumber_ = value;
  }
  /**
   * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
   */
  private void clearCredentialSecretKeyVersionNumber() {
    
    credentialSecretKeyVersionNumber_ = 0;
  }

  public static final int ENVIRONMENTPUBLICKEYVERSION_FIELD_NUMBER = 7;
  /**
   * <code>uint32 environmentPublicKeyVersion = 7;</code>
   */
  private int environmentPublicKeyVersion_;
  /**
   * <code>uint32 environmentPublicKeyVersion = 7;</code>
   */
  @Override
public int getEnvironmentPublicKeyVersion() {
    return environmentPublicKeyVersion_;
  }
  /**
   * <code>uint32 environmentPublicKeyVersion = 7;</code>
   */
  private void setEnvironmentPublicKeyVersion(int value) {
    
    environmentPublicKeyVersion_ = value;
  }
  /**
   * <code>uint32 environmentPublicKeyVersion = 7;</code>
   */
  private void clearEnvironmentPublicKeyVersion() {
    
    environmentPublicKeyVersion_ = 0;
  }

  public static final int SESSIONTIME_FIELD_NUMBER = 8;
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  private NextGenCredential$DeviceDateTime sessionTime_;
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  @Override
public boolean hasSessionTime() {
    return sessionTime_ != null;
  }
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  @Override
public NextGenCredential$DeviceDateTime getSessionTime() {
    return sessionTime_ == null ? NextGenCredential$DeviceDateTime.getDefaultInstance() : sessionTime_;
  }
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  private void setSessionTime(NextGenCredential$DeviceDateTime value) {
    value.getClass();
  sessionTime_ = value;
    
    }
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  @SuppressWarnings("unused")
  private void mergeSessionTime(NextGenCredential$DeviceDateTime value) {
    value.getClass();
  if (sessionTime_ != null &&
        sessionTime_ != NextGenCredential$DeviceDateTime.getDefaultInstance()) {
      sessionTime_ =
        NextGenCredential$DeviceDateTime.newBuilder(sessionTime_).mergeFrom(value).buildPartial();
    } else {
      sessionTime_ = value;
    }
    
  }
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  private void clearSessionTime() {  sessionTime_ = null;
    
  }

  public static final int BATTERYSTATUS_FIELD_NUMBER = 9;
  /**
   * <code>bytes batteryStatus = 9;</code>
   */
  private com.google.protobuf.ByteString batteryStatus_;
  /**
   * <code>bytes batteryStatus = 9;</code>
   */
  @Override
public com.google.protobuf.ByteString getBatteryStatus() {
    return batteryStatus_;
  }
  /**
   * <code>bytes batteryStatus = 9;</code>
   */
  private void setBatteryStatus(com.google.protobuf.ByteString value) {
    value.getClass();
  
    batteryStatus_ = value;
  }
  /**
   * <code>bytes batteryStatus = 9;</code>
   */
  private void clearBatteryStatus() {
    
    batteryStatus_ = getDefaultInstance().getBatteryStatus();
  }

  public static final int DEVICERANDOMNONCE_FIELD_NUMBER = 10;
  /**
   * <code>bytes deviceRandomNonce = 10;</code>
   */
  private com.google.protobuf.ByteString deviceRandomNonce_;
  /**
   * <code>bytes deviceRandomNonce = 10;</code>
   */
  @Override
public com.google.protobuf.ByteString getDeviceRandomNonce() {
    return deviceRandomNonce_;
  }
  /**
   * <code>bytes deviceRandomNonce = 10;</code>
   */
  private void setDeviceRandomNonce(com.google.protobuf.ByteString value) {
    value.getClass();
  
    deviceRandomNonce_ = value;
  }
  /**
   * <code>bytes deviceRandomNonce = 10;</code>
   */
  private void clearDeviceRandomNonce() {
    
    deviceRandomNonce_ = getDefaultInstance().getDeviceRandomNonce();
  }

  public static final int DEVICECOMMPUBLICKEY_FIELD_NUMBER = 11;
  /**
   * <code>bytes deviceCommPublicKey = 11;</code>
   */
  private com.google.protobuf.ByteString deviceCommPublicKey_;
  /**
   * <code>bytes deviceCommPublicKey = 11;</code>
   */
  @Override
public com.google.protobuf.ByteString getDeviceCommPublicKey() {
    return deviceCommPublicKey_;
  }
  /**
   * <code>bytes deviceCommPublicKey = 11;</code>
   */
  private void setDeviceCommPublicKey(com.google.protobuf.ByteString value) {
    value.getClass();
  
    deviceCommPublicKey_ = value;
  }
  /**
   * <code>bytes deviceCommPublicKey = 11;</code>
   */
  private void clearDeviceCommPublicKey() {
    
    deviceCommPublicKey_ = getDefaultInstance().getDeviceCommPublicKey();
  }

  public static final int DEVICECOMMPUBLICKEYSIGNATURE_FIELD_NUMBER = 12;
  /**
   * <code>bytes deviceCommPublicKeySignature = 12;</code>
   */
  private com.google.protobuf.ByteString deviceCommPublicKeySignature_;
  /**
   * <code>bytes deviceCommPublicKeySignature = 12;</code>
   */
  @Override
public com.google.protobuf.ByteString getDeviceCommPublicKeySignature() {
    return deviceCommPublicKeySignature_;
  }
  /**
   * <code>bytes deviceCommPublicKeySignature = 12;</code>
   */
  private void setDeviceCommPublicKeySignature(com.google.protobuf.ByteString value) {
    value.getClass();
  
    deviceCommPublicKeySignature_ = value;
  }
  /**
   * <code>bytes deviceCommPublicKeySignature = 12;</code>
   */
  private void clearDeviceCommPublicKeySignature() {
    
    deviceCommPublicKeySignature_ = getDefaultInstance().getDeviceCommPublicKeySignature();
  }

  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ConnectResponseInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol$ConnectResponseInEccMode prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        NextGenProtocol$ConnectResponseInEccMode, Builder> implements
      NextGenProtocol$ConnectResponseInEccModeOrBuilder {
    // Construct using NextGenProtocol$ConnectResponseInEccMode.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint32 familyCode = 1;</code>
     */
    @Override
	public int getFamilyCode() {
      return instance.getFamilyCode();
    }
    /**
     * <code>uint32 familyCode = 1;</code>
     */
    public Builder setFamilyCode(int value) {
      copyOnWrite();
      instance.setFamilyCode(value);
      return this;
    }
    /**
     * <code>uint32 familyCode = 1;</code>
     */
    public Builder clearFamilyCode() {
      copyOnWrite();
      instance.clearFamilyCode();
      return this;
    }

    /**
     * <code>uint32 productCode = 2;</code>
     */
    @Override
	public int getProductCode() {
      return instance.getProductCode();
    }
    /**
     * <code>uint32 productCode = 2;</code>
     */
    public Builder setProductCode(int value) {
      copyOnWrite();
      instance.setProductCode(value);
      return this;
    }
    /**
     * <code>uint32 productCode = 2;</code>
     */
    public Builder clearProductCode() {
      copyOnWrite();
      instance.clearProductCode();
      return this;
    }

    /**
     * <code>uint32 FWVersion = 3;</code>
     */
    @Override
	public int getFWVersion() {
      return instance.getFWVersion();
    }
    /**
     * <code>uint32 FWVersion = 3;</code>
     */
    public Builder setFWVersion(int value) {
      copyOnWrite();
      instance.setFWVersion(value);
      return this;
    }
    /**
     * <code>uint32 FWVersion = 3;</code>
     */
    public Builder clearFWVersion() {
      copyOnWrite();
      instance.clearFWVersion();
      return this;
    }

    /**
     * <code>uint32 serialNumber = 4;</code>
     */
    @Override
	public int getSerialNumber() {
      return instance.getSerialNumber();
    }
    /**
     * <code>uint32 serialNumber = 4;</code>
     */
    public Builder setSerialNumber(int value) {
      copyOnWrite();
      instance.setSerialNumber(value);
      return this;
    }
    /**
     * <code>uint32 serialNumber = 4;</code>
     */
    public Builder clearSerialNumber() {
      copyOnWrite();
      instance.clearSerialNumber();
      return this;
    }

    /**
     * <code>uint32 systemCode = 5;</code>
     */
    @Override
	public int getSystemCode() {
      return instance.getSystemCode();
    }
    /**
     * <code>uint32 systemCode = 5;</code>
     */
    public Builder setSystemCode(int value) {
      copyOnWrite();
      instance.setSystemCode(value);
      return this;
    }
    /**
     * <code>uint32 systemCode = 5;</code>
     */
    public Builder clearSystemCode() {
      copyOnWrite();
      instance.clearSystemCode();
      return this;
    }

    /**
     * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
     */
    @Override
	public int getCredentialSecretKeyVersionNumber() {
      return instance.getCredentialSecretKeyVersionNumber();
    }
    /**
     * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
     */
    public Builder setCredentialSecretKeyVersionNumber(int value) {
      copyOnWrite();
      instance.setCredentialSecretKeyVersionNumber(value);
      return this;
    }
    /**
     * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
     */
    public Builder clearCredentialSecretKeyVersionNumber() {
      copyOnWrite();
      instance.clearCredentialSecretKeyVersionNumber();
      return this;
    }

    /**
     * <code>uint32 environmentPublicKeyVersion = 7;</code>
     */
    @Override
	public int getEnvironmentPublicKeyVersion() {
      return instance.getEnvironmentPublicKeyVersion();
    }
    /**
     * <code>uint32 environmentPublicKeyVersion = 7;</code>
     */
    public Builder setEnvironmentPublicKeyVersion(int value) {
      copyOnWrite();
      instance.setEnvironmentPublicKeyVersion(value);
      return this;
    }
    /**
     * <code>uint32 environmentPublicKeyVersion = 7;</code>
     */
    public Builder clearEnvironmentPublicKeyVersion() {
      copyOnWrite();
      instance.clearEnvironmentPublicKeyVersion();
      return this;
    }

    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    @Override
	public boolean hasSessionTime() {
      return instance.hasSessionTime();
    }
    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    @Override
	public NextGenCredential$DeviceDateTime getSessionTime() {
      return instance.getSessionTime();
    }
    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    public Builder setSessionTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.setSessionTime(value);
      return this;
    }
    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    public Builder setSessionTime(
        NextGenCredential$DeviceDateTime.Builder builderForValue) {
      copyOnWrite();
      instance.setSessionTime(builderForValue.build());
      return this;
    }
    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    public Builder mergeSessionTime(NextGenCredential$DeviceDateTime value) {
      copyOnWrite();
      instance.mergeSessionTime(value);
      return this;
    }
    /**
     * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
     */
    public Builder clearSessionTime() {  copyOnWrite();
      instance.clearSessionTime();
      return this;
    }

    /**
     * <code>bytes batteryStatus = 9;</code>
     */
    @Override
	public com.google.protobuf.ByteString getBatteryStatus() {
      return instance.getBatteryStatus();
    }
    /**
     * <code>bytes batteryStatus = 9;</code>
     */
    public Builder setBatteryStatus(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBatteryStatus(value);
      return this;
    }
    /**
     * <code>bytes batteryStatus = 9;</code>
     */
    public Builder clearBatteryStatus() {
      copyOnWrite();
      instance.clearBatteryStatus();
      return this;
    }

    /**
     * <code>bytes deviceRandomNonce = 10;</code>
     */
    @Override
	public com.google.protobuf.ByteString getDeviceRandomNonce() {
      return instance.getDeviceRandomNonce();
    }
    /**
     * <code>bytes deviceRandomNonce = 10;</code>
     */
    public Builder setDeviceRandomNonce(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceRandomNonce(value);
      return this;
    }
    /**
     * <code>bytes deviceRandomNonce = 10;</code>
     */
    public Builder clearDeviceRandomNonce() {
      copyOnWrite();
      instance.clearDeviceRandomNonce();
      return this;
    }

    /**
     * <code>bytes deviceCommPublicKey = 11;</code>
     */
    @Override
	public com.google.protobuf.ByteString getDeviceCommPublicKey() {
      return instance.getDeviceCommPublicKey();
    }
    /**
     * <code>bytes deviceCommPublicKey = 11;</code>
     */
    public Builder setDeviceCommPublicKey(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceCommPublicKey(value);
      return this;
    }
    /**
     * <code>bytes deviceCommPublicKey = 11;</code>
     */
    public Builder clearDeviceCommPublicKey() {
      copyOnWrite();
      instance.clearDeviceCommPublicKey();
      return this;
    }

    /**
     * <code>bytes deviceCommPublicKeySignature = 12;</code>
     */
    @Override
	public com.google.protobuf.ByteString getDeviceCommPublicKeySignature() {
      return instance.getDeviceCommPublicKeySignature();
    }
    /**
     * <code>bytes deviceCommPublicKeySignature = 12;</code>
     */
    public Builder setDeviceCommPublicKeySignature(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceCommPublicKeySignature(value);
      return this;
    }
    /**
     * <code>bytes deviceCommPublicKeySignature = 12;</code>
     */
    public Builder clearDeviceCommPublicKeySignature() {
      copyOnWrite();
      instance.clearDeviceCommPublicKeySignature();
      return this;
    }
  }
  @Override
@SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NextGenProtocol$ConnectResponseInEccMode();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "familyCode_",
            "productCode_",
            "fWVersion_",
            "serialNumber_",
            "systemCode_",
            "credentialSecretKeyVersionNumber_",
            "environmentPublicKeyVersion_",
            "sessionTime_",
            "batteryStatus_",
            "deviceRandomNonce_",
            "deviceCommPublicKey_",
            "deviceCommPublicKeySignature_",
          };
          String info =
              "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003" +
              "\u000b\u0004\u000b\u0005\u000b\u0006\u000b\u0007\u000b\b\t\t\n\n\n\u000b\n\f\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<NextGenProtocol$ConnectResponseInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol$ConnectResponseInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol$ConnectResponseInEccMode>(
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


  private static final NextGenProtocol$ConnectResponseInEccMode DEFAULT_INSTANCE;
  static {
    NextGenProtocol$ConnectResponseInEccMode defaultInstance = new NextGenProtocol$ConnectResponseInEccMode();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      NextGenProtocol$ConnectResponseInEccMode.class, defaultInstance);
  }

  public static NextGenProtocol$ConnectResponseInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol$ConnectResponseInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol$ConnectResponseInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
