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
 * Schema of these protobuf-lite classes (proto3); the field numbers of messages marked (chosen) are this
 * project's own choice. Credential messages are in NextGenCredential. On the wire a message is
 * [TypeMsg u8][message bytes] (see BrokerCommand).
 *
 * enums TypeMsg (128..151), EccConnectMode (Key = 8, Base = 9), DirectKeyModuleError: as declared below.
 * message ConnectCommandInEccMode { EccConnectMode connectMode = 1; bytes commPhoneOrBasePublicKey = 2; // (chosen)
 *   bytes phoneOrBaseRandomNonce = 3; }
 * message ConnectResponseInEccMode { uint32 familyCode = 1; uint32 productCode = 2; uint32 fWVersion = 3; uint32 serialNumber = 4;
 *   uint32 systemCode = 5; uint32 credentialSecretKeyVersionNumber = 6; uint32 environmentPublicKeyVersion = 7;
 *   DeviceDateTime sessionTime = 8; bytes batteryStatus = 9; bytes deviceRandomNonce = 10; bytes deviceCommPublicKey = 11;
 *   bytes deviceCommPublicKeySignature = 12; }
 * message AuthorizeWithUserPinCodeCommandInEccMode { KeyIdentityCredential identity = 1; KeyConfigurationCredential configuration = 2;
 *   KeyAuthorizationCredentialWithSignature authorization = 3; bytes encryptedPINByKUserDeviceSecretKeyMethodECB = 4;
 *   uint32 accessCode = 5; sint32 clockAjustment = 6; }
 * message AuthorizeWithDeviceModuleCodeCommandInEccMode { identity = 1; configuration = 2; authorization = 3 (as above);
 *   bytes encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB = 4; DeviceDateTime keyDateTime = 5; }
 * message ProcessLegacyDeviceCommandInEccMode { bytes legacyCommand = 1; }
 * message ProcessLegacyDeviceResponseInEccMode { bytes legacyResponse = 1; } // (chosen)
 * message RequestDevicePublicInfoResponse { bytes commBoxPublicKey = 1; bytes environmentPublicKey = 2; }
 */
public final class NextGenProtocol {
    private NextGenProtocol() {
    }

    public enum TypeMsg implements Internal.EnumLite {
       ReservedTypeMsg(0),
       ConnectCommandInEccModeTypeMsg(128),
       ConnectResponseInEccModeTypeMsg(129),
       AuthorizeWithUserPinCodeCommandInEccModeTypeMsg(130),
       AuthorizeWithUserPinCodeResponseInEccModeTypeMsg(131),
       AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg(132),
       AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg(133),
       UpdateEnvironmentPublicKeyCommandInEccModeTypeMsg(134),
       UpdateEnvironmentPublicKeyResponseInEccModeTypeMsg(135),
       ProcessLegacyDeviceCommandTypeMsg(136),
       ProcessLegacyDeviceResponseTypeMsg(137),
       ReservedForFinalTester1Msg(144),
       ReservedForFinalTester2Msg(145),
       RequestDevicePublicInfoCommandTypeMsg(146),
       RequestDevicePublicInfoResponseTypeMsg(147),
       ProvisionDeviceWithNewPayloadCommandTypeMsg(148),
       ProvisionDeviceWithNewPayloadResponseTypeMsg(149),
       AuthenticateDeviceInBaseModeCommandTypeMsg(150),
       AuthenticateDeviceInBaseModeResponseTypeMsg(151),
       UNRECOGNIZED(-1);

       public static final int AuthenticateDeviceInBaseModeCommandTypeMsg_VALUE = 150;
       public static final int AuthenticateDeviceInBaseModeResponseTypeMsg_VALUE = 151;
       public static final int AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg_VALUE = 132;
       public static final int AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg_VALUE = 133;
       public static final int AuthorizeWithUserPinCodeCommandInEccModeTypeMsg_VALUE = 130;
       public static final int AuthorizeWithUserPinCodeResponseInEccModeTypeMsg_VALUE = 131;
       public static final int ConnectCommandInEccModeTypeMsg_VALUE = 128;
       public static final int ConnectResponseInEccModeTypeMsg_VALUE = 129;
       public static final int ProcessLegacyDeviceCommandTypeMsg_VALUE = 136;
       public static final int ProcessLegacyDeviceResponseTypeMsg_VALUE = 137;
       public static final int ProvisionDeviceWithNewPayloadCommandTypeMsg_VALUE = 148;
       public static final int ProvisionDeviceWithNewPayloadResponseTypeMsg_VALUE = 149;
       public static final int RequestDevicePublicInfoCommandTypeMsg_VALUE = 146;
       public static final int RequestDevicePublicInfoResponseTypeMsg_VALUE = 147;
       public static final int ReservedForFinalTester1Msg_VALUE = 144;
       public static final int ReservedForFinalTester2Msg_VALUE = 145;
       public static final int ReservedTypeMsg_VALUE = 0;
       public static final int UpdateEnvironmentPublicKeyCommandInEccModeTypeMsg_VALUE = 134;
       public static final int UpdateEnvironmentPublicKeyResponseInEccModeTypeMsg_VALUE = 135;
       private static final Internal.EnumLiteMap<TypeMsg> valueMap = new Internal.EnumLiteMap<TypeMsg>() {
          public TypeMsg findValueByNumber(int value) {
             return TypeMsg.forNumber(value);
          }
       };
       private final int number;

       private TypeMsg(int number) {
          this.number = number;
       }

