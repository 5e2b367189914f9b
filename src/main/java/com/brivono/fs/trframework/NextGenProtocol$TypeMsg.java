package com.brivono.fs.trframework;

import com.google.protobuf.Internal;

public enum NextGenProtocol$TypeMsg implements Internal.EnumLite {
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
   private static final Internal.EnumLiteMap<NextGenProtocol$TypeMsg> valueMap = new Internal.EnumLiteMap<NextGenProtocol$TypeMsg>() {
      public NextGenProtocol$TypeMsg findValueByNumber(int value) {
         return NextGenProtocol$TypeMsg.forNumber(value);
      }
   };
   private final int number;

   private NextGenProtocol$TypeMsg(int number) {
      this.number = number;
   }

   public static NextGenProtocol$TypeMsg forNumber(int value) {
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

   public static Internal.EnumLiteMap<NextGenProtocol$TypeMsg> internalGetValueMap() {
      return valueMap;
   }

   public static Internal.EnumVerifier internalGetVerifier() {
      return NextGenProtocol$TypeMsg.TypeMsgVerifier.INSTANCE;
   }

   @Deprecated
   public static NextGenProtocol$TypeMsg valueOf(int value) {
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
         INSTANCE = new NextGenProtocol$TypeMsg.TypeMsgVerifier();
      }

      public boolean isInRange(int number) {
         boolean inRange;
         if (NextGenProtocol$TypeMsg.forNumber(number) != null) {
            inRange = true;
         } else {
            inRange = false;
         }

         return inRange;
      }
   }
}
