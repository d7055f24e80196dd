/*
 * Holds a response message with one optional nested menu at field 1, and reads it from and writes
 * it to the protobuf wire format. Parsing enters through the static PARSER, which every parseFrom
 * overload calls and which runs the stream constructor. That constructor fills menu_, records
 * presence in bit 0 of bitField0_ and keeps any unrecognised fields. Callers read through hasMenu
 * and getMenu, and make changes through a builder from newBuilder or toBuilder. Initialization and
 * serialized size are each computed once and cached in the two memoized fields, which relies on
 * the instance not changing after construction.
 */
package com.dratera.lannono.proto.pub;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.io.InputStream;

public final class ZHPublic$ZHFollowPublicOPResponse extends GeneratedMessage
        implements ZHPublic$ZHFollowPublicOPResponseOrBuilder {
    /**
     * Shared empty instance; its menu is absent, but getMenu still returns the menu type's default
     * instance rather than null.
     */
    private static final ZHPublic$ZHFollowPublicOPResponse defaultInstance;

    static {
        ZHPublic$ZHFollowPublicOPResponse instance;
        // The noInit constructor leaves menu_ null, so initFields must run right after it to give
        // the default instance a non-null menu.
        instance = new ZHPublic$ZHFollowPublicOPResponse(true);
        defaultInstance = instance;
        instance.initFields();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cache for getSerializedSize; it stays -1 until the first computation.
     */
    private int memoizedSerializedSize;
    // named constants
    public static final int MENU_FIELD_NUMBER = 1;
    /**
     * Presence bits; bit 0 (0x1) records whether menu is present, and hasMenu, writeTo,
     * getSerializedSize and the parser all test it.
     */
    int bitField0_;
    // .com.dratera.lannono.proto.pub.ZHPublicOPMenu menu = 1;
    ZHPublic$ZHPublicOPMenu menu_;
    private final UnknownFieldSet unknownFields;

    // Use ZHFollowPublicOPResponse.newBuilder() to construct.
    private ZHPublic$ZHFollowPublicOPResponse(GeneratedMessage$Builder<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // This constructor assigns neither menu_ nor bitField0_ itself; it only takes the
        // builder's unknown fields and resets both caches.
        unknownFields = builder.getUnknownFields();
    }

    private ZHPublic$ZHFollowPublicOPResponse(boolean noInit) {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Used for the shared default instance, which carries no unknown fields.
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHPublic$ZHFollowPublicOPResponse getDefaultInstance() {
        return defaultInstance;
    }

    public ZHPublic$ZHFollowPublicOPResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_descriptor;
    }

    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its builder class on first use,
        // then returns the table.
        return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHPublic$ZHFollowPublicOPResponse.class,
                        ZHPublic$ZHFollowPublicOPResponse$Builder.class);
    }

    public static Parser<ZHPublic$ZHFollowPublicOPResponse> PARSER =
            new AbstractParser<ZHPublic$ZHFollowPublicOPResponse>() {
                // Builds the message without checking initialization; AbstractParser's parseFrom
                // methods add that check and throw when isInitialized is false.
                public ZHPublic$ZHFollowPublicOPResponse parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ZHPublic$ZHFollowPublicOPResponse(input, extensionRegistry);
                }
            };

    public Parser<ZHPublic$ZHFollowPublicOPResponse> getParserForType() {
        return PARSER;
    }

    // .com.dratera.lannono.proto.pub.ZHPublicOPMenu menu = 1;
    public boolean hasMenu() {
        // An absent menu still reads as the default menu through getMenu, so test this first to
        // tell unset apart from empty.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns the menu type's default instance when hasMenu is false, both after parsing and on
     * the default instance.
     */
    public ZHPublic$ZHPublicOPMenu getMenu() {
        return menu_;
    }

    public ZHPublic$ZHPublicOPMenuOrBuilder getMenuOrBuilder() {
        return menu_;
    }

    private void initFields() {
        menu_ = ZHPublic$ZHPublicOPMenu.getDefaultInstance();
    }

    /**
     * A present menu is checked through its own isInitialized and an absent menu passes; the
     * answer is cached either way.
     */
    public final boolean isInitialized() {
        byte isInitialized_ = memoizedIsInitialized;
        if (isInitialized_ == 1) return true;
        if (isInitialized_ == 0) return false;

        if (hasMenu()) {
            if (!getMenu().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called first so this message's size is memoized before writing; writeMessage then writes
        // the menu's length prefix ahead of its bytes.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, menu_);
        }
        // Fields kept from parsing are written after the known field, so unrecognised data
        // survives a round trip.
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Adds a 1-byte tag, a varint length and the menu's bytes; a 5-byte menu adds 1 + 1 +
            // 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, menu_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    protected Object writeReplace() {
        // Java serialization goes through the superclass's replacement object instead of this
        // class's fields.
        return super.writeReplace();
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException on
        // malformed or uninitialized input.
        return PARSER.parseFrom(data);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHPublic$ZHFollowPublicOPResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHFollowPublicOPResponse$Builder newBuilder() {
        return ZHPublic$ZHFollowPublicOPResponse$Builder.create();
    }

    public ZHPublic$ZHFollowPublicOPResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHPublic$ZHFollowPublicOPResponse$Builder newBuilder(ZHPublic$ZHFollowPublicOPResponse prototype) {
        // Copies the prototype's fields into a fresh builder and leaves the prototype unchanged.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHPublic$ZHFollowPublicOPResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ZHPublic$ZHFollowPublicOPResponse$Builder newBuilderForType(
            GeneratedMessage$BuilderParent parent) {
        // The builder is tied to parent so that edits to it can notify the enclosing builder.
        ZHPublic$ZHFollowPublicOPResponse$Builder builder = new ZHPublic$ZHFollowPublicOPResponse$Builder(parent);
        return builder;
    }

    private ZHPublic$ZHFollowPublicOPResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Starts from the default menu so that a stream without field 1 still gives a non-null
        // getMenu.
        initFields();
        UnknownFieldSet$Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any tag other than 10 is stored in unknownFields; false means an
                        // end-group tag, which also ends this message.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is (1 << 3) | 2, which is field 1 with a length-delimited wire type.
                    case 10: {
                        ZHPublic$ZHPublicOPMenu$Builder subBuilder = null;
                        // If menu already appeared earlier in the stream, the new one is merged
                        // into it instead of replacing it, so values the later copy sets win.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = menu_.toBuilder();
                        }
                        menu_ = input.readMessage(ZHPublic$ZHPublicOPMenu.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(menu_);
                            menu_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message so that callers can see what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rethrown as protocol exceptions that carry the same message
            // text.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs in finally so unknown fields are frozen even when parsing fails and the
            // unfinished message is attached.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
}
