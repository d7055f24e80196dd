/*
 * Holds a response message with a repeated nested menu at field 1, and reads it from and writes it
 * to the protobuf wire format. The static PARSER, which every parseFrom overload calls, runs the
 * stream constructor. That constructor appends each menu in stream order and keeps any
 * unrecognised fields. Accessors give read access by count, by index or to the whole list, and
 * changes go through a builder from newBuilder or toBuilder. Initialization and serialized size
 * are computed on first call and cached, which relies on the instance not changing after
 * construction.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHPublic$ZHGetPublicOPMenuResponse extends GeneratedMessage
        implements ZHPublic$ZHGetPublicOPMenuResponseOrBuilder {
    /**
     * Shared empty instance whose menus list is the empty list that initFields sets.
     */
    private static final ZHPublic$ZHGetPublicOPMenuResponse defaultInstance;

    static {
        ZHPublic$ZHGetPublicOPMenuResponse instance;
        instance = new ZHPublic$ZHGetPublicOPMenuResponse(true);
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
    public static final int MENUS_FIELD_NUMBER = 1;
    /**
     * Holds Collections.emptyList() until the parser reads a menu, and after parsing holds an
     * unmodifiable wrapper around the parsed ArrayList.
     */
    List<ZHPublic$ZHPublicOPMenu> menus_;
    private final UnknownFieldSet unknownFields;

    // Use ZHGetPublicOPMenuResponse.newBuilder() to construct.
    private ZHPublic$ZHGetPublicOPMenuResponse(GeneratedMessage$Builder<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // This constructor assigns no menus itself; it only takes the builder's unknown fields and
        // resets both caches.
        unknownFields = builder.getUnknownFields();
    }

    private ZHPublic$ZHGetPublicOPMenuResponse(boolean noInit) {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse getDefaultInstance() {
        return defaultInstance;
    }

    public ZHPublic$ZHGetPublicOPMenuResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_descriptor;
    }

    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHPublic$ZHGetPublicOPMenuResponse.class,
                        ZHPublic$ZHGetPublicOPMenuResponse$Builder.class);
    }

    public static Parser<ZHPublic$ZHGetPublicOPMenuResponse> PARSER =
            new AbstractParser<ZHPublic$ZHGetPublicOPMenuResponse>() {
                public ZHPublic$ZHGetPublicOPMenuResponse parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ZHPublic$ZHGetPublicOPMenuResponse(input, extensionRegistry);
                }
            };

    public Parser<ZHPublic$ZHGetPublicOPMenuResponse> getParserForType() {
        return PARSER;
    }

    // repeated .com.dratera.lannono.proto.pub.ZHPublicOPMenu menus = 1;
    public List<ZHPublic$ZHPublicOPMenu> getMenusList() {
        // Returns the stored list itself, not a copy; after parsing and on the default instance,
        // callers cannot modify it.
        return menus_;
    }

    public List<? extends ZHPublic$ZHPublicOPMenuOrBuilder>
    getMenusOrBuilderList() {
        // The same list object, seen through the read-only interface type.
        return menus_;
    }

    public int getMenusCount() {
        return menus_.size();
    }

    public ZHPublic$ZHPublicOPMenu getMenus(int index) {
        // Throws IndexOutOfBoundsException when index lies outside 0 to getMenusCount() - 1.
        return menus_.get(index);
    }

    public ZHPublic$ZHPublicOPMenuOrBuilder getMenusOrBuilder(
            int index) {
        return menus_.get(index);
    }

    private void initFields() {
        // The shared empty list avoids an allocation when a message has no menus; the parser swaps
        // in a real list on the first menu.
        menus_ = Collections.emptyList();
    }

    public final boolean isInitialized() {
        byte isInitialized_ = memoizedIsInitialized;
        if (isInitialized_ == 1) return true;
        if (isInitialized_ == 0) return false;

        // Every element must be initialized and an empty list passes; the first failing element
        // caches 0 and stops the loop.
        for (int i = 0; i < getMenusCount(); i++) {
            if (!getMenus(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called first so this message's size is memoized before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < menus_.size(); i++) {
            // Each element is written as its own field-1 record in list order, so a reader
            // rebuilds the same order.
            output.writeMessage(1, menus_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < menus_.size(); i++) {
            // Each menu adds a tag, a varint length and its bytes; menus of 5 and 200 bytes add (1
            // + 1 + 5) + (1 + 2 + 200) = 210, because a length of 200 needs two varint bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, menus_.get(i));
        }
        // Unknown fields from parsing are counted and written after the menus, so they survive a
        // round trip.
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

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException on
        // malformed input or when a menu is uninitialized.
        return PARSER.parseFrom(data);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse$Builder newBuilder() {
        return ZHPublic$ZHGetPublicOPMenuResponse$Builder.create();
    }

    public ZHPublic$ZHGetPublicOPMenuResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHPublic$ZHGetPublicOPMenuResponse$Builder newBuilder(ZHPublic$ZHGetPublicOPMenuResponse prototype) {
        // Copies the prototype's menus into a fresh builder and leaves the prototype unchanged.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHPublic$ZHGetPublicOPMenuResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ZHPublic$ZHGetPublicOPMenuResponse$Builder newBuilderForType(
            GeneratedMessage$BuilderParent parent) {
        // The builder is tied to parent so that edits to it can notify the enclosing builder.
        ZHPublic$ZHGetPublicOPMenuResponse$Builder builder = new ZHPublic$ZHGetPublicOPMenuResponse$Builder(parent);
        return builder;
    }

    private ZHPublic$ZHGetPublicOPMenuResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Starts from the empty list so that a stream without field 1 gives zero menus rather than
        // null.
        initFields();
        // Local flag: bit 0 is set once menus_ has been replaced by a mutable ArrayList during
        // this parse.
        int mutable_bitField0_ = 0;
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
                    // Tag 10, which is (1 << 3) | 2 for field 1 length-delimited, appends one menu
                    // each time it appears.
                    case 10: {
                        // On the first menu, swaps out the shared immutable empty list, which
                        // would throw on add.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            menus_ = new ArrayList<ZHPublic$ZHPublicOPMenu>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // A malformed nested menu throws here, and the catch blocks below end the
                        // parse.
                        menus_.add(input.readMessage(ZHPublic$ZHPublicOPMenu.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message so that callers can see the menus read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rethrown as protocol exceptions that carry the same message
            // text.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Wraps only a list created here, since the empty list is already immutable; running
            // in finally gives even partial messages a read-only list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                menus_ = Collections.unmodifiableList(menus_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
}