       public static TypeMsg forNumber(int value) {
          if (value != 0) {
             switch(value) {
             case 128:
                return ConnectCommandInEccModeTypeMsg;
             case 129:
                return ConnectResponseInEccModeTypeMsg;
             case 130:
                return AuthorizeWithUserPinCodeCommandInEccModeTypeMsg;
             case 131:
                return AuthorizeWithUserPinCodeResponseInEccModeTypeMsg;
             case 132:
                return AuthorizeWithDeviceModuleCodeCommandInEccModeTypeMsg;
             case 133:
                return AuthorizeWithDeviceModuleCodeResponseInEccModeTypeMsg;
             case 134:
                return UpdateEnvironmentPublicKeyCommandInEccModeTypeMsg;
             case 135:
                return UpdateEnvironmentPublicKeyResponseInEccModeTypeMsg;
             case 136:
                return ProcessLegacyDeviceCommandTypeMsg;
             case 137:
                return ProcessLegacyDeviceResponseTypeMsg;
             default:
                switch(value) {
                case 144:
                   return ReservedForFinalTester1Msg;
                case 145:
                   return ReservedForFinalTester2Msg;
                case 146:
                   return RequestDevicePublicInfoCommandTypeMsg;
                case 147:
                   return RequestDevicePublicInfoResponseTypeMsg;
                case 148:
                   return ProvisionDeviceWithNewPayloadCommandTypeMsg;
                case 149:
                   return ProvisionDeviceWithNewPayloadResponseTypeMsg;
                case 150:
                   return AuthenticateDeviceInBaseModeCommandTypeMsg;
                case 151:
                   return AuthenticateDeviceInBaseModeResponseTypeMsg;
                default:
                   return null;
                }
             }
          } else {
             return ReservedTypeMsg;
          }
       }

       public static Internal.EnumLiteMap<TypeMsg> internalGetValueMap() {
          return valueMap;
       }

       public static Internal.EnumVerifier internalGetVerifier() {
          return TypeMsg.TypeMsgVerifier.INSTANCE;
       }

       @Deprecated
       public static TypeMsg valueOf(int value) {
          return forNumber(value);
       }

       public final int getNumber() {
          if (this != UNRECOGNIZED) {
             return this.number;
          } else {
             throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
          }
       }

       private static final class TypeMsgVerifier implements Internal.EnumVerifier {
          static final Internal.EnumVerifier INSTANCE;

          static {
             INSTANCE = new TypeMsg.TypeMsgVerifier();
          }

          public boolean isInRange(int number) {
             boolean inRange;
             if (TypeMsg.forNumber(number) != null) {
                inRange = true;
             } else {
                inRange = false;
             }

             return inRange;
          }
       }
    }

