package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCardOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ZHMessageFriendaddProto {
   static Descriptors.Descriptor messageDescriptor;
   static GeneratedMessage.FieldAccessorTable messageFieldAccessorTable;
   static FileDescriptor descriptor;

   private ZHMessageFriendaddProto() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
   }

   public static FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n)Elements/Message/ZHMessageFriendadd.proto\u0012\nZHislandIM\u001a\u001aElements/ZHUserVCard.proto\"Y\n\u0012ZHMessageFriendadd\u0012%\n\u0004card\u0018\u0001 \u0002(\u000b2\u0017.ZHislandIM.ZHUserVCard\u0012\f\n\u0004desc\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006footer\u0018\u0003 \u0001(\tB8\n\u001dcom.zhisland.improtocol.protoB\u0017ZHMessageFriendaddProto"};
      FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
            ZHMessageFriendaddProto.descriptor = fileDescriptor;
            ZHMessageFriendaddProto.messageDescriptor = ZHMessageFriendaddProto.getDescriptor().getMessageTypes().get(0);
            ZHMessageFriendaddProto.messageFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHMessageFriendaddProto.messageDescriptor, new String[]{"Card", "Desc", "Footer"});
            return null;
         }
      };
      FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{ZHUserVCardProto.getDescriptor()}, assigner);
   }

   public interface ZHMessageFriendaddOrBuilder extends MessageOrBuilder {
      boolean hasCard();

      ZHUserVCard getCard();

      ZHUserVCardOrBuilder getCardOrBuilder();

      boolean hasDesc();

      String getDesc();

      ByteString getDescBytes();

      boolean hasFooter();

      String getFooter();

      ByteString getFooterBytes();
   }

   public static final class ZHMessageFriendadd extends GeneratedMessage implements ZHMessageFriendaddOrBuilder {
      private static final long serialVersionUID = 0L;
      int bitField0_;
      public static final int CARD_FIELD_NUMBER = 1;
      ZHUserVCard card_;
      public static final int DESC_FIELD_NUMBER = 2;
      Object desc_;
      public static final int FOOTER_FIELD_NUMBER = 3;
      Object footer_;
      private final UnknownFieldSet unknownFields;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      public static Parser<ZHMessageFriendadd> PARSER;
      private static final ZHMessageFriendadd defaultInstance;

      private ZHMessageFriendadd(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.initFields();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            // read tags until end of input or an unparseable (end-group) tag
            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  ZHUserVCard.Builder cardBuilder = null;
                  if ((this.bitField0_ & 1) == 1) {
                     cardBuilder = this.card_.toBuilder();
                  }

                  this.card_ = input.readMessage(ZHUserVCard.PARSER, extensionRegistry);
                  if (cardBuilder != null) {
                     cardBuilder.mergeFrom(this.card_);
                     this.card_ = cardBuilder.buildPartial();
                  }

                  this.bitField0_ |= 1;
                  break;
               case 18:
                  this.bitField0_ |= 2;
                  this.desc_ = input.readBytes();
                  break;
               case 26:
                  this.bitField0_ |= 4;
                  this.footer_ = input.readBytes();
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ZHMessageFriendaddProto.messageDescriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return ZHMessageFriendaddProto.messageFieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageFriendadd.class, Builder.class);
      }

      public Parser<ZHMessageFriendadd> getParserForType() {
         return PARSER;
      }

      public boolean hasCard() {
         return (this.bitField0_ & 1) == 1;
      }

      public ZHUserVCard getCard() {
         return this.card_;
      }

      public ZHUserVCardOrBuilder getCardOrBuilder() {
         return this.card_;
      }

      public boolean hasDesc() {
         return (this.bitField0_ & 2) == 2;
      }

      public String getDesc() {
         Object value = this.desc_;
         if (value instanceof String) {
            return (String)value;
         } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.desc_ = text;
            }

            return text;
         }
      }

      public ByteString getDescBytes() {
         Object value = this.desc_;
         if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)value);
            this.desc_ = bytes;
            return bytes;
         } else {
            return (ByteString)value;
         }
      }

      public boolean hasFooter() {
         return (this.bitField0_ & 4) == 4;
      }

      public String getFooter() {
         Object value = this.footer_;
         if (value instanceof String) {
            return (String)value;
         } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.footer_ = text;
            }

            return text;
         }
      }

      public ByteString getFooterBytes() {
         Object value = this.footer_;
         if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)value);
            this.footer_ = bytes;
            return bytes;
         } else {
            return (ByteString)value;
         }
      }

      private void initFields() {
         this.card_ = ZHUserVCard.getDefaultInstance();
         this.desc_ = "";
         this.footer_ = "";
      }

      public final boolean isInitialized() {
         byte initialized = this.memoizedIsInitialized;
         if (initialized != -1) {
            return initialized == 1;
         } else if (!this.hasCard()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.getCard().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeMessage(1, this.card_);
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getDescBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.getFooterBytes());
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
               size += CodedOutputStream.computeMessageSize(1, this.card_);
            }

            if ((this.bitField0_ & 2) == 2) {
               size += CodedOutputStream.computeBytesSize(2, this.getDescBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
               size += CodedOutputStream.computeBytesSize(3, this.getFooterBytes());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      public static ZHMessageFriendadd parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ZHMessageFriendadd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ZHMessageFriendadd parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ZHMessageFriendadd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ZHMessageFriendadd parseFrom(InputStream input) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(input);
      }

      public static ZHMessageFriendadd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static ZHMessageFriendadd parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
         return PARSER.parseDelimitedFrom(input);
      }

      public static ZHMessageFriendadd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

      public static ZHMessageFriendadd parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(input);
      }

      public static ZHMessageFriendadd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(input, extensionRegistry);
      }

      public static ZHMessageFriendaddProto.ZHMessageFriendadd.Builder newBuilder() {
         return ZHMessageFriendaddProto.ZHMessageFriendadd.Builder.create();
      }

      public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder newBuilderForType() {
         return newBuilder();
      }

      public static ZHMessageFriendaddProto.ZHMessageFriendadd.Builder newBuilder(ZHMessageFriendadd prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder toBuilder() {
         return newBuilder(this);
      }

      protected ZHMessageFriendaddProto.ZHMessageFriendadd.Builder newBuilderForType(BuilderParent parent) {
         return new ZHMessageFriendaddProto.ZHMessageFriendadd.Builder(parent);
      }

      private ZHMessageFriendadd(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = builder.getUnknownFields();
      }

      private ZHMessageFriendadd(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      public ZHMessageFriendadd getDefaultInstanceForType() {
         return defaultInstance;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public static ZHMessageFriendadd getDefaultInstance() {
         return defaultInstance;
      }

      static {
         PARSER = new AbstractParser<ZHMessageFriendadd>() {
            public ZHMessageFriendaddProto.ZHMessageFriendadd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new ZHMessageFriendaddProto.ZHMessageFriendadd(input, extensionRegistry);
            }
         };
         defaultInstance = new ZHMessageFriendadd(true);
         defaultInstance.initFields();
      }

      public static final class Builder extends GeneratedMessage.Builder<ZHMessageFriendaddProto.ZHMessageFriendadd.Builder> implements ZHMessageFriendaddOrBuilder {
         private int bitField0_;
         private ZHUserVCard card_;
         private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> cardBuilder_;
         private Object desc_;
         private Object footer_;

         public static final Descriptors.Descriptor getDescriptor() {
            return ZHMessageFriendaddProto.messageDescriptor;
         }

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ZHMessageFriendaddProto.messageFieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageFriendadd.class, ZHMessageFriendaddProto.ZHMessageFriendadd.Builder.class);
         }

         private Builder() {
            this.card_ = ZHUserVCard.getDefaultInstance();
            this.desc_ = "";
            this.footer_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.card_ = ZHUserVCard.getDefaultInstance();
            this.desc_ = "";
            this.footer_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessage.alwaysUseFieldBuilders) {
               this.getCardFieldBuilder();
            }

         }

         private static ZHMessageFriendaddProto.ZHMessageFriendadd.Builder create() {
            return new ZHMessageFriendaddProto.ZHMessageFriendadd.Builder();
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder clear() {
            super.clear();
            if (this.cardBuilder_ == null) {
               this.card_ = ZHUserVCard.getDefaultInstance();
            } else {
               this.cardBuilder_.clear();
            }

            this.bitField0_ &= -2;
            this.desc_ = "";
            this.bitField0_ &= -3;
            this.footer_ = "";
            this.bitField0_ &= -5;
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return ZHMessageFriendaddProto.messageDescriptor;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd getDefaultInstanceForType() {
            return ZHMessageFriendaddProto.ZHMessageFriendadd.getDefaultInstance();
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd build() {
            ZHMessageFriendaddProto.ZHMessageFriendadd result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd buildPartial() {
            ZHMessageFriendaddProto.ZHMessageFriendadd result = new ZHMessageFriendaddProto.ZHMessageFriendadd(this);
            int fromBitField = this.bitField0_;
            int toBitField = 0;
            if ((fromBitField & 1) == 1) {
               toBitField = 1;
            }

            if (this.cardBuilder_ == null) {
               result.card_ = this.card_;
            } else {
               result.card_ = this.cardBuilder_.build();
            }

            if ((fromBitField & 2) == 2) {
               toBitField |= 2;
            }

            result.desc_ = this.desc_;
            if ((fromBitField & 4) == 4) {
               toBitField |= 4;
            }

            result.footer_ = this.footer_;
            result.bitField0_ = toBitField;
            this.onBuilt();
            return result;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder mergeFrom(Message other) {
            if (other instanceof ZHMessageFriendaddProto.ZHMessageFriendadd) {
               return this.mergeFrom((ZHMessageFriendaddProto.ZHMessageFriendadd)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder mergeFrom(ZHMessageFriendaddProto.ZHMessageFriendadd other) {
            if (other == ZHMessageFriendaddProto.ZHMessageFriendadd.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasCard()) {
                  this.mergeCard(other.getCard());
               }

               if (other.hasDesc()) {
                  this.bitField0_ |= 2;
                  this.desc_ = other.desc_;
                  this.onChanged();
               }

               if (other.hasFooter()) {
                  this.bitField0_ |= 4;
                  this.footer_ = other.footer_;
                  this.onChanged();
               }

               this.mergeUnknownFields(other.getUnknownFields());
               return this;
            }
         }

         public final boolean isInitialized() {
            if (!this.hasCard()) {
               return false;
            } else {
               return this.getCard().isInitialized();
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ZHMessageFriendaddProto.ZHMessageFriendadd parsedMessage = null;

            try {
               parsedMessage = ZHMessageFriendaddProto.ZHMessageFriendadd.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ZHMessageFriendaddProto.ZHMessageFriendadd)e.getUnfinishedMessage();
               throw e;
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasCard() {
            return (this.bitField0_ & 1) == 1;
         }

         public ZHUserVCard getCard() {
            if (this.cardBuilder_ == null) {
               return this.card_;
            } else {
               return this.cardBuilder_.getMessage();
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setCard(ZHUserVCard value) {
            if (this.cardBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.card_ = value;
               this.onChanged();
            } else {
               this.cardBuilder_.setMessage(value);
            }

            this.bitField0_ |= 1;
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setCard(ZHUserVCard.Builder builderForValue) {
            if (this.cardBuilder_ == null) {
               this.card_ = builderForValue.build();
               this.onChanged();
            } else {
               this.cardBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 1;
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder mergeCard(ZHUserVCard value) {
            if (this.cardBuilder_ == null) {
               if ((this.bitField0_ & 1) == 1 && this.card_ != ZHUserVCard.getDefaultInstance()) {
                  this.card_ = ZHUserVCard.newBuilder(this.card_).mergeFrom(value).buildPartial();
               } else {
                  this.card_ = value;
               }

               this.onChanged();
            } else {
               this.cardBuilder_.mergeFrom(value);
            }

            this.bitField0_ |= 1;
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder clearCard() {
            if (this.cardBuilder_ == null) {
               this.card_ = ZHUserVCard.getDefaultInstance();
               this.onChanged();
            } else {
               this.cardBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
         }

         public ZHUserVCard.Builder getCardBuilder() {
            this.bitField0_ |= 1;
            this.onChanged();
            return this.getCardFieldBuilder().getBuilder();
         }

         public ZHUserVCardOrBuilder getCardOrBuilder() {
            return this.cardBuilder_ != null ? this.cardBuilder_.getMessageOrBuilder() : this.card_;
         }

         private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> getCardFieldBuilder() {
            if (this.cardBuilder_ == null) {
               this.cardBuilder_ = new SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder>(this.getCard(), this.getParentForChildren(), this.isClean());
               this.card_ = null;
            }

            return this.cardBuilder_;
         }

         public boolean hasDesc() {
            return (this.bitField0_ & 2) == 2;
         }

         public String getDesc() {
            Object value = this.desc_;
            if (!(value instanceof String)) {
               ByteString bytes = (ByteString)value;
               String text = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.desc_ = text;
               }

               return text;
            } else {
               return (String)value;
            }
         }

         public ByteString getDescBytes() {
            Object value = this.desc_;
            if (value instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)value);
               this.desc_ = bytes;
               return bytes;
            } else {
               return (ByteString)value;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setDesc(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.desc_ = value;
               this.onChanged();
               return this;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder clearDesc() {
            this.bitField0_ &= -3;
            this.desc_ = ZHMessageFriendaddProto.ZHMessageFriendadd.getDefaultInstance().getDesc();
            this.onChanged();
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setDescBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.desc_ = value;
               this.onChanged();
               return this;
            }
         }

         public boolean hasFooter() {
            return (this.bitField0_ & 4) == 4;
         }

         public String getFooter() {
            Object value = this.footer_;
            if (!(value instanceof String)) {
               ByteString bytes = (ByteString)value;
               String text = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.footer_ = text;
               }

               return text;
            } else {
               return (String)value;
            }
         }

         public ByteString getFooterBytes() {
            Object value = this.footer_;
            if (value instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)value);
               this.footer_ = bytes;
               return bytes;
            } else {
               return (ByteString)value;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setFooter(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.footer_ = value;
               this.onChanged();
               return this;
            }
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder clearFooter() {
            this.bitField0_ &= -5;
            this.footer_ = ZHMessageFriendaddProto.ZHMessageFriendadd.getDefaultInstance().getFooter();
            this.onChanged();
            return this;
         }

         public ZHMessageFriendaddProto.ZHMessageFriendadd.Builder setFooterBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.footer_ = value;
               this.onChanged();
               return this;
            }
         }
      }
   }
}
