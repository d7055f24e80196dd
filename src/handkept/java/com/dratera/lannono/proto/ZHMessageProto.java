/*
 * Defines two wire messages and their builders: ZHMessageProperty has six optional text and number
 * fields, and ZHMessage has six required header and payload fields plus an optional embedded
 * ZHMessageProperty. Bytes become immutable message objects through each type's PARSER, which runs
 * a private constructor that loops over field tags. Builders collect values, record which ones
 * were set in a bit mask, and produce messages through buildPartial or build. Serialization runs
 * the other way through getSerializedSize and writeTo, which emit only fields whose presence bit
 * is set. A static block at the end builds the file descriptor and the reflection tables that
 * getDescriptor and internalGetFieldAccessorTable return.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ZHMessageProto {
  /**
   * The class holds only static members and nested types, so it has no instances.
   */
  private ZHMessageProto() {}
  /**
   * Neither message declares extensions, so the body is empty and the registry is left untouched.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its builder: each has method reports the presence
   * bit, and each getter returns the initFields default when the bit is clear.
   */
  public interface ZHMessagePropertyOrBuilder
      extends MessageOrBuilder {
    
    // optional string msgTag = 1;
    boolean hasMsgTag();
    String getMsgTag();
    /**
     * Returns the UTF-8 encoding of the same value that getMsgTag returns as text.
     */
    ByteString getMsgTagBytes();
    
    // optional string comment = 2;
    boolean hasComment();
    String getComment();
    ByteString getCommentBytes();
    
    // optional uint64 uid = 3;
    boolean hasUid();
    /**
     * A uint64 is held in a signed long, so wire values above Long.MAX_VALUE read back negative;
     * for example 2^64-1 reads as -1.
     */
    long getUid();
    
    // optional string nickname = 4;
    boolean hasNickname();
    String getNickname();
    ByteString getNicknameBytes();
    
    // optional uint32 toSelf = 5;
    boolean hasToSelf();
    /**
     * A uint32 is held in a signed int, so 4294967295 on the wire reads back as -1.
     */
    int getToSelf();
    
    // optional uint32 source = 6;
    boolean hasSource();
    int getSource();
  }
  /**
   * Immutable once constructed, apart from caching the String or ByteString form of text fields
   * and memoizing its own size.
   */
  public static final class ZHMessageProperty extends
      GeneratedMessage
      implements ZHMessagePropertyOrBuilder {
    // Use ZHMessageProperty.newBuilder() to construct.
    private ZHMessageProperty(Builder builder) {
      super(builder);
      // Unknown fields gathered by the builder are carried into the built message, so they survive
      // a parse, modify and rebuild cycle.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; the fields stay null until the static block calls
     * initFields.
     */
    private ZHMessageProperty(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * The default instance has every presence bit clear and holds the initFields defaults.
     */
    private static final ZHMessageProperty defaultInstance;
    public static ZHMessageProperty getDefaultInstance() {
      return defaultInstance;
    }
    
    public ZHMessageProperty getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Holds fields whose tag numbers this type does not know; writeTo writes them back after the
     * known fields.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private ZHMessageProperty(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first, so any field absent from the input reads as "" or 0 instead of
      // null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, OR'd with the wire type; readTag
          // returns 0 at the end of the input or of the current length limit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Java matches case labels by value, so placing default first does not change
            // dispatch; unknown tags are stored, and parseUnknownField returns false on an
            // end-group tag, which stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 10 = field 1 << 3 | wire type 2 (length-delimited); the raw bytes are stored, and
            // decoding to a String waits until getMsgTag is called.
            case 10: {
              bitField0_ |= 0x00000001;
              msgTag_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              comment_ = input.readBytes();
              break;
            }
            // 24 = field 3 << 3 | wire type 0 (varint).
            case 24: {
              bitField0_ |= 0x00000004;
              uid_ = input.readUInt64();
              break;
            }
            // 34 = field 4 << 3 | wire type 2.
            case 34: {
              bitField0_ |= 0x00000008;
              nickname_ = input.readBytes();
              break;
            }
            // 40 = field 5 << 3 | 0; 48 below is field 6 << 3 | 0.
            case 40: {
              bitField0_ |= 0x00000010;
              toSelf_ = input.readUInt32();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              source_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message, so Builder.mergeFrom can still merge whatever was
        // read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O error is wrapped so callers see a single exception type, with the partial
        // message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure as well, so the unfinished message carried by the exception has valid
        // unknown fields.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // This field stays null until the outer class's static block has run the descriptor
      // assigner.
      return ZHMessageProto.internal_static_DrateRaIM_ZHMessageProperty_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table binds reflective field access to this class's methods the first time it
      // is used.
      return ZHMessageProto.internal_static_DrateRaIM_ZHMessageProperty_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHMessageProperty.class, Builder.class);
    }
    
    /**
     * Every parseFrom overload delegates here; parsePartialFrom skips the required-field check,
     * while AbstractParser.parseFrom adds it (this type has no required fields).
     */
    public static Parser<ZHMessageProperty> PARSER =
        new AbstractParser<ZHMessageProperty>() {
      public ZHMessageProperty parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ZHMessageProperty(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<ZHMessageProperty> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x01 msgTag, 0x02 comment, 0x04 uid, 0x08 nickname, 0x10 toSelf, 0x20 source;
     * an explicitly set "" or 0 still counts as present and is written.
     */
    private int bitField0_;
    // optional string msgTag = 1;
    public static final int MSGTAG_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters below swap it to whichever form was last
     * requested.
     */
    private Object msgTag_;
    public boolean hasMsgTag() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * The decoded String is cached only when the bytes are valid UTF-8; otherwise the raw bytes
     * are kept, so getMsgTagBytes still returns them unchanged and each call decodes again.
     */
    public String getMsgTag() {
      Object ref = msgTag_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          msgTag_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the encoded bytes, so later getSerializedSize and writeTo calls reuse them instead of
     * encoding again.
     */
    public ByteString getMsgTagBytes() {
      Object ref = msgTag_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        msgTag_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string comment = 2;
    public static final int COMMENT_FIELD_NUMBER = 2;
    private Object comment_;
    public boolean hasComment() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Uses the same String/ByteString caching rule as getMsgTag.
     */
    public String getComment() {
      Object ref = comment_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          comment_ = s;
        }
        return s;
      }
    }
    public ByteString getCommentBytes() {
      Object ref = comment_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        comment_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional uint64 uid = 3;
    public static final int UID_FIELD_NUMBER = 3;
    private long uid_;
    public boolean hasUid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getUid() {
      return uid_;
    }
    
    // optional string nickname = 4;
    public static final int NICKNAME_FIELD_NUMBER = 4;
    private Object nickname_;
    public boolean hasNickname() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Uses the same String/ByteString caching rule as getMsgTag.
     */
    public String getNickname() {
      Object ref = nickname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nickname_ = s;
        }
        return s;
      }
    }
    public ByteString getNicknameBytes() {
      Object ref = nickname_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        nickname_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional uint32 toSelf = 5;
    public static final int TOSELF_FIELD_NUMBER = 5;
    private int toSelf_;
    public boolean hasToSelf() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getToSelf() {
      return toSelf_;
    }
    
    // optional uint32 source = 6;
    public static final int SOURCE_FIELD_NUMBER = 6;
    private int source_;
    public boolean hasSource() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getSource() {
      return source_;
    }
    
    /**
     * Sets default values without touching bitField0_, so the has methods stay false.
     */
    private void initFields() {
      msgTag_ = "";
      comment_ = "";
      uid_ = 0L;
      nickname_ = "";
      toSelf_ = 0;
      source_ = 0;
    }
    /**
     * -1 means not computed yet, 0 means false and 1 means true; with no required fields the
     * result is always true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so the size is memoized before any bytes are written; the fields are then
      // emitted in field-number order, followed by unknown fields.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getMsgTagBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCommentBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(3, uid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getNicknameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt32(5, toSelf_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt32(6, source_);
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not computed yet; caching is valid because the field values cannot change after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For example, msgTag "abc" costs 1 tag byte + 1 length byte + 3 data bytes = 5.
        size += CodedOutputStream
          .computeBytesSize(1, getMsgTagBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getCommentBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // For example, uid 300 costs 1 tag byte + 2 varint bytes = 3; a negative long takes a
        // 10-byte varint.
        size += CodedOutputStream
          .computeUInt64Size(3, uid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getNicknameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // A negative int here (a uint32 of 2^31 or more) is sized as a 5-byte varint.
        size += CodedOutputStream
          .computeUInt32Size(5, toSelf_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeUInt32Size(6, source_);
      }
      // Unknown fields add their own encoded size, matching what writeTo emits after the known
      // fields.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization goes through the base class's replacement object instead of these
      // private fields.
      return super.writeReplace();
    }
    
    public static ZHMessageProperty parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // The ByteString, byte[] and InputStream overloads differ only in source type; each returns
      // a fully read message or throws InvalidProtocolBufferException.
      return PARSER.parseFrom(data);
    }
    public static ZHMessageProperty parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessageProperty parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHMessageProperty parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessageProperty parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ZHMessageProperty parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ZHMessageProperty parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      // Reads a varint length prefix, then exactly that many bytes; returns null if the stream is
      // already at its end.
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHMessageProperty parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHMessageProperty parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      // Reads from the stream's current position up to its end or current limit.
      return PARSER.parseFrom(input);
    }
    public static ZHMessageProperty parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ZHMessageProperty prototype) {
      // Copies only the prototype's set fields into a fresh builder, so presence is kept.
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Later changes to the returned builder do not affect this message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Used when this message sits inside a parent builder, so that edits notify the parent
      // through BuilderParent.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with its own field copies and presence bits; built messages share only
     * the values it held at build time.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ZHMessagePropertyOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessageProperty_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessageProperty_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHMessageProperty.class, Builder.class);
      }
      
      // Construct using ZHMessageProto.ZHMessageProperty.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The type has no message-typed fields, so there is no nested field builder to create.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        // super.clear resets unknown fields; each field below is then set back to its default and
        // its presence bit cleared.
        super.clear();
        msgTag_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        comment_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        uid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        nickname_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        toSelf_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        source_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      
      public Builder clone() {
        // A buildPartial snapshot merged into a fresh builder gives a copy with no mutable state
        // shared with this one.
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessageProperty_descriptor;
      }
      
      public ZHMessageProperty getDefaultInstanceForType() {
        return ZHMessageProperty.getDefaultInstance();
      }
      
      public ZHMessageProperty build() {
        // newUninitializedMessageException is thrown only when required fields are missing, which
        // cannot happen for this type.
        ZHMessageProperty result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Values are copied whatever the bits say, but only set bits carry over; for example, a
       * builder with only setUid(5) yields bitField0_ 0x04 and uid 5.
       */
      public ZHMessageProperty buildPartial() {
        ZHMessageProperty result = new ZHMessageProperty(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // String fields pass the same String or ByteString reference without decoding.
        result.msgTag_ = msgTag_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.comment_ = comment_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.nickname_ = nickname_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.toSelf_ = toSelf_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.source_ = source_;
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean so a later edit sends a fresh change notice to any parent.
        onBuilt();
        return result;
      }
      
      /**
       * Other Message types go through the superclass's descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof ZHMessageProperty) {
          return mergeFrom((ZHMessageProperty)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(ZHMessageProperty other) {
        // Merging the default instance cannot change anything, so the identity check returns
        // early.
        if (other == ZHMessageProperty.getDefaultInstance()) return this;
        if (other.hasMsgTag()) {
          bitField0_ |= 0x00000001;
          // The raw reference is copied without decoding; the bit is set directly instead of
          // through setMsgTag, which takes only a String.
          msgTag_ = other.msgTag_;
          onChanged();
        }
        if (other.hasComment()) {
          bitField0_ |= 0x00000002;
          comment_ = other.comment_;
          onChanged();
        }
        if (other.hasUid()) {
          // Set fields in other overwrite ours; fields unset in other leave ours as they are.
          setUid(other.getUid());
        }
        if (other.hasNickname()) {
          bitField0_ |= 0x00000008;
          nickname_ = other.nickname_;
          onChanged();
        }
        if (other.hasToSelf()) {
          setToSelf(other.getToSelf());
        }
        if (other.hasSource()) {
          setSource(other.getSource());
        }
        // Unknown fields from other are appended to this builder's set.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        // No field of this type is required, so a builder is always complete.
        return true;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Fields parsed before an error are still merged in the finally block, then the exception
        // is rethrown; for example, input cut off after msgTag leaves msgTag merged.
        ZHMessageProperty parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ZHMessageProperty) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bit layout as the message's bitField0_.
       */
      private int bitField0_;
      
      // optional string msgTag = 1;
      private Object msgTag_ = "";
      public boolean hasMsgTag() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, the decoded String is cached even for invalid UTF-8, so a later
       * getMsgTagBytes returns the re-encoded decoded text rather than the original bytes.
       */
      public String getMsgTag() {
        Object ref = msgTag_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          msgTag_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes the text and caches it as a ByteString until a String getter or setter replaces
       * it.
       */
      public ByteString getMsgTagBytes() {
        Object ref = msgTag_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          msgTag_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setMsgTag(
          String value) {
        // A null value throws before the presence bit or the stored value changes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        msgTag_ = value;
        onChanged();
        return this;
      }
      public Builder clearMsgTag() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Reads the default instance's value, which is "" from initFields.
        msgTag_ = getDefaultInstance().getMsgTag();
        onChanged();
        return this;
      }
      /**
       * The bytes are stored as given, with no UTF-8 check.
       */
      public Builder setMsgTagBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        msgTag_ = value;
        onChanged();
        return this;
      }
      
      // optional string comment = 2;
      private Object comment_ = "";
      public boolean hasComment() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Uses the same caching rule as this builder's getMsgTag.
       */
      public String getComment() {
        Object ref = comment_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          comment_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString getCommentBytes() {
        Object ref = comment_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          comment_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setComment(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        comment_ = value;
        onChanged();
        return this;
      }
      public Builder clearComment() {
        bitField0_ = (bitField0_ & ~0x00000002);
        comment_ = getDefaultInstance().getComment();
        onChanged();
        return this;
      }
      public Builder setCommentBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        comment_ = value;
        onChanged();
        return this;
      }
      
      // optional uint64 uid = 3;
      private long uid_ ;
      public boolean hasUid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getUid() {
        return uid_;
      }
      /**
       * Any long is accepted; a negative value stands for a uint64 above Long.MAX_VALUE and is
       * written as a 10-byte varint.
       */
      public Builder setUid(long value) {
        bitField0_ |= 0x00000004;
        uid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the presence bit, so a later build reports hasUid false even though getUid returns
       * 0 either way.
       */
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        uid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string nickname = 4;
      private Object nickname_ = "";
      public boolean hasNickname() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Uses the same caching rule as this builder's getMsgTag.
       */
      public String getNickname() {
        Object ref = nickname_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          nickname_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString getNicknameBytes() {
        Object ref = nickname_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          nickname_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setNickname(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        nickname_ = value;
        onChanged();
        return this;
      }
      public Builder clearNickname() {
        bitField0_ = (bitField0_ & ~0x00000008);
        nickname_ = getDefaultInstance().getNickname();
        onChanged();
        return this;
      }
      public Builder setNicknameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        nickname_ = value;
        onChanged();
        return this;
      }
      
      // optional uint32 toSelf = 5;
      private int toSelf_ ;
      public boolean hasToSelf() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getToSelf() {
        return toSelf_;
      }
      /**
       * Any int is accepted; a negative value is read on the wire as a uint32 of 2^31 or more.
       */
      public Builder setToSelf(int value) {
        bitField0_ |= 0x00000010;
        toSelf_ = value;
        onChanged();
        return this;
      }
      public Builder clearToSelf() {
        bitField0_ = (bitField0_ & ~0x00000010);
        toSelf_ = 0;
        onChanged();
        return this;
      }
      
      // optional uint32 source = 6;
      private int source_ ;
      public boolean hasSource() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getSource() {
        return source_;
      }
      /**
       * Any int is accepted, with the same unsigned reading as setToSelf.
       */
      public Builder setSource(int value) {
        bitField0_ |= 0x00000020;
        source_ = value;
        onChanged();
        return this;
      }
      public Builder clearSource() {
        bitField0_ = (bitField0_ & ~0x00000020);
        source_ = 0;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHMessageProperty)
    }
    
    static {
      // Built without parsing, then given its defaults; bitField0_ stays 0, so every has method
      // returns false.
      defaultInstance = new ZHMessageProperty(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHMessageProperty)
  }
  
  /**
   * Shared read view of ZHMessage and its builder; getMsgProperty returns the property's default
   * instance when field 7 is absent.
   */
  public interface ZHMessageOrBuilder
      extends MessageOrBuilder {
    
    // required string messageId = 1;
    boolean hasMessageId();
    String getMessageId();
    ByteString getMessageIdBytes();
    
    // required uint32 messageType = 2;
    boolean hasMessageType();
    int getMessageType();
    
    // required uint64 timestamp = 3;
    boolean hasTimestamp();
    long getTimestamp();
    
    // required uint64 from = 4;
    boolean hasFrom();
    long getFrom();
    
    // required uint64 to = 5;
    boolean hasTo();
    long getTo();
    
    // required bytes messageData = 6;
    boolean hasMessageData();
    /**
     * The payload is raw bytes with no text decoding.
     */
    ByteString getMessageData();
    
    // optional .DrateRaIM.ZHMessageProperty msgProperty = 7;
    boolean hasMsgProperty();
    ZHMessageProperty getMsgProperty();
    ZHMessagePropertyOrBuilder getMsgPropertyOrBuilder();
  }
  /**
   * Immutable once built, except for cached forms of messageId and memoized size and
   * initialization results.
   */
  public static final class ZHMessage extends
      GeneratedMessage
      implements ZHMessageOrBuilder {
    // Use ZHMessage.newBuilder() to construct.
    private ZHMessage(Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance, whose fields are filled by initFields in the static
     * block.
     */
    private ZHMessage(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    private static final ZHMessage defaultInstance;
    public static ZHMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public ZHMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Required fields are not checked here; PARSER.parseFrom or Builder.build checks them
     * afterwards.
     */
    private ZHMessage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              messageId_ = input.readBytes();
              break;
            }
            // 16 = field 2 << 3 | 0 (varint); 24, 32 and 40 are fields 3, 4 and 5 as varints.
            case 16: {
              bitField0_ |= 0x00000002;
              messageType_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              timestamp_ = input.readUInt64();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              from_ = input.readUInt64();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              to_ = input.readUInt64();
              break;
            }
            // 50 = field 6 << 3 | 2; the payload is stored as raw bytes.
            case 50: {
              bitField0_ |= 0x00000020;
              messageData_ = input.readBytes();
              break;
            }
            // 58 = field 7 << 3 | 2; a repeated occurrence is merged into the earlier one, so
            // msgTag "a" and uid 1 followed by uid 2 gives msgTag "a" and uid 2.
            case 58: {
              ZHMessageProperty.Builder subBuilder = null;
              if (((bitField0_ & 0x00000040) == 0x00000040)) {
                subBuilder = msgProperty_.toBuilder();
              }
              // The nested message is read within its length prefix with the same extension
              // registry, and no required-field check is made.
              msgProperty_ = input.readMessage(ZHMessageProperty.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(msgProperty_);
                msgProperty_ = subBuilder.buildPartial();
              }
              // The bit is set after reading, so the check above sees it only on a second
              // occurrence.
              bitField0_ |= 0x00000040;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches what was parsed so far, so a builder can merge it before the exception reaches
        // the caller.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Filled in when the outer class's static block runs.
      return ZHMessageProto.internal_static_DrateRaIM_ZHMessage_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ZHMessageProto.internal_static_DrateRaIM_ZHMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHMessage.class, Builder.class);
    }
    
    /**
     * All parseFrom overloads delegate here; parseFrom additionally rejects a message missing any
     * of the six required fields.
     */
    public static Parser<ZHMessage> PARSER =
        new AbstractParser<ZHMessage>() {
      public ZHMessage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ZHMessage(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<ZHMessage> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x01 messageId, 0x02 messageType, 0x04 timestamp, 0x08 from, 0x10 to, 0x20
     * messageData, 0x40 msgProperty.
     */
    private int bitField0_;
    // required string messageId = 1;
    public static final int MESSAGEID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString, switched by the getters below.
     */
    private Object messageId_;
    public boolean hasMessageId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * The decoded String is cached only for valid UTF-8, so invalid bytes keep their exact form
     * for getMessageIdBytes and writeTo.
     */
    public String getMessageId() {
      Object ref = messageId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          messageId_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the encoded bytes for reuse by getSerializedSize and writeTo.
     */
    public ByteString getMessageIdBytes() {
      Object ref = messageId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        messageId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required uint32 messageType = 2;
    public static final int MESSAGETYPE_FIELD_NUMBER = 2;
    private int messageType_;
    public boolean hasMessageType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getMessageType() {
      return messageType_;
    }
    
    // required uint64 timestamp = 3;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    /**
     * Unsigned 64-bit on the wire; values above Long.MAX_VALUE read back negative.
     */
    private long timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getTimestamp() {
      return timestamp_;
    }
    
    // required uint64 from = 4;
    public static final int FROM_FIELD_NUMBER = 4;
    private long from_;
    public boolean hasFrom() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getFrom() {
      return from_;
    }
    
    // required uint64 to = 5;
    public static final int TO_FIELD_NUMBER = 5;
    private long to_;
    public boolean hasTo() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public long getTo() {
      return to_;
    }
    
    // required bytes messageData = 6;
    public static final int MESSAGEDATA_FIELD_NUMBER = 6;
    private ByteString messageData_;
    public boolean hasMessageData() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public ByteString getMessageData() {
      return messageData_;
    }
    
    // optional .DrateRaIM.ZHMessageProperty msgProperty = 7;
    public static final int MSGPROPERTY_FIELD_NUMBER = 7;
    private ZHMessageProperty msgProperty_;
    public boolean hasMsgProperty() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public ZHMessageProperty getMsgProperty() {
      return msgProperty_;
    }
    /**
     * The built message itself serves as the read view, since a built message has no nested
     * builder.
     */
    public ZHMessagePropertyOrBuilder getMsgPropertyOrBuilder() {
      return msgProperty_;
    }
    
    /**
     * The defaults leave every presence bit clear, so isInitialized is false until all six
     * required fields are set.
     */
    private void initFields() {
      messageId_ = "";
      messageType_ = 0;
      timestamp_ = 0L;
      from_ = 0L;
      to_ = 0L;
      messageData_ = ByteString.EMPTY;
      msgProperty_ = ZHMessageProperty.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks the six required bits in field order, and the first missing one memoizes 0; for
     * example, a message without "to" returns false. msgProperty is not checked, because its type
     * has no required fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasMessageId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMessageType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasFrom()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTo()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMessageData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so the memoized sizes are in place, including msgProperty's size, which
      // writeMessage needs for the nested length prefix.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getMessageIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, messageType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(3, timestamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt64(4, from_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt64(5, to_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // The payload bytes are written exactly as stored.
        output.writeBytes(6, messageData_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // Writes tag 58, then the nested message's memoized size as a varint, then its fields.
        output.writeMessage(7, msgProperty_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The messageId text is encoded once here and the cached bytes are reused by writeTo.
        size += CodedOutputStream
          .computeBytesSize(1, getMessageIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, messageType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt64Size(3, timestamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeUInt64Size(4, from_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeUInt64Size(5, to_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, messageData_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // Tag + length varint + nested size; for example, a 5-byte property costs 1 + 1 + 5 = 7.
        size += CodedOutputStream
          .computeMessageSize(7, msgProperty_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization goes through the base class's replacement object.
      return super.writeReplace();
    }
    
    public static ZHMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Each parseFrom overload throws InvalidProtocolBufferException if any required field is
      // still absent once the input is consumed.
      return PARSER.parseFrom(data);
    }
    public static ZHMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessage parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ZHMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ZHMessage parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      // Reads a varint length prefix and then that many bytes; returns null if the stream is
      // already at its end.
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHMessage parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ZHMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ZHMessage prototype) {
      // Copies only the prototype's set fields, and msgProperty is merged in through
      // mergeMsgProperty.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Used when this message is nested in a parent builder, so edits propagate change notices
      // upward.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart; msgProperty lives either in a plain field or in a SingleFieldBuilder,
     * never in both at once.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ZHMessageOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessage_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessage_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHMessage.class, Builder.class);
      }
      
      // Construct using ZHMessageProto.ZHMessage.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When the library flag is set, the nested field builder is created at once instead of on
        // first use.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getMsgPropertyFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clear() {
        super.clear();
        messageId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        messageType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        from_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        to_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        messageData_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000020);
        // Whichever holder is active for msgProperty is reset; the other one stays as it is.
        if (msgPropertyBuilder_ == null) {
          msgProperty_ = ZHMessageProperty.getDefaultInstance();
        } else {
          msgPropertyBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      
      public Builder clone() {
        // A buildPartial snapshot merged into a new builder, so the copy does not share the nested
        // field builder.
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ZHMessageProto.internal_static_DrateRaIM_ZHMessage_descriptor;
      }
      
      public ZHMessage getDefaultInstanceForType() {
        return ZHMessage.getDefaultInstance();
      }
      
      public ZHMessage build() {
        // Throws when any of the six required fields is unset.
        ZHMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Values are copied whatever the bits say; only set bits carry over into the message.
       */
      public ZHMessage buildPartial() {
        ZHMessage result = new ZHMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.messageId_ = messageId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.messageType_ = messageType_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.from_ = from_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.to_ = to_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.messageData_ = messageData_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        // In field-builder mode the nested builder is built now, so later edits to it do not reach
        // this result.
        if (msgPropertyBuilder_ == null) {
          result.msgProperty_ = msgProperty_;
        } else {
          result.msgProperty_ = msgPropertyBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean so that later edits notify the parent again.
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof ZHMessage) {
          return mergeFrom((ZHMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(ZHMessage other) {
        // Merging the default instance cannot change anything, so it returns early.
        if (other == ZHMessage.getDefaultInstance()) return this;
        if (other.hasMessageId()) {
          bitField0_ |= 0x00000001;
          // The raw String or ByteString reference is copied without decoding.
          messageId_ = other.messageId_;
          onChanged();
        }
        if (other.hasMessageType()) {
          setMessageType(other.getMessageType());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasFrom()) {
          setFrom(other.getFrom());
        }
        if (other.hasTo()) {
          setTo(other.getTo());
        }
        if (other.hasMessageData()) {
          // messageData is replaced whole, not concatenated.
          setMessageData(other.getMessageData());
        }
        if (other.hasMsgProperty()) {
          // msgProperty is merged field by field, not replaced.
          mergeMsgProperty(other.getMsgProperty());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same six checks as the message, but not memoized, because the builder can still change.
       */
      public final boolean isInitialized() {
        if (!hasMessageId()) {
          
          return false;
        }
        if (!hasMessageType()) {
          
          return false;
        }
        if (!hasTimestamp()) {
          
          return false;
        }
        if (!hasFrom()) {
          
          return false;
        }
        if (!hasTo()) {
          
          return false;
        }
        if (!hasMessageData()) {
          
          return false;
        }
        return true;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Whatever parsed before an error is merged in the finally block before the exception
        // propagates.
        ZHMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ZHMessage) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;
      
      // required string messageId = 1;
      private Object messageId_ = "";
      public boolean hasMessageId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Caches the decoded text even for invalid UTF-8, so later getMessageIdBytes returns its
       * re-encoding.
       */
      public String getMessageId() {
        Object ref = messageId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          messageId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the text as bytes until a String getter or setter replaces it.
       */
      public ByteString getMessageIdBytes() {
        Object ref = messageId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          messageId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setMessageId(
          String value) {
        // A null value throws before the presence bit or the stored value changes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        messageId_ = value;
        onChanged();
        return this;
      }
      public Builder clearMessageId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Takes the default instance's value, which is "".
        messageId_ = getDefaultInstance().getMessageId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given, with no UTF-8 check.
       */
      public Builder setMessageIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        messageId_ = value;
        onChanged();
        return this;
      }
      
      // required uint32 messageType = 2;
      private int messageType_ ;
      public boolean hasMessageType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getMessageType() {
        return messageType_;
      }
      /**
       * Any int is accepted; negative values are read as uint32 values of 2^31 or more.
       */
      public Builder setMessageType(int value) {
        bitField0_ |= 0x00000002;
        messageType_ = value;
        onChanged();
        return this;
      }
      public Builder clearMessageType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        messageType_ = 0;
        onChanged();
        return this;
      }
      
      // required uint64 timestamp = 3;
      private long timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * Any long is accepted; negative values are read as uint64 values above Long.MAX_VALUE.
       */
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000004;
        timestamp_ = value;
        onChanged();
        return this;
      }
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000004);
        timestamp_ = 0L;
        onChanged();
        return this;
      }
      
      // required uint64 from = 4;
      private long from_ ;
      public boolean hasFrom() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getFrom() {
        return from_;
      }
      /**
       * Any long is accepted, with the same unsigned reading as the timestamp.
       */
      public Builder setFrom(long value) {
        bitField0_ |= 0x00000008;
        from_ = value;
        onChanged();
        return this;
      }
      public Builder clearFrom() {
        bitField0_ = (bitField0_ & ~0x00000008);
        from_ = 0L;
        onChanged();
        return this;
      }
      
      // required uint64 to = 5;
      private long to_ ;
      public boolean hasTo() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public long getTo() {
        return to_;
      }
      /**
       * Any long is accepted, with the same unsigned reading as the timestamp.
       */
      public Builder setTo(long value) {
        bitField0_ |= 0x00000010;
        to_ = value;
        onChanged();
        return this;
      }
      public Builder clearTo() {
        bitField0_ = (bitField0_ & ~0x00000010);
        to_ = 0L;
        onChanged();
        return this;
      }
      
      // required bytes messageData = 6;
      private ByteString messageData_ = ByteString.EMPTY;
      public boolean hasMessageData() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public ByteString getMessageData() {
        return messageData_;
      }
      public Builder setMessageData(ByteString value) {
        // A null value throws before the presence bit changes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        messageData_ = value;
        onChanged();
        return this;
      }
      public Builder clearMessageData() {
        bitField0_ = (bitField0_ & ~0x00000020);
        messageData_ = getDefaultInstance().getMessageData();
        onChanged();
        return this;
      }
      
      // optional .DrateRaIM.ZHMessageProperty msgProperty = 7;
      private ZHMessageProperty msgProperty_ = ZHMessageProperty.getDefaultInstance();
      /**
       * Stays null until getMsgPropertyFieldBuilder creates it; from then on it holds the value
       * and msgProperty_ is null.
       */
      private SingleFieldBuilder<
          ZHMessageProperty, ZHMessageProperty.Builder, ZHMessagePropertyOrBuilder> msgPropertyBuilder_;
      public boolean hasMsgProperty() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * Reads from whichever holder is active.
       */
      public ZHMessageProperty getMsgProperty() {
        if (msgPropertyBuilder_ == null) {
          return msgProperty_;
        } else {
          return msgPropertyBuilder_.getMessage();
        }
      }
      public Builder setMsgProperty(ZHMessageProperty value) {
        // In plain mode a null value throws here; in field-builder mode the value goes to
        // setMessage.
        if (msgPropertyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          msgProperty_ = value;
          onChanged();
        } else {
          msgPropertyBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder setMsgProperty(
          ZHMessageProperty.Builder builderForValue) {
        if (msgPropertyBuilder_ == null) {
          // The given builder is built at once, so later edits to it do not affect this builder.
          msgProperty_ = builderForValue.build();
          onChanged();
        } else {
          msgPropertyBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder mergeMsgProperty(ZHMessageProperty value) {
        if (msgPropertyBuilder_ == null) {
          // An earlier value that is set and not the default instance is merged field by field;
          // otherwise the new value is taken as it is, so merging uid 2 into msgTag "a" and uid 1
          // gives msgTag "a" and uid 2.
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              msgProperty_ != ZHMessageProperty.getDefaultInstance()) {
            msgProperty_ =
              ZHMessageProperty.newBuilder(msgProperty_).mergeFrom(value).buildPartial();
          } else {
            msgProperty_ = value;
          }
          onChanged();
        } else {
          msgPropertyBuilder_.mergeFrom(value);
        }
        // The bit is set even when the merged value has no fields of its own.
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder clearMsgProperty() {
        if (msgPropertyBuilder_ == null) {
          msgProperty_ = ZHMessageProperty.getDefaultInstance();
          onChanged();
        } else {
          msgPropertyBuilder_.clear();
        }
        // Clears presence, so getMsgProperty then returns the default instance.
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      /**
       * Sets the presence bit at once, even if the caller changes nothing, and switches this
       * builder to field-builder mode for good.
       */
      public ZHMessageProperty.Builder getMsgPropertyBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getMsgPropertyFieldBuilder().getBuilder();
      }
      public ZHMessagePropertyOrBuilder getMsgPropertyOrBuilder() {
        // In field-builder mode this returns a live view that reflects later edits.
        if (msgPropertyBuilder_ != null) {
          return msgPropertyBuilder_.getMessageOrBuilder();
        } else {
          return msgProperty_;
        }
      }
      private SingleFieldBuilder<
          ZHMessageProperty, ZHMessageProperty.Builder, ZHMessagePropertyOrBuilder>
          getMsgPropertyFieldBuilder() {
        if (msgPropertyBuilder_ == null) {
          // Seeds the field builder with the current value, this builder as parent for change
          // notices, and the current clean state.
          msgPropertyBuilder_ = new SingleFieldBuilder<
              ZHMessageProperty, ZHMessageProperty.Builder, ZHMessagePropertyOrBuilder>(
                  msgProperty_,
                  getParentForChildren(),
                  isClean());
          // Cleared so only the field builder holds the value from now on.
          msgProperty_ = null;
        }
        return msgPropertyBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHMessage)
    }
    
    static {
      // Built without parsing and given defaults; all seven presence bits stay clear.
      defaultInstance = new ZHMessage(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHMessage)
  }
  
  /**
   * These four fields are filled in by the assigner in the static block below and read by each
   * type's getDescriptor and internalGetFieldAccessorTable.
   */
  private static Descriptors.Descriptor
    internal_static_DrateRaIM_ZHMessageProperty_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessageProperty_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_DrateRaIM_ZHMessage_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessage_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Non-null once the static block has finished.
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // The literals join into one serialized descriptor, so any edit must keep the encoding valid.
    String[] descriptorData = {
      "\n Elements/Message/ZHMessage.proto\022\nZHis" +
      "landIM\"s\n\021ZHMessageProperty\022\016\n\006msgTag\030\001 " +
      "\001(\t\022\017\n\007comment\030\002 \001(\t\022\013\n\003uid\030\003 \001(\004\022\020\n\010nic" +
      "kname\030\004 \001(\t\022\016\n\006toSelf\030\005 \001(\r\022\016\n\006source\030\006" +
      " \001(\r\"\251\001\n\tZHMessage\022\021\n\tmessageId\030\001 \002(\t\022\023" +
      "\n\013messageType\030\002 \002(\r\022\021\n\ttimestamp\030\003 \002(\004\022" +
      "\014\n\004from\030\004 \002(\004\022\n\n\002to\030\005 \002(\004\022\023\n\013messageData" +
      "\030\006 \002(\014\0222\n\013msgProperty\030\007 \001(\0132\035.DrateRaI" +
      "M.ZHMessagePropertyB/\n\035com.dratera.impr" +
      "otocol.protoB\016ZHMessageProto"
    };
    // Runs once the descriptor is built and stores the results in the static fields above.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 must match ZHMessageProperty's position among the message types in the
          // serialized data; index 1 below must match ZHMessage's.
          internal_static_DrateRaIM_ZHMessageProperty_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Reflection finds accessors by these names, such as getMsgTag, hasMsgTag and setMsgTag,
          // listed in the descriptor's field order.
          internal_static_DrateRaIM_ZHMessageProperty_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHMessageProperty_descriptor,
              new String[] { "MsgTag", "Comment", "Uid", "Nickname", "ToSelf", "Source", });
          internal_static_DrateRaIM_ZHMessage_descriptor =
            getDescriptor().getMessageTypes().get(1);
          // There are seven names, one per ZHMessage field, in field-number order.
          internal_static_DrateRaIM_ZHMessage_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHMessage_descriptor,
              new String[] { "MessageId", "MessageType", "Timestamp", "From", "To", "MessageData", "MsgProperty", });
          // Neither message declares extensions, so no extra registry is needed.
          return null;
        }
      };
    // The empty array means this descriptor depends on no other descriptor files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