    /**
     * Enum <code>EccConnectMode</code>
     */
    public enum EccConnectMode
    	implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>ReservedEccConnectMode = 0;</code>
       */
      ReservedEccConnectMode(0),
      /**
       * <code>Key = 8;</code>
       */
      Key(8),
      /**
       * <code>Base = 9;</code>
       */
      Base(9),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>ReservedEccConnectMode = 0;</code>
       */
      public static final int ReservedEccConnectMode_VALUE = 0;
      /**
       * <code>Key = 8;</code>
       */
      public static final int Key_VALUE = 8;
      /**
       * <code>Base = 9;</code>
       */
      public static final int Base_VALUE = 9;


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
      public static EccConnectMode valueOf(int value) {
        return forNumber(value);
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static EccConnectMode forNumber(int value) {
        switch (value) {
          case 0: return ReservedEccConnectMode;
          case 8: return Key;
          case 9: return Base;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<EccConnectMode>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          EccConnectMode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<EccConnectMode>() {
              public EccConnectMode findValueByNumber(int number) {
                return EccConnectMode.forNumber(number);
              }
            };

      public static com.google.protobuf.Internal.EnumVerifier 
          internalGetVerifier() {
        return EccConnectModeVerifier.INSTANCE;
      }

      private static final class EccConnectModeVerifier implements 
           com.google.protobuf.Internal.EnumVerifier { 
              static final com.google.protobuf.Internal.EnumVerifier 
                  INSTANCE = new EccConnectModeVerifier();
              @Override
              public boolean isInRange(int number) {
                return EccConnectMode.forNumber(number) != null;
              }
            };

      private final int value;

      private EccConnectMode(int value) {
        this.value = value;
      }
    }

    /**
     * Enum <code>DirectKeyModuleError</code>
     */
    public enum DirectKeyModuleError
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
      public static DirectKeyModuleError valueOf(int value) {
        return forNumber(value);
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static DirectKeyModuleError forNumber(int value) {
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

      public static com.google.protobuf.Internal.EnumLiteMap<DirectKeyModuleError>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          DirectKeyModuleError> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<DirectKeyModuleError>() {
              public DirectKeyModuleError findValueByNumber(int number) {
                return DirectKeyModuleError.forNumber(number);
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
                return DirectKeyModuleError.forNumber(number) != null;
              }
            };

      private final int value;

      private DirectKeyModuleError(int value) {
        this.value = value;
      }
    }

    public static final class ConnectCommandInEccMode extends
            GeneratedMessageLite<ConnectCommandInEccMode, ConnectCommandInEccMode.Builder> {
        private ConnectCommandInEccMode() {
            commPhoneOrBasePublicKey_ = com.google.protobuf.ByteString.EMPTY;
            phoneOrBaseRandomNonce_ = com.google.protobuf.ByteString.EMPTY;
        }

        private int connectMode_;

        public int getConnectModeValue() {
            return connectMode_;
        }

        public EccConnectMode getConnectMode() {
            EccConnectMode result = EccConnectMode.forNumber(connectMode_);
            return result == null ? EccConnectMode.UNRECOGNIZED : result;
        }

        private void setConnectMode(EccConnectMode value) {
            connectMode_ = value.getNumber();
        }

        private com.google.protobuf.ByteString commPhoneOrBasePublicKey_;

        public com.google.protobuf.ByteString getCommPhoneOrBasePublicKey() {
            return commPhoneOrBasePublicKey_;
        }

        private void setCommPhoneOrBasePublicKey(com.google.protobuf.ByteString value) {
            value.getClass();
            commPhoneOrBasePublicKey_ = value;
        }

        private com.google.protobuf.ByteString phoneOrBaseRandomNonce_;

        public com.google.protobuf.ByteString getPhoneOrBaseRandomNonce() {
            return phoneOrBaseRandomNonce_;
        }

        private void setPhoneOrBaseRandomNonce(com.google.protobuf.ByteString value) {
            value.getClass();
            phoneOrBaseRandomNonce_ = value;
        }

        public static ConnectCommandInEccMode parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ConnectCommandInEccMode prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ConnectCommandInEccMode, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setConnectMode(EccConnectMode value) {
                copyOnWrite();
                instance.setConnectMode(value);
                return this;
            }

            public Builder setCommPhoneOrBasePublicKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setCommPhoneOrBasePublicKey(value);
                return this;
            }

            public Builder setPhoneOrBaseRandomNonce(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setPhoneOrBaseRandomNonce(value);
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
                    return new ConnectCommandInEccMode();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "connectMode_",
                            "commPhoneOrBasePublicKey_",
                            "phoneOrBaseRandomNonce_",
                    };
                    String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\n\u0003\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ConnectCommandInEccMode> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectCommandInEccMode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ConnectCommandInEccMode>(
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

        private static final ConnectCommandInEccMode DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ConnectCommandInEccMode();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    ConnectCommandInEccMode.class, DEFAULT_INSTANCE);
        }

        public static ConnectCommandInEccMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ConnectCommandInEccMode> PARSER;
    }

    public interface ConnectResponseInEccModeOrBuilder extends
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
      NextGenCredential.DeviceDateTime getSessionTime();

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

    public static final class ConnectResponseInEccMode extends
            GeneratedMessageLite<ConnectResponseInEccMode, ConnectResponseInEccMode.Builder> implements
            ConnectResponseInEccModeOrBuilder {
      private ConnectResponseInEccMode() {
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
      private NextGenCredential.DeviceDateTime sessionTime_;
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
    public NextGenCredential.DeviceDateTime getSessionTime() {
        return sessionTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : sessionTime_;
      }
      /**
       * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
       */
      private void setSessionTime(NextGenCredential.DeviceDateTime value) {
        value.getClass();
      sessionTime_ = value;

        }
      /**
       * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
       */
      @SuppressWarnings("unused")
      private void mergeSessionTime(NextGenCredential.DeviceDateTime value) {
        value.getClass();
      if (sessionTime_ != null &&
            sessionTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
          sessionTime_ =
            NextGenCredential.DeviceDateTime.newBuilder(sessionTime_).mergeFrom(value).buildPartial();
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

      public static ConnectResponseInEccMode parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static ConnectResponseInEccMode parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ConnectResponseInEccMode parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static ConnectResponseInEccMode parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ConnectResponseInEccMode parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static ConnectResponseInEccMode parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ConnectResponseInEccMode parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ConnectResponseInEccMode parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ConnectResponseInEccMode parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static ConnectResponseInEccMode parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ConnectResponseInEccMode parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ConnectResponseInEccMode parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(ConnectResponseInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
            ConnectResponseInEccMode, Builder> implements
          ConnectResponseInEccModeOrBuilder {
        // Construct using ConnectResponseInEccMode.newBuilder()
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
    	public NextGenCredential.DeviceDateTime getSessionTime() {
          return instance.getSessionTime();
        }
        /**
         * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
         */
        public Builder setSessionTime(NextGenCredential.DeviceDateTime value) {
          copyOnWrite();
          instance.setSessionTime(value);
          return this;
        }
        /**
         * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
         */
        public Builder setSessionTime(
            NextGenCredential.DeviceDateTime.Builder builderForValue) {
          copyOnWrite();
          instance.setSessionTime(builderForValue.build());
          return this;
        }
        /**
         * <code>.NextGenCredential.DeviceDateTime sessionTime = 8;</code>
         */
        public Builder mergeSessionTime(NextGenCredential.DeviceDateTime value) {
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
            return new ConnectResponseInEccMode();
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
            com.google.protobuf.Parser<ConnectResponseInEccMode> parser = PARSER;
            if (parser == null) {
              synchronized (ConnectResponseInEccMode.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<ConnectResponseInEccMode>(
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


      private static final ConnectResponseInEccMode DEFAULT_INSTANCE;
      static {
        ConnectResponseInEccMode defaultInstance = new ConnectResponseInEccMode();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          ConnectResponseInEccMode.class, defaultInstance);
      }

      public static ConnectResponseInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<ConnectResponseInEccMode> PARSER;

      public static com.google.protobuf.Parser<ConnectResponseInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public interface AuthorizeWithUserPinCodeCommandInEccModeOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasIdentity();
        NextGenCredential.KeyIdentityCredential getIdentity();

        boolean hasConfiguration();
        NextGenCredential.KeyConfigurationCredential getConfiguration();

        boolean hasAuthorization();
        NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization();

        com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB();

        int getAccessCode();

        int getClockAjustment();


    }

    public static final class AuthorizeWithUserPinCodeCommandInEccMode extends
            GeneratedMessageLite<
                    AuthorizeWithUserPinCodeCommandInEccMode,
                    AuthorizeWithUserPinCodeCommandInEccMode.Builder> implements
            AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
        private AuthorizeWithUserPinCodeCommandInEccMode() {
            encryptedPINByKUserDeviceSecretKeyMethodECB_ = com.google.protobuf.ByteString.EMPTY;
        }
        public static final int IDENTITY_FIELD_NUMBER = 1;
        private NextGenCredential.KeyIdentityCredential identity_;
        @java.lang.Override
        public boolean hasIdentity() {
            return identity_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyIdentityCredential getIdentity() {
            return identity_ == null ? NextGenCredential.KeyIdentityCredential.getDefaultInstance() : identity_;
        }
        private void setIdentity(NextGenCredential.KeyIdentityCredential value) {
            value.getClass();
            identity_ = value;
        }
        // Merges into the current value, or replaces it when unset or default.
        private void mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
            value.getClass();
            if (identity_ != null &&
                    identity_ != NextGenCredential.KeyIdentityCredential.getDefaultInstance()) {
                identity_ =
                        NextGenCredential.KeyIdentityCredential.newBuilder(identity_).mergeFrom(value).buildPartial();
            } else {
                identity_ = value;
            }
        }
        private void clearIdentity() {
            identity_ = null;
        }

        public static final int CONFIGURATION_FIELD_NUMBER = 2;
        private NextGenCredential.KeyConfigurationCredential configuration_;
        @java.lang.Override
        public boolean hasConfiguration() {
            return configuration_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyConfigurationCredential getConfiguration() {
            return configuration_ == null ? NextGenCredential.KeyConfigurationCredential.getDefaultInstance() : configuration_;
        }
        private void setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            value.getClass();
            configuration_ = value;
        }
        // Merges into the current value, or replaces it when unset or default.
        private void mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            value.getClass();
            if (configuration_ != null &&
                    configuration_ != NextGenCredential.KeyConfigurationCredential.getDefaultInstance()) {
                configuration_ =
                        NextGenCredential.KeyConfigurationCredential.newBuilder(configuration_).mergeFrom(value).buildPartial();
            } else {
                configuration_ = value;
            }
        }
        private void clearConfiguration() {
            configuration_ = null;
        }

        public static final int AUTHORIZATION_FIELD_NUMBER = 3;
        private NextGenCredential.KeyAuthorizationCredentialWithSignature authorization_;
        @java.lang.Override
        public boolean hasAuthorization() {
            return authorization_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
            return authorization_ == null ? NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance() : authorization_;
        }
        private void setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
            value.getClass();
            authorization_ = value;
        }
        // Merges into the current value, or replaces it when unset or default.
        private void mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
            value.getClass();
            if (authorization_ != null &&
                    authorization_ != NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance()) {
                authorization_ =
                        NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder(authorization_).mergeFrom(value).buildPartial();
            } else {
                authorization_ = value;
            }
        }
        private void clearAuthorization() {
            authorization_ = null;
        }

        public static final int ENCRYPTEDPINBYKUSERDEVICESECRETKEYMETHODECB_FIELD_NUMBER = 4;
        private com.google.protobuf.ByteString encryptedPINByKUserDeviceSecretKeyMethodECB_;
        @Override
        public com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB() {
            return encryptedPINByKUserDeviceSecretKeyMethodECB_;
        }
        private void setEncryptedPINByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
            value.getClass();
            encryptedPINByKUserDeviceSecretKeyMethodECB_ = value;
        }
        private void clearEncryptedPINByKUserDeviceSecretKeyMethodECB() {

            encryptedPINByKUserDeviceSecretKeyMethodECB_ = getDefaultInstance().getEncryptedPINByKUserDeviceSecretKeyMethodECB();
        }

        public static final int ACCESSCODE_FIELD_NUMBER = 5;
        private int accessCode_;
        @Override
        public int getAccessCode() {
            return accessCode_;
        }
        private void setAccessCode(int value) {

            accessCode_ = value;
        }
        private void clearAccessCode() {

            accessCode_ = 0;
        }

        public static final int CLOCKAJUSTMENT_FIELD_NUMBER = 6;
        private int clockAjustment_;
        @Override
        public int getClockAjustment() {
            return clockAjustment_;
        }
        private void setClockAjustment(int value) {

            clockAjustment_ = value;
        }
        private void clearClockAjustment() {

            clockAjustment_ = 0;
        }

        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode, Builder> implements
                com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccModeOrBuilder {
            // Construct using com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasIdentity() {
                return instance.hasIdentity();
            }
            @Override
            public com.brivono.fs.trframework.NextGenCredential.KeyIdentityCredential getIdentity() {
                return instance.getIdentity();
            }
            public Builder setIdentity(com.brivono.fs.trframework.NextGenCredential.KeyIdentityCredential value) {
                copyOnWrite();
                instance.setIdentity(value);
                return this;
            }
            public Builder setIdentity(
                    com.brivono.fs.trframework.NextGenCredential.KeyIdentityCredential.Builder builderForValue) {
                copyOnWrite();
                instance.setIdentity(builderForValue.build());
                return this;
            }
            public Builder mergeIdentity(com.brivono.fs.trframework.NextGenCredential.KeyIdentityCredential value) {
                copyOnWrite();
                instance.mergeIdentity(value);
                return this;
            }
            public Builder clearIdentity() {
                copyOnWrite();
                instance.clearIdentity();
                return this;
            }

            @Override
            public boolean hasConfiguration() {
                return instance.hasConfiguration();
            }
            @Override
            public com.brivono.fs.trframework.NextGenCredential.KeyConfigurationCredential getConfiguration() {
                return instance.getConfiguration();
            }
            public Builder setConfiguration(com.brivono.fs.trframework.NextGenCredential.KeyConfigurationCredential value) {
                copyOnWrite();
                instance.setConfiguration(value);
                return this;
            }
            public Builder setConfiguration(
                    com.brivono.fs.trframework.NextGenCredential.KeyConfigurationCredential.Builder builderForValue) {
                copyOnWrite();
                instance.setConfiguration(builderForValue.build());
                return this;
            }
            public Builder mergeConfiguration(com.brivono.fs.trframework.NextGenCredential.KeyConfigurationCredential value) {
                copyOnWrite();
                instance.mergeConfiguration(value);
                return this;
            }
            public Builder clearConfiguration() {
                copyOnWrite();
                instance.clearConfiguration();
                return this;
            }

            @Override
            public boolean hasAuthorization() {
                return instance.hasAuthorization();
            }
            @Override
            public com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
                return instance.getAuthorization();
            }
            public Builder setAuthorization(com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
                copyOnWrite();
                instance.setAuthorization(value);
                return this;
            }
            public Builder setAuthorization(
                    com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialWithSignature.Builder builderForValue) {
                copyOnWrite();
                instance.setAuthorization(builderForValue.build());
                return this;
            }
            public Builder mergeAuthorization(com.brivono.fs.trframework.NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
                copyOnWrite();
                instance.mergeAuthorization(value);
                return this;
            }
            public Builder clearAuthorization() {
                copyOnWrite();
                instance.clearAuthorization();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getEncryptedPINByKUserDeviceSecretKeyMethodECB() {
                return instance.getEncryptedPINByKUserDeviceSecretKeyMethodECB();
            }
            public Builder setEncryptedPINByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setEncryptedPINByKUserDeviceSecretKeyMethodECB(value);
                return this;
            }
            public Builder clearEncryptedPINByKUserDeviceSecretKeyMethodECB() {
                copyOnWrite();
                instance.clearEncryptedPINByKUserDeviceSecretKeyMethodECB();
                return this;
            }

            @Override
            public int getAccessCode() {
                return instance.getAccessCode();
            }
            public Builder setAccessCode(int value) {
                copyOnWrite();
                instance.setAccessCode(value);
                return this;
            }
            public Builder clearAccessCode() {
                copyOnWrite();
                instance.clearAccessCode();
                return this;
            }

            @Override
            public int getClockAjustment() {
                return instance.getClockAjustment();
            }
            public Builder setClockAjustment(int value) {
                copyOnWrite();
                instance.setClockAjustment(value);
                return this;
            }
            public Builder clearClockAjustment() {
                copyOnWrite();
                instance.clearClockAjustment();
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
                    return new com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "identity_",
                            "configuration_",
                            "authorization_",
                            "encryptedPINByKUserDeviceSecretKeyMethodECB_",
                            "accessCode_",
                            "clockAjustment_",
                    };
                    java.lang.String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t" +
                                    "\u0003\t\u0004\n\u0005\u000b\u0006\u000f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode>(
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


        private static final com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode DEFAULT_INSTANCE;
        static {
            AuthorizeWithUserPinCodeCommandInEccMode defaultInstance = new AuthorizeWithUserPinCodeCommandInEccMode();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    AuthorizeWithUserPinCodeCommandInEccMode.class, defaultInstance);
        }

        public static com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> PARSER;

        public static com.google.protobuf.Parser<com.brivono.fs.trframework.NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasIdentity();
        NextGenCredential.KeyIdentityCredential getIdentity();

        boolean hasConfiguration();
        NextGenCredential.KeyConfigurationCredential getConfiguration();

        boolean hasAuthorization();
        NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization();

        com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();

        boolean hasKeyDateTime();
        NextGenCredential.DeviceDateTime getKeyDateTime();
    }

    public static final class AuthorizeWithDeviceModuleCodeCommandInEccMode extends
            com.google.protobuf.GeneratedMessageLite<
                    AuthorizeWithDeviceModuleCodeCommandInEccMode, AuthorizeWithDeviceModuleCodeCommandInEccMode.Builder> implements
            AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
        private AuthorizeWithDeviceModuleCodeCommandInEccMode() {
            encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = com.google.protobuf.ByteString.EMPTY;
        }
        public static final int IDENTITY_FIELD_NUMBER = 1;
        private NextGenCredential.KeyIdentityCredential identity_;
        @java.lang.Override
        public boolean hasIdentity() {
            return identity_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyIdentityCredential getIdentity() {
            return identity_ == null ? NextGenCredential.KeyIdentityCredential.getDefaultInstance() : identity_;
        }
        private void setIdentity(NextGenCredential.KeyIdentityCredential value) {
            value.getClass();
            identity_ = value;
        }
        // Merges into the current value, or replaces it when unset or the default instance
        @SuppressWarnings("ReferenceEquality")
        private void mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
            value.getClass();
            if (identity_ != null &&
                    identity_ != NextGenCredential.KeyIdentityCredential.getDefaultInstance()) {
                identity_ =
                        NextGenCredential.KeyIdentityCredential.newBuilder(identity_).mergeFrom(value).buildPartial();
            } else {
                identity_ = value;
            }
        }
        private void clearIdentity() {  identity_ = null;

        }

        public static final int CONFIGURATION_FIELD_NUMBER = 2;
        private NextGenCredential.KeyConfigurationCredential configuration_;
        @java.lang.Override
        public boolean hasConfiguration() {
            return configuration_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyConfigurationCredential getConfiguration() {
            return configuration_ == null ? NextGenCredential.KeyConfigurationCredential.getDefaultInstance() : configuration_;
        }
        private void setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            value.getClass();
            configuration_ = value;
        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
            value.getClass();
            if (configuration_ != null &&
                    configuration_ != NextGenCredential.KeyConfigurationCredential.getDefaultInstance()) {
                configuration_ =
                        NextGenCredential.KeyConfigurationCredential.newBuilder(configuration_).mergeFrom(value).buildPartial();
            } else {
                configuration_ = value;
            }
        }
        private void clearConfiguration() {  configuration_ = null;

        }

        public static final int AUTHORIZATION_FIELD_NUMBER = 3;
        private NextGenCredential.KeyAuthorizationCredentialWithSignature authorization_;
        @java.lang.Override
        public boolean hasAuthorization() {
            return authorization_ != null;
        }
        @java.lang.Override
        public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
            return authorization_ == null ? NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance() : authorization_;
        }
        private void setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
            value.getClass();
            authorization_ = value;
        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
            value.getClass();
            if (authorization_ != null &&
                    authorization_ != NextGenCredential.KeyAuthorizationCredentialWithSignature.getDefaultInstance()) {
                authorization_ =
                        NextGenCredential.KeyAuthorizationCredentialWithSignature.newBuilder(authorization_).mergeFrom(value).buildPartial();
            } else {
                authorization_ = value;
            }
        }
        private void clearAuthorization() {  authorization_ = null;

        }

