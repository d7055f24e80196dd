/*
 * Immutable protobuf message that carries a group id, a members hash string and an optional
 * timestamp, with parsing, serialization and builder entry points. Bytes enter through PARSER,
 * which runs the stream constructor; that constructor records each field it reads as a bit in
 * bitField0_ and keeps any unrecognised fields. The has* methods, isInitialized, writeTo and
 * getSerializedSize all consult those same bits, so a field the stream never carried is neither
 * reported as present nor written back out. Sizes and the required-field check are memoized,
 * because the fields never change after construction.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck extends GeneratedMessage implements ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheckOrBuilder {

    public static final int GROUPID_FIELD_NUMBER = 1;
    public static final int MEMBERSHASHCODE_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    /**
     * All parseFrom and parseDelimitedFrom variants route through this parser, which builds the
     * message by calling the stream constructor.
     */
    public static Parser<ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck> PARSER = new AbstractParser<ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck>() {
        public ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck(input, extensionRegistry);
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance: it has no presence bits set, so every has* returns false and the
     * getters return 0, "" and 0.
     */
    private static final ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck defaultInstance;

    static {
        defaultInstance = new ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck(true);
        defaultInstance.initFields();
    }

    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x1 for groupId, 0x2 for membersHashCode and 0x4 for timestamp.
     */
    int bitField0_;
    long groupId_;
    /**
     * Holds either a String or a ByteString; the two getters swap it between the forms and cache
     * whichever was asked for.
     */
    Object membersHashCode_;
    long timestamp_;
    /**
     * -1 means not yet computed, 0 means a required field is missing, and 1 means the message is
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;


    private ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck(GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves the fields at Java defaults; the static block calls initFields afterwards.
     */
    private ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck getDefaultInstance() {
        return defaultInstance;
    }

    public ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    private ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Sets the defaults first, so any field absent from the stream reads as 0 or "".
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 marks the end of the input.
                    case 0:
                        done = true;
                        break;
                    default:
                        // Unrecognised tags are stored in unknownFields so they survive a
                        // re-serialization; a false return (an end-group tag) stops the loop.
                        if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            break;
                        }
                        done = true;
                        break;
                    // A tag is the field number shifted left 3, OR'd with the wire type: field 1
                    // as a varint gives 1<<3|0 = 8, field 2 length-delimited gives 2<<3|2 = 18,
                    // and field 3 as a varint gives 24.
                    case 8:
                        bitField0_ = (bitField0_ | 0x1);
                        groupId_ = input.readUInt64();
                        break;
                    case 18:
                        bitField0_ |= 0x2;
                        // Kept as raw bytes; UTF-8 decoding is deferred until getMembersHashCode
                        // is called.
                        membersHashCode_ = input.readBytes();
                        break;
                    case 24:
                        bitField0_ |= 0x4;
                        timestamp_ = input.readUInt64();
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partially filled message is attached to the exception so the caller can inspect
            // whatever was read.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the unfinished message also carries the unknown
            // fields collected so far.
            unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ZHGroupMemberCRCCheckProto.internal_static_DrateRaIM_ZHGroupMemberCRCCheck_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHGroupMemberCRCCheckProto.internal_static_DrateRaIM_ZHGroupMemberCRCCheck_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck.class, ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder.class);
    }

    public Parser<ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck> getParserForType() {
        return PARSER;
    }

    public boolean hasGroupId() {
        // Reports whether the field arrived in the stream or was set, not whether its value
        // differs from 0.
        return (bitField0_ & 0x1) == 1;
    }

    public long getGroupId() {
        return groupId_;
    }

    public boolean hasMembersHashCode() {
        return (bitField0_ & 0x2) == 2;
    }

    public String getMembersHashCode() {
        // A String is returned directly; otherwise the bytes are decoded, and the decoded String
        // is cached only when the bytes are valid UTF-8, so invalid bytes keep their exact form
        // for re-serialization.
        Object ref = membersHashCode_;
        if ((ref instanceof String)) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            membersHashCode_ = s;
        }
        return s;
    }

    public ByteString getMembersHashCodeBytes() {
        Object ref = membersHashCode_;
        // Encodes the String once and caches the ByteString, so later writeTo and
        // getSerializedSize calls skip the encoding.
        if ((ref instanceof String)) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            membersHashCode_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasTimestamp() {
        return (bitField0_ & 0x4) == 4;
    }

    public long getTimestamp() {
        return timestamp_;
    }

    private void initFields() {
        groupId_ = 0L;
        membersHashCode_ = "";
        timestamp_ = 0L;
    }

    public final boolean isInitialized() {
        // groupId and membersHashCode must both be present; timestamp is optional.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasGroupId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMembersHashCode()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Computes and memoizes the size before any bytes are written.
        getSerializedSize();
        // Only fields whose presence bit is set are written, in field-number order, followed by
        // the preserved unknown fields.
        if ((bitField0_ & 0x1) == 1) {
            output.writeUInt64(1, groupId_);
        }
        if ((bitField0_ & 0x2) == 2) {
            output.writeBytes(2, getMembersHashCodeBytes());
        }
        if ((bitField0_ & 0x4) == 4) {
            output.writeUInt64(3, timestamp_);
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each field costs its tag plus its encoded value: groupId 5 takes 1 + 1 = 2 bytes, and
        // membersHashCode "ab" takes a 1-byte tag, a 1-byte length and 2 bytes of data, 4 bytes;
        // the total is 6.
        if ((bitField0_ & 0x1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, groupId_);
        }
        if ((bitField0_ & 0x2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getMembersHashCodeBytes());
        }
        if ((bitField0_ & 0x4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, timestamp_);
        }
        size += getUnknownFields().getSerializedSize();
        // Safe to cache because the message cannot change after construction.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Java serialization goes through the superclass replacement object instead of these fields.
     */
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * These parse helpers delegate to PARSER, and a protobuf AbstractParser rejects input that is
     * missing groupId or membersHashCode with InvalidProtocolBufferException.
     */
    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseDelimitedFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder newBuilder() {
        return ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder.create();
    }

    public ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder newBuilder(ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck prototype) {
        // Starts from an empty builder and copies over the prototype's present fields.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder toBuilder() {
        return newBuilder(this);
    }

    protected ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheck$Builder(parent);
    }

}
