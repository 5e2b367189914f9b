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

public final class NextGenProtocol$RequestDevicePublicInfoResponse extends GeneratedMessageLite<NextGenProtocol$RequestDevicePublicInfoResponse, NextGenProtocol$RequestDevicePublicInfoResponse.Builder> implements NextGenProtocol$RequestDevicePublicInfoResponseOrBuilder {
   public static final int COMMBOXPUBLICKEY_FIELD_NUMBER = 1;
   public static final int ENVIRONMENTPUBLICKEY_FIELD_NUMBER = 2;
   private static final NextGenProtocol$RequestDevicePublicInfoResponse DEFAULT_INSTANCE;
   private static volatile Parser<NextGenProtocol$RequestDevicePublicInfoResponse> PARSER;
   private ByteString commBoxPublicKey_;
   private ByteString environmentPublicKey_;

   static {
      NextGenProtocol$RequestDevicePublicInfoResponse defaultInstance = new NextGenProtocol$RequestDevicePublicInfoResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(NextGenProtocol$RequestDevicePublicInfoResponse.class, defaultInstance);
   }

   private NextGenProtocol$RequestDevicePublicInfoResponse() {
      this.commBoxPublicKey_ = ByteString.EMPTY;
      this.environmentPublicKey_ = ByteString.EMPTY;
   }

   private void clearCommBoxPublicKey() {
      this.commBoxPublicKey_ = getDefaultInstance().getCommBoxPublicKey();
   }

   private void clearEnvironmentPublicKey() {
      this.environmentPublicKey_ = getDefaultInstance().getEnvironmentPublicKey();
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse.Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse.Builder newBuilder(NextGenProtocol$RequestDevicePublicInfoResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NextGenProtocol$RequestDevicePublicInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<NextGenProtocol$RequestDevicePublicInfoResponse> parser() {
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
         return new NextGenProtocol$RequestDevicePublicInfoResponse();
      case NEW_BUILDER:
         return new NextGenProtocol$RequestDevicePublicInfoResponse.Builder();
      case BUILD_MESSAGE_INFO:
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\n\u0002\n", new Object[]{"commBoxPublicKey_", "environmentPublicKey_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily create the shared parser with double-checked locking.
         Parser<NextGenProtocol$RequestDevicePublicInfoResponse> parser = PARSER;
         if (parser == null) {
            synchronized(NextGenProtocol$RequestDevicePublicInfoResponse.class) {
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

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NextGenProtocol$RequestDevicePublicInfoResponse, NextGenProtocol$RequestDevicePublicInfoResponse.Builder> implements NextGenProtocol$RequestDevicePublicInfoResponseOrBuilder {
      private Builder() {
         super(NextGenProtocol$RequestDevicePublicInfoResponse.DEFAULT_INSTANCE);
      }

      public NextGenProtocol$RequestDevicePublicInfoResponse.Builder clearCommBoxPublicKey() {
         this.copyOnWrite();
         ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).clearCommBoxPublicKey();
         return this;
      }

      public NextGenProtocol$RequestDevicePublicInfoResponse.Builder clearEnvironmentPublicKey() {
         this.copyOnWrite();
         ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).clearEnvironmentPublicKey();
         return this;
      }

      public ByteString getCommBoxPublicKey() {
         return ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).getCommBoxPublicKey();
      }

      public ByteString getEnvironmentPublicKey() {
         return ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).getEnvironmentPublicKey();
      }

      public NextGenProtocol$RequestDevicePublicInfoResponse.Builder setCommBoxPublicKey(ByteString value) {
         this.copyOnWrite();
         ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).setCommBoxPublicKey(value);
         return this;
      }

      public NextGenProtocol$RequestDevicePublicInfoResponse.Builder setEnvironmentPublicKey(ByteString value) {
         this.copyOnWrite();
         ((NextGenProtocol$RequestDevicePublicInfoResponse)this.instance).setEnvironmentPublicKey(value);
         return this;
      }
   }
}
