/*
 * Immutable message holding one sub-message field, a user vcard, under field number 1. Instances
 * come from the builder, from the static parse methods (all of which delegate to PARSER), or from
 * the shared default instance. Bit 0x1 of bitField0_ records whether the card is present, and
 * hasCard, isInitialized, writeTo and getSerializedSize all read it. Validation and size results
 * are cached in fields that start at -1 and are filled on first use, because nothing changes after
 * construction. Descriptor and accessor tables are read from static fields of
 * ZHGetUserVcardResponseProto.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHUserVCard$Builder;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHUserVCardOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ZHGetUserVcardResponseProto$ZHGetUserVcardResponse extends
        GeneratedMessage
        implements ZHGetUserVcardResponseProto$ZHGetUserVcardResponseOrBuilder {

    private static final long serialVersionUID = 0L;
    public static final int CARD_FIELD_NUMBER = 1;
    /**
     * Shared entry point for every parseFrom and parseDelimitedFrom overload below.
     */
    public static Parser<ZHGetUserVcardResponseProto$ZHGetUserVcardResponse> PARSER =
            new ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$1();
    private static final ZHGetUserVcardResponseProto$ZHGetUserVcardResponse
            defaultInstance;

    static {
        // Uses the constructor that skips field setup, so initFields must follow before the
        // instance is handed out. bitField0_ stays 0, so the default instance reports hasCard()
        // false.
        defaultInstance = new ZHGetUserVcardResponseProto$ZHGetUserVcardResponse(true);
        defaultInstance.initFields();
    }

    /**
     * Used when a builder builds. The builder supplies the unknown fields, and the card state is
     * set on this instance by code outside this constructor.
     */
    private ZHGetUserVcardResponseProto$ZHGetUserVcardResponse(
            GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The flag is ignored. It only selects this overload, which leaves card_ unset until
     * initFields runs.
     */
    private ZHGetUserVcardResponseProto$ZHGetUserVcardResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse getDefaultInstance() {
        return defaultInstance;
    }

    public ZHGetUserVcardResponseProto$ZHGetUserVcardResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tag/value pairs until end of input or an end-group tag. Field 1 is decoded into card_,
     * and every other field is kept in unknownFields so it survives re-serialization.
     */
    private ZHGetUserVcardResponseProto$ZHGetUserVcardResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Sets card_ to the default card first, so a stream without field 1 still yields a
        // non-null getCard().
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // parsing of this message.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited sub-message.
                    case 10: {
                        // field 1 (card); a repeated occurrence is merged into the earlier one
                        ZHUserVCardProto$ZHUserVCard$Builder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = card_.toBuilder();
                        }
                        card_ = input.readMessage(ZHUserVCardProto$ZHUserVCard.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(card_);
                            card_ = subBuilder.buildPartial();
                        }
                        // Setting the bit after the first read is what makes a later occurrence of
                        // field 1 take the merge path above.
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message to the exception so callers can inspect what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is rethrown as a protocol error carrying the same partial
            // message.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the unfinished message attached to an exception
            // still has its unknown fields.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Reading this static field triggers initialization of ZHGetUserVcardResponseProto, whose
        // static block runs the assigner that sets it.
        return ZHGetUserVcardResponseProto.internal_static_DrateRaIM_ZHGetUserVcardResponse_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the field name "Card" to the hasCard/getCard accessors of the message and builder
        // classes. Renaming those methods breaks reflective access.
        return ZHGetUserVcardResponseProto.internal_static_DrateRaIM_ZHGetUserVcardResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHGetUserVcardResponseProto$ZHGetUserVcardResponse.class, ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder.class);
    }

    public Parser<ZHGetUserVcardResponseProto$ZHGetUserVcardResponse> getParserForType() {
        return PARSER;
    }

    /**
     * Bit 0x1 set means card_ holds a value read from input or set through the builder.
     */
    int bitField0_;
    ZHUserVCardProto$ZHUserVCard card_;

    public boolean hasCard() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public ZHUserVCardProto$ZHUserVCard getCard() {
        return card_;
    }

    public ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder() {
        return card_;
    }

    private void initFields() {
        card_ = ZHUserVCardProto$ZHUserVCard.getDefaultInstance();
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // The card must be present, and its own required fields must be set too (next check), for
        // the message to count as initialized.
        if (!hasCard()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getCard().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Computes and caches the size before writing, so the length prefix of the nested card is
        // not recomputed during output.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, card_);
        }
        // Unknown fields captured during parsing are written back after the card, so data this
        // class does not recognise round-trips.
        getUnknownFields().writeTo(output);
    }

    /**
     * Caches the byte count, with -1 meaning not yet computed.
     */
    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // For example, a card whose own size is 20 bytes adds 1 tag byte, 1 length byte and
            // 20, which is 22.
            size += CodedOutputStream
                    .computeMessageSize(1, card_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    protected Object writeReplace()
            throws ObjectStreamException {
        // Defers Java serialization to the replacement object supplied by GeneratedMessage.
        return super.writeReplace();
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message.
     */
    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder newBuilder() {
        return ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder.create();
    }

    public ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder newBuilder(ZHGetUserVcardResponseProto$ZHGetUserVcardResponse prototype) {
        // Starts from an empty builder and merges the prototype's fields and unknown fields into
        // it.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    @java.lang.Override
    protected ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder newBuilderForType(BuilderParent parent) {
        // Builder created with a parent, so edits made through it are reported to the enclosing
        // builder.
        ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder builder =
                new ZHGetUserVcardResponseProto$ZHGetUserVcardResponse$Builder(parent);
        return builder;
    }
}
