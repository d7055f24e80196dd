/*
 * Holds one DrateRaIM.ZHMessageAuth protobuf message, with a required ZHUserVCard card, an
 * optional footer string and an optional unsigned 64-bit authId, each tracked by a presence bit in
 * bitField0_. Incoming bytes go through PARSER, which calls the stream constructor to fill the
 * fields tag by tag and to keep unrecognised tags in unknownFields; every static parseFrom
 * overload delegates to PARSER. On output, writeTo and getSerializedSize emit only the fields
 * whose bits are set, followed by the unknown fields. Builders come from newBuilder and toBuilder,
 * and reflection uses the descriptor and accessor table held by ZHMessageAuthProto.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.BuilderParent;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code DrateRaIM.ZHMessageAuth}
 */
public final class ZHMessageAuthProto$ZHMessageAuth extends GeneratedMessage implements ZHMessageAuthProto$ZHMessageAuthOrBuilder {
  private static final long serialVersionUID = 0;
  // Presence bits: card 1, footer 2, authId 4
  int bitField0_;
  public static final int CARD_FIELD_NUMBER = 1;
  /**
   * Parsed instances and the default instance get the card type's default instance from
   * initFields, so getCard returns that object, not null, when no card was read.
   */
  ZHUserVCardProto$ZHUserVCard card_;
  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  public boolean hasCard() {
    return (bitField0_ & 0x00000001) == 0x00000001;
  }
  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  public ZHUserVCardProto$ZHUserVCard getCard() {
    return card_;
  }
  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  public ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder() {
    return card_;
  }

