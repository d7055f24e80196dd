/*
 * Immutable message with a required unsigned 32-bit time (field 1) and a required string url
 * (field 2), read and written in protobuf wire format. The private stream constructor decodes
 * fields from input, sets one presence bit per field in bitField0_ and keeps unrecognized tags;
 * the static parseFrom overloads all delegate to PARSER. bitField0_ is the shared state: hasTime,
 * hasUrl, isInitialized, getSerializedSize and writeTo all test it, so a field absent from input
 * is neither reported as present nor written back. The descriptor and accessor table come from
 * static fields of ZHMessageURLVoiceProto.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class ZHMessageURLVoiceProto$ZHMessageURLVoice extends
        GeneratedMessage
        implements ZHMessageURLVoiceProto$ZHMessageURLVoiceOrBuilder {
    // Use ZHMessageURLVoice.newBuilder() to construct.
    private ZHMessageURLVoiceProto$ZHMessageURLVoice(GeneratedMessage.Builder<?> builder) {
        super(builder);
        // Keeps the builder's unknown fields so writeTo emits them again.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Called only from the static initializer; it starts with an empty unknown-field set and
     * leaves field values to initFields.
     */
    private ZHMessageURLVoiceProto$ZHMessageURLVoice(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty message with no presence bits set.
     */
    private static final ZHMessageURLVoiceProto$ZHMessageURLVoice defaultInstance;

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice getDefaultInstance() {
        return defaultInstance;
    }

    public ZHMessageURLVoiceProto$ZHMessageURLVoice getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    private ZHMessageURLVoiceProto$ZHMessageURLVoice(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults go in first so a field missing from the input reads as 0 or empty text rather
        // than null.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are copied into unknownFields; parseUnknownField
                        // returns false on an end-group tag, which also stops the loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is (1 << 3) | 0: field 1 with varint wire type.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        time_ = input.readUInt32();
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2: field 2 with length-delimited wire type; the raw
                    // bytes are kept and turned into text only when getUrl is called.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        url_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so callers can see what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O failure is wrapped so callers deal with one exception type.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even an unfinished message has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor
    getDescriptor() {
        // Reading this static field initializes ZHMessageURLVoiceProto if needed, whose static
        // block builds the descriptor and fills the field through the assigner.
        return ZHMessageURLVoiceProto.internal_static_DrateRaIM_ZHMessageURLVoice_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the names Time and Url from the assigner to methods such as getTime and hasUrl on
        // this class and its builder, by reflection.
        return ZHMessageURLVoiceProto.internal_static_DrateRaIM_ZHMessageURLVoice_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHMessageURLVoiceProto$ZHMessageURLVoice.class, ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder.class);
    }

    public static Parser<ZHMessageURLVoiceProto$ZHMessageURLVoice> PARSER =
            new ZHMessageURLVoiceProto$ZHMessageURLVoice$1();

    @Override
    public Parser<ZHMessageURLVoiceProto$ZHMessageURLVoice> getParserForType() {
        return PARSER;
    }

    /**
     * Presence bits: 0x1 means time was set, 0x2 means url was set.
     */
    int bitField0_;
    // required uint32 time = 1;
    public static final int TIME_FIELD_NUMBER = 1;
    int time_;

    /**
     * <code>required uint32 time = 1;</code>
     */
    public boolean hasTime() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>required uint32 time = 1;</code>
     */
    public int getTime() {
        return time_;
    }

    // required string url = 2;
    public static final int URL_FIELD_NUMBER = 2;
    /**
     * Holds either a String or the ByteString read from the wire; getUrl and getUrlBytes switch it
     * to the form they last produced.
     */
    Object url_;

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    public boolean hasUrl() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    public String getUrl() {
        // Decodes and caches the String only if the bytes are valid UTF-8; otherwise url_ keeps
        // the raw bytes, so getUrlBytes still returns them unchanged and each getUrl call decodes
        // again.
        Object ref = url_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                url_ = s;
            }
            return s;
        }
    }

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    public ByteString
    getUrlBytes() {
        // Caches the UTF-8 encoding so later size and write calls reuse the same bytes.
        Object ref = url_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            url_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private void initFields() {
        time_ = 0;
        url_ = "";
    }

    /**
     * -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Both fields are required: input holding only tag 8 passes this check but fails at
        // hasUrl, and the false result is cached.
        if (!hasTime()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasUrl()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fills the cached size before any bytes are written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeUInt32(1, time_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Written from bytes so a url that is not valid UTF-8 comes out byte for byte as it
            // was read.
            output.writeBytes(2, getUrlBytes());
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: time 5 costs 2 bytes (tag plus one varint byte), url "ab" costs 4 (tag, length,
        // two bytes), giving 6 plus any unknown fields.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeUInt32Size(1, time_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, getUrlBytes());
        }
        size += getUnknownFields().getSerializedSize();
        // Later calls, including the one in writeTo, return this cached value.
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload hands off to PARSER; the registry variants
     * pass the extension registry along, and the delimited ones read a varint length prefix first.
     */
    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseDelimitedFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder newBuilder() {
        return ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder.create();
    }

    public ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder newBuilder(ZHMessageURLVoiceProto$ZHMessageURLVoice prototype) {
        // Starts from an empty builder and merges the prototype in, so toBuilder copies this
        // message's set fields and unknown fields.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder newBuilderForType(
            BuilderParent parent) {
        // Builder tied to a parent, used when this message is edited inside another builder.
        ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder builder = new ZHMessageURLVoiceProto$ZHMessageURLVoice$Builder(parent);
        return builder;
    }

    static {
        // The noInit constructor skips field setup, so initFields runs next to give the default
        // instance time 0 and the default url.
        defaultInstance = new ZHMessageURLVoiceProto$ZHMessageURLVoice(true);
        defaultInstance.initFields();
    }
}
