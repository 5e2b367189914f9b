package com.brivono.fs.trframework;

/**
 * Enum <code>DirectKeyModuleError</code>
 */
public enum NextGenProtocol$DirectKeyModuleError
	implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>NoError = 0;</code>
   */
  NoError(0),
  /**
   * <code>BadCredential = 38;</code>
   */
  BadCredential(38),
  /**
   * <code>KeyExpired = 39;</code>
   */
  KeyExpired(39),
  /**
   * <code>NotEnoughData = 40;</code>
   */
  NotEnoughData(40),
  /**
   * <code>CommandDenied = 41;</code>
   */
  CommandDenied(41),
  /**
   * <code>UnknownCredentialType = 42;</code>
   */
  UnknownCredentialType(42),
  /**
   * <code>InvalidOperationMode = 43;</code>
   */
  InvalidOperationMode(43),
  /**
   * <code>BadCommand = 44;</code>
   */
  BadCommand(44),
  /**
   * <code>InvalidExpirationCode = 45;</code>
   */
  InvalidExpirationCode(45),
  /**
   * <code>RemoteCommandExpired = 46;</code>
   */
  RemoteCommandExpired(46),
  /**
   * <code>RemoteCommandOld = 47;</code>
   */
  RemoteCommandOld(47),
  /**
   * <code>BadCredentialLockOut = 65;</code>
   */
  BadCredentialLockOut(65),
  /**
   * <code>BadKeyIdentityCredential = 66;</code>
   */
  BadKeyIdentityCredential(66),
  /**
   * <code>BadKeyConfigurationCredential = 67;</code>
   */
  BadKeyConfigurationCredential(67),
  /**
   * <code>NotKeyboxOwner = 68;</code>
   */
  NotKeyboxOwner(68),
  /**
   * <code>InvalidResponseChallenge = 69;</code>
   */
  InvalidResponseChallenge(69),
  /**
   * <code>CopyProtectionViolation = 70;</code>
   */
  CopyProtectionViolation(70),
  /**
   * <code>NoPublicInfoArea = 71;</code>
   */
  NoPublicInfoArea(71),
  /**
   * <code>ClockNotAdjusted = 72;</code>
   */
  ClockNotAdjusted(72),
  /**
   * <code>KeyInLockout = 73;</code>
   */
  KeyInLockout(73),
  /**
   * <code>CryptoKeyAlreadyRolled = 74;</code>
   */
  CryptoKeyAlreadyRolled(74),
  /**
   * <code>BadTVACredential = 75;</code>
   */
  BadTVACredential(75),
  /**
   * <code>BadSignature = 76;</code>
   */
  BadSignature(76),
  /**
   * <code>InvalidMemoryAddress = 106;</code>
   */
  InvalidMemoryAddress(106),
  /**
   * <code>InvalidReadWritePermission = 107;</code>
   */
  InvalidReadWritePermission(107),
  /**
   * <code>MemoryFailed = 108;</code>
   */
  MemoryFailed(108),
  /**
   * <code>OneTimeAccess = 112;</code>
   */
  OneTimeAccess(112),
  /**
   * <code>IncorrectPIN = 113;</code>
   */
  IncorrectPIN(113),
  /**
   * <code>IncorrectDeviceCode = 114;</code>
   */
  IncorrectDeviceCode(114),
  /**
   * <code>IncorrectProgrammingCode = 115;</code>
   */
  IncorrectProgrammingCode(115),
  /**
   * <code>BadCodeLockout = 116;</code>
   */
  BadCodeLockout(116),
  /**
   * <code>ObtainKeyLockout = 117;</code>
   */
  ObtainKeyLockout(117),
  /**
   * <code>KeyIsNotUpdated = 118;</code>
   */
  KeyIsNotUpdated(118),
  /**
   * <code>IncorrectAccessCode = 119;</code>
   */
  IncorrectAccessCode(119),
  /**
   * <code>IncorrectPermission = 120;</code>
   */
  IncorrectPermission(120),
  /**
   * <code>IncorrectSerialOrSystem = 121;</code>
   */
  IncorrectSerialOrSystem(121),
  /**
   * <code>AccessHourRestriction = 122;</code>
   */
  AccessHourRestriction(122),
  /**
   * <code>InvalidUpdateCode = 125;</code>
   */
  InvalidUpdateCode(125),
  /**
   * <code>EmptyLog = 126;</code>
   */
  EmptyLog(126),
  /**
   * <code>InvalidTime = 127;</code>
   */
  InvalidTime(127),
  /**
   * <code>LowBattery = 128;</code>
   */
  LowBattery(128),
  /**
   * <code>SecondaryOpenFailed = 129;</code>
   */
  SecondaryOpenFailed(129),
  /**
   * <code>UnknownRemoteCommand = 131;</code>
   */
  UnknownRemoteCommand(131),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>NoError = 0;</code>
   */
  public static final int NoError_VALUE = 0;
  /**
   * <code>BadCredential = 38;</code>
   */
  public static final int BadCredential_VALUE = 38;
  /**
   * <code>KeyExpired = 39;</code>
   */
  public static final int KeyExpired_VALUE = 39;
  /**
   * <code>NotEnoughData = 40;</code>
   */
  public static final int NotEnoughData_VALUE = 40;
  /**
   * <code>CommandDenied = 41;</code>
   */
  public static final int CommandDenied_VALUE = 41;
  /**
   * <code>UnknownCredentialType = 42;</code>
   */
  public static final int UnknownCredentialType_VALUE = 42;
  /**
   * <code>InvalidOperationMode = 43;</code>
   */
  public static final int InvalidOperationMode_VALUE = 43;
  /**
   * <code>BadCommand = 44;</code>
   */
  public static final int BadCommand_VALUE = 44;
  /**
   * <code>InvalidExpirationCode = 45;</code>
   */
  public static final int InvalidExpirationCode_VALUE = 45;
  /**
   * <code>RemoteCommandExpired = 46;</code>
   */
  public static final int RemoteCommandExpired_VALUE = 46;
  /**
   * <code>RemoteCommandOld = 47;</code>
   */
  public static final int RemoteCommandOld_VALUE = 47;
  /**
   * <code>BadCredentialLockOut = 65;</code>
   */
  public static final int BadCredentialLockOut_VALUE = 65;
  /**
   * <code>BadKeyIdentityCredential = 66;</code>
   */
  public static final int BadKeyIdentityCredential_VALUE = 66;
  /**
   * <code>BadKeyConfigurationCredential = 67;</code>
   */
  public static final int BadKeyConfigurationCredential_VALUE = 67;
  /**
   * <code>NotKeyboxOwner = 68;</code>
   */
  public static final int NotKeyboxOwner_VALUE = 68;
  /**
   * <code>InvalidResponseChallenge = 69;</code>
   */
  public static final int InvalidResponseChallenge_VALUE = 69;
  /**
   * <code>CopyProtectionViolation = 70;</code>
   */
  public static final int CopyProtectionViolation_VALUE = 70;
  /**
   * <code>NoPublicInfoArea = 71;</code>
   */
  public static final int NoPublicInfoArea_VALUE = 71;
  /**
   * <code>ClockNotAdjusted = 72;</code>
   */
  public static final int ClockNotAdjusted_VALUE = 72;
  /**
   * <code>KeyInLockout = 73;</code>
   */
  public static final int KeyInLockout_VALUE = 73;
  /**
   * <code>CryptoKeyAlreadyRolled = 74;</code>
   */
  public static final int CryptoKeyAlreadyRolled_VALUE = 74;
  /**
   * <code>BadTVACredential = 75;</code>
   */
  public static final int BadTVACredential_VALUE = 75;
  /**
   * <code>BadSignature = 76;</code>
   */
  public static final int BadSignature_VALUE = 76;
  /**
   * <code>InvalidMemoryAddress = 106;</code>
   */
  public static final int InvalidMemoryAddress_VALUE = 106;
  /**
   * <code>InvalidReadWritePermission = 107;</code>
   */
  public static final int InvalidReadWritePermission_VALUE = 107;
  /**
   * <code>MemoryFailed = 108;</code>
   */
  public static final int MemoryFailed_VALUE = 108;
  /**
   * <code>OneTimeAccess = 112;</code>
   */
  public static final int OneTimeAccess_VALUE = 112;
  /**
   * <code>IncorrectPIN = 113;</code>
   */
  public static final int IncorrectPIN_VALUE = 113;
  /**
   * <code>IncorrectDeviceCode = 114;</code>
   */
  public static final int IncorrectDeviceCode_VALUE = 114;
  /**
   * <code>IncorrectProgrammingCode = 115;</code>
   */
  public static final int IncorrectProgrammingCode_VALUE = 115;
  /**
   * <code>BadCodeLockout = 116;</code>
   */
  public static final int BadCodeLockout_VALUE = 116;
  /**
   * <code>ObtainKeyLockout = 117;</code>
   */
  public static final int ObtainKeyLockout_VALUE = 117;
  /**
   * <code>KeyIsNotUpdated = 118;</code>
   */
  public static final int KeyIsNotUpdated_VALUE = 118;
  /**
   * <code>IncorrectAccessCode = 119;</code>
   */
  public static final int IncorrectAccessCode_VALUE = 119;
  /**
   * <code>IncorrectPermission = 120;</code>
   */
  public static final int IncorrectPermission_VALUE = 120;
  /**
   * <code>IncorrectSerialOrSystem = 121;</code>
   */
  public static final int IncorrectSerialOrSystem_VALUE = 121;
  /**
   * <code>AccessHourRestriction = 122;</code>
   */
  public static final int AccessHourRestriction_VALUE = 122;
  /**
   * <code>InvalidUpdateCode = 125;</code>
   */
  public static final int InvalidUpdateCode_VALUE = 125;
  /**
   * <code>EmptyLog = 126;</code>
   */
  public static final int EmptyLog_VALUE = 126;
  /**
   * <code>InvalidTime = 127;</code>
   */
  public static final int InvalidTime_VALUE = 127;
  /**
   * <code>LowBattery = 128;</code>
   */
  public static final int LowBattery_VALUE = 128;
  /**
   * <code>SecondaryOpenFailed = 129;</code>
   */
  public static final int SecondaryOpenFailed_VALUE = 129;
  /**
   * <code>UnknownRemoteCommand = 131;</code>
   */
  public static final int UnknownRemoteCommand_VALUE = 131;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static NextGenProtocol$DirectKeyModuleError valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static NextGenProtocol$DirectKeyModuleError forNumber(int value) {
    switch (value) {
      case 0: return NoError;
      case 38: return BadCredential;
      case 39: return KeyExpired;
      case 40: return NotEnoughData;
      case 41: return CommandDenied;
      case 42: return UnknownCredentialType;
      case 43: return InvalidOperationMode;
      case 44: return BadCommand;
      case 45: return InvalidExpirationCode;
      case 46: return RemoteCommandExpired;
      case 47: return RemoteCommandOld;
      case 65: return BadCredentialLockOut;
      case 66: return BadKeyIdentityCredential;
      case 67: return BadKeyConfigurationCredential;
      case 68: return NotKeyboxOwner;
      case 69: return InvalidResponseChallenge;
      case 70: return CopyProtectionViolation;
      case 71: return NoPublicInfoArea;
      case 72: return ClockNotAdjusted;
      case 73: return KeyInLockout;
      case 74: return CryptoKeyAlreadyRolled;
      case 75: return BadTVACredential;
      case 76: return BadSignature;
      case 106: return InvalidMemoryAddress;
      case 107: return InvalidReadWritePermission;
      case 108: return MemoryFailed;
      case 112: return OneTimeAccess;
      case 113: return IncorrectPIN;
      case 114: return IncorrectDeviceCode;
      case 115: return IncorrectProgrammingCode;
      case 116: return BadCodeLockout;
      case 117: return ObtainKeyLockout;
      case 118: return KeyIsNotUpdated;
      case 119: return IncorrectAccessCode;
      case 120: return IncorrectPermission;
      case 121: return IncorrectSerialOrSystem;
      case 122: return AccessHourRestriction;
      case 125: return InvalidUpdateCode;
      case 126: return EmptyLog;
      case 127: return InvalidTime;
      case 128: return LowBattery;
      case 129: return SecondaryOpenFailed;
      case 131: return UnknownRemoteCommand;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenProtocol$DirectKeyModuleError>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenProtocol$DirectKeyModuleError> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenProtocol$DirectKeyModuleError>() {
          public NextGenProtocol$DirectKeyModuleError findValueByNumber(int number) {
            return NextGenProtocol$DirectKeyModuleError.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return DirectKeyModuleErrorVerifier.INSTANCE;
  }

  private static final class DirectKeyModuleErrorVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier 
              INSTANCE = new DirectKeyModuleErrorVerifier();
          @Override
          public boolean isInRange(int number) {
            return NextGenProtocol$DirectKeyModuleError.forNumber(number) != null;
          }
        };

  private final int value;

  private NextGenProtocol$DirectKeyModuleError(int value) {
    this.value = value;
  }
}
