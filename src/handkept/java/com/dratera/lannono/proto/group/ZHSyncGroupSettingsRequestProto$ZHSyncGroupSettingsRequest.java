/*
 * Immutable protobuf message that carries a repeated list of group settings sub-messages in field
 * 1. Instances come from the Builder or from the parsing constructor, which every static parseFrom
 * overload reaches through PARSER. The parse loop gathers field-1 entries into a list that is
 * frozen in a finally block, and it keeps unrecognised tags in unknownFields so they are written
 * back out unchanged. isInitialized and getSerializedSize cache their results, with -1 meaning not
 * yet computed. writeTo asks for the size before it writes anything.
 */
package com.dratera.lannono.proto.group;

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
import com.dratera.lannono.proto.ZHGroupSettingsProto$ZHGroupSettings;
import com.dratera.lannono.proto.ZHGroupSettingsProto$ZHGroupSettingsOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 
  * Protobuf type {@code DrateRaIM.ZHSyncGroupSettingsRequest}
  */
public final class ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest extends GeneratedMessage implements ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequestOrBuilder {

    /**
     * On the wire, field 1 with the length-delimited wire type 2 gives the tag (1 << 3) | 2 = 10,
     * which is the case label the parse loop matches.
     */
    public static final int GROUPSETTINGS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Every static parseFrom and parseDelimitedFrom overload below delegates to this instance, so
     * replacing it changes how all of them parse.
     */
    public static Parser<ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest> PARSER = new ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$1();
    private static final ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest defaultInstance;
    /**
     * Tri-state cache for isInitialized: -1 means not checked yet, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached result of getSerializedSize, where -1 means not yet computed.
     */
    private int memoizedSerializedSize;
    /**
     * Holds the shared empty list set by initFields until parsing finds an entry, and an
     * unmodifiable list once parsing has finished; it is package-private, so other classes in this
     * package can reach it.
     */
    List<ZHGroupSettingsProto$ZHGroupSettings> groupSettings_;
    private final UnknownFieldSet unknownFields;

    /**
     * Takes the unknown fields from the builder; the list field is not assigned in this
     * constructor.
     */
    private ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest(GeneratedMessage$Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The flag is not read; the static block uses this constructor only to create the default
     * instance with an empty unknown-field set.
     */
    private ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest getDefaultInstance() {
        return defaultInstance;
    }

    public ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until the end of input and appends each field-1 sub-message; a parse error still
     * leaves a partial, frozen message attached to the thrown exception.
     */
    private ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.initFields();
        // bit 1 is set once groupSettings_ holds a mutable list of its own
        int mutableBits = 0;
        UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;

            while(!done) {
                // readTag returns 0 at the end of the input, which is what the case 0 branch
                // relies on to stop.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Unknown tags are kept for re-serialization, and a false return (an
                        // end-group tag) also ends the loop.
                        if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 10:
                        // The first entry replaces the shared immutable empty list with a private
                        // ArrayList, and later entries reuse it, so three tag-10 records give one
                        // list of size 3.
                        if((mutableBits & 1) != 1) {
                            this.groupSettings_ = new ArrayList<>();
                            mutableBits |= 1;
                        }

                        // Each entry is read as a separate length-delimited sub-message using the
                        // nested type's own parser.
                        this.groupSettings_.add(input.readMessage(ZHGroupSettingsProto$ZHGroupSettings.PARSER, extensionRegistry));
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message so that callers can inspect what was read before
            // the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers see only
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on errors as well, so even the partial message exposed by the
            // exception holds an unmodifiable list and built unknown fields.
            if((mutableBits & 1) == 1) {
                this.groupSettings_ = Collections.unmodifiableList(this.groupSettings_);
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }

    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
    }

    /**
     * Binds the reflection accessors to this class and its Builder on first use; the string name
     * given for them is set in the outer descriptor class.
     */
    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest.class, ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder.class);
    }

    public Parser<ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the internal list itself rather than a copy; after parsing it is unmodifiable.
     */
    public List<ZHGroupSettingsProto$ZHGroupSettings> getGroupSettingsList() {
        return this.groupSettings_;
    }

    /**
     * The same list, typed through a wildcard so that it can be read as the OrBuilder view.
     */
    public List<? extends ZHGroupSettingsProto$ZHGroupSettingsOrBuilder> getGroupSettingsOrBuilderList() {
        return this.groupSettings_;
    }

    public int getGroupSettingsCount() {
        return this.groupSettings_.size();
    }

    /**
     * An index outside 0 to count-1 throws from List.get.
     */
    public ZHGroupSettingsProto$ZHGroupSettings getGroupSettings(int index) {
        return this.groupSettings_.get(index);
    }

    public ZHGroupSettingsProto$ZHGroupSettingsOrBuilder getGroupSettingsOrBuilder(int index) {
        return this.groupSettings_.get(index);
    }

    private void initFields() {
        this.groupSettings_ = Collections.emptyList();
    }

    /**
     * Checks nested messages in order and stops at the first one that is not initialized. For
     * example, if entry 1 of two fails, the method stores 0, returns false, and later calls return
     * false without checking again.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if(isInitialized == -1) {
            for(int i = 0; i < this.getGroupSettingsCount(); ++i) {
                if(!this.getGroupSettings(i).isInitialized()) {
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

    /**
     * Calling getSerializedSize first fills the size caches that writeMessage reads for the length
     * prefixes; entries are written in list order, followed by the unknown fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        this.getSerializedSize();

        for(int i = 0; i < this.groupSettings_.size(); ++i) {
            output.writeMessage(1, this.groupSettings_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Each entry costs its tag, a length varint and its body: a 5-byte nested message adds 1 + 1 +
     * 5 = 7 bytes, and two such entries with no unknown fields cache 14.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;

            int total;
            // The variable total serves as the loop index here and then holds the final sum.
            for(total = 0; total < this.groupSettings_.size(); ++total) {
                size += CodedOutputStream.computeMessageSize(1, this.groupSettings_.get(total));
            }

            total = size + this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }
    }

    /**
     * Delegates Java serialization to GeneratedMessage's replacement object.
     */
    protected Object writeReplace() {
        return super.writeReplace();
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder newBuilder() {
        return ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder.create();
    }

    public ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder newBuilderForType() {
        return newBuilder();
    }

    public static ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder newBuilder(ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest prototype) {
        // Starts from an empty builder and merges the prototype's fields into it.
        return newBuilder().mergeFrom(prototype);
    }

    public ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Creates a builder tied to a parent, so that edits to the nested builder are reported to the
     * enclosing builder.
     */
    protected ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder builder = new ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest$Builder(parent);
        return builder;
    }

    static {
        // Builds the shared default instance and then gives it the empty list, which
        // getDefaultInstance and getDefaultInstanceForType return.
        defaultInstance = new ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequest(true);
        defaultInstance.initFields();
    }
}
