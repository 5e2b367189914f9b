package com.brivono.fs.trframework;

/**
 * Enum <code>EccConnectMode</code>
 */
public enum NextGenProtocol$EccConnectMode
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
  public static NextGenProtocol$EccConnectMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static NextGenProtocol$EccConnectMode forNumber(int value) {
    switch (value) {
      case 0: return ReservedEccConnectMode;
      case 8: return Key;
      case 9: return Base;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NextGenProtocol$EccConnectMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NextGenProtocol$EccConnectMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NextGenProtocol$EccConnectMode>() {
          public NextGenProtocol$EccConnectMode findValueByNumber(int number) {
            return NextGenProtocol$EccConnectMode.forNumber(number);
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
            return NextGenProtocol$EccConnectMode.forNumber(number) != null;
          }
        };

  private final int value;

  private NextGenProtocol$EccConnectMode(int value) {
    this.value = value;
  }
}
