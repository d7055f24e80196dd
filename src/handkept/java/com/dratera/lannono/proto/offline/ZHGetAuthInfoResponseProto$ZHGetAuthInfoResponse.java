/*
 * Holds the response as two repeated nested-message lists, authInfos of ZHAuthentication entries
 * and functions of ZHFunction entries, and converts it to and from the protobuf wire format. The
 * stream constructor behind PARSER appends each occurrence to a list allocated on first use and
 * wraps both lists as read-only when reading ends. writeTo and getSerializedSize walk the lists in
 * order and reuse the memoized size. isInitialized requires every nested entry to be initialized,
 * so one ZHFunction without a name invalidates the whole response.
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
import com.dratera.lannono.proto.ZHUserVCardProto$ZHAuthentication;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHAuthenticationOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse extends GeneratedMessage implements ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponseOrBuilder {
    /**
     * Empty instance built in the static block; both lists are Collections.emptyList().
     */
    private static final ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse defaultInstance;
    public static final int AUTHINFOS_FIELD_NUMBER = 1;
    public static final int FUNCTIONS_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Target of every parseFrom and parseDelimitedFrom overload; the AbstractParser wrapper
     * rejects a result whose isInitialized is false.
     */
    public static Parser<ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse> PARSER = new AbstractParser<ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse>() {
        @Override
        public ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse(input, extensionRegistry);
        }
    };
    private final UnknownFieldSet unknownFields;
    /**
     * After parsing, each list is either the empty list from initFields or a wrapped ArrayList, so
     * the getters return the field itself without copying.
     */
    List<ZHUserVCardProto$ZHAuthentication> authInfos_;
    List<ZHGetAuthInfoResponseProto$ZHFunction> functions_;
    /**
     * Cache for isInitialized: -1 not computed, 0 false, 1 true; memoizedSerializedSize below
     * likewise stays -1 until first computed.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Builder-side constructor; only the builder's unknown fields are taken here.
     */
    private ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance; initFields must follow or both lists stay null.
     */
    private ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads tagged fields until the end tag or an unparseable field is reached
    private ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse(CodedInputStream input,
                                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        // Bit 0x1 or 0x2 records that authInfos_ or functions_ has been replaced by a fresh
        // ArrayList, needed because the empty list from initFields rejects add.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tag 10 is field 1 and 18 is field 2, both length-delimited (number << 3 | 2); 0
                // ends the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized fields are kept for writeTo; a false result, as for an
                        // end-group tag, ends the loop.
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        if (0x00000001 != (mutable_bitField0_ & 0x00000001)) {
                            this.authInfos_ = new ArrayList<>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // Each occurrence adds one element in input order, and a nested parse
                        // error reaches the catch blocks below. For example, two field-1 records
                        // and one field-2 record give counts 2 and 1.
                        this.authInfos_.add(input.readMessage(ZHUserVCardProto$ZHAuthentication.PARSER, extensionRegistry));
                        break;
                    }
                    case 18: {
                        if (0x00000002 != (mutable_bitField0_ & 0x00000002)) {
                            this.functions_ = new ArrayList<>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        this.functions_.add(input.readMessage(ZHGetAuthInfoResponseProto$ZHFunction.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partial message so callers can see the entries read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Done in finally so a partial message attached to an exception is read-only too;
            // lists never allocated stay as the shared empty list.
            if (0x00000001 == (mutable_bitField0_ & 0x00000001)) {
                this.authInfos_ = Collections.unmodifiableList(this.authInfos_);
            }
            if (0x00000002 == (mutable_bitField0_ & 0x00000002)) {
                this.functions_ = Collections.unmodifiableList(this.functions_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHGetAuthInfoResponse_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // The table from the descriptor assigner is bound to this class and its builder on first
        // use.
        return ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHGetAuthInfoResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse.class, ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder.class);
    }

    public Parser<ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse> getParserForType() {
        return PARSER;
    }

    public List<ZHUserVCardProto$ZHAuthentication> getAuthInfosList() {
        return this.authInfos_;
    }

    /**
     * Same list object as getAuthInfosList, typed through the OrBuilder interface.
     */
    public List<? extends ZHUserVCardProto$ZHAuthenticationOrBuilder> getAuthInfosOrBuilderList() {
        return this.authInfos_;
    }

    public int getAuthInfosCount() {
        return this.authInfos_.size();
    }

    public ZHUserVCardProto$ZHAuthentication getAuthInfos(int index) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException from List.get.
        return this.authInfos_.get(index);
    }

    public ZHUserVCardProto$ZHAuthenticationOrBuilder getAuthInfosOrBuilder(int index) {
        return this.authInfos_.get(index);
    }

    public List<ZHGetAuthInfoResponseProto$ZHFunction> getFunctionsList() {
        return this.functions_;
    }

    public List<? extends ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder> getFunctionsOrBuilderList() {
        // Same list object as getFunctionsList, typed through the OrBuilder interface.
        return this.functions_;
    }

    public int getFunctionsCount() {
        return this.functions_.size();
    }

    public ZHGetAuthInfoResponseProto$ZHFunction getFunctions(int index) {
        return this.functions_.get(index);
    }

    public ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder getFunctionsOrBuilder(int index) {
        return this.functions_.get(index);
    }

    // initFields
    private void initFields() {
        // Also used by the static block, so the default instance and every parse start from these
        // empty lists.
        this.authInfos_ = Collections.emptyList();
        this.functions_ = Collections.emptyList();
    }

    /**
     * Checks authInfos first, then functions, stopping at the first uninitialized entry and
     * caching the result; with both lists empty the response counts as initialized.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return 1 == isInitialized;
        }
        for (int i = 0; i < getAuthInfosCount(); i++) {
            if (!getAuthInfos(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < getFunctionsCount(); i++) {
            if (!getFunctions(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Primes the memoized size, which also computes each nested entry's size that writeMessage
        // uses for its length prefix.
        getSerializedSize();
        // All authInfos entries precede all functions entries, each with its own tag and length
        // prefix; unknown fields come last.
        for (int i = 0; i < this.authInfos_.size(); i++) {
            output.writeMessage(1, this.authInfos_.get(i));
        }
        for (int i = 0; i < this.functions_.size(); i++) {
            output.writeMessage(2, this.functions_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Each entry costs tag + length varint + its own size. Example: one ZHFunction holding only
     * name "ab" (4 bytes) adds 1 + 1 + 4 = 6, so a response with just that entry is 6 bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.authInfos_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.authInfos_.get(i));
        }
        for (int i = 0; i < this.functions_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.functions_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Java serialization is delegated to the superclass, which substitutes a byte-based form for
     * this object.
     */
    protected Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(ByteString data,
                                                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(byte[] data,
                                                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(InputStream input,
                                                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes; returns null when the stream is already at
     * its end.
     */
    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseDelimitedFrom(InputStream input,
                                                                                      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse parseFrom(CodedInputStream input,
                                                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder newBuilder() {
        return ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder.create();
    }

    public ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder newBuilder(ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse prototype) {
        // The new builder starts empty and takes the prototype's values through mergeFrom.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    // newBuilderForType
    @Override
    protected ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // Builder tied to a parent builder when this message is edited as a nested field.
        return new ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse$Builder(parent);
    }

    static {
        // Runs at class load; initFields gives the default instance its empty lists.
        defaultInstance = new ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponse(true);
        defaultInstance.initFields();
    }
}
