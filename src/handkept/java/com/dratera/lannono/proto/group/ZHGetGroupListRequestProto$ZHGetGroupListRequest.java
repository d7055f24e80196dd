/*
 * Immutable request message with one string field, groupsHashCode, which isInitialized treats as
 * required. A message comes either from parsing, where the static PARSER calls the stream
 * constructor, or from a builder. The descriptor and accessor table are read from
 * ZHGetGroupListRequestProto statics. The field is held as a String or a ByteString, and each
 * getter converts it and caches the other form back into groupsHashCode_. Presence lives in bit 0
 * of bitField0_, which both serialization methods check. The serialized size and the initialized
 * check are memoized, with -1 meaning not yet computed.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.BuilderParent;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ZHGetGroupListRequestProto$ZHGetGroupListRequest extends
		GeneratedMessage implements
		ZHGetGroupListRequestProto$ZHGetGroupListRequestOrBuilder {
	/**
	 * Shared empty instance built in the static block; its field is "" with the presence bit
	 * clear.
	 */
	private static final ZHGetGroupListRequestProto$ZHGetGroupListRequest defaultInstance;
	public static Parser<ZHGetGroupListRequestProto$ZHGetGroupListRequest> PARSER;
	public static final int GROUPSHASHCODE_FIELD_NUMBER = 1;
	private final UnknownFieldSet unknownFields;
	/**
	 * Bit 0 records that groupsHashCode was present; the parser sets it on tag 10.
	 */
	int bitField0_;
	/**
	 * Holds either a String or a ByteString; the getters replace it with the converted form, so
	 * even reads write this field.
	 */
	Object groupsHashCode_;
	/**
	 * -1 means not yet checked, 0 means false, 1 means true.
	 */
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;

	public static final Descriptor getDescriptor() {
		return ZHGetGroupListRequestProto.internal_static_DrateRaIM_ZHGetGroupListRequest_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ZHGetGroupListRequestProto.internal_static_DrateRaIM_ZHGetGroupListRequest_fieldAccessorTable
				.ensureFieldAccessorsInitialized(ZHGetGroupListRequestProto$ZHGetGroupListRequest.class,
						ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder.class);
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	@Override
	public ZHGetGroupListRequestProto$ZHGetGroupListRequest getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public Parser<ZHGetGroupListRequestProto$ZHGetGroupListRequest> getParserForType() {
		return PARSER;
	}

	@Override
	public boolean hasGroupsHashCode() {
		return (this.bitField0_ & 0x1) == 1;
	}

	@Override
	public String getGroupsHashCode() {
		Object value = this.groupsHashCode_;
		if (value instanceof String)
			return (String) value;
		ByteString bytes = (ByteString) value;
		// Invalid bytes are left as they are, so serialization writes the received bytes and not a
		// re-encoded string with replacement characters.
		String str = bytes.toStringUtf8();
		// Cache the decoded string only when the bytes are valid UTF-8
		if (bytes.isValidUtf8())
			this.groupsHashCode_ = str;
		return str;
	}

	@Override
	public ByteString getGroupsHashCodeBytes() {
		Object value = this.groupsHashCode_;
		if (value instanceof String) {
			// Encodes once and keeps the result; for example, "ab" becomes a two-byte ByteString
			// that later calls and writeTo reuse.
			ByteString bytes = ByteString.copyFromUtf8((String) value);
			this.groupsHashCode_ = bytes;
			return bytes;
		}
		return (ByteString) value;
	}

	private void initFields() {
		this.groupsHashCode_ = "";
	}

	@Override
	public final boolean isInitialized() {
		byte memoized = this.memoizedIsInitialized;
		if (memoized != -1) {
			boolean initialized;
			if (memoized == 1)
				initialized = true;
			else
				initialized = false;
			return initialized;
		}
		// groupsHashCode is required: a message without it reports false, and the answer is cached
		// in memoizedIsInitialized.
		if (!hasGroupsHashCode()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and memoizes the size first; the returned value is not used here.
		getSerializedSize();
		// Only a field whose presence bit is set is written, as field number 1 in length-delimited
		// form.
		if ((0x1 & this.bitField0_) == 1)
			output.writeBytes(1, getGroupsHashCodeBytes());
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1)
			return this.memoizedSerializedSize;
		int fieldsSize = 0;
		// Field 1 costs one tag byte, a length varint and the bytes; for example, "abc" gives 1 +
		// 1 + 3 = 5.
		if ((0x1 & this.bitField0_) == 1)
			fieldsSize = 0 + CodedOutputStream.computeBytesSize(1,
					getGroupsHashCodeBytes());
		// The total is stored, so later calls return it without recomputing.
		size = fieldsSize + getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			ByteString data) throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(data);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(data, extensionRegistry);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(data);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(data, extensionRegistry);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			InputStream input) throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(input);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(input, extensionRegistry);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseDelimitedFrom(
			InputStream input) throws InvalidProtocolBufferException {
		return PARSER
				.parseDelimitedFrom(input);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER
				.parseDelimitedFrom(input, extensionRegistry);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(input);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER
				.parseFrom(input, extensionRegistry);
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder newBuilder() {
		return ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder.create();
	}

	@Override
	public ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Starts from an empty builder and merges the prototype into it; toBuilder uses this for the
	 * current message.
	 */
	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder newBuilder(
			ZHGetGroupListRequestProto$ZHGetGroupListRequest prototype) {
		return newBuilder().mergeFrom(
				prototype);
	}

	@Override
	public ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder toBuilder() {
		return newBuilder(this);
	}

	@Override
	protected ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder newBuilderForType(
			BuilderParent parent) {
		return new ZHGetGroupListRequestProto$ZHGetGroupListRequest$Builder(parent);
	}

	/**
	 * Starts with both memos at -1 and takes its unknown fields from the builder.
	 */
	private ZHGetGroupListRequestProto$ZHGetGroupListRequest(
			GeneratedMessage.Builder<?> builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Called only for defaultInstance; it does not set the field, so the static block calls
	 * initFields afterwards.
	 */
	private ZHGetGroupListRequestProto$ZHGetGroupListRequest(boolean noInit) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static ZHGetGroupListRequestProto$ZHGetGroupListRequest getDefaultInstance() {
		return defaultInstance;
	}

	// Reads fields until the end tag; unrecognized tags are kept as unknown fields
	private ZHGetGroupListRequestProto$ZHGetGroupListRequest(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// The field gets its default first, so input without tag 10 leaves groupsHashCode_ as "".
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		initFields();
		UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// A tag packs field number and wire type: 10 is field 1 (10 >> 3) with wire type 2
				// (10 & 7), length-delimited; 0 means end of input.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default:
					// When this returns false (an end-group tag), the loop ends.
					if (!parseUnknownField(input, unknownFieldsBuilder,
							extensionRegistry, tag))
						done = true;
					break;
				case 10:
					// If field 1 appears more than once, each read overwrites the last, so the
					// final value wins.
					this.bitField0_ |= 1;
					this.groupsHashCode_ = input.readBytes();
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// The partly read message travels with the exception for callers that want it.
			throw e
					.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage())
					.setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure, so even an unfinished message carries the unknown
			// fields read so far.
			this.unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	static {
		// parsePartialFrom does not check required fields; the library's parseFrom entry points
		// check isInitialized afterwards.
		PARSER = new AbstractParser<ZHGetGroupListRequestProto$ZHGetGroupListRequest>() {
			@Override
			public ZHGetGroupListRequestProto$ZHGetGroupListRequest parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new ZHGetGroupListRequestProto$ZHGetGroupListRequest(
						input,
						extensionRegistry);
			}
		};
		// Created after PARSER, then given its default field value.
		defaultInstance = new ZHGetGroupListRequestProto$ZHGetGroupListRequest(true);
		defaultInstance.initFields();
	}
}
