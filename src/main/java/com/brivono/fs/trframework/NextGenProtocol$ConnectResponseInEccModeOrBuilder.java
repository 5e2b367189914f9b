package com.brivono.fs.trframework;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NextGenProtocol$ConnectResponseInEccModeOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>uint32 familyCode = 1;</code>
   */
  int getFamilyCode();

  /**
   * <code>uint32 productCode = 2;</code>
   */
  int getProductCode();

  /**
   * <code>uint32 FWVersion = 3;</code>
   */
  int getFWVersion();

  /**
   * <code>uint32 serialNumber = 4;</code>
   */
  int getSerialNumber();

  /**
   * <code>uint32 systemCode = 5;</code>
   */
  int getSystemCode();

  /**
   * <code>uint32 credentialSecretKeyVersionNumber = 6;</code>
   */
  int getCredentialSecretKeyVersionNumber();

  /**
   * <code>uint32 environmentPublicKeyVersion = 7;</code>
   */
  int getEnvironmentPublicKeyVersion();

  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  boolean hasSessionTime();
  /**
   * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
   */
  NextGenCredential$DeviceDateTime getSessionTime();

  /**
   * <code>bytes batteryStatus = 9;</code>
   */
  com.google.protobuf.ByteString getBatteryStatus();

  /**
   * <code>bytes deviceRandomNonce = 10;</code>
   */
  com.google.protobuf.ByteString getDeviceRandomNonce();

  /**
   * <code>bytes deviceCommPublicKey = 11;</code>
   */
  com.google.protobuf.ByteString getDeviceCommPublicKey();

  /**
   * <code>bytes deviceCommPublicKeySignature = 12;</code>
   */
  com.google.protobuf.ByteString getDeviceCommPublicKeySignature();
}
