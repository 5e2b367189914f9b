package com.brivono.fs.trframework;

/**
 * Message wrapping a legacy device command.
 */
public  final class NextGenProtocol$ProcessLegacyDeviceCommandInEccMode extends
    com.google.protobuf.GeneratedMessageLite<
        NextGenProtocol$ProcessLegacyDeviceCommandInEccMode, NextGenProtocol$ProcessLegacyDeviceCommandInEccMode.Builder> implements
    NextGenProtocol$ProcessLegacyDeviceCommandInEccModeOrBuilder {
  private NextGenProtocol$ProcessLegacyDeviceCommandInEccMode() {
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

  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NextGenProtocol$ProcessLegacyDeviceCommandInEccMode prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link NextGenProtocol$ProcessLegacyDeviceCommandInEccMode}.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        NextGenProtocol$ProcessLegacyDeviceCommandInEccMode, Builder> implements
      NextGenProtocol$ProcessLegacyDeviceCommandInEccModeOrBuilder {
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
        return new NextGenProtocol$ProcessLegacyDeviceCommandInEccMode();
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
        com.google.protobuf.Parser<NextGenProtocol$ProcessLegacyDeviceCommandInEccMode> parser = PARSER;
        if (parser == null) {
          synchronized (NextGenProtocol$ProcessLegacyDeviceCommandInEccMode.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<NextGenProtocol$ProcessLegacyDeviceCommandInEccMode>(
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


  private static final NextGenProtocol$ProcessLegacyDeviceCommandInEccMode DEFAULT_INSTANCE;
  static {
    NextGenProtocol$ProcessLegacyDeviceCommandInEccMode defaultInstance = new NextGenProtocol$ProcessLegacyDeviceCommandInEccMode();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      NextGenProtocol$ProcessLegacyDeviceCommandInEccMode.class, defaultInstance);
  }

  public static NextGenProtocol$ProcessLegacyDeviceCommandInEccMode getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<NextGenProtocol$ProcessLegacyDeviceCommandInEccMode> PARSER;

  public static com.google.protobuf.Parser<NextGenProtocol$ProcessLegacyDeviceCommandInEccMode> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
