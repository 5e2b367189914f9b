package com.brivono.fs.trframework;

public interface NextGenProtocol$ProcessLegacyDeviceCommandInEccModeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bytes LegacyCommand = 1;</code>
   * @return The legacyCommand.
   */
  com.google.protobuf.ByteString getLegacyCommand();
}
