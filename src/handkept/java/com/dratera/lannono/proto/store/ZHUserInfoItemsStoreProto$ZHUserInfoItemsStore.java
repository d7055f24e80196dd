/*
 * Holds a message whose only declared field is a repeated list of user info items, plus any
 * unrecognised wire fields kept so they are written back out unchanged. Bytes are decoded by the
 * private stream constructor, which the static PARSER calls and every parseFrom overload uses.
 * writeTo emits each item as field 1 and then the unknown fields, relying on getSerializedSize to
 * cache the byte count. Instances do not change after construction, so the cached initialised flag
 * and size stay valid. New values come from the separate Builder through newBuilder or toBuilder,
 * and an empty shared instance comes from getDefaultInstance.
 */
package com.dratera.lannono.proto.store;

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
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItem;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItemOrBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
         * Protobuf type {@code DrateRaIM.ZHUserInfoItemsStore}
         */
public  final class ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore extends
        GeneratedMessage
        implements ZHUserInfoItemsStoreProto$ZHUserInfoItemsStoreOrBuilder {
    // Use ZHUserInfoItemsStore.newBuilder() to construct.
    private ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore(GeneratedMessage$Builder<?> builder) {
        // Both memo fields start at -1, meaning "not yet computed"; isInitialized and
        // getSerializedSize fill them in on first use.
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer to make the default instance; items_ stays null here
     * until that initializer calls initFields.
     */
    private ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore(boolean noInit) {memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * One shared empty message, created once in the static block at the end of the class and
     * returned for every default-instance request.
     */
    private static final ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore defaultInstance;
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore getDefaultInstance() {
        return defaultInstance;
    }

    public ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Tag 10 is
     * field 1 with wire type 2, since (1 << 3) | 2 = 10, so each such tag adds one
     * length-delimited item. The ArrayList is created only on the first item, tracked by bit 0 of
     * mutable_bitField0_, so a message with no items keeps the empty list set by initFields. Any
     * other tag is stored in unknownFields rather than dropped.
     */
    private ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        int mutable_bitField0_ = 0;
        UnknownFieldSet$Builder unknownFields =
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
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            items_ = new ArrayList<ZHUserInfoItemProto$ZHUserInfoItem>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items_.add(input.readMessage(ZHUserInfoItemProto$ZHUserInfoItem.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so a caller can inspect what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The finally block also runs after a failure, so even the unfinished message carries
            // a read-only list and built unknown fields.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                items_ = Collections.unmodifiableList(items_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors$Descriptor
    getDescriptor() {
        return ZHUserInfoItemsStoreProto.internal_static_DrateRaIM_ZHUserInfoItemsStore_descriptor;
    }

    protected GeneratedMessage$FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ZHUserInfoItemsStoreProto.internal_static_DrateRaIM_ZHUserInfoItemsStore_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore.class, ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder.class);
    }

    /**
     * Each parse creates a new message through the private stream constructor; the parseFrom and
     * parseDelimitedFrom methods below all route through this object.
     */
    public static Parser<ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore> PARSER =
            new AbstractParser<ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore>() {
                public ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore(input, extensionRegistry);
                }
            };

    @Override
    public Parser<ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore> getParserForType() {
        return PARSER;
    }

    // repeated .DrateRaIM.ZHUserInfoItem items = 1;
    public static final int ITEMS_FIELD_NUMBER = 1;
    /**
     * Never null once initFields or the parsing constructor has run; it holds either the empty
     * list or an unmodifiable list of the parsed items.
     */
    List<ZHUserInfoItemProto$ZHUserInfoItem> items_;
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    public List<ZHUserInfoItemProto$ZHUserInfoItem> getItemsList() {
        // Returns the stored list itself rather than a copy, which is possible because that list
        // cannot be modified.
        return items_;
    }
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    public List<? extends ZHUserInfoItemProto$ZHUserInfoItemOrBuilder>
    getItemsOrBuilderList() {
        return items_;
    }
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    public int getItemsCount() {
        return items_.size();
    }
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    public ZHUserInfoItemProto$ZHUserInfoItem getItems(int index) {
        // An index outside 0 to getItemsCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return items_.get(index);
    }
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    public ZHUserInfoItemProto$ZHUserInfoItemOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }

    private void initFields() {
        items_ = Collections.emptyList();
    }
    /**
     * -1 means unchecked, 0 means a missing required field was found, 1 means fully initialised.
     */
    private byte memoizedIsInitialized;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // With no items the loop does nothing and the result is true; a single uninitialised item
        // makes the whole message false.
        for (int i = 0; i < getItemsCount(); i++) {
            if (!getItems(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Called first so the sizes of this message and each item are computed and cached before
        // writeMessage needs them for length prefixes.
        getSerializedSize();
        // Items are written in list order, each as field 1, and unknown fields follow last; the
        // parser reads them back in the same order.
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(1, items_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Caching is valid only because items_ and unknownFields do not change after construction.
     */
    private int memoizedSerializedSize;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length prefix and the body; an item with a 5-byte
        // body adds 1 + 1 + 5 = 7 bytes.
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, items_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization to the superclass replacement instead of writing this object's
     * fields directly.
     */
    @Override
    protected Object writeReplace()
            throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each parseFrom overload differs only in its input source and passes an optional extension
     * registry to PARSER.
     */
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length and then parse only that many bytes, so
     * several messages can share one stream.
     */
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseDelimitedFrom(
            InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder newBuilder() { return ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder.create(); }
    public ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges in the prototype's items and unknown fields.
     */
    public static ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder newBuilder(ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    public ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder toBuilder() { return newBuilder(this); }

    /**
     * Builds a builder linked to a parent builder, for when this message is edited as a nested
     * field of another message.
     */
    @Override
    protected ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder newBuilderForType(
            GeneratedMessage$BuilderParent parent) {
        ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder builder = new ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore$Builder(parent);
        return builder;
    }

    static {
        // initFields runs after the noInit constructor so that the default instance reports an
        // empty items list instead of null.
        defaultInstance = new ZHUserInfoItemsStoreProto$ZHUserInfoItemsStore(true);
        defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHUserInfoItemsStore)
}
