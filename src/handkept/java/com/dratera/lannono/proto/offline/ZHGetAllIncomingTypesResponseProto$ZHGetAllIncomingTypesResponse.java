/*
 * Holds a decoded message whose single repeated field, number 1, is a list of ZHUserInfoItem
 * messages. Bytes come in through the static PARSER, which runs the stream constructor tag by tag,
 * freezes the list and keeps any unrecognised fields, so the resulting object does not change
 * afterwards. The list getters hand out that frozen list, and writeTo emits it again in field
 * order. The serialized size and the initialization result are computed once and cached in fields.
 * Descriptor and accessor-table lookups go to the outer ZHGetAllIncomingTypesResponseProto class,
 * which fills them in its static initializer.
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
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItem;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItemOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse extends GeneratedMessage
        implements ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponseOrBuilder
{
    private static final long serialVersionUID = 0L;
    //使用实例时 请使用newBuilder()
    private ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance: the flag is ignored, and types_ stays null until the
     * static block calls initFields().
     */
    private ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty message returned by both default-instance getters; it is created in the static
     * block at the end of the class.
     */
    private static final ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse defaultInstance;

    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse getDefaultInstance() {
        return defaultInstance;
    }

    public ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until tag 0, which marks end of input, or until parseUnknownField returns false;
     * every other tag is either a list element or an unknown field.
     */
    private ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Bit 0x1 records whether types_ has been swapped from the shared empty list set by
        // initFields() to a private ArrayList; adding to that empty list would throw
        // UnsupportedOperationException.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 with wire type 2, since 1 << 3 | 2 = 10: a
                    // length-delimited ZHUserInfoItem. Each occurrence appends one element, so
                    // wire order and duplicates are both kept.
                    case 10: {
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            types_ = new ArrayList<ZHUserInfoItemProto$ZHUserInfoItem>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        types_.add(input.readMessage(ZHUserInfoItemProto$ZHUserInfoItem.PARSER, extensionRegistry));
                        break;
                    }
                    // Any other tag, including field 1 sent with a different wire type, goes into
                    // the unknown-field set so that writeTo can emit it again.
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so a caller can see what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rewrapped as protocol errors so that callers only have to
            // handle InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs after success and after failure alike, so even a partial message exposes a
            // read-only list; if no element was read, types_ is still the empty list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                types_ = Collections.unmodifiableList(types_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ZHGetAllIncomingTypesResponseProto.internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHGetAllIncomingTypesResponseProto.internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse.class,
                        ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder.class);
    }

    /**
     * parsePartialFrom only builds the message from the stream; AbstractParser's parseFrom
     * variants also reject a result whose isInitialized() is false.
     */
    public static Parser<ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse> PARSER =
            new AbstractParser<ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse>() {
                public ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse(input,
                            extensionRegistry);
                }
            };

    @Override
    public Parser<ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse> getParserForType() {
        return PARSER;
    }

    public static final int TYPES_FIELD_NUMBER = 1;
    /**
     * After construction this is either the empty list or an unmodifiable wrapper; the getters
     * below return it directly without copying.
     */
    List<ZHUserInfoItemProto$ZHUserInfoItem> types_;
    public List<ZHUserInfoItemProto$ZHUserInfoItem> getTypesList() {
        return types_;
    }
    public List<? extends ZHUserInfoItemProto$ZHUserInfoItemOrBuilder>
    getTypesOrBuilderList() {
        return types_;
    }
    public int getTypesCount() {
        return types_.size();
    }
    /**
     * List.get throws IndexOutOfBoundsException for any index outside 0 to getTypesCount() - 1.
     */
    public ZHUserInfoItemProto$ZHUserInfoItem getTypes(int index) {
        return types_.get(index);
    }
    public ZHUserInfoItemProto$ZHUserInfoItemOrBuilder getTypesOrBuilder(
            int index) {
        return types_.get(index);
    }
    private void initFields() {
        types_ = Collections.emptyList();;
    }
    /**
     * Cache of isInitialized(): -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Only the nested items are checked, so an empty list gives true and the first
        // uninitialized item gives false.
        for (int i = 0; i < getTypesCount(); i++) {
            if (!getTypes(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so that this message and its nested items have their sizes cached before
        // writeMessage writes each length prefix.
        getSerializedSize();
        for (int i = 0; i < types_.size(); i++) {
            output.writeMessage(1, types_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each element adds its tag byte, its varint length and its body; for one item with a 5-byte
     * body that is 1 + 1 + 5 = 7, plus the size of the unknown fields.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < types_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, types_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Java serialization goes through the superclass replacement object instead of writing these
     * fields directly.
     */
    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * The parseFrom overloads differ only in input type and in whether an extension registry is
     * passed; each one delegates to PARSER.
     */
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from one stream.
     */
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder newBuilder() {
        return ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder.create();
    }
    public ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Starts from a default builder and merges the prototype's contents into it; toBuilder() uses
     * this to get an editable copy of this message.
     */
    public static ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder newBuilder(
            ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    public ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used when this message is edited as a nested field; the parent is handed to the builder's
     * constructor.
     */
    @Override
    protected ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
        ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder builder
                = new ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse$Builder(
                parent);
        return builder;
    }

    static {
        // initFields() must follow this constructor, or getTypesCount() on the default instance
        // would hit a null list.
        defaultInstance = new ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponse(true);
        defaultInstance.initFields();
    }

}