        public static final int ENCRYPTEDDEVICECODEBYKUSERDEVICESECRETKEYMETHODECB_FIELD_NUMBER = 4;
        private com.google.protobuf.ByteString encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_;
        @java.lang.Override
        public com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {
            return encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_;
        }
        private void setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
            value.getClass();

            encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = value;
        }
        private void clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {  
            encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_ = getDefaultInstance().getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
        }

        public static final int KEYDATETIME_FIELD_NUMBER = 5;
        private NextGenCredential.DeviceDateTime keyDateTime_;
        @java.lang.Override
        public boolean hasKeyDateTime() {
            return keyDateTime_ != null;
        }
        @java.lang.Override
        public NextGenCredential.DeviceDateTime getKeyDateTime() {
            return keyDateTime_ == null ? NextGenCredential.DeviceDateTime.getDefaultInstance() : keyDateTime_;
        }
        private void setKeyDateTime(NextGenCredential.DeviceDateTime value) {
            value.getClass();
            keyDateTime_ = value;
        }
        @SuppressWarnings("ReferenceEquality")
        private void mergeKeyDateTime(NextGenCredential.DeviceDateTime value) {
            value.getClass();
            if (keyDateTime_ != null &&
                    keyDateTime_ != NextGenCredential.DeviceDateTime.getDefaultInstance()) {
                keyDateTime_ =
                        NextGenCredential.DeviceDateTime.newBuilder(keyDateTime_).mergeFrom(value).buildPartial();
            } else {
                keyDateTime_ = value;
            }
        }
        private void clearKeyDateTime() {  keyDateTime_ = null;

        }

        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AuthorizeWithDeviceModuleCodeCommandInEccMode parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AuthorizeWithDeviceModuleCodeCommandInEccMode prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        AuthorizeWithDeviceModuleCodeCommandInEccMode, Builder> implements
                AuthorizeWithDeviceModuleCodeCommandInEccModeOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public boolean hasIdentity() {
                return instance.hasIdentity();
            }
            @java.lang.Override
            public NextGenCredential.KeyIdentityCredential getIdentity() {
                return instance.getIdentity();
            }
            public Builder setIdentity(NextGenCredential.KeyIdentityCredential value) {
                copyOnWrite();
                instance.setIdentity(value);
                return this;
            }
            public Builder setIdentity(
                    NextGenCredential.KeyIdentityCredential.Builder builderForValue) {
                copyOnWrite();
                instance.setIdentity(builderForValue.build());
                return this;
            }
            public Builder mergeIdentity(NextGenCredential.KeyIdentityCredential value) {
                copyOnWrite();
                instance.mergeIdentity(value);
                return this;
            }
            public Builder clearIdentity() {  copyOnWrite();
                instance.clearIdentity();
                return this;
            }

            @java.lang.Override
            public boolean hasConfiguration() {
                return instance.hasConfiguration();
            }
            @java.lang.Override
            public NextGenCredential.KeyConfigurationCredential getConfiguration() {
                return instance.getConfiguration();
            }
            public Builder setConfiguration(NextGenCredential.KeyConfigurationCredential value) {
                copyOnWrite();
                instance.setConfiguration(value);
                return this;
            }
            public Builder setConfiguration(
                    NextGenCredential.KeyConfigurationCredential.Builder builderForValue) {
                copyOnWrite();
                instance.setConfiguration(builderForValue.build());
                return this;
            }
            public Builder mergeConfiguration(NextGenCredential.KeyConfigurationCredential value) {
                copyOnWrite();
                instance.mergeConfiguration(value);
                return this;
            }
            public Builder clearConfiguration() {  copyOnWrite();
                instance.clearConfiguration();
                return this;
            }

            @java.lang.Override
            public boolean hasAuthorization() {
                return instance.hasAuthorization();
            }
            @java.lang.Override
            public NextGenCredential.KeyAuthorizationCredentialWithSignature getAuthorization() {
                return instance.getAuthorization();
            }
            public Builder setAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
                copyOnWrite();
                instance.setAuthorization(value);
                return this;
            }
            public Builder setAuthorization(
                    NextGenCredential.KeyAuthorizationCredentialWithSignature.Builder builderForValue) {
                copyOnWrite();
                instance.setAuthorization(builderForValue.build());
                return this;
            }
            public Builder mergeAuthorization(NextGenCredential.KeyAuthorizationCredentialWithSignature value) {
                copyOnWrite();
                instance.mergeAuthorization(value);
                return this;
            }
            public Builder clearAuthorization() {  copyOnWrite();
                instance.clearAuthorization();
                return this;
            }

            @java.lang.Override
            public com.google.protobuf.ByteString getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {
                return instance.getEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
            }
            public Builder setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB(value);
                return this;
            }
            public Builder clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB() {  copyOnWrite();
                instance.clearEncryptedDeviceCodeByKUserDeviceSecretKeyMethodECB();
                return this;
            }

            @java.lang.Override
            public boolean hasKeyDateTime() {
                return instance.hasKeyDateTime();
            }
            @java.lang.Override
            public NextGenCredential.DeviceDateTime getKeyDateTime() {
                return instance.getKeyDateTime();
            }
            public Builder setKeyDateTime(NextGenCredential.DeviceDateTime value) {
                copyOnWrite();
                instance.setKeyDateTime(value);
                return this;
            }
            public Builder setKeyDateTime(
                    NextGenCredential.DeviceDateTime.Builder builderForValue) {
                copyOnWrite();
                instance.setKeyDateTime(builderForValue.build());
                return this;
            }
            public Builder mergeKeyDateTime(NextGenCredential.DeviceDateTime value) {
                copyOnWrite();
                instance.mergeKeyDateTime(value);
                return this;
            }
            public Builder clearKeyDateTime() {  copyOnWrite();
                instance.clearKeyDateTime();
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
                    return new AuthorizeWithDeviceModuleCodeCommandInEccMode();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names in field-number order, described by the encoded schema string
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "identity_",
                            "configuration_",
                            "authorization_",
                            "encryptedDeviceCodeByKUserDeviceSecretKeyMethodECB_",
                            "keyDateTime_",
                    };
                    java.lang.String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\t" +
                                    "\u0003\t\u0004\n\u0005\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<AuthorizeWithDeviceModuleCodeCommandInEccMode> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthorizeWithDeviceModuleCodeCommandInEccMode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AuthorizeWithDeviceModuleCodeCommandInEccMode>(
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


        private static final AuthorizeWithDeviceModuleCodeCommandInEccMode DEFAULT_INSTANCE;
        static {
            AuthorizeWithDeviceModuleCodeCommandInEccMode defaultInstance = new AuthorizeWithDeviceModuleCodeCommandInEccMode();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    AuthorizeWithDeviceModuleCodeCommandInEccMode.class, defaultInstance);
        }

        public static AuthorizeWithDeviceModuleCodeCommandInEccMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<AuthorizeWithDeviceModuleCodeCommandInEccMode> PARSER;

        public static com.google.protobuf.Parser<AuthorizeWithDeviceModuleCodeCommandInEccMode> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ProcessLegacyDeviceCommandInEccModeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>bytes LegacyCommand = 1;</code>
       * @return The legacyCommand.
       */
      com.google.protobuf.ByteString getLegacyCommand();
    }

    /**
     * Message wrapping a legacy device command.
     */
    public static final class ProcessLegacyDeviceCommandInEccMode extends
        com.google.protobuf.GeneratedMessageLite<
            ProcessLegacyDeviceCommandInEccMode, ProcessLegacyDeviceCommandInEccMode.Builder> implements
        ProcessLegacyDeviceCommandInEccModeOrBuilder {
      private ProcessLegacyDeviceCommandInEccMode() {
        legacyCommand_ = com.google.protobuf.ByteString.EMPTY;
      }
      public static final int LEGACYCOMMAND_FIELD_NUMBER = 1;
      private com.google.protobuf.ByteString legacyCommand_;
      /**
       * <code>bytes LegacyCommand = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getLegacyCommand() {
        return legacyCommand_;
      }
      /**
       * <code>bytes LegacyCommand = 1;</code>
       * @param value The legacyCommand to set.
       */
      private void setLegacyCommand(com.google.protobuf.ByteString value) {
        value.getClass();

        legacyCommand_ = value;
      }
      /**
       * <code>bytes LegacyCommand = 1;</code>
       */
      private void clearLegacyCommand() {

        legacyCommand_ = getDefaultInstance().getLegacyCommand();
      }

      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static ProcessLegacyDeviceCommandInEccMode parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(ProcessLegacyDeviceCommandInEccMode prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      /**
       * Builder for {@link ProcessLegacyDeviceCommandInEccMode}.
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            ProcessLegacyDeviceCommandInEccMode, Builder> implements
          ProcessLegacyDeviceCommandInEccModeOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bytes LegacyCommand = 1;</code>
         * @return The legacyCommand.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getLegacyCommand() {
          return instance.getLegacyCommand();
        }
        /**
         * <code>bytes LegacyCommand = 1;</code>
         * @param value The legacyCommand to set.
         * @return This builder for chaining.
         */
        public Builder setLegacyCommand(com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setLegacyCommand(value);
          return this;
        }
        /**
         * <code>bytes LegacyCommand = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearLegacyCommand() {
          copyOnWrite();
          instance.clearLegacyCommand();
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
            return new ProcessLegacyDeviceCommandInEccMode();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              java.lang.Object[] objects = new java.lang.Object[] {
                "legacyCommand_",
              };
              java.lang.String info =
                  "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<ProcessLegacyDeviceCommandInEccMode> parser = PARSER;
            if (parser == null) {
              synchronized (ProcessLegacyDeviceCommandInEccMode.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<ProcessLegacyDeviceCommandInEccMode>(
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
          default: {
            throw new UnsupportedOperationException();
          }
        }
      }


      private static final ProcessLegacyDeviceCommandInEccMode DEFAULT_INSTANCE;
      static {
        ProcessLegacyDeviceCommandInEccMode defaultInstance = new ProcessLegacyDeviceCommandInEccMode();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          ProcessLegacyDeviceCommandInEccMode.class, defaultInstance);
      }

      public static ProcessLegacyDeviceCommandInEccMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<ProcessLegacyDeviceCommandInEccMode> PARSER;

      public static com.google.protobuf.Parser<ProcessLegacyDeviceCommandInEccMode> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final class ProcessLegacyDeviceResponseInEccMode extends
            GeneratedMessageLite<ProcessLegacyDeviceResponseInEccMode, ProcessLegacyDeviceResponseInEccMode.Builder> {
        private ProcessLegacyDeviceResponseInEccMode() {
            legacyResponse_ = com.google.protobuf.ByteString.EMPTY;
        }

        private com.google.protobuf.ByteString legacyResponse_;

        public com.google.protobuf.ByteString getLegacyResponse() {
            return legacyResponse_;
        }

        private void setLegacyResponse(com.google.protobuf.ByteString value) {
            value.getClass();
            legacyResponse_ = value;
        }

        public static ProcessLegacyDeviceResponseInEccMode parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ProcessLegacyDeviceResponseInEccMode prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ProcessLegacyDeviceResponseInEccMode, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setLegacyResponse(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setLegacyResponse(value);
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
                    return new ProcessLegacyDeviceResponseInEccMode();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "legacyResponse_",
                    };
                    String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ProcessLegacyDeviceResponseInEccMode> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProcessLegacyDeviceResponseInEccMode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ProcessLegacyDeviceResponseInEccMode>(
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

        private static final ProcessLegacyDeviceResponseInEccMode DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ProcessLegacyDeviceResponseInEccMode();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    ProcessLegacyDeviceResponseInEccMode.class, DEFAULT_INSTANCE);
        }

        public static ProcessLegacyDeviceResponseInEccMode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ProcessLegacyDeviceResponseInEccMode> PARSER;
    }

    public interface RequestDevicePublicInfoResponseOrBuilder extends MessageLiteOrBuilder {
       ByteString getCommBoxPublicKey();

       ByteString getEnvironmentPublicKey();
    }

    public static final class RequestDevicePublicInfoResponse extends GeneratedMessageLite<RequestDevicePublicInfoResponse, RequestDevicePublicInfoResponse.Builder> implements RequestDevicePublicInfoResponseOrBuilder {
       public static final int COMMBOXPUBLICKEY_FIELD_NUMBER = 1;
       public static final int ENVIRONMENTPUBLICKEY_FIELD_NUMBER = 2;
       private static final RequestDevicePublicInfoResponse DEFAULT_INSTANCE;
       private static volatile Parser<RequestDevicePublicInfoResponse> PARSER;
       private ByteString commBoxPublicKey_;
       private ByteString environmentPublicKey_;

       static {
          RequestDevicePublicInfoResponse defaultInstance = new RequestDevicePublicInfoResponse();
          DEFAULT_INSTANCE = defaultInstance;
          GeneratedMessageLite.registerDefaultInstance(RequestDevicePublicInfoResponse.class, defaultInstance);
       }

       private RequestDevicePublicInfoResponse() {
          this.commBoxPublicKey_ = ByteString.EMPTY;
          this.environmentPublicKey_ = ByteString.EMPTY;
       }

       private void clearCommBoxPublicKey() {
          this.commBoxPublicKey_ = getDefaultInstance().getCommBoxPublicKey();
       }

       private void clearEnvironmentPublicKey() {
          this.environmentPublicKey_ = getDefaultInstance().getEnvironmentPublicKey();
       }

       public static RequestDevicePublicInfoResponse getDefaultInstance() {
          return DEFAULT_INSTANCE;
       }

       public static RequestDevicePublicInfoResponse.Builder newBuilder() {
          return DEFAULT_INSTANCE.createBuilder();
       }

       public static RequestDevicePublicInfoResponse.Builder newBuilder(RequestDevicePublicInfoResponse prototype) {
          return DEFAULT_INSTANCE.createBuilder(prototype);
       }

       public static RequestDevicePublicInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
       }

       public static RequestDevicePublicInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static RequestDevicePublicInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
       }

       public static RequestDevicePublicInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static RequestDevicePublicInfoResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
       }

       public static RequestDevicePublicInfoResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static RequestDevicePublicInfoResponse parseFrom(CodedInputStream input) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input);
       }

       public static RequestDevicePublicInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static RequestDevicePublicInfoResponse parseFrom(InputStream input) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input);
       }

       public static RequestDevicePublicInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
       }

       public static RequestDevicePublicInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
       }

       public static RequestDevicePublicInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
       }

       public static Parser<RequestDevicePublicInfoResponse> parser() {
          return DEFAULT_INSTANCE.getParserForType();
       }

       private void setCommBoxPublicKey(ByteString value) {
          value.getClass();
          this.commBoxPublicKey_ = value;
       }

       private void setEnvironmentPublicKey(ByteString value) {
          value.getClass();
          this.environmentPublicKey_ = value;
       }

       protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
          switch(method) {
          case NEW_MUTABLE_INSTANCE:
             return new RequestDevicePublicInfoResponse();
          case NEW_BUILDER:
             return new RequestDevicePublicInfoResponse.Builder();
          case BUILD_MESSAGE_INFO:
             return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\n\u0002\n", new Object[]{"commBoxPublicKey_", "environmentPublicKey_"});
          case GET_DEFAULT_INSTANCE:
             return DEFAULT_INSTANCE;
          case GET_PARSER:
             // Lazily create the shared parser with double-checked locking.
             Parser<RequestDevicePublicInfoResponse> parser = PARSER;
             if (parser == null) {
                synchronized(RequestDevicePublicInfoResponse.class) {
                   parser = PARSER;
                   if (parser == null) {
                      parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                      PARSER = parser;
                   }
                }
             }

             return parser;
          case GET_MEMOIZED_IS_INITIALIZED:
             return (byte)1;
          case SET_MEMOIZED_IS_INITIALIZED:
             return null;
          default:
             throw new UnsupportedOperationException();
          }
       }

       public ByteString getCommBoxPublicKey() {
          return this.commBoxPublicKey_;
       }

       public ByteString getEnvironmentPublicKey() {
          return this.environmentPublicKey_;
       }

       public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RequestDevicePublicInfoResponse, RequestDevicePublicInfoResponse.Builder> implements RequestDevicePublicInfoResponseOrBuilder {
          private Builder() {
             super(RequestDevicePublicInfoResponse.DEFAULT_INSTANCE);
          }

          public RequestDevicePublicInfoResponse.Builder clearCommBoxPublicKey() {
             this.copyOnWrite();
             this.instance.clearCommBoxPublicKey();
             return this;
          }

          public RequestDevicePublicInfoResponse.Builder clearEnvironmentPublicKey() {
             this.copyOnWrite();
             this.instance.clearEnvironmentPublicKey();
             return this;
          }

          public ByteString getCommBoxPublicKey() {
             return this.instance.getCommBoxPublicKey();
          }

          public ByteString getEnvironmentPublicKey() {
             return this.instance.getEnvironmentPublicKey();
          }

          public RequestDevicePublicInfoResponse.Builder setCommBoxPublicKey(ByteString value) {
             this.copyOnWrite();
             this.instance.setCommBoxPublicKey(value);
             return this;
          }

          public RequestDevicePublicInfoResponse.Builder setEnvironmentPublicKey(ByteString value) {
             this.copyOnWrite();
             this.instance.setEnvironmentPublicKey(value);
             return this;
          }
       }
    }
}
