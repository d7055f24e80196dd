/*
 * Defines ZHMessageGroupAuth, an immutable protocol buffer message with a nested ZHUserVCard in
 * field 1, two unsigned 64-bit ids in fields 2 and 3, a required string in field 4 and two
 * optional strings in fields 5 and 6. Instances come from two places: the Builder, which records
 * set fields in a bit mask and copies them into a new message, and PARSER, which reads tagged
 * fields from a CodedInputStream. Both the message and its Builder track presence in bitField0_,
 * one bit per field. isInitialized requires the four required fields and the nested message's own
 * required fields. The outer class's static block builds the file descriptor, which getDescriptor
 * and the reflection accessor table rely on.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.BuilderParent;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCardOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder class with a private constructor; it owns the static file descriptor, the message
 * descriptor and the accessor table, all filled in by the static block at its end.
 */
public final class ZHMessageGroupAuthProto {
	// ======== auto generated start ========
	private ZHMessageGroupAuthProto() {
	}

	/**
	 * The body is empty, so calling it leaves the registry unchanged.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Read-only view shared by the message and its Builder, so callers can read fields from either
	 * one without building; each field has a has-method for presence, and the string fields also
	 * have a bytes getter.
	 */
	public interface ZHMessageGroupAuthOrBuilder extends
			MessageOrBuilder {

		// required .DrateRaIM.ZHUserVCard applyUser = 1;

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		boolean hasApplyUser();

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		ZHUserVCard getApplyUser();

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		ZHUserVCardOrBuilder getApplyUserOrBuilder();

		// required uint64 inviterId = 2;

		/**
		 * required uint64 inviterId = 2;
		 */
		boolean hasInviterId();

		/**
		 * required uint64 inviterId = 2;
		 */
		long getInviterId();

		// required uint64 groupId = 3;

		/**
		 * required uint64 groupId = 3;
		 */
		boolean hasGroupId();

		/**
		 * required uint64 groupId = 3;
		 */
		long getGroupId();

		// required string groupName = 4;

		/**
		 * required string groupName = 4;
		 */
		boolean hasGroupName();

		/**
		 * required string groupName = 4;
		 */
		String getGroupName();

		/**
		 * required string groupName = 4;
		 */
		ByteString getGroupNameBytes();

		// optional string desc = 5;

		/**
		 * optional string desc = 5;
		 */
		boolean hasDesc();

		/**
		 * optional string desc = 5;
		 */
		String getDesc();

		/**
		 * optional string desc = 5;
		 */
		ByteString getDescBytes();

		// optional string reason = 6;

		/**
		 * optional string reason = 6;
		 */
		boolean hasReason();

		/**
		 * optional string reason = 6;
		 */
		String getReason();

		/**
		 * optional string reason = 6;
		 */
		ByteString getReasonBytes();
	}