  public static final int FOOTER_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a ByteString, and the footer getters convert between the two forms
   * and cache the result here.
   */
  Object footer_;
  /**
   * <code>optional string footer = 2;</code>
   */
  public boolean hasFooter() {
    return (bitField0_ & 0x00000002) == 0x00000002;
  }
  /**
   * <code>optional string footer = 2;</code>
   */
  public String getFooter() {
    Object ref = footer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // Bytes that are not valid UTF-8 are left in place, so getFooterBytes and serialisation keep
      // the exact input, and each getFooter call decodes them again.
      if (bs.isValidUtf8()) {
        footer_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string footer = 2;</code>
   */
  public ByteString getFooterBytes() {
    Object ref = footer_;
    if (ref instanceof String) {
      // The encoded bytes are cached so that repeated getSerializedSize and writeTo calls do not
      // encode the string each time.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      footer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int AUTHID_FIELD_NUMBER = 3;
  /**
   * A uint64 is stored in a signed long, so values above Long.MAX_VALUE come back negative; for
   * example, 2^63 reads as Long.MIN_VALUE.
   */
  long authId_;
  /**
   * <code>optional uint64 authId = 3;</code>
   */
  public boolean hasAuthId() {
    return (bitField0_ & 0x00000004) == 0x00000004;
  }
  /**
   * <code>optional uint64 authId = 3;</code>
   */
  public long getAuthId() {
    return authId_;
  }

  /**
   * -1 means not yet computed; otherwise 0 means incomplete and 1 means complete.
   * memoizedSerializedSize uses -1 the same way.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  /**
   * Used by the builder, and keeps the builder's unknown fields.
   */
  private ZHMessageAuthProto$ZHMessageAuth(GeneratedMessage.Builder<?> builder) {
    super(builder);
    unknownFields = builder.getUnknownFields();
  }
  /**
   * Used by the static block to create the default instance, whose field values initFields sets
   * afterwards.
   */
  private ZHMessageAuthProto$ZHMessageAuth(boolean noInit) {
    unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  private void initFields() {
    card_ = ZHUserVCardProto$ZHUserVCard.getDefaultInstance();
    footer_ = "";
    authId_ = 0L;
  }

  @Override
  public final boolean isInitialized() {
    // Only card is required: the message is complete when card is present and is itself complete,
    // and footer and authId never affect the answer.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    } else {
      if (!hasCard()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getCard().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the sizes before any bytes are written.
    getSerializedSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeMessage(1, card_);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      output.writeBytes(2, getFooterBytes());
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      output.writeUInt64(3, authId_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    // Example: a message with only footer "ab" set has a 1-byte tag, a 1-byte length and 2 data
    // bytes, for 4 bytes in total.
    size = 0;
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeMessageSize(1, card_);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeBytesSize(2, getFooterBytes());
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      size += CodedOutputStream.computeUInt64Size(3, authId_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }

  /**
   * Through AbstractParser, these methods throw InvalidProtocolBufferException when the parsed
   * message fails isInitialized, for example when it has no card, whereas parsePartialFrom does
   * not check.
   */
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static ZHMessageAuthProto$ZHMessageAuth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static ZHMessageAuthProto$ZHMessageAuth$Builder newBuilder() { return ZHMessageAuthProto$ZHMessageAuth$Builder.create(); }
  @Override
  public ZHMessageAuthProto$ZHMessageAuth$Builder newBuilderForType() { return newBuilder(); }
  /**
   * Copies the prototype's set fields into a fresh builder, so the prototype itself is unchanged.
   */
  public static ZHMessageAuthProto$ZHMessageAuth$Builder newBuilder(ZHMessageAuthProto$ZHMessageAuth prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public ZHMessageAuthProto$ZHMessageAuth$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected ZHMessageAuthProto$ZHMessageAuth$Builder newBuilderForType(BuilderParent parent) {
    return new ZHMessageAuthProto$ZHMessageAuth$Builder(parent);
  }

  public static Parser<ZHMessageAuthProto$ZHMessageAuth> PARSER = new AbstractParser<ZHMessageAuthProto$ZHMessageAuth>() {
    @Override
    public ZHMessageAuthProto$ZHMessageAuth parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ZHMessageAuthProto$ZHMessageAuth(input, extensionRegistry);
    }
  };

  /**
   * Has no presence bits set, so each has method returns false on it and isInitialized returns
   * false.
   */
  private static final ZHMessageAuthProto$ZHMessageAuth defaultInstance;
  static {
    defaultInstance = new ZHMessageAuthProto$ZHMessageAuth(true);
    defaultInstance.initFields();
  }

  public static ZHMessageAuthProto$ZHMessageAuth getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ZHMessageAuthProto$ZHMessageAuth getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until readTag returns 0 at the end of input, or until parseUnknownField returns
   * false on an end-group tag. Each tag is the field number times 8 plus the wire type: 10 is
   * field 1 length-delimited, 18 is field 2 length-delimited and 24 is field 3 varint.
   */
  private ZHMessageAuthProto$ZHMessageAuth(CodedInputStream input,
                           ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          // The case order inside the switch does not matter. A tag that matches no case,
          // including a known field number with an unexpected wire type, is kept in unknownFields.
          default: {
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // A second card in the input is merged into the first rather than replacing it: the
            // fields set in the later card override, and the rest carry over. buildPartial allows
            // a card that lacks required fields.
            ZHUserVCardProto$ZHUserVCard$Builder subBuilder = null;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
              subBuilder = card_.toBuilder();
            }
            card_ = input.readMessage(ZHUserVCardProto$ZHUserVCard.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(card_);
              card_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            // The raw bytes are stored, and the UTF-8 check waits until getFooter is called.
            footer_ = input.readBytes();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            // If authId appears more than once, the last value read is kept.
            authId_ = input.readUInt64();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception so that callers can see what was
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields read so far are in place even
      // on the unfinished message.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptor getDescriptor() {
    // This field is filled by ZHMessageAuthProto's static initializer.
    return ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageAuthProto$ZHMessageAuth.class, ZHMessageAuthProto$ZHMessageAuth$Builder.class);
  }

  @Override
  public Parser<ZHMessageAuthProto$ZHMessageAuth> getParserForType() {
    return PARSER;
  }

}
