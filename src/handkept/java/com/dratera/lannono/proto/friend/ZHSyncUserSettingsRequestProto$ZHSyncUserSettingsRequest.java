/*
 * Holds an immutable protocol buffer message with two optional booleans, friendAuth and
 * recommendUser, plus a repeated list of ZHPushSettingItem messages. The private stream
 * constructor reads tags from a CodedInputStream, sets presence bits in bitField0_ and gathers
 * list items, then freezes the list. The static parseFrom and parseDelimitedFrom methods hand
 * their input to PARSER, and the newBuilder methods start a Builder for creating or copying a
 * message. getSerializedSize caches the byte count that writeTo relies on, and fields are written
 * in order 1, 2, 3 followed by any unknown fields.
 */
package com.dratera.lannono.proto.friend;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest extends GeneratedMessage implements ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 1 marks friendAuth_ as set and 2 marks recommendUser_; the list needs no bit
     * because an empty list reads as absent.
     */
    int bitField0_;
    public static final int FRIENDAUTH_FIELD_NUMBER = 1;
    boolean friendAuth_;
    public static final int RECOMMENDUSER_FIELD_NUMBER = 2;
    boolean recommendUser_;
    public static final int PUSHSETTINGS_FIELD_NUMBER = 3;
    /**
     * Starts as the shared empty list from initFields; after parsing with at least one item it
     * holds an unmodifiable list.
     */
    List<ZHPushSettingItemProto$ZHPushSettingItem> pushSettings_;
    /**
     * Three-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize first runs; fields are not changed after construction, so
     * the cached value stays valid.
     */
    private int memoizedSerializedSize;
    public static Parser<ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest> PARSER = new ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$1();
    private static final ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest defaultInstance = new ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest(true);
    private final UnknownFieldSet unknownFields;

    static {
        // initFields runs here and not in the no-init constructor, so pushSettings_ on the default
        // instance is null until this block completes.
        defaultInstance.initFields();
    }

    /**
     * Used when a Builder produces a message; only the unknown fields are taken from the builder
     * in this constructor.
     */
    private ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest getDefaultInstance() {
        return defaultInstance;
    }

    public ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Loops until tag 0 (end of input) or until parseUnknownField returns false. Each tag is the
     * field number shifted left 3 bits, ORed with the wire type: 8 is field 1 varint, 16 is field
     * 2 varint, and 26 is field 3 length-delimited (3<<3 | 2).
     */
    private ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        // set once pushSettings_ has been replaced by a mutable list
        boolean pushSettingsMutable = false;

        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // A repeated occurrence of field 1 overwrites the earlier value, so the
                        // last one wins while the presence bit stays set.
                        this.bitField0_ |= 1;
                        this.friendAuth_ = input.readBool();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.recommendUser_ = input.readBool();
                        break;
                    case 26:
                        // The shared empty list is swapped for an ArrayList only on the first
                        // item, so a message with no items keeps the immutable empty list.
                        if (!pushSettingsMutable) {
                            this.pushSettings_ = new ArrayList<>();
                            pushSettingsMutable = true;
                        }

                        this.pushSettings_.add(input.readMessage(ZHPushSettingItemProto$ZHPushSettingItem.PARSER, extensionRegistry));
                        break;
                    default:
                        // Unrecognized fields go into unknownFieldsBuilder so writeTo can emit
                        // them again; false ends this message's parsing.
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so callers can inspect what was read before
            // the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the unfinished message attached to the exception also gets
            // an unmodifiable list and its unknown fields.
            if (pushSettingsMutable) {
                this.pushSettings_ = Collections.unmodifiableList(this.pushSettings_);
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }

    }

    public static final Descriptor getDescriptor() {
        return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest.class, ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder.class);
    }

    public Parser<ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest> getParserForType() {
        return PARSER;
    }

    public boolean hasFriendAuth() {
        return (this.bitField0_ & 1) == 1;
    }

    public boolean getFriendAuth() {
        return this.friendAuth_;
    }

    public boolean hasRecommendUser() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean getRecommendUser() {
        return this.recommendUser_;
    }

    /**
     * Returns the stored list itself without copying; getPushSettingsOrBuilderList below returns
     * the same list.
     */
    public List<ZHPushSettingItemProto$ZHPushSettingItem> getPushSettingsList() {
        return this.pushSettings_;
    }

    public List<? extends ZHPushSettingItemProto$ZHPushSettingItemOrBuilder> getPushSettingsOrBuilderList() {
        return this.pushSettings_;
    }

    public int getPushSettingsCount() {
        return this.pushSettings_.size();
    }

    public ZHPushSettingItemProto$ZHPushSettingItem getPushSettings(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1, as List.get
        // does.
        return this.pushSettings_.get(index);
    }

    public ZHPushSettingItemProto$ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(int index) {
        return this.pushSettings_.get(index);
    }

    /**
     * Sets the field defaults: false for both flags and an empty list. The parsing constructor
     * calls it first, so absent fields read as these values.
     */
    private void initFields() {
        this.friendAuth_ = false;
        this.recommendUser_ = false;
        this.pushSettings_ = Collections.emptyList();
    }

    /**
     * Only the nested items are checked, because this message has no required fields of its own.
     * The first uninitialized item caches 0 and returns false; with zero items the loop is skipped
     * and the result is true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            for (int i = 0; i < this.getPushSettingsCount(); ++i) {
                if (!this.getPushSettings(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        } else {
            return isInitialized == 1;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect: it fills this message's size cache and, through
        // computeMessageSize, each item's cache, which writeMessage needs for the length prefixes.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeBool(1, this.friendAuth_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.writeBool(2, this.recommendUser_);
        }

        // Each item is written as its own field 3 record (tag, length, bytes), matching case 26 in
        // the parsing constructor.
        for (int i = 0; i < this.pushSettings_.size(); ++i) {
            output.writeMessage(3, this.pushSettings_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Example: both flags set, no items and no unknown fields gives 2 bytes per bool (1 tag byte
     * plus 1 value byte), so 2 + 2 = 4.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBoolSize(1, this.friendAuth_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBoolSize(2, this.recommendUser_);
            }

            for (int i = 0; i < this.pushSettings_.size(); ++i) {
                // Each item adds 1 tag byte, a varint of its length and its own cached size.
                size += CodedOutputStream.computeMessageSize(3, this.pushSettings_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Java serialization goes through the superclass's replacement object, not this class's
     * fields.
     */
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each parseFrom overload hands its source to PARSER; the overloads that take
     * ExtensionRegistryLite pass it on so nested messages can resolve extensions.
     */
    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from one stream.
     */
    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder newBuilder() {
        return ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder.create();
    }

    public ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts an empty builder and merges the prototype into it; toBuilder uses this to give an
     * editable copy of this message.
     */
    public static ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder newBuilder(ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Passes parent to the new builder, which links it to an enclosing builder when this message
     * is nested in another.
     */
    protected ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder builder = new ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequest$Builder(parent);
        return builder;
    }

}
