/*
 * An immutable protobuf message with two optional fields: a user vcard (field 1, an embedded
 * message) and a description string (field 2). Every static parse method goes through PARSER,
 * which calls the stream constructor. That constructor reads tags until the input ends, records
 * which fields are present in bitField0_, and keeps any tags it does not recognise. Builders
 * create instances through the builder constructor. The serialized size is computed once and
 * cached. The description is kept as either a String or a ByteString and switches form lazily when
 * it is read.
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
import com.dratera.lannono.proto.ZHPBUserVCardProto$ZHPBUserVCard;
import com.dratera.lannono.proto.ZHPBUserVCardProto$ZHPBUserVCard$Builder;
import com.dratera.lannono.proto.ZHPBUserVCardProto$ZHPBUserVCardOrBuilder;

import java.io.IOException;
import java.io.InputStream;

public final class ZHInviteFriendResponseProto$ZHInviteFriendResponse extends GeneratedMessage implements ZHInviteFriendResponseProto$ZHInviteFriendResponseOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * The parseFrom and parseDelimitedFrom overloads below all delegate here. parsePartialFrom
     * returns the message without checking isInitialized; the AbstractParser wrappers run that
     * check afterwards.
     */
    public static Parser<ZHInviteFriendResponseProto$ZHInviteFriendResponse> PARSER = new AbstractParser<ZHInviteFriendResponseProto$ZHInviteFriendResponse>() {
        public ZHInviteFriendResponseProto$ZHInviteFriendResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ZHInviteFriendResponseProto$ZHInviteFriendResponse(input, extensionRegistry);
        }
    };
    public static final int VCARD_FIELD_NUMBER = 1;
    public static final int DESC_FIELD_NUMBER = 2;
    /**
     * Created with the no-init constructor, so initFields must run in the static block below to
     * give vcard_ and desc_ non-null defaults. bitField0_ stays 0, so both has methods return
     * false on this instance.
     */
    private static final ZHInviteFriendResponseProto$ZHInviteFriendResponse defaultInstance = new ZHInviteFriendResponseProto$ZHInviteFriendResponse(true);

    static {
        defaultInstance.initFields();
    }

    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: value 1 means vcard was set and value 2 means desc was set. Serialization and
     * the has methods test these bits rather than the field values.
     */
    int bitField0_;
    ZHPBUserVCardProto$ZHPBUserVCard vcard_;
    /**
     * Holds either a String or a ByteString; getDesc and getDescBytes convert between the two and
     * cache the result.
     */
    Object desc_;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; getSerializedSize fills it in.
     */
    private int memoizedSerializedSize;
    private ZHInviteFriendResponseProto$ZHInviteFriendResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private ZHInviteFriendResponseProto$ZHInviteFriendResponse(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse getDefaultInstance() {
        return defaultInstance;
    }

    public ZHInviteFriendResponseProto$ZHInviteFriendResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private ZHInviteFriendResponseProto$ZHInviteFriendResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults are set before the loop, so a field missing from the input reads as an empty
        // vcard or an empty string instead of null.
        this.initFields();
        boolean done = false;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            while(!done) {
                // A tag is the field number shifted left by 3, OR'd with the wire type; 0 means
                // the end of input.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2: field 1, length-delimited.
                    case 10:
                        ZHPBUserVCardProto$ZHPBUserVCard$Builder vcardBuilder = null;
                        // If vcard has already been seen, the new occurrence is merged into the
                        // earlier one rather than replacing it, as protobuf requires for repeated
                        // embedded messages.
                        if ((this.bitField0_ & 1) == 1) {
                            vcardBuilder = this.vcard_.toBuilder();
                        }

                        this.vcard_ = input.readMessage(ZHPBUserVCardProto$ZHPBUserVCard.PARSER, extensionRegistry);
                        if (vcardBuilder != null) {
                            vcardBuilder.mergeFrom(this.vcard_);
                            this.vcard_ = vcardBuilder.buildPartial();
                        }

                        this.bitField0_ |= 1;
                        break;
                    // 18 = (2 << 3) | 2: field 2. The raw bytes are stored and decoded to UTF-8
                    // only later, in getDesc.
                    case 18:
                        this.bitField0_ |= 2;
                        this.desc_ = input.readBytes();
                        break;
                    default:
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so the caller can inspect
            // what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the final unknownFields field is always
            // assigned, including on the unfinished message attached to the exception.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }

    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ZHInviteFriendResponseProto.internal_static_DrateRaIM_ZHInviteFriendResponse_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHInviteFriendResponseProto.internal_static_DrateRaIM_ZHInviteFriendResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHInviteFriendResponseProto$ZHInviteFriendResponse.class, ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder.class);
    }

    public Parser<ZHInviteFriendResponseProto$ZHInviteFriendResponse> getParserForType() {
        return PARSER;
    }

    public boolean hasVcard() {
        return (this.bitField0_ & 1) == 1;
    }

    public ZHPBUserVCardProto$ZHPBUserVCard getVcard() {
        return this.vcard_;
    }

    public ZHPBUserVCardProto$ZHPBUserVCardOrBuilder getVcardOrBuilder() {
        return this.vcard_;
    }

    public boolean hasDesc() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Decodes the bytes and caches the String only when they are valid UTF-8. Invalid bytes are
     * decoded again on each call, and getDescBytes keeps returning the original bytes.
     */
    public String getDesc() {
        Object ref = this.desc_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.desc_ = s;
            }

            return s;
        }
    }

    /**
     * Encodes the String once and caches the ByteString in its place, so serialization does not
     * encode it again.
     */
    public ByteString getDescBytes() {
        Object ref = this.desc_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.desc_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    private void initFields() {
        this.vcard_ = ZHPBUserVCardProto$ZHPBUserVCard.getDefaultInstance();
        this.desc_ = "";
    }

    /**
     * An absent vcard counts as initialized. Only a vcard that is present must itself be
     * initialized. desc has no requirement, and the result is cached after the first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            if (!this.hasVcard() || this.getVcard().isInitialized()) {
                this.memoizedIsInitialized = 1;
                return true;
            } else {
                this.memoizedIsInitialized = 0;
                return false;
            }
        } else {
            return isInitialized == 1;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect: it caches the sizes, including the nested vcard's size,
        // which writeMessage needs for its length prefix.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeMessage(1, this.vcard_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getDescBytes());
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Example: with only desc = "ab" set, the size is 1 tag byte + 1 length byte + 2 data bytes =
     * 4, plus the size of the unknown fields. Because the message is immutable, the cached value
     * stays correct.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, this.vcard_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.getDescBytes());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    protected Object writeReplace() {
        return super.writeReplace();
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder newBuilder() {
        return ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder.create();
    }

    public ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder newBuilder(ZHInviteFriendResponseProto$ZHInviteFriendResponse prototype) {
        // Copies every set field and the unknown fields of the prototype into a new builder.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used when this message is edited as a nested builder; the parent is told about changes.
     */
    protected ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder builder = new ZHInviteFriendResponseProto$ZHInviteFriendResponse$Builder(parent);
        return builder;
    }
}
