/*
 * Holds one immutable message with a required nested card, a required int type and three optional
 * strings (desc, title, footer), and records which fields are present as bits in bitField0_. Bytes
 * come in through PARSER, whose parsePartialFrom runs the stream constructor, and every static
 * parseFrom and parseDelimitedFrom overload hands off to PARSER. writeTo first calls
 * getSerializedSize so sizes are memoized, then writes the present fields in field-number order
 * followed by the unknown fields. Descriptor lookups and field reflection go through the
 * descriptor and accessor table held by ZHMessageFriendProto.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code DrateRaIM.ZHMessageFriend}
 */
public final class ZHMessageFriendProto$ZHMessageFriend extends
        GeneratedMessage implements ZHMessageFriendProto$ZHMessageFriendOrBuilder {
    // Use ZHMessageFriend.newBuilder() to construct.
    private ZHMessageFriendProto$ZHMessageFriend(GeneratedMessage.Builder<?> builder) {
        super(builder);
        // Keeps the builder's unknown fields so that writeTo emits them again.
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Only the static block calls this; the instance's fields stay unset until initFields runs
     * right after.
     */
    private ZHMessageFriendProto$ZHMessageFriend(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Every field holds its default and bitField0_ is zero, so every has method returns false, and
     * isInitialized returns false because card and type are required.
     */
    private static final ZHMessageFriendProto$ZHMessageFriend defaultInstance;
    public static ZHMessageFriendProto$ZHMessageFriend getDefaultInstance() {
        return defaultInstance;
    }

    public ZHMessageFriendProto$ZHMessageFriend getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    private ZHMessageFriendProto$ZHMessageFriend(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults are set first so that fields absent from the stream read as "" for the strings,
        // 0 for type and the default card.
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop. A tag is field number
                // shifted left 3 plus wire type, e.g. 10 = field 1 length-delimited, 24 = field 3
                // varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are stored in unknownFields; a false return, as on an
                        // end-group tag, also stops the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        ZHUserVCardProto$ZHUserVCard$Builder subBuilder = null;
                        // If card already appeared earlier in the same input, the new occurrence
                        // is merged into the earlier one instead of replacing it.
                        if (((bitField0_ & 1) == 1)) {
                            subBuilder = card_.toBuilder();
                        }
                        card_ = input.readMessage(ZHUserVCardProto$ZHUserVCard.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(card_);
                            card_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 1;
                        break;
                    }
                    case 18: {
                        bitField0_ |= 2;
                        // Raw bytes are stored and decoded to UTF-8 only when getDesc is called; a
                        // repeated scalar tag overwrites the earlier value.
                        desc_ = input.readBytes();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 4;
                        type_ = input.readInt32();
                        break;
                    }
                    case 34: {
                        bitField0_ |= 8;
                        title_ = input.readBytes();
                        break;
                    }
                    case 42: {
                        bitField0_ |= 16;
                        footer_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read message so callers can inspect what was parsed before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so a partial message still carries the unknown fields read so
            // far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ZHMessageFriendProto.internal_static_DrateRaIM_ZHMessageFriend_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ZHMessageFriendProto.internal_static_DrateRaIM_ZHMessageFriend_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHMessageFriendProto$ZHMessageFriend.class, ZHMessageFriendProto$ZHMessageFriend$Builder.class);
    }

    /**
     * parsePartialFrom does not check required fields; the AbstractParser parseFrom methods check
     * isInitialized afterwards and throw when card or type is missing.
     */
    public static Parser<ZHMessageFriendProto$ZHMessageFriend> PARSER =
            new AbstractParser<ZHMessageFriendProto$ZHMessageFriend>() {
                public ZHMessageFriendProto$ZHMessageFriend parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ZHMessageFriendProto$ZHMessageFriend(input, extensionRegistry);
                }
            };

    @Override
    public Parser<ZHMessageFriendProto$ZHMessageFriend> getParserForType() {
        return PARSER;
    }

    /**
     * Presence bits: 1 card, 2 desc, 4 type, 8 title, 16 footer. A field set to its default value
     * is still marked present and still written.
     */
    int bitField0_;
    // required .DrateRaIM.ZHUserVCard card = 1;
    public static final int CARD_FIELD_NUMBER = 1;
    ZHUserVCardProto$ZHUserVCard card_;
    public boolean hasCard() {
        return ((bitField0_ & 1) == 1);
    }
    public ZHUserVCardProto$ZHUserVCard getCard() {
        return card_;
    }
    public ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder() {
        return card_;
    }

    // optional string desc = 2;
    public static final int DESC_FIELD_NUMBER = 2;
    Object desc_;
    public boolean hasDesc() {
        return ((bitField0_ & 2) == 2);
    }
    public String getDesc() {
        // desc_ holds either a String or a ByteString. The decoded string is cached only for valid
        // UTF-8, so invalid bytes are decoded again on each call and getDescBytes keeps returning
        // the original bytes.
        Object ref = desc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                desc_ = s;
            }
            return s;
        }
    }
    public ByteString
    getDescBytes() {
        // Encodes the String once and caches the ByteString in its place, so the field's
        // representation depends on which getter ran last.
        Object ref = desc_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            desc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // required int32 type = 3;
    public static final int TYPE_FIELD_NUMBER = 3;
    int type_;
    public boolean hasType() {
        return ((bitField0_ & 4) == 4);
    }
    public int getType() {
        return type_;
    }

    // optional string title = 4;
    public static final int TITLE_FIELD_NUMBER = 4;
    Object title_;
    public boolean hasTitle() {
        return ((bitField0_ & 8) == 8);
    }
    public String getTitle() {
        // Same String or ByteString caching as getDesc.
        Object ref = title_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                title_ = s;
            }
            return s;
        }
    }
    public ByteString
    getTitleBytes() {
        // Same caching as getDescBytes.
        Object ref = title_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            title_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string footer = 5;
    public static final int FOOTER_FIELD_NUMBER = 5;
    Object footer_;
    public boolean hasFooter() {
        return ((bitField0_ & 16) == 16);
    }
    public String getFooter() {
        // Same String or ByteString caching as getDesc.
        Object ref = footer_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                footer_ = s;
            }
            return s;
        }
    }
    public ByteString
    getFooterBytes() {
        // Same caching as getDescBytes.
        Object ref = footer_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            footer_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private void initFields() {
        card_ = ZHUserVCardProto$ZHUserVCard.getDefaultInstance();
        desc_ = "";
        type_ = 0;
        title_ = "";
        footer_ = "";
    }
    /**
     * -1 means not yet computed, 0 false, 1 true; caching is sound because the message never
     * changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasCard()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // The nested card must also have its own required fields set.
        if (!getCard().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: the sizes of this message and the nested card are cached,
        // and writeMessage needs the card's size for its length prefix.
        getSerializedSize();
        if (((bitField0_ & 1) == 1)) {
            output.writeMessage(1, card_);
        }
        if (((bitField0_ & 2) == 2)) {
            output.writeBytes(2, getDescBytes());
        }
        if (((bitField0_ & 4) == 4)) {
            output.writeInt32(3, type_);
        }
        if (((bitField0_ & 8) == 8)) {
            output.writeBytes(4, getTitleBytes());
        }
        if (((bitField0_ & 16) == 16)) {
            output.writeBytes(5, getFooterBytes());
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed. Example: with only type = 5 set, computeInt32Size(3, 5) gives
        // 1 tag byte plus 1 varint byte = 2; a negative type costs 1 + 10 bytes.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 1) == 1)) {
            size += CodedOutputStream
                    .computeMessageSize(1, card_);
        }
        if (((bitField0_ & 2) == 2)) {
            size += CodedOutputStream
                    .computeBytesSize(2, getDescBytes());
        }
        if (((bitField0_ & 4) == 4)) {
            size += CodedOutputStream
                    .computeInt32Size(3, type_);
        }
        if (((bitField0_ & 8) == 8)) {
            size += CodedOutputStream
                    .computeBytesSize(4, getTitleBytes());
        }
        if (((bitField0_ & 16) == 16)) {
            size += CodedOutputStream
                    .computeBytesSize(5, getFooterBytes());
        }
        // Unknown fields count toward the size so a parse and write round trip keeps them.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace()
            throws java.io.ObjectStreamException {
        // Java serialization uses the superclass's replacement object, which carries the message's
        // protobuf bytes.
        return super.writeReplace();
    }

    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message, so several messages can follow each other
     * in one stream; returns null at a clean end of stream.
     */
    public static ZHMessageFriendProto$ZHMessageFriend parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHMessageFriendProto$ZHMessageFriend parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHMessageFriendProto$ZHMessageFriend$Builder newBuilder() { return ZHMessageFriendProto$ZHMessageFriend$Builder.create(); }
    public ZHMessageFriendProto$ZHMessageFriend$Builder newBuilderForType() { return newBuilder(); }
    public static ZHMessageFriendProto$ZHMessageFriend$Builder newBuilder(ZHMessageFriendProto$ZHMessageFriend prototype) {
        // Copies the prototype's fields into a fresh builder; toBuilder relies on this.
        return newBuilder().mergeFrom(prototype);
    }
    public ZHMessageFriendProto$ZHMessageFriend$Builder toBuilder() { return newBuilder(this); }

    @Override
    protected ZHMessageFriendProto$ZHMessageFriend$Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is edited inside an enclosing builder, which is told of changes
        // through the parent.
        ZHMessageFriendProto$ZHMessageFriend$Builder builder = new ZHMessageFriendProto$ZHMessageFriend$Builder(parent);
        return builder;
    }

    static {
        // Runs at class load, so getDefaultInstance never returns null once the class is usable.
        defaultInstance = new ZHMessageFriendProto$ZHMessageFriend(true);
        defaultInstance.initFields();
    }
}