	/**
	 * Immutable message; after construction only the memoized sizes and the string caches change,
	 * and the caches swap between String and ByteString forms of the same value.
	 */
	public static final class ZHMessageGroupAuth extends
			GeneratedMessage implements ZHMessageGroupAuthOrBuilder {
		// Use ZHMessageGroupAuth.newBuilder() to construct.
		private ZHMessageGroupAuth(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			// Keeps the builder's unknown fields so values with unrecognized tags survive a
			// rebuild and are written back out by writeTo.
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used by the static block to make the default instance; its fields stay at Java defaults
		 * until initFields runs there.
		 */
		private ZHMessageGroupAuth(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared instance whose fields hold the initFields values and whose presence bits are all
		 * clear; Builder.mergeFrom recognizes it by identity and skips it.
		 */
		private static final ZHMessageGroupAuth defaultInstance;

		public static ZHMessageGroupAuth getDefaultInstance() {
			return defaultInstance;
		}

		public ZHMessageGroupAuth getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private ZHMessageGroupAuth(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Sets every field to its default first, so fields absent from the input read as 0,
			// empty or the default ZHUserVCard instead of null.
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet
					.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at the end of input, which ends the loop; any other tag is
					// the field number shifted left three bits, ORed with the wire type. The
					// default label sits above the numbered cases, but Java still matches the
					// numbered cases first.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Tags not listed below are kept in unknownFields, including a known field
						// number sent with an unexpected wire type; parseUnknownField returns
						// false when the tag ends a group, which also stops the loop.
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). If field 1 has already
					// appeared, the new value is merged into the earlier one rather than replacing
					// it, following the protobuf rule for repeated occurrences of a singular
					// message.
					case 10: {
						ZHUserVCard.Builder subBuilder = null;
						if (((bitField0_ & 0x00000001) == 0x00000001)) {
							subBuilder = applyUser_.toBuilder();
						}
						applyUser_ = input.readMessage(
								ZHUserVCard.PARSER,
								extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(applyUser_);
							applyUser_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000001;
						break;
					}
					case 16: {
						// Tag 16 is field 2 as a varint (2 << 3 | 0). A repeated occurrence
						// overwrites the earlier one, and a uint64 above Long.MAX_VALUE arrives as
						// a negative long, so callers must treat the value as unsigned.
						bitField0_ |= 0x00000002;
						inviterId_ = input.readUInt64();
						break;
					}
					case 24: {
						// Tag 24 is field 3 as a varint (3 << 3 | 0), with the same
						// last-value-wins and unsigned rules as field 2.
						bitField0_ |= 0x00000004;
						groupId_ = input.readUInt64();
						break;
					}
					case 34: {
						// Tags 34, 42 and 50 are fields 4, 5 and 6 with wire type 2; the raw bytes
						// are stored without a UTF-8 check and are decoded only when a getter asks
						// for a String.
						bitField0_ |= 0x00000008;
						groupName_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						desc_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						reason_ = input.readBytes();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled message travels with the exception so Builder.mergeFrom can
				// still merge what was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O errors are wrapped in the same exception type, so callers of PARSER
				// see a single checked exception type.
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so the unknown fields read so far are
				// attached even when an exception leaves the constructor.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			// Returns the message descriptor that the outer class's static block assigns.
			return internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			// Binds the reflection accessors to this class and its Builder on first use.
			return internal_static_DrateRaIM_ZHMessageGroupAuth_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ZHMessageGroupAuth.class,
							ZHMessageGroupAuth.Builder.class);
		}

		/**
		 * Every static parseFrom and parseDelimitedFrom below delegates here. parsePartialFrom
		 * builds through the parsing constructor and does not check required fields, while the
		 * AbstractParser parseFrom methods check them and throw if any are missing.
		 */
		public static Parser<ZHMessageGroupAuth> PARSER = new AbstractParser<ZHMessageGroupAuth>() {
			public ZHMessageGroupAuth parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new ZHMessageGroupAuth(input, extensionRegistry);
			}
		};

		@Override
		public Parser<ZHMessageGroupAuth> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence mask: 0x01 applyUser, 0x02 inviterId, 0x04 groupId, 0x08 groupName, 0x10 desc,
		 * 0x20 reason. The getters return the stored value whatever the bit, so an unset field
		 * reads as its default.
		 */
		int bitField0_;
		// required .DrateRaIM.ZHUserVCard applyUser = 1;
		public static final int APPLYUSER_FIELD_NUMBER = 1;
		ZHUserVCard applyUser_;

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		public boolean hasApplyUser() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		public ZHUserVCard getApplyUser() {
			// Returns the default ZHUserVCard rather than null when the field is unset; call
			// hasApplyUser to tell the two cases apart.
			return applyUser_;
		}

		/**
		 * required .DrateRaIM.ZHUserVCard applyUser = 1;
		 */
		public ZHUserVCardOrBuilder getApplyUserOrBuilder() {
			// The stored message serves as its own read-only view.
			return applyUser_;
		}

		// required uint64 inviterId = 2;
		public static final int INVITERID_FIELD_NUMBER = 2;
		/**
		 * Holds the uint64 bit pattern in a signed long, as does groupId_.
		 */
		long inviterId_;

		/**
		 * required uint64 inviterId = 2;
		 */
		public boolean hasInviterId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * required uint64 inviterId = 2;
		 */
		public long getInviterId() {
			return inviterId_;
		}

		// required uint64 groupId = 3;
		public static final int GROUPID_FIELD_NUMBER = 3;
		long groupId_;

		/**
		 * required uint64 groupId = 3;
		 */
		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * required uint64 groupId = 3;
		 */
		public long getGroupId() {
			return groupId_;
		}

		// required string groupName = 4;
		public static final int GROUPNAME_FIELD_NUMBER = 4;
		/**
		 * Holds either a String or a ByteString with the same text. The getters below convert the
		 * value and cache the result in place, so the field's Java type can change after
		 * construction while its value stays the same.
		 */
		Object groupName_;

		/**
		 * required string groupName = 4;
		 */
		public boolean hasGroupName() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * required string groupName = 4;
		 */
		public String getGroupName() {
			Object ref = groupName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				// Caches the decoded String only when the bytes are valid UTF-8. Otherwise the raw
				// bytes stay in place, so getGroupNameBytes and writeTo still yield the original
				// bytes, while this call returns text with replacement characters.
				if (bs.isValidUtf8()) {
					groupName_ = s;
				}
				return s;
			}
		}

		/**
		 * required string groupName = 4;
		 */
		public ByteString getGroupNameBytes() {
			Object ref = groupName_;
			if (ref instanceof String) {
				// Encodes once and caches the bytes, so getSerializedSize and writeTo, which both
				// call this getter, do not encode the string again.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				groupName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string desc = 5;
		public static final int DESC_FIELD_NUMBER = 5;
		Object desc_;

		/**
		 * optional string desc = 5;
		 */
		public boolean hasDesc() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * optional string desc = 5;
		 */
		public String getDesc() {
			// Same String and ByteString caching as getGroupName.
			Object ref = desc_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					desc_ = s;
				}
				return s;
			}
		}

		/**
		 * optional string desc = 5;
		 */
		public ByteString getDescBytes() {
			Object ref = desc_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				desc_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string reason = 6;
		public static final int REASON_FIELD_NUMBER = 6;
		Object reason_;

		/**
		 * optional string reason = 6;
		 */
		public boolean hasReason() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * optional string reason = 6;
		 */
		public String getReason() {
			// Same String and ByteString caching as getGroupName.
			Object ref = reason_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					reason_ = s;
				}
				return s;
			}
		}

