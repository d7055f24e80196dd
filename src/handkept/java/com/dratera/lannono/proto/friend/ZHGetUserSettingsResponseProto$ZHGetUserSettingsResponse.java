/*
 * An immutable protobuf message holding three optional boolean settings, each defaulting to true,
 * with one has-bit per field in bitField0_ recording whether it was explicitly set. Instances come
 * either from a builder or from the stream-parsing constructor, which reads tags until end of
 * input and keeps unrecognised fields in unknownFields. All the static parseFrom and
 * parseDelimitedFrom overloads delegate to PARSER. Serialization writes only the fields whose
 * has-bit is set, followed by the unknown fields. Serialized size and the initialization result
 * are each computed once per instance and cached. Descriptor and reflection data come from the
 * outer ZHGetUserSettingsResponseProto class.
 */
package com.dratera.lannono.proto.friend;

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

import java.io.IOException;
import java.io.InputStream;

public final class ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse extends
		GeneratedMessage implements ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponseOrBuilder {
	// Use
	// ZHGetUserSettingsResponse.newBuilder()
	// to construct.
	private ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse(
			GeneratedMessage$Builder<?> builder) {
		super(builder);
		// Keeps the builder's unknown fields so that writeTo re-emits them and getSerializedSize
		// counts them.
		this.unknownFields = builder.getUnknownFields();
	}

	private ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse(
			boolean noInit) {
		// Skips initFields, so the three values start as false; the static block below calls
		// initFields afterwards.
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	private static final ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse defaultInstance;
	static {
		defaultInstance = new ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse(
				true);
		// Without this call the default instance would report false for all three getters, because
		// boolean fields start as false; its has-bits stay clear, so every hasX returns false on
		// it.
		defaultInstance.initFields();
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse getDefaultInstance() {
		return defaultInstance;
	}

	public ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse getDefaultInstanceForType() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	private ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Seeds all three values with true first, so a field absent from the input reads as true
		// while its has-bit stays 0.
		initFields();
		UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// readTag returns 0 at end of input, which ends the loop. A tag packs the field
				// number and wire type as (number << 3) | type, so the three bool varint fields
				// arrive as 8, 16 and 24.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					// Any other tag, including a known field number with an unexpected wire type,
					// is stored in unknownFields; parseUnknownField returns false on an end-group
					// tag, which also stops the loop.
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					// A repeated field 1 in the input simply overwrites the value, so the last
					// occurrence wins.
					bitField0_ |= 0x00000001;
					friendAuth_ = input.readBool();
					break;
				}
				case 16: {
					bitField0_ |= 0x00000002;
					recommendUser_ = input.readBool();
					break;
				}
				case 24: {
					bitField0_ |= 0x00000004;
					enableAllPush_ = input.readBool();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message to the exception so callers can see what was read
			// before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Wraps plain I/O errors so every failure surfaces as InvalidProtocolBufferException.
			throw new InvalidProtocolBufferException(
					e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and failure alike, so the unknown fields seen so far are kept even
			// on a partial message.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
	}

	/**
	 * Binds the descriptor's fields to this class and its builder for reflective access; the
	 * binding happens once and the same table is returned afterwards.
	 */
	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse.class,
						ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder.class);
	}

	public static Parser<ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse> PARSER = new ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$1();

	@Override
	public Parser<ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse> getParserForType() {
		return PARSER;
	}

	/**
	 * Has-bits: 0x1 is friendAuth, 0x2 is recommendUser and 0x4 is enableAllPush. For example,
	 * input carrying only field 3 leaves bitField0_ at 4, so only hasEnableAllPush returns true.
	 */
	int bitField0_;
	// optional bool friendAuth = 1 [default = true];
	public static final int FRIENDAUTH_FIELD_NUMBER = 1;
	boolean friendAuth_;

	@Override
	public boolean hasFriendAuth() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	@Override
	public boolean getFriendAuth() {
		// Returns true when the field was never set, because initFields seeds that default; use
		// hasFriendAuth to tell an unset field from an explicit true.
		return friendAuth_;
	}

	// optional bool recommendUser = 2 [default = true];
	public static final int RECOMMENDUSER_FIELD_NUMBER = 2;
	boolean recommendUser_;

	@Override
	public boolean hasRecommendUser() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}

	@Override
	public boolean getRecommendUser() {
		return recommendUser_;
	}

	// optional bool enableAllPush = 3 [default = true];
	public static final int ENABLEALLPUSH_FIELD_NUMBER = 3;
	boolean enableAllPush_;

	@Override
	public boolean hasEnableAllPush() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}

	@Override
	public boolean getEnableAllPush() {
		return enableAllPush_;
	}

	private void initFields() {
		friendAuth_ = true;
		recommendUser_ = true;
		enableAllPush_ = true;
	}

	/**
	 * -1 means not yet computed, 1 means initialized and 0 means not initialized.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// No field is required, so the check always succeeds and the result is cached as 1.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Called only to fill memoizedSerializedSize before writing; the returned value is
		// discarded.
		getSerializedSize();
		// Writes a field only when its has-bit is set. An explicitly set true is still written
		// even though it equals the default, and an unset field is left out.
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeBool(1, friendAuth_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeBool(2, recommendUser_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.writeBool(3, enableAllPush_);
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		// computeBoolSize counts one tag byte plus one value byte, so each set field adds 2; with
		// all three set and no unknown fields the size is 6.
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream
					.computeBoolSize(1, friendAuth_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.computeBoolSize(2, recommendUser_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream
					.computeBoolSize(3, enableAllPush_);
		}
		size += getUnknownFields().getSerializedSize();
		// The size is cached in the instance, so a later change to the field values would not
		// update it.
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace()
			throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	/**
	 * The delimited variants below expect a varint length prefix before the message bytes; the
	 * plain variants read the whole input as one message.
	 */
	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseDelimitedFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(CodedInputStream input)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder newBuilder() {
		return ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder.create();
	}

	@Override
	public ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder newBuilderForType() {
		return newBuilder();
	}

	public static ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder newBuilder(
			ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse prototype) {
		// Starts from an empty builder and merges the prototype's values into it.
		return newBuilder().mergeFrom(prototype);
	}

	@Override
	public ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder toBuilder() {
		return newBuilder(this);
	}

	@Override
	protected ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		// Takes a parent so that this builder can be attached to an enclosing builder.
		ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder builder = new ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponse$Builder(
				parent);
		return builder;
	}
}
