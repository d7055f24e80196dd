/*
 * Holds one immutable record of three string fields, name, unauthVal and authVal, with name
 * required, and converts it to and from the protobuf wire format. Parsing runs through PARSER into
 * the private stream constructor, which sets presence bits in bitField0_; the has methods read
 * those bits, and writeTo and getSerializedSize emit only the fields whose bits are set. Each
 * string is held as either a String or a ByteString and swapped to whichever form was last asked
 * for. Descriptors and accessor tables come from static fields of ZHGetAuthInfoResponseProto.
 */
package com.dratera.lannono.proto.offline;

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
import java.io.ObjectStreamException;

public final class ZHGetAuthInfoResponseProto$ZHFunction extends GeneratedMessage implements ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder {
    /**
     * Shared empty instance built in the static block; all three strings are "" and no presence
     * bit is set.
     */
    private static final ZHGetAuthInfoResponseProto$ZHFunction defaultInstance;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int UNAUTHVAL_FIELD_NUMBER = 2;
    public static final int AUTHVAL_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Every parseFrom and parseDelimitedFrom overload delegates here; the AbstractParser wrapper
     * calls parsePartialFrom and then checks isInitialized, so input without a name is rejected at
     * that point.
     */
    public static Parser<ZHGetAuthInfoResponseProto$ZHFunction> PARSER = new AbstractParser<ZHGetAuthInfoResponseProto$ZHFunction>() {
        @Override
        public ZHGetAuthInfoResponseProto$ZHFunction parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ZHGetAuthInfoResponseProto$ZHFunction(input, extensionRegistry);
        }
    };
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x1 name, 0x2 unauthVal, 0x4 authVal. Set while parsing and read by the has
     * methods, writeTo and getSerializedSize.
     */
    int bitField0_;
    /**
     * Each of these three holds a String or a ByteString; the getters convert between the two and
     * store the converted form back into the field.
     */
    Object name_;
    Object unauthVal_;
    Object authVal_;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize, -1 until first computed; the count stays valid because the
     * getters only swap between String and ByteString forms of the same text.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Builder-side constructor; only the builder's unknown fields are taken here, not field values
     * or presence bits.
     */
    private ZHGetAuthInfoResponseProto$ZHFunction(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Only for the default instance; the flag is unused, and initFields must run afterwards or the
     * string fields stay null.
     */
    private ZHGetAuthInfoResponseProto$ZHFunction(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ZHGetAuthInfoResponseProto$ZHFunction getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads tagged fields until the end tag or an unparseable field is reached
    private ZHGetAuthInfoResponseProto$ZHFunction(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults go in first so that fields missing from the input read as "" rather than null.
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is field number << 3 | wire type; 10, 18 and 26 are fields 1, 2 and 3 with
                // wire type 2 (length-delimited), and 0 means the input has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized tags are kept in unknownFieldsBuilder so writeTo can emit
                        // them again; a false return, as for an end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins. Bytes are stored raw and UTF-8 decoding waits until getName.
                        this.bitField0_ |= 0x00000001;
                        this.name_ = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.bitField0_ |= 0x00000002;
                        this.unauthVal_ = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.bitField0_ |= 0x00000004;
                        this.authVal_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so a caller can inspect what
            // was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other stream errors are rewrapped so callers only ever see
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the unfinished message attached above still
            // carries its unknown fields.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHFunction_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // The table is created by the descriptor assigner; ensureFieldAccessorsInitialized binds
        // it to this class and its builder on first use.
        return ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHFunction_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHGetAuthInfoResponseProto$ZHFunction.class, ZHGetAuthInfoResponseProto$ZHFunction$Builder.class);
    }

    public Parser<ZHGetAuthInfoResponseProto$ZHFunction> getParserForType() {
        return PARSER;
    }

    public boolean hasName() {
        return (0x00000001 == (this.bitField0_ & 0x00000001));
    }

    /**
     * Decodes the bytes and, when they are valid UTF-8, stores the String so later calls skip
     * decoding. Invalid bytes are decoded again on every call with malformed sequences replaced,
     * while getNameBytes still returns the raw bytes.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name_ = s;
            }
            return s;
        }
    }

    /**
     * Inverse of getName: encodes a stored String once and keeps the ByteString, which writeTo and
     * getSerializedSize then reuse.
     */
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasUnauthVal() {
        return (0x00000002 == (this.bitField0_ & 0x00000002));
    }

    /**
     * Same String/ByteString caching as getName, applied to unauthVal_.
     */
    public String getUnauthVal() {
        Object ref = this.unauthVal_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.unauthVal_ = s;
            }
            return s;
        }
    }

    public ByteString getUnauthValBytes() {
        Object ref = this.unauthVal_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.unauthVal_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasAuthVal() {
        return (0x00000004 == (this.bitField0_ & 0x00000004));
    }

    /**
     * Same String/ByteString caching as getName, applied to authVal_.
     */
    public String getAuthVal() {
        Object ref = this.authVal_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.authVal_ = s;
            }
            return s;
        }
    }

    public ByteString getAuthValBytes() {
        Object ref = this.authVal_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.authVal_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // initFields
    private void initFields() {
        // Shared by the parsing constructor and the static block; bitField0_ is left alone so
        // these defaults do not count as present.
        this.name_ = "";
        this.unauthVal_ = "";
        this.authVal_ = "";
    }

    /**
     * Only name is required: without bit 0x1 the message is uninitialized even if the other two
     * fields are set, and the answer is cached after the first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return 1 == isInitialized;
        }
        if (!hasName()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize before any bytes are written.
        getSerializedSize();
        // Fields go out in field-number order, each only when its presence bit is set, so a field
        // parsed as "" is still written while an absent one is not.
        if (0x00000001 == (this.bitField0_ & 0x00000001)) {
            output.writeBytes(1, getNameBytes());
        }
        if (0x00000002 == (this.bitField0_ & 0x00000002)) {
            output.writeBytes(2, getUnauthValBytes());
        }
        if (0x00000004 == (this.bitField0_ & 0x00000004)) {
            output.writeBytes(3, getAuthValBytes());
        }
        // Unknown fields kept from parsing are written after the known ones.
        getUnknownFields().writeTo(output);
    }

    /**
     * Example: name "ab" alone gives 1 tag byte + 1 length byte + 2 data bytes = 4; adding authVal
     * "xyz" adds 1 + 1 + 3 = 5, for a total of 9.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (0x00000001 == (this.bitField0_ & 0x00000001)) {
            size += CodedOutputStream.computeBytesSize(1, getNameBytes());
        }
        if (0x00000002 == (this.bitField0_ & 0x00000002)) {
            size += CodedOutputStream.computeBytesSize(2, getUnauthValBytes());
        }
        if (0x00000004 == (this.bitField0_ & 0x00000004)) {
            size += CodedOutputStream.computeBytesSize(3, getAuthValBytes());
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Java serialization is handed to the superclass, which substitutes a byte-based form instead
     * of writing these fields.
     */
    protected Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(ByteString data,
                                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(byte[] data,
                                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(InputStream input,
                                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message; returns null when the
     * stream is already at its end.
     */
    public static ZHGetAuthInfoResponseProto$ZHFunction parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseDelimitedFrom(InputStream input,
                                                                           ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction parseFrom(CodedInputStream input,
                                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHFunction$Builder newBuilder() {
        return ZHGetAuthInfoResponseProto$ZHFunction$Builder.create();
    }

    public ZHGetAuthInfoResponseProto$ZHFunction$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The new builder starts empty and takes the prototype's values through mergeFrom.
     */
    public static ZHGetAuthInfoResponseProto$ZHFunction$Builder newBuilder(ZHGetAuthInfoResponseProto$ZHFunction prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public ZHGetAuthInfoResponseProto$ZHFunction$Builder toBuilder() {
        return newBuilder(this);
    }

    // newBuilderForType
    @Override
    protected ZHGetAuthInfoResponseProto$ZHFunction$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // Used when this message is edited as a nested field, so the builder can report changes to
        // its parent.
        return new ZHGetAuthInfoResponseProto$ZHFunction$Builder(parent);
    }

    static {
        // Runs at class load; initFields is needed because the noInit constructor leaves the
        // strings null.
        defaultInstance = new ZHGetAuthInfoResponseProto$ZHFunction(true);
        defaultInstance.initFields();
    }
}