		/**
		 * optional string reason = 6;
		 */
		public ByteString getReasonBytes() {
			Object ref = reason_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				reason_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets each field to its type's default and leaves bitField0_ untouched; the parsing
		 * constructor and the static block both call it.
		 */
		private void initFields() {
			applyUser_ = ZHUserVCard.getDefaultInstance();
			inviterId_ = 0L;
			groupId_ = 0L;
			groupName_ = "";
			desc_ = "";
			reason_ = "";
		}

		/**
		 * -1 means not yet computed, 0 means false and 1 means true; caching holds because no
		 * field changes presence after construction.
		 */
		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// Only the four required fields are checked, not desc or reason. An absent groupName
			// fails here even though its getter would return an empty string.
			if (!hasApplyUser()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasInviterId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupName()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Also checks the nested message's own required fields, so a present but incomplete
			// applyUser makes this message uninitialized.
			if (!getApplyUser().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Fills the memoized sizes of this message and, through computeMessageSize, of
			// applyUser_ before any output, because writeMessage writes each nested message's
			// length ahead of its bytes.
			getSerializedSize();
			// Fields are written in field-number order, each only when its presence bit is set, so
			// an unset field costs no bytes; unknown fields are appended unchanged at the end.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, applyUser_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, inviterId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt64(3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getGroupNameBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getDescBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, getReasonBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 marks "not yet computed"; the first call caches the total.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// Each term is the tag plus the payload. For example, groupId 300 costs 3 bytes: tag
			// 24 fits in one byte, and 300 needs nine bits, so two 7-bit varint bytes. A groupName
			// "abc" costs 5 bytes: tag, length 3, then three bytes.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeMessageSize(
						1, applyUser_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt64Size(
						2, inviterId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt64Size(
						3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(
						4, getGroupNameBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(
						5, getDescBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBytesSize(
						6, getReasonBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace()
				throws ObjectStreamException {
			// Java serialization goes through the superclass's replacement object rather than this
			// class's fields.
			return super.writeReplace();
		}

		public static ZHMessageGroupAuth parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			// All of these overloads delegate to PARSER and throw InvalidProtocolBufferException
			// on missing required fields as well as on malformed bytes.
			return PARSER.parseFrom(data);
		}

		public static ZHMessageGroupAuth parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHMessageGroupAuth parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHMessageGroupAuth parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHMessageGroupAuth parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHMessageGroupAuth parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static ZHMessageGroupAuth parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Reads a varint length prefix and then exactly that many bytes, so several messages
			// can share one stream; returns null if the stream is already at its end.
			return PARSER.parseDelimitedFrom(input);
		}

		public static ZHMessageGroupAuth parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ZHMessageGroupAuth parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHMessageGroupAuth parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				ZHMessageGroupAuth prototype) {
			// Copies only the fields whose presence bits are set in prototype, plus its unknown
			// fields.
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Used when this message is edited as a nested field of a parent builder, so that
			// edits notify the parent.
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart with its own bitField0_ and field copies. buildPartial snapshots
		 * them into a new message, so later edits to the builder do not reach messages already
		 * built.
		 */
		public static final class Builder extends
				com.google.protobuf.GeneratedMessage.Builder<Builder>
				implements ZHMessageGroupAuthOrBuilder {
			public static final Descriptor getDescriptor() {
				return internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return internal_static_DrateRaIM_ZHMessageGroupAuth_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								ZHMessageGroupAuth.class,
								ZHMessageGroupAuth.Builder.class);
			}

			// Construct using ZHMessageGroupAuth.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				// When GeneratedMessage.alwaysUseFieldBuilders is set, the nested field builder is
				// created up front instead of on first request.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getApplyUserFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				// If a field builder exists, it is cleared rather than replaced, so a nested
				// builder the caller still holds stays attached to this one.
				if (applyUserBuilder_ == null) {
					applyUser_ = ZHUserVCard.getDefaultInstance();
				} else {
					applyUserBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				inviterId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				groupId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000004);
				groupName_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				desc_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				reason_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				return this;
			}

			public Builder clone() {
				// Copies through buildPartial, so a builder that lacks required fields can still
				// be cloned without an exception.
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor;
			}

			public ZHMessageGroupAuth getDefaultInstanceForType() {
				return ZHMessageGroupAuth.getDefaultInstance();
			}

			public ZHMessageGroupAuth build() {
				ZHMessageGroupAuth result = buildPartial();
				// Throws when a required field or one of applyUser's own required fields is
				// missing; use buildPartial to skip this check.
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public ZHMessageGroupAuth buildPartial() {
				ZHMessageGroupAuth result = new ZHMessageGroupAuth(
						this);
				// Rebuilds the presence mask bit by bit. Values are copied even when their bit is
				// clear, so the new message still holds the builder's defaults for unset fields.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// A live field builder takes precedence, because getApplyUserFieldBuilder set
				// applyUser_ to null when it created that builder.
				if (applyUserBuilder_ == null) {
					result.applyUser_ = applyUser_;
				} else {
					result.applyUser_ = applyUserBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.inviterId_ = inviterId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.groupId_ = groupId_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.groupName_ = groupName_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.desc_ = desc_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.reason_ = reason_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof ZHMessageGroupAuth) {
					// Messages of another Message type go to the superclass's reflective merge,
					// which requires the same descriptor.
					return mergeFrom((ZHMessageGroupAuth) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(ZHMessageGroupAuth other) {
				// The default instance has no presence bits set, so merging it would change
				// nothing.
				if (other == ZHMessageGroupAuth
						.getDefaultInstance())
					return this;
				// applyUser is merged field by field. Set scalars and strings in other overwrite
				// this builder's values, and fields unset in other leave this builder unchanged.
				if (other.hasApplyUser()) {
					mergeApplyUser(other.getApplyUser());
				}
				if (other.hasInviterId()) {
					setInviterId(other.getInviterId());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (other.hasGroupName()) {
					bitField0_ |= 0x00000008;
					// Copies the stored String or ByteString as is, without decoding it.
					groupName_ = other.groupName_;
					onChanged();
				}
				if (other.hasDesc()) {
					bitField0_ |= 0x00000010;
					desc_ = other.desc_;
					onChanged();
				}
				if (other.hasReason()) {
					bitField0_ |= 0x00000020;
					reason_ = other.reason_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				// Same checks as the message's isInitialized, but recomputed on every call because
				// a builder can change.
				if (!hasApplyUser()) {

					return false;
				}
				if (!hasInviterId()) {

					return false;
				}
				if (!hasGroupId()) {

					return false;
				}
				if (!hasGroupName()) {

					return false;
				}
				if (!getApplyUser().isInitialized()) {

					return false;
				}
				return true;
			}

			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				ZHMessageGroupAuth parsedMessage = null;
				try {
					// parsePartialFrom does not check required fields, so the check waits until
					// build.
					parsedMessage = PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ZHMessageGroupAuth) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					// Runs even when parsing fails, so the fields read before the error are merged
					// into this builder before the exception propagates.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same bit layout as the message's mask.
			 */
			private int bitField0_;

			// required .DrateRaIM.ZHUserVCard applyUser = 1;
			private ZHUserVCard applyUser_ = ZHUserVCard
					.getDefaultInstance();
			/**
			 * Null until a nested builder is requested. Once created it owns the value and
			 * applyUser_ is null, which is why every accessor below checks this field first.
			 */
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> applyUserBuilder_;

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public boolean hasApplyUser() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public ZHUserVCard getApplyUser() {
				if (applyUserBuilder_ == null) {
					return applyUser_;
				} else {
					return applyUserBuilder_.getMessage();
				}
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public Builder setApplyUser(ZHUserVCard value) {
				// Replaces the whole nested message, unlike mergeApplyUser. The null check covers
				// only the plain path; the field-builder path hands value to setMessage.
				if (applyUserBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					applyUser_ = value;
					onChanged();
				} else {
					applyUserBuilder_.setMessage(value);
				}
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public Builder setApplyUser(
					ZHUserVCard.Builder builderForValue) {
				if (applyUserBuilder_ == null) {
					// Builds builderForValue at call time, so later edits to that builder do not
					// reach this field.
					applyUser_ = builderForValue.build();
					onChanged();
				} else {
					applyUserBuilder_.setMessage(builderForValue
							.build());
				}
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public Builder mergeApplyUser(ZHUserVCard value) {
				if (applyUserBuilder_ == null) {
					// When the field is set and is not the shared default, value's fields are
					// merged into a copy of the current message; otherwise value is stored as is.
					// For example, if the current message sets one field and value sets another,
					// the result has both, and value wins wherever both set the same singular
					// field.
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& applyUser_ != ZHUserVCard
									.getDefaultInstance()) {
						applyUser_ = ZHUserVCard
								.newBuilder(applyUser_)
								.mergeFrom(value).buildPartial();
					} else {
						applyUser_ = value;
					}
					onChanged();
				} else {
					applyUserBuilder_.mergeFrom(value);
				}
				bitField0_ = (bitField0_ | 0x00000001);
				return this;
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public Builder clearApplyUser() {
				if (applyUserBuilder_ == null) {
					applyUser_ = ZHUserVCard
							.getDefaultInstance();
					onChanged();
				} else {
					applyUserBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public ZHUserVCard.Builder getApplyUserBuilder() {
				// Marks the field present before the caller edits anything, so it counts as set
				// even if the returned builder is left untouched. From here on this builder stays
				// in field-builder mode, because nothing resets applyUserBuilder_ to null.
				bitField0_ |= 0x00000001;
				onChanged();
				return getApplyUserFieldBuilder().getBuilder();
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			public ZHUserVCardOrBuilder getApplyUserOrBuilder() {
				if (applyUserBuilder_ != null) {
					return applyUserBuilder_.getMessageOrBuilder();
				} else {
					return applyUser_;
				}
			}

			/**
			 * required .DrateRaIM.ZHUserVCard applyUser = 1;
			 */
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> getApplyUserFieldBuilder() {
				if (applyUserBuilder_ == null) {
					// Starts from the current value with this builder as parent, so edits on the
					// nested builder call onChanged here. applyUser_ is then nulled so that only
					// the field builder holds the value.
					applyUserBuilder_ = new SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder>(
							applyUser_, getParentForChildren(),
							isClean());
					applyUser_ = null;
				}
				return applyUserBuilder_;
			}

			// required uint64 inviterId = 2;
			private long inviterId_;

			/**
			 * required uint64 inviterId = 2;
			 */
			public boolean hasInviterId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * required uint64 inviterId = 2;
			 */
			public long getInviterId() {
				return inviterId_;
			}

			/**
			 * required uint64 inviterId = 2;
			 */
			public Builder setInviterId(long value) {
				// Any long is accepted; negative values stand for uint64 values above
				// Long.MAX_VALUE and encode as ten-byte varints.
				bitField0_ |= 0x00000002;
				inviterId_ = value;
				onChanged();
				return this;
			}

			/**
			 * required uint64 inviterId = 2;
			 */
			public Builder clearInviterId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				inviterId_ = 0L;
				onChanged();
				return this;
			}

			// required uint64 groupId = 3;
			private long groupId_;

			/**
			 * required uint64 groupId = 3;
			 */
			public boolean hasGroupId() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * required uint64 groupId = 3;
			 */
			public long getGroupId() {
				return groupId_;
			}

			/**
			 * required uint64 groupId = 3;
			 */
			public Builder setGroupId(long value) {
				// Same unsigned handling as setInviterId.
				bitField0_ |= 0x00000004;
				groupId_ = value;
				onChanged();
				return this;
			}

			/**
			 * required uint64 groupId = 3;
			 */
			public Builder clearGroupId() {
				bitField0_ = (bitField0_ & ~0x00000004);
				groupId_ = 0L;
				onChanged();
				return this;
			}

			// required string groupName = 4;
			private Object groupName_ = "";

			/**
			 * required string groupName = 4;
			 */
			public boolean hasGroupName() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * required string groupName = 4;
			 */
			public String getGroupName() {
				Object ref = groupName_;
				// Unlike the message's getter, this caches the decoded String even when the bytes
				// are not valid UTF-8, so a later getGroupNameBytes re-encodes the decoded text
				// rather than returning the original bytes.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref)
							.toStringUtf8();
					groupName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * required string groupName = 4;
			 */
			public ByteString getGroupNameBytes() {
				Object ref = groupName_;
				if (ref instanceof String) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					groupName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * required string groupName = 4;
			 */
			public Builder setGroupName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				groupName_ = value;
				onChanged();
				return this;
			}

			/**
			 * required string groupName = 4;
			 */
			public Builder clearGroupName() {
				bitField0_ = (bitField0_ & ~0x00000008);
				// Resets to the default instance's value, which initFields set to the empty
				// string.
				groupName_ = getDefaultInstance()
						.getGroupName();
				onChanged();
				return this;
			}

			/**
			 * required string groupName = 4;
			 */
			public Builder setGroupNameBytes(ByteString value) {
				// Stores the bytes without a UTF-8 check; getGroupName decodes them later.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				groupName_ = value;
				onChanged();
				return this;
			}

			// optional string desc = 5;
			private Object desc_ = "";

			/**
			 * optional string desc = 5;
			 */
			public boolean hasDesc() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * optional string desc = 5;
			 */
			public String getDesc() {
				Object ref = desc_;
				// Same decoding and caching as the builder's getGroupName.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref)
							.toStringUtf8();
					desc_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * optional string desc = 5;
			 */
			public ByteString getDescBytes() {
				Object ref = desc_;
				if (ref instanceof String) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					desc_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * optional string desc = 5;
			 */
			public Builder setDesc(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				desc_ = value;
				onChanged();
				return this;
			}

			/**
			 * optional string desc = 5;
			 */
			public Builder clearDesc() {
				bitField0_ = (bitField0_ & ~0x00000010);
				// Resets to the default instance's empty string.
				desc_ = getDefaultInstance().getDesc();
				onChanged();
				return this;
			}

			/**
			 * optional string desc = 5;
			 */
			public Builder setDescBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Stores the bytes without a UTF-8 check, as setGroupNameBytes does.
				bitField0_ |= 0x00000010;
				desc_ = value;
				onChanged();
				return this;
			}

			// optional string reason = 6;
			private Object reason_ = "";

			/**
			 * optional string reason = 6;
			 */
			public boolean hasReason() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * optional string reason = 6;
			 */
			public String getReason() {
				Object ref = reason_;
				// Same decoding and caching as the builder's getGroupName.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref)
							.toStringUtf8();
					reason_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * optional string reason = 6;
			 */
			public ByteString getReasonBytes() {
				Object ref = reason_;
				if (ref instanceof String) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					reason_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * optional string reason = 6;
			 */
			public Builder setReason(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				reason_ = value;
				onChanged();
				return this;
			}

			/**
			 * optional string reason = 6;
			 */
			public Builder clearReason() {
				bitField0_ = (bitField0_ & ~0x00000020);
				// Resets to the default instance's empty string.
				reason_ = getDefaultInstance()
						.getReason();
				onChanged();
				return this;
			}

			/**
			 * optional string reason = 6;
			 */
			public Builder setReasonBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				// Stores the bytes without a UTF-8 check, as setGroupNameBytes does.
				bitField0_ |= 0x00000020;
				reason_ = value;
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:DrateRaIM.ZHMessageGroupAuth)
		}

		static {
			// Runs once when the class loads. The default instance gets field defaults but no
			// presence bits, so isInitialized returns false for it.
			defaultInstance = new ZHMessageGroupAuth(true);
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:DrateRaIM.ZHMessageGroupAuth)
	}

	/**
	 * Both are assigned by the assigner in the static block below and read by getDescriptor and
	 * internalGetFieldAccessorTable in the message and the Builder.
	 */
	static Descriptor internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor;
	static FieldAccessorTable internal_static_DrateRaIM_ZHMessageGroupAuth_fieldAccessorTable;

	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

	static FileDescriptor descriptor;
	static {
		// The serialized file descriptor in string form, split across literals; it must stay
		// consistent with the field numbers and types read and written above.
		String[] descriptorData = {
				"\n)Elements/Message/ZHMessageGroupAuth."
						+ "proto\022\nDrateRaIM\032\032Elements/ZHUserVCard."
						+ "proto\"\225\001\n\022ZHMessageGroupAuth\022*\n\tapplyUs"
						+ "er\030\001 \002(\0132\027.DrateRaIM.ZHUserVCard\022\021\n\tinv"
						+ "iterId\030\002 \002(\004\022\017\n\007groupId\030\003 \002(\004\022\021\n\tgroupNa"
						+ "me\030\004 \002(\t\022\014\n\004desc\030\005 \001(\t\022\016\n\006reason\030\006 \001(\tB8"
						+ "\n\035com.dratera.lannono.protoB\027ZHMessa" + "geGroupAuthProto" };
		// Called back once the FileDescriptor is built, to publish it and the message descriptor
		// into the static fields.
		InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				descriptor = root;
				internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor = getDescriptor()
						.getMessageTypes().get(0);
				internal_static_DrateRaIM_ZHMessageGroupAuth_fieldAccessorTable = new FieldAccessorTable(
						internal_static_DrateRaIM_ZHMessageGroupAuth_descriptor,
						new String[] { "ApplyUser", "InviterId", "GroupId", "GroupName", "Desc", "Reason", });
				// Returning null means no extensions need registering.
				return null;
			}
		};
		// Builds this file's descriptor against ZHUserVCardProto's descriptor, so that class is
		// initialized first.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[] { ZHUserVCardProto.getDescriptor(), }, assigner);
	}
	// ======== auto generated end ========

}
