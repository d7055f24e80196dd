/*
 * Defines the ZHLoginResponse protocol buffer message and its Builder. The message carries a
 * session id, an access token, a user vcard, a proxy server address, a repeated list of session
 * server addresses and several optional scalars, strings and a second vcard. Bytes enter through
 * PARSER, whose constructor reads tags, fills fields and sets presence bits. A Builder gathers
 * values under its own bit layout, and buildPartial copies them into a fresh message, remapping
 * those bits. Serialization writes only fields whose presence bit is set, in field-number order,
 * followed by any unknown fields kept from parsing. The outer static block builds the file
 * descriptor from the embedded data and the two imported descriptors when the class loads.
 */
package com.dratera.lannono.proto.friend;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.dratera.lannono.proto.ZHServerAddressProto;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress;
import com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddressOrBuilder;
import com.dratera.lannono.proto.ZHUserVCardProto;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCardOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder with no instances. It owns the file-level descriptor and the accessor table that
 * ZHLoginResponse and its Builder both reach through static fields.
 */
public final class ZHLoginResponseProto {

	private ZHLoginResponseProto() {
	}

	/**
	 * The message declares no extensions, so nothing is added to the registry.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Read-side contract shared by the message and the Builder. When hasX is false, getX still
	 * returns a value: "" for strings, 0 or false for scalars, the default instance for nested
	 * messages. The repeated sessionSvrs field has no has method, so an empty list means absent.
	 */
	public interface ZHLoginResponseOrBuilder extends MessageOrBuilder {

		boolean hasSessionId();

		/**
		 * The field is read as an unsigned 32-bit varint but returned as a Java int, so wire
		 * values above 2147483647 come back negative.
		 */
		int getSessionId();

		boolean hasAccessToken();

		String getAccessToken();

		/**
		 * Same field as getAccessToken, viewed as UTF-8 bytes; the two getters may swap which form
		 * is cached inside.
		 */
		ByteString getAccessTokenBytes();

		boolean hasUserVcard();

		ZHUserVCard getUserVcard();

		ZHUserVCardOrBuilder getUserVcardOrBuilder();

		boolean hasProxySvr();

		ZHServerAddress getProxySvr();

		ZHServerAddressOrBuilder getProxySvrOrBuilder();

		/**
		 * The list a caller gets here must not be modified: the message returns its stored list,
		 * and the Builder returns an unmodifiable view.
		 */
		List<ZHServerAddress> getSessionSvrsList();

		ZHServerAddress getSessionSvrs(int index);

		int getSessionSvrsCount();

		List<? extends ZHServerAddressOrBuilder> getSessionSvrsOrBuilderList();

		ZHServerAddressOrBuilder getSessionSvrsOrBuilder(int index);

		boolean hasFirstLogin();

		boolean getFirstLogin();

		boolean hasStatusCode();

		int getStatusCode();

		boolean hasDescription();

		String getDescription();

		ByteString getDescriptionBytes();

		boolean hasInviterName();

		String getInviterName();

		ByteString getInviterNameBytes();

		boolean hasProxyVcard();

		ZHUserVCard getProxyVcard();

		ZHUserVCardOrBuilder getProxyVcardOrBuilder();

		boolean hasKeepAliveTime();

		int getKeepAliveTime();
	}

	/**
	 * Instances are filled by the parsing constructor or by Builder.buildPartial, which writes the
	 * package-private fields directly after construction.
	 */
	public static final class ZHLoginResponse extends GeneratedMessage implements ZHLoginResponseOrBuilder {
		/**
		 * Field numbers form the wire tag as number shifted left three bits OR wire type, so field
		 * 5 as a length-delimited value (type 2) gives tag 42.
		 */
		public static final int SESSIONID_FIELD_NUMBER = 1;
		public static final int ACCESSTOKEN_FIELD_NUMBER = 2;
		public static final int USERVCARD_FIELD_NUMBER = 3;
		public static final int PROXYSVR_FIELD_NUMBER = 4;
		public static final int SESSIONSVRS_FIELD_NUMBER = 5;
		public static final int FIRSTLOGIN_FIELD_NUMBER = 6;
		public static final int STATUSCODE_FIELD_NUMBER = 7;
		public static final int DESCRIPTION_FIELD_NUMBER = 8;
		public static final int INVITERNAME_FIELD_NUMBER = 9;
		public static final int PROXYVCARD_FIELD_NUMBER = 10;
		public static final int KEEPALIVETIME_FIELD_NUMBER = 11;
		/**
		 * Presence bits of the message: 0x1 sessionId, 0x2 accessToken, 0x4 userVcard, 0x8
		 * proxySvr, 0x10 firstLogin, 0x20 statusCode, 0x40 description, 0x80 inviterName, 0x100
		 * proxyVcard, 0x200 keepAliveTime. sessionSvrs has no bit.
		 */
		int bitField0_;
		int sessionId_;
		/**
		 * Holds either a String or a ByteString; the getters convert between them on demand and
		 * cache the result back here.
		 */
		Object accessToken_;
		ZHUserVCard userVcard_;
		ZHServerAddress proxySvr_;
		/**
		 * After parsing this is either the empty list from initFields or a list wrapped
		 * unmodifiable in the finally block.
		 */
		List<ZHServerAddress> sessionSvrs_;
		boolean firstLogin_;
		int statusCode_;
		Object description_;
		Object inviterName_;
		ZHUserVCard proxyVcard_;
		int keepAliveTime_;
		/**
		 * Caches isInitialized: -1 not yet computed, 0 false, 1 true.
		 */
		private byte memoizedIsInitialized;
		/**
		 * Caches getSerializedSize; -1 means not yet computed.
		 */
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;
		/**
		 * Tags the parser did not recognise, kept so writeTo can emit them again unchanged.
		 */
		private final UnknownFieldSet unknownFields;

		/**
		 * Fields are left unset here; buildPartial assigns every field and bitField0_ right after
		 * this call returns.
		 */
		private ZHLoginResponse(GeneratedMessage.Builder<?> builder) {
			super(builder);
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only for the default instance. No fields are set, so the static block must call
		 * initFields before the instance is handed out.
		 */
		private ZHLoginResponse(boolean noInit) {
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static ZHLoginResponse getDefaultInstance() {
			return defaultInstance;
		}

		public ZHLoginResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		// Reads tags until end of input or an unparseable unknown field; repeated sessionSvrs is frozen at the end.
		private ZHLoginResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Both caches start unknown because fields are about to change during the read.
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			// Defaults go in first, so a field absent from the input still reads as "" or 0 or a
			// default instance rather than null.
			initFields();
			// Local flag for this parse only: 0x10 records that sessionSvrs_ has been swapped for
			// a fresh ArrayList. A separate int is needed because 0x10 in bitField0_ already means
			// firstLogin.
			int mutable_bitField0_ = 0;
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet
					.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at the end of the input, which the case 0 branch turns
					// into loop exit.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default:
						// An unrecognised tag is copied into the unknown-field set and reading
						// goes on; a false return stops the loop.
						if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							continue;
						}
						done = true;
						break;
					// Tag 8 is field 1 with wire type 0 (varint): 1 shifted left 3 gives 8, OR 0.
					case 8:
						bitField0_ |= 0x1;
						sessionId_ = input.readUInt32();
						break;
					case 18:
						bitField0_ |= 0x2;
						// Stored as raw bytes without UTF-8 decoding; getAccessToken decodes
						// later, on first use.
						accessToken_ = input.readBytes();
						break;
					case 26:
						com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard.Builder subBuilder = null;
						// If the field already appeared earlier in the input, the new occurrence
						// is merged into the earlier one rather than replacing it, per protobuf
						// rules for repeated singular messages.
						if ((bitField0_ & 0x4) == 4) {
							subBuilder = userVcard_.toBuilder();
						}
						userVcard_ = input.readMessage(ZHUserVCard.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(userVcard_);
							userVcard_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x4;
						break;
					case 34:
						com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress.Builder subBuilder1 = null;
						if ((bitField0_ & 0x8) == 8) {
							subBuilder1 = proxySvr_.toBuilder();
						}
						proxySvr_ = input.readMessage(ZHServerAddress.PARSER, extensionRegistry);
						if (subBuilder1 != null) {
							subBuilder1.mergeFrom(proxySvr_);
							proxySvr_ = subBuilder1.buildPartial();
						}
						bitField0_ |= 0x8;
						break;
					case 42:
						// The first element seen replaces the shared empty list with a private
						// ArrayList; later elements are appended to that same list.
						if ((mutable_bitField0_ & 0x10) != 16) {
							sessionSvrs_ = new ArrayList<com.dratera.lannono.proto.ZHServerAddressProto.ZHServerAddress>();
							mutable_bitField0_ |= 0x10;
						}
						sessionSvrs_.add(input.readMessage(ZHServerAddress.PARSER, extensionRegistry));
						break;
					// Tag 48 is field 6 as a varint: 6 shifted left 3 gives 48.
					case 48:
						bitField0_ |= 0x10;
						firstLogin_ = input.readBool();
						break;
					case 56:
						bitField0_ |= 0x20;
						statusCode_ = input.readInt32();
						break;
					case 66:
						bitField0_ |= 0x40;
						description_ = input.readBytes();
						break;
					case 74:
						bitField0_ |= 0x80;
						inviterName_ = input.readBytes();
						break;
					case 82:
						com.dratera.lannono.proto.ZHUserVCardProto.ZHUserVCard.Builder subBuilder2 = null;
						if ((bitField0_ & 0x100) == 256) {
							subBuilder2 = proxyVcard_.toBuilder();
						}
						proxyVcard_ = input.readMessage(ZHUserVCard.PARSER, extensionRegistry);
						if (subBuilder2 != null) {
							subBuilder2.mergeFrom(proxyVcard_);
							proxyVcard_ = subBuilder2.buildPartial();
						}
						bitField0_ |= 0x100;
						break;
					case 88:
						bitField0_ |= 0x200;
						keepAliveTime_ = input.readInt32();
						break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled message rides on the exception, so Builder.mergeFrom can still
				// merge whatever was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Plain I/O failures are rewrapped so callers see only
				// InvalidProtocolBufferException, again carrying the partial message.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure, so even the unfinished message attached to an
				// exception holds a frozen list and built unknown fields.
				if ((mutable_bitField0_ & 0x10) == 16)
					sessionSvrs_ = Collections.unmodifiableList(sessionSvrs_);
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_descriptor;
		}

		/**
		 * The accessor table is shared; ensureFieldAccessorsInitialized binds it to these two
		 * classes on first use, and later calls find it already bound.
		 */
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_fieldAccessorTable
					.ensureFieldAccessorsInitialized(ZHLoginResponse.class, Builder.class);
		}

		/**
		 * Every static parseFrom overload and the Builder's stream merge go through this parser.
		 * parsePartialFrom runs the constructor and does not check required fields.
		 */
		public static Parser<ZHLoginResponse> PARSER = new AbstractParser<ZHLoginResponse>() {
			public ZHLoginResponseProto.ZHLoginResponse parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new ZHLoginResponseProto.ZHLoginResponse(input, extensionRegistry);
			}
		};

		public Parser<ZHLoginResponse> getParserForType() {
			return PARSER;
		}

		/**
		 * The has methods test one bit each from the table on bitField0_; for example, 0x1 masks
		 * sessionId.
		 */
		public boolean hasSessionId() {
			return (bitField0_ & 0x1) == 1;
		}

		public int getSessionId() {
			return sessionId_;
		}

		public boolean hasAccessToken() {
			return (bitField0_ & 0x2) == 2;
		}

		/**
		 * A ByteString is decoded on each call until it proves valid UTF-8. Only then is the
		 * String cached, so invalid bytes keep their raw form for getAccessTokenBytes.
		 */
		public String getAccessToken() {
			Object ref = accessToken_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8())
				accessToken_ = s;
			return s;
		}

		/**
		 * The reverse conversion: a cached String is encoded once and the ByteString replaces it,
		 * which writeTo and getSerializedSize rely on to avoid encoding twice.
		 */
		public ByteString getAccessTokenBytes() {
			Object ref = accessToken_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				accessToken_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasUserVcard() {
			return (bitField0_ & 0x4) == 4;
		}

		public ZHUserVCard getUserVcard() {
			return userVcard_;
		}

		public ZHUserVCardOrBuilder getUserVcardOrBuilder() {
			return userVcard_;
		}

		public boolean hasProxySvr() {
			return (bitField0_ & 0x8) == 8;
		}

		public ZHServerAddress getProxySvr() {
			return proxySvr_;
		}

		public ZHServerAddressOrBuilder getProxySvrOrBuilder() {
			return proxySvr_;
		}

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<ZHServerAddress> getSessionSvrsList() {
			return sessionSvrs_;
		}

		public List<? extends ZHServerAddressOrBuilder> getSessionSvrsOrBuilderList() {
			return sessionSvrs_;
		}

		/**
		 * Count 0 for an absent field, since initFields and the parser leave an empty list rather
		 * than null.
		 */
		public int getSessionSvrsCount() {
			return sessionSvrs_.size();
		}

		public ZHServerAddress getSessionSvrs(int index) {
			return sessionSvrs_.get(index);
		}

		public ZHServerAddressOrBuilder getSessionSvrsOrBuilder(int index) {
			return sessionSvrs_.get(index);
		}

		public boolean hasFirstLogin() {
			return (bitField0_ & 0x10) == 16;
		}

		public boolean getFirstLogin() {
			return firstLogin_;
		}

		public boolean hasStatusCode() {
			return (bitField0_ & 0x20) == 32;
		}

		public int getStatusCode() {
			return statusCode_;
		}

		public boolean hasDescription() {
			return (bitField0_ & 0x40) == 64;
		}

		/**
		 * Same lazy decode-and-cache scheme as getAccessToken, applied to description_.
		 */
		public String getDescription() {
			Object ref = description_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8())
				description_ = s;
			return s;
		}

		public ByteString getDescriptionBytes() {
			Object ref = description_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				description_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasInviterName() {
			return (bitField0_ & 0x80) == 128;
		}

		/**
		 * Same lazy decode-and-cache scheme as getAccessToken, applied to inviterName_.
		 */
		public String getInviterName() {
			Object ref = inviterName_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8())
				inviterName_ = s;
			return s;
		}

		public ByteString getInviterNameBytes() {
			Object ref = inviterName_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				inviterName_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasProxyVcard() {
			return (bitField0_ & 0x100) == 256;
		}

		public ZHUserVCard getProxyVcard() {
			return proxyVcard_;
		}

		public ZHUserVCardOrBuilder getProxyVcardOrBuilder() {
			return proxyVcard_;
		}

		public boolean hasKeepAliveTime() {
			return (bitField0_ & 0x200) == 512;
		}

		public int getKeepAliveTime() {
			return keepAliveTime_;
		}

		/**
		 * Defaults for every field; the parser and the default instance both call this before
		 * anything else touches the fields.
		 */
		private void initFields() {
			sessionId_ = 0;
			accessToken_ = "";
			userVcard_ = ZHUserVCard.getDefaultInstance();
			proxySvr_ = ZHServerAddress.getDefaultInstance();
			sessionSvrs_ = Collections.emptyList();
			firstLogin_ = false;
			statusCode_ = 0;
			description_ = "";
			inviterName_ = "";
			proxyVcard_ = ZHUserVCard.getDefaultInstance();
			keepAliveTime_ = 0;
		}

		/**
		 * Four fields are required here: sessionId, accessToken, userVcard and proxySvr. The two
		 * required nested messages, every sessionSvrs element and a present proxyVcard must also
		 * be initialized. For example, a message with all four set but one session server lacking
		 * its own required fields yields false and caches 0.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			if (!hasSessionId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasAccessToken()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasUserVcard()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasProxySvr()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getUserVcard().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getProxySvr().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Each element is checked in order, and the first uninitialized one ends the scan.
			for (int i = 0; i < getSessionSvrsCount(); i++) {
				if (getSessionSvrs(i).isInitialized()) {
					continue;
				}
				memoizedIsInitialized = 0;
				return false;
			}
			// proxyVcard is optional, so its contents are checked only when present.
			if (hasProxyVcard()) {
				if (!getProxyVcard().isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computing the total size first fills the memoized sizes here and in nested messages,
			// which writeMessage then reads for the length prefixes.
			getSerializedSize();
			if ((bitField0_ & 0x1) == 1)
				output.writeUInt32(1, sessionId_);
			if ((bitField0_ & 0x2) == 2)
				output.writeBytes(2, getAccessTokenBytes());
			if ((bitField0_ & 0x4) == 4)
				output.writeMessage(3, userVcard_);
			if ((bitField0_ & 0x8) == 8)
				output.writeMessage(4, proxySvr_);
			// Each element is written with its own tag 5, so an empty list writes nothing.
			for (int i = 0; i < sessionSvrs_.size(); i++)
				output.writeMessage(5, sessionSvrs_.get(i));
			if ((bitField0_ & 0x10) == 16)
				output.writeBool(6, firstLogin_);
			if ((bitField0_ & 0x20) == 32)
				output.writeInt32(7, statusCode_);
			if ((bitField0_ & 0x40) == 64)
				output.writeBytes(8, getDescriptionBytes());
			if ((bitField0_ & 0x80) == 128)
				output.writeBytes(9, getInviterNameBytes());
			if ((bitField0_ & 0x100) == 256)
				output.writeMessage(10, proxyVcard_);
			if ((bitField0_ & 0x200) == 512)
				output.writeInt32(11, keepAliveTime_);
			// Unknown fields go last, after all known fields, whatever their original position in
			// the input.
			getUnknownFields().writeTo(output);
		}

		/**
		 * The sum is cached on first call. For example, sessionId 150 alone takes one tag byte
		 * plus a two-byte varint, so the size is 3, plus any unknown fields.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((bitField0_ & 0x1) == 1) {
				size += CodedOutputStream.computeUInt32Size(1, sessionId_);
			}
			if ((bitField0_ & 0x2) == 2) {
				size += CodedOutputStream.computeBytesSize(2, getAccessTokenBytes());
			}
			if ((bitField0_ & 0x4) == 4) {
				size += CodedOutputStream.computeMessageSize(3, userVcard_);
			}
			if ((bitField0_ & 0x8) == 8) {
				size += CodedOutputStream.computeMessageSize(4, proxySvr_);
			}
			// Each list element contributes its own tag, length prefix and body.
			for (int i = 0; i < sessionSvrs_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(5, sessionSvrs_.get(i));
			}
			if ((bitField0_ & 0x10) == 16) {
				size += CodedOutputStream.computeBoolSize(6, firstLogin_);
			}
			if ((bitField0_ & 0x20) == 32) {
				size += CodedOutputStream.computeInt32Size(7, statusCode_);
			}
			if ((bitField0_ & 0x40) == 64) {
				size += CodedOutputStream.computeBytesSize(8, getDescriptionBytes());
			}
			if ((bitField0_ & 0x80) == 128) {
				size += CodedOutputStream.computeBytesSize(9, getInviterNameBytes());
			}
			if ((bitField0_ & 0x100) == 256) {
				size += CodedOutputStream.computeMessageSize(10, proxyVcard_);
			}
			if ((bitField0_ & 0x200) == 512) {
				size += CodedOutputStream.computeInt32Size(11, keepAliveTime_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Java serialization replacement is left entirely to the superclass.
		 */
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Unlike parsePartialFrom, these parseFrom overloads throw InvalidProtocolBufferException
		 * when a required field is missing after parsing.
		 */
		public static ZHLoginResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHLoginResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHLoginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHLoginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHLoginResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHLoginResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first and then exactly that many bytes, which lets several
		 * messages share one stream; at end of stream it returns null instead of a message.
		 */
		public static ZHLoginResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static ZHLoginResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ZHLoginResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHLoginResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Present fields of the prototype are copied into a fresh Builder through mergeFrom.
		 */
		public static Builder newBuilder(ZHLoginResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * The parent is told about later edits, so a containing builder sees its cached child as
		 * changed.
		 */
		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Shared empty instance returned by getDefaultInstance. mergeFrom compares against it by
		 * reference to skip work.
		 */
		private static final ZHLoginResponse defaultInstance;

		static {
			// The noInit constructor leaves fields null, so initFields must follow before the
			// instance is used.
			defaultInstance = new ZHLoginResponse(true);
			defaultInstance.initFields();
		}

		// The builder keeps its own presence bits: 0x10 marks a mutable sessionSvrs list, so later fields are shifted by one bit.
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements ZHLoginResponseProto.ZHLoginResponseOrBuilder {
			/**
			 * Builder presence bits: 0x1 sessionId, 0x2 accessToken, 0x4 userVcard, 0x8 proxySvr,
			 * 0x10 sessionSvrs list owned and mutable, 0x20 firstLogin, 0x40 statusCode, 0x80
			 * description, 0x100 inviterName, 0x200 proxyVcard, 0x400 keepAliveTime.
			 */
			int bitField0_;
			private int sessionId_;
			private Object accessToken_;
			private ZHUserVCard userVcard_;
			/**
			 * Null until a nested builder is requested. Once created it holds the value and
			 * userVcard_ is set to null, so every access then goes through it.
			 */
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> userVcardBuilder_;
			private ZHServerAddress proxySvr_;
			private SingleFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder> proxySvrBuilder_;
			/**
			 * May be shared with a built message or with another message's list; bit 0x10 says
			 * whether this Builder owns a private copy it may modify.
			 */
			private List<ZHServerAddress> sessionSvrs_;
			/**
			 * Once created, this takes over sessionSvrs_, and the plain list field is no longer
			 * used.
			 */
			private RepeatedFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder> sessionSvrsBuilder_;
			private boolean firstLogin_;
			private int statusCode_;
			private Object description_;
			private Object inviterName_;
			private ZHUserVCard proxyVcard_;
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> proxyVcardBuilder_;
			private int keepAliveTime_;

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_descriptor;
			}

			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_fieldAccessorTable
						.ensureFieldAccessorsInitialized(ZHLoginResponse.class, Builder.class);
			}

			/**
			 * String fields start as "" and nested fields as default instances, so getters never
			 * return null even before anything is set.
			 */
			private Builder() {
				accessToken_ = "";
				userVcard_ = ZHUserVCard.getDefaultInstance();
				proxySvr_ = ZHServerAddress.getDefaultInstance();
				sessionSvrs_ = Collections.emptyList();
				description_ = "";
				inviterName_ = "";
				proxyVcard_ = ZHUserVCard.getDefaultInstance();
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				accessToken_ = "";
				userVcard_ = ZHUserVCard.getDefaultInstance();
				proxySvr_ = ZHServerAddress.getDefaultInstance();
				sessionSvrs_ = Collections.emptyList();
				description_ = "";
				inviterName_ = "";
				proxyVcard_ = ZHUserVCard.getDefaultInstance();
				maybeForceBuilderInitialization();
			}

			/**
			 * Nested field builders are made up front only when the library flag asks for it;
			 * otherwise they are created on first demand.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getUserVcardFieldBuilder();
					getProxySvrFieldBuilder();
					getSessionSvrsFieldBuilder();
					getProxyVcardFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Each mask clears exactly one presence bit: -2 is ~0x1, -3 is ~0x2, and so on up to
			 * -1025 for ~0x400 (keepAliveTime).
			 */
			public Builder clear() {
				super.clear();
				sessionId_ = 0;
				bitField0_ &= -2;
				accessToken_ = "";
				bitField0_ &= -3;
				if (userVcardBuilder_ == null) {
					userVcard_ = ZHUserVCard.getDefaultInstance();
				} else {
					userVcardBuilder_.clear();
				}
				bitField0_ &= -5;
				if (proxySvrBuilder_ == null) {
					proxySvr_ = ZHServerAddress.getDefaultInstance();
				} else {
					proxySvrBuilder_.clear();
				}
				bitField0_ &= -9;
				// Without a field builder, dropping the list also drops ownership, so bit 0x10 is
				// cleared and the next edit copies afresh.
				if (sessionSvrsBuilder_ == null) {
					sessionSvrs_ = Collections.emptyList();
					bitField0_ &= -17;
				} else {
					sessionSvrsBuilder_.clear();
				}
				firstLogin_ = false;
				bitField0_ &= -33;
				statusCode_ = 0;
				bitField0_ &= -65;
				description_ = "";
				bitField0_ &= -129;
				inviterName_ = "";
				bitField0_ &= -257;
				if (proxyVcardBuilder_ == null) {
					proxyVcard_ = ZHUserVCard.getDefaultInstance();
				} else {
					proxyVcardBuilder_.clear();
				}
				bitField0_ &= -513;
				keepAliveTime_ = 0;
				bitField0_ &= -1025;
				return this;
			}

			/**
			 * Copies through a built snapshot, so the clone holds no reference to this Builder's
			 * nested field builders.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_descriptor;
			}

			public ZHLoginResponseProto.ZHLoginResponse getDefaultInstanceForType() {
				return ZHLoginResponseProto.ZHLoginResponse.getDefaultInstance();
			}

			/**
			 * Missing required fields cause UninitializedMessageException here, while buildPartial
			 * returns the incomplete message.
			 */
			public ZHLoginResponseProto.ZHLoginResponse build() {
				ZHLoginResponseProto.ZHLoginResponse result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every field into a new message, mapping presence bits to the message layout.
			 * Bits 0x1 to 0x8 keep their place, while builder bits 0x20 to 0x400 move down one
			 * position because the message has no list-ownership bit.
			 */
			public ZHLoginResponseProto.ZHLoginResponse buildPartial() {
				ZHLoginResponseProto.ZHLoginResponse result = new ZHLoginResponseProto.ZHLoginResponse(this);
				// from_ holds this Builder's bits, and to_ collects the message's bits.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 0x1;
				}
				result.sessionId_ = sessionId_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 0x2;
				}
				result.accessToken_ = accessToken_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 0x4;
				}
				if (userVcardBuilder_ == null) {
					result.userVcard_ = userVcard_;
				} else {
					result.userVcard_ = userVcardBuilder_.build();
				}
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 0x8;
				}
				if (proxySvrBuilder_ == null) {
					result.proxySvr_ = proxySvr_;
				} else {
					result.proxySvr_ = proxySvrBuilder_.build();
				}
				// The owned list is frozen and ownership dropped, so the message and Builder share
				// it safely; the next edit here copies it first.
				if (sessionSvrsBuilder_ == null) {
					if ((bitField0_ & 0x10) == 16) {
						sessionSvrs_ = Collections.unmodifiableList(sessionSvrs_);
						bitField0_ &= -17;
					}
					result.sessionSvrs_ = sessionSvrs_;
				} else {
					result.sessionSvrs_ = sessionSvrsBuilder_.build();
				}
				// Example of the shift: firstLogin is 0x20 in the Builder and becomes 0x10 in the
				// message.
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 0x10;
				}
				result.firstLogin_ = firstLogin_;
				if ((from_bitField0_ & 0x40) == 64) {
					to_bitField0_ |= 0x20;
				}
				result.statusCode_ = statusCode_;
				if ((from_bitField0_ & 0x80) == 128) {
					to_bitField0_ |= 0x40;
				}
				result.description_ = description_;
				if ((from_bitField0_ & 0x100) == 256) {
					to_bitField0_ |= 0x80;
				}
				result.inviterName_ = inviterName_;
				if ((from_bitField0_ & 0x200) == 512) {
					to_bitField0_ |= 0x100;
				}
				if (proxyVcardBuilder_ == null) {
					result.proxyVcard_ = proxyVcard_;
				} else {
					result.proxyVcard_ = proxyVcardBuilder_.build();
				}
				// keepAliveTime moves from builder bit 0x400 to message bit 0x200.
				if ((from_bitField0_ & 0x400) == 1024) {
					to_bitField0_ |= 0x200;
				}
				result.keepAliveTime_ = keepAliveTime_;
				// Assigned after the constructor, overwriting whatever the constructor left, so
				// only the remapped bits count.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Only a ZHLoginResponse takes the typed fast path; any other Message goes through
			 * reflective merging in the superclass.
			 */
			public Builder mergeFrom(Message other) {
				if ((other instanceof ZHLoginResponseProto.ZHLoginResponse)) {
					return mergeFrom((ZHLoginResponseProto.ZHLoginResponse) other);
				}
				super.mergeFrom(other);
				return this;
			}

			/**
			 * Scalars and strings present in other overwrite ours, nested messages are merged
			 * field by field, list elements are appended, and unknown fields are combined.
			 */
			public Builder mergeFrom(ZHLoginResponseProto.ZHLoginResponse other) {
				// Merging the shared default instance adds nothing, so it returns at once.
				if (other == ZHLoginResponseProto.ZHLoginResponse.getDefaultInstance()) {
					return this;
				}
				if (other.hasSessionId()) {
					setSessionId(other.getSessionId());
				}
				if (other.hasAccessToken()) {
					// The raw String or ByteString is copied as is, with no decoding, and the
					// builder bit is set directly instead of going through setAccessToken.
					bitField0_ |= 0x2;
					accessToken_ = other.accessToken_;
					onChanged();
				}
				if (other.hasUserVcard()) {
					mergeUserVcard(other.getUserVcard());
				}
				if (other.hasProxySvr()) {
					mergeProxySvr(other.getProxySvr());
				}
				// Two paths, depending on whether the list lives in sessionSvrs_ or in a
				// RepeatedFieldBuilder.
				if (sessionSvrsBuilder_ == null) {
					if (!other.sessionSvrs_.isEmpty()) {
						if (sessionSvrs_.isEmpty()) {
							// When our list is empty, other's list is adopted by reference and
							// ownership cleared, so a later add copies it instead of changing
							// other.
							sessionSvrs_ = other.sessionSvrs_;
							bitField0_ &= -17;
						} else {
							ensureSessionSvrsIsMutable();
							sessionSvrs_.addAll(other.sessionSvrs_);
						}
						onChanged();
					}
				} else if (!other.sessionSvrs_.isEmpty()) {
					if (sessionSvrsBuilder_.isEmpty()) {
						sessionSvrsBuilder_.dispose();
						sessionSvrsBuilder_ = null;
						sessionSvrs_ = other.sessionSvrs_;
						bitField0_ &= -17;
						sessionSvrsBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getSessionSvrsFieldBuilder() : null;
					} else {
						sessionSvrsBuilder_.addAllMessages(other.sessionSvrs_);
					}
				}
				if (other.hasFirstLogin()) {
					setFirstLogin(other.getFirstLogin());
				}
				if (other.hasStatusCode()) {
					setStatusCode(other.getStatusCode());
				}
				if (other.hasDescription()) {
					// 0x80 is the Builder's description bit, one place above the message's 0x40.
					bitField0_ |= 0x80;
					description_ = other.description_;
					onChanged();
				}
				if (other.hasInviterName()) {
					bitField0_ |= 0x100;
					inviterName_ = other.inviterName_;
					onChanged();
				}
				if (other.hasProxyVcard()) {
					mergeProxyVcard(other.getProxyVcard());
				}
				if (other.hasKeepAliveTime()) {
					setKeepAliveTime(other.getKeepAliveTime());
				}
				// Unknown fields from other are combined with ours, not substituted for them.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Same required-field rules as the message's isInitialized but without caching,
			 * because a Builder keeps changing.
			 */
			public final boolean isInitialized() {
				if (!hasSessionId()) {
					return false;
				}
				if (!hasAccessToken()) {
					return false;
				}
				if (!hasUserVcard()) {
					return false;
				}
				if (!hasProxySvr()) {
					return false;
				}
				if (!getUserVcard().isInitialized()) {
					return false;
				}
				if (!getProxySvr().isInitialized()) {
					return false;
				}
				for (int i = 0; i < getSessionSvrsCount(); i++) {
					if (getSessionSvrs(i).isInitialized()) {
						continue;
					}
					return false;
				}
				if (hasProxyVcard()) {
					if (!getProxyVcard().isInitialized()) {
						return false;
					}
				}
				return true;
			}

			/**
			 * Parses into a complete message and merges it into this Builder, so fields already
			 * set here are overwritten or merged, not cleared.
			 */
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				ZHLoginResponseProto.ZHLoginResponse parsedMessage = null;
				try {
					parsedMessage = ZHLoginResponseProto.ZHLoginResponse.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On failure the partly read message is recovered from the exception and still
					// merged in the finally block before the exception propagates.
					parsedMessage = (ZHLoginResponseProto.ZHLoginResponse) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public boolean hasSessionId() {
				return (bitField0_ & 0x1) == 1;
			}

			public int getSessionId() {
				return sessionId_;
			}

			public Builder setSessionId(int value) {
				bitField0_ |= 0x1;
				sessionId_ = value;
				onChanged();
				return this;
			}

			public Builder clearSessionId() {
				bitField0_ &= -2;
				sessionId_ = 0;
				onChanged();
				return this;
			}

			public boolean hasAccessToken() {
				return (bitField0_ & 0x2) == 2;
			}

			/**
			 * Same decode-and-cache rule as the message getter: the String is cached only if the
			 * bytes are valid UTF-8.
			 */
			public String getAccessToken() {
				Object ref = accessToken_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						accessToken_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getAccessTokenBytes() {
				Object ref = accessToken_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					accessToken_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			/**
			 * Null is rejected up front, because a null in this field would break the getters'
			 * cast to ByteString.
			 */
			public Builder setAccessToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x2;
				accessToken_ = value;
				onChanged();
				return this;
			}

			public Builder clearAccessToken() {
				bitField0_ &= -3;
				// Resets to the default instance's value, which initFields set to "".
				accessToken_ = ZHLoginResponseProto.ZHLoginResponse.getDefaultInstance().getAccessToken();
				onChanged();
				return this;
			}

			/**
			 * Bytes are stored without UTF-8 validation; getAccessToken then decodes them on every
			 * call if they are not valid UTF-8.
			 */
			public Builder setAccessTokenBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x2;
				accessToken_ = value;
				onChanged();
				return this;
			}

			public boolean hasUserVcard() {
				return (bitField0_ & 0x4) == 4;
			}

			public ZHUserVCard getUserVcard() {
				if (userVcardBuilder_ == null) {
					return userVcard_;
				}
				return userVcardBuilder_.getMessage();
			}

			/**
			 * Replaces the whole nested value; the null check applies only on the plain-field
			 * path, and the field-builder path leaves it to the field builder.
			 */
			public Builder setUserVcard(ZHUserVCard value) {
				if (userVcardBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					userVcard_ = value;
					onChanged();
				} else {
					userVcardBuilder_.setMessage(value);
				}
				bitField0_ |= 0x4;
				return this;
			}

			/**
			 * The given builder is built at once, so its later changes do not reach this field.
			 */
			public Builder setUserVcard(ZHUserVCard.Builder builderForValue) {
				if (userVcardBuilder_ == null) {
					userVcard_ = builderForValue.build();
					onChanged();
				} else {
					userVcardBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x4;
				return this;
			}

			/**
			 * Merges only when a non-default value is already present; otherwise the given value
			 * is simply taken. For example, merging into an unset field stores the argument
			 * itself.
			 */
			public Builder mergeUserVcard(ZHUserVCard value) {
				if (userVcardBuilder_ == null) {
					// The reference test against the default instance skips a pointless merge when
					// nothing real was set.
					if (((bitField0_ & 0x4) == 4) && (userVcard_ != ZHUserVCard.getDefaultInstance())) {
						userVcard_ = ZHUserVCard.newBuilder(userVcard_).mergeFrom(value).buildPartial();
					} else {
						userVcard_ = value;
					}
					onChanged();
				} else {
					userVcardBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x4;
				return this;
			}

			public Builder clearUserVcard() {
				if (userVcardBuilder_ == null) {
					userVcard_ = ZHUserVCard.getDefaultInstance();
					onChanged();
				} else {
					userVcardBuilder_.clear();
				}
				bitField0_ &= -5;
				return this;
			}

			/**
			 * Asking for the nested builder marks the field present even if the caller never
			 * changes it, and switches this field to field-builder mode for good.
			 */
			public ZHUserVCard.Builder getUserVcardBuilder() {
				bitField0_ |= 0x4;
				onChanged();
				return (ZHUserVCard.Builder) getUserVcardFieldBuilder().getBuilder();
			}

			public ZHUserVCardOrBuilder getUserVcardOrBuilder() {
				if (userVcardBuilder_ != null) {
					return (ZHUserVCardOrBuilder) userVcardBuilder_.getMessageOrBuilder();
				}
				return userVcard_;
			}

			/**
			 * Moves the current value into a SingleFieldBuilder and nulls userVcard_, so from then
			 * on getUserVcard and buildPartial read only from the field builder.
			 */
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> getUserVcardFieldBuilder() {
				if (userVcardBuilder_ == null) {
					userVcardBuilder_ = new SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder>(userVcard_, getParentForChildren(),
							isClean());
					// Nulled so no stale copy lingers beside the field builder, which now owns the
					// value.
					userVcard_ = null;
				}
				return userVcardBuilder_;
			}

			public boolean hasProxySvr() {
				return (bitField0_ & 0x8) == 8;
			}

			public ZHServerAddress getProxySvr() {
				if (proxySvrBuilder_ == null) {
					return proxySvr_;
				}
				return proxySvrBuilder_.getMessage();
			}

			/**
			 * Same rules as setUserVcard, applied to proxySvr with presence bit 0x8.
			 */
			public Builder setProxySvr(ZHServerAddress value) {
				if (proxySvrBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					proxySvr_ = value;
					onChanged();
				} else {
					proxySvrBuilder_.setMessage(value);
				}
				bitField0_ |= 0x8;
				return this;
			}

			public Builder setProxySvr(ZHServerAddress.Builder builderForValue) {
				if (proxySvrBuilder_ == null) {
					proxySvr_ = builderForValue.build();
					onChanged();
				} else {
					proxySvrBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x8;
				return this;
			}

			/**
			 * Merges into an existing non-default value or else replaces it, as mergeUserVcard
			 * does.
			 */
			public Builder mergeProxySvr(ZHServerAddress value) {
				if (proxySvrBuilder_ == null) {
					if (((bitField0_ & 0x8) == 8) && (proxySvr_ != ZHServerAddress.getDefaultInstance())) {
						proxySvr_ = ZHServerAddress.newBuilder(proxySvr_).mergeFrom(value).buildPartial();
					} else {
						proxySvr_ = value;
					}
					onChanged();
				} else {
					proxySvrBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x8;
				return this;
			}

			public Builder clearProxySvr() {
				if (proxySvrBuilder_ == null) {
					proxySvr_ = ZHServerAddress.getDefaultInstance();
					onChanged();
				} else {
					proxySvrBuilder_.clear();
				}
				bitField0_ &= -9;
				return this;
			}

			/**
			 * Marks proxySvr present and hands out a nested builder whose edits flow back through
			 * the field builder.
			 */
			public ZHServerAddress.Builder getProxySvrBuilder() {
				bitField0_ |= 0x8;
				onChanged();
				return (ZHServerAddress.Builder) getProxySvrFieldBuilder().getBuilder();
			}

			public ZHServerAddressOrBuilder getProxySvrOrBuilder() {
				if (proxySvrBuilder_ != null) {
					return (ZHServerAddressOrBuilder) proxySvrBuilder_.getMessageOrBuilder();
				}
				return proxySvr_;
			}

			/**
			 * Same handover as getUserVcardFieldBuilder: the value moves into the field builder
			 * and proxySvr_ is nulled.
			 */
			private SingleFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder> getProxySvrFieldBuilder() {
				if (proxySvrBuilder_ == null) {
					proxySvrBuilder_ = new SingleFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder>(proxySvr_, getParentForChildren(), isClean());

					proxySvr_ = null;
				}
				return proxySvrBuilder_;
			}

			/**
			 * Copy-on-write: a shared or adopted list is copied into a private ArrayList once, and
			 * bit 0x10 records ownership so later edits skip the copy.
			 */
			private void ensureSessionSvrsIsMutable() {
				if ((bitField0_ & 0x10) != 16) {
					sessionSvrs_ = new ArrayList<ZHServerAddress>(sessionSvrs_);
					bitField0_ |= 0x10;
				}
			}

			public List<ZHServerAddress> getSessionSvrsList() {
				if (sessionSvrsBuilder_ == null) {
					// Returns a read-only view over the current list.
					return Collections.unmodifiableList(sessionSvrs_);
				}
				return sessionSvrsBuilder_.getMessageList();
			}

			public int getSessionSvrsCount() {
				if (sessionSvrsBuilder_ == null) {
					return sessionSvrs_.size();
				}
				return sessionSvrsBuilder_.getCount();
			}

			public ZHServerAddress getSessionSvrs(int index) {
				if (sessionSvrsBuilder_ == null) {
					return (ZHServerAddress) sessionSvrs_.get(index);
				}
				return (ZHServerAddress) sessionSvrsBuilder_.getMessage(index);
			}

			/**
			 * Replaces the element at index, copying a shared list first; an index outside the
			 * list throws from the list itself.
			 */
			public Builder setSessionSvrs(int index, ZHServerAddress value) {
				if (sessionSvrsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionSvrsIsMutable();
					sessionSvrs_.set(index, value);
					onChanged();
				} else {
					sessionSvrsBuilder_.setMessage(index, value);
				}
				return this;
			}

			public Builder setSessionSvrs(int index, ZHServerAddress.Builder builderForValue) {
				if (sessionSvrsBuilder_ == null) {
					ensureSessionSvrsIsMutable();
					sessionSvrs_.set(index, builderForValue.build());
					onChanged();
				} else {
					sessionSvrsBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Appends to the end of the list, after making sure the list is privately owned.
			 */
			public Builder addSessionSvrs(ZHServerAddress value) {
				if (sessionSvrsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionSvrsIsMutable();
					sessionSvrs_.add(value);
					onChanged();
				} else {
					sessionSvrsBuilder_.addMessage(value);
				}
				return this;
			}

			public Builder addSessionSvrs(int index, ZHServerAddress value) {
				if (sessionSvrsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionSvrsIsMutable();
					sessionSvrs_.add(index, value);
					onChanged();
				} else {
					sessionSvrsBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addSessionSvrs(ZHServerAddress.Builder builderForValue) {
				if (sessionSvrsBuilder_ == null) {
					ensureSessionSvrsIsMutable();
					sessionSvrs_.add(builderForValue.build());
					onChanged();
				} else {
					sessionSvrsBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addSessionSvrs(int index, ZHServerAddress.Builder builderForValue) {
				if (sessionSvrsBuilder_ == null) {
					ensureSessionSvrsIsMutable();
					sessionSvrs_.add(index, builderForValue.build());
					onChanged();
				} else {
					sessionSvrsBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Copies the incoming values into the owned list through the library helper rather
			 * than adopting the iterable.
			 */
			public Builder addAllSessionSvrs(Iterable<? extends ZHServerAddress> values) {
				if (sessionSvrsBuilder_ == null) {
					ensureSessionSvrsIsMutable();
					GeneratedMessage.Builder.addAll(values, sessionSvrs_);
					onChanged();
				} else {
					sessionSvrsBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * Falls back to the shared empty list and drops ownership, so nothing is copied until
			 * the next add.
			 */
			public Builder clearSessionSvrs() {
				if (sessionSvrsBuilder_ == null) {
					sessionSvrs_ = Collections.emptyList();
					bitField0_ &= -17;
					onChanged();
				} else {
					sessionSvrsBuilder_.clear();
				}
				return this;
			}

			/**
			 * A shared list is copied before removal, so a message built earlier keeps its
			 * elements.
			 */
			public Builder removeSessionSvrs(int index) {
				if (sessionSvrsBuilder_ == null) {
					ensureSessionSvrsIsMutable();
					sessionSvrs_.remove(index);
					onChanged();
				} else {
					sessionSvrsBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * Forces field-builder mode for the whole list, even when only one element's builder
			 * is wanted.
			 */
			public ZHServerAddress.Builder getSessionSvrsBuilder(int index) {
				return (ZHServerAddress.Builder) getSessionSvrsFieldBuilder().getBuilder(index);
			}

			public ZHServerAddressOrBuilder getSessionSvrsOrBuilder(int index) {
				if (sessionSvrsBuilder_ == null) {
					return (ZHServerAddressOrBuilder) sessionSvrs_.get(index);
				}
				return (ZHServerAddressOrBuilder) sessionSvrsBuilder_.getMessageOrBuilder(index);
			}

			public List<? extends ZHServerAddressOrBuilder> getSessionSvrsOrBuilderList() {
				if (sessionSvrsBuilder_ != null) {
					return sessionSvrsBuilder_.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(sessionSvrs_);
			}

			/**
			 * Appends a default ZHServerAddress and returns its builder, so the new element counts
			 * toward getSessionSvrsCount at once.
			 */
			public ZHServerAddress.Builder addSessionSvrsBuilder() {
				return (ZHServerAddress.Builder) getSessionSvrsFieldBuilder().addBuilder(ZHServerAddress.getDefaultInstance());
			}

			public ZHServerAddress.Builder addSessionSvrsBuilder(int index) {
				return (ZHServerAddress.Builder) getSessionSvrsFieldBuilder().addBuilder(index, ZHServerAddress.getDefaultInstance());
			}

			public List<ZHServerAddress.Builder> getSessionSvrsBuilderList() {
				return getSessionSvrsFieldBuilder().getBuilderList();
			}

			/**
			 * Hands the current list to a RepeatedFieldBuilder, telling it whether the list is
			 * privately owned (bit 0x10) so it knows whether it must copy before changing it.
			 */
			private RepeatedFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder> getSessionSvrsFieldBuilder() {
				if (sessionSvrsBuilder_ == null) {
					sessionSvrsBuilder_ = new RepeatedFieldBuilder<ZHServerAddress, ZHServerAddress.Builder, ZHServerAddressOrBuilder>(sessionSvrs_, (bitField0_ & 0x10) == 16, getParentForChildren(), isClean());

					// Nulled because the RepeatedFieldBuilder now holds the list; every list
					// method checks sessionSvrsBuilder_ before touching this field.
					sessionSvrs_ = null;
				}
				return sessionSvrsBuilder_;
			}

			/**
			 * Uses builder bit 0x20, whereas the message tests 0x10 for the same field.
			 */
			public boolean hasFirstLogin() {
				return (bitField0_ & 0x20) == 32;
			}

			public boolean getFirstLogin() {
				return firstLogin_;
			}

			public Builder setFirstLogin(boolean value) {
				bitField0_ |= 0x20;
				firstLogin_ = value;
				onChanged();
				return this;
			}

			public Builder clearFirstLogin() {
				bitField0_ &= -33;
				firstLogin_ = false;
				onChanged();
				return this;
			}

			/**
			 * Uses builder bit 0x40, whereas the message tests 0x20 for the same field.
			 */
			public boolean hasStatusCode() {
				return (bitField0_ & 0x40) == 64;
			}

			public int getStatusCode() {
				return statusCode_;
			}

			public Builder setStatusCode(int value) {
				bitField0_ |= 0x40;
				statusCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearStatusCode() {
				bitField0_ &= -65;
				statusCode_ = 0;
				onChanged();
				return this;
			}

			public boolean hasDescription() {
				return (bitField0_ & 0x80) == 128;
			}

			/**
			 * Same decode-and-cache rule as getAccessToken, for description_.
			 */
			public String getDescription() {
				Object ref = description_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						description_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getDescriptionBytes() {
				Object ref = description_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					description_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDescription(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x80;
				description_ = value;
				onChanged();
				return this;
			}

			/**
			 * Resets to "", the default instance's description.
			 */
			public Builder clearDescription() {
				bitField0_ &= -129;
				description_ = ZHLoginResponseProto.ZHLoginResponse.getDefaultInstance().getDescription();
				onChanged();
				return this;
			}

			/**
			 * Bytes are stored without UTF-8 validation, as in setAccessTokenBytes.
			 */
			public Builder setDescriptionBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x80;
				description_ = value;
				onChanged();
				return this;
			}

			public boolean hasInviterName() {
				return (bitField0_ & 0x100) == 256;
			}

			/**
			 * Same decode-and-cache rule as getAccessToken, for inviterName_.
			 */
			public String getInviterName() {
				Object ref = inviterName_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						inviterName_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getInviterNameBytes() {
				Object ref = inviterName_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					inviterName_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setInviterName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x100;
				inviterName_ = value;
				onChanged();
				return this;
			}

			public Builder clearInviterName() {
				bitField0_ &= -257;
				inviterName_ = ZHLoginResponseProto.ZHLoginResponse.getDefaultInstance().getInviterName();
				onChanged();
				return this;
			}

			/**
			 * Stores raw bytes under builder bit 0x100, with no UTF-8 check.
			 */
			public Builder setInviterNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x100;
				inviterName_ = value;
				onChanged();
				return this;
			}

			public boolean hasProxyVcard() {
				return (bitField0_ & 0x200) == 512;
			}

			public ZHUserVCard getProxyVcard() {
				if (proxyVcardBuilder_ == null) {
					return proxyVcard_;
				}
				return proxyVcardBuilder_.getMessage();
			}

			public Builder setProxyVcard(ZHUserVCard value) {
				if (proxyVcardBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					proxyVcard_ = value;
					onChanged();
				} else {
					proxyVcardBuilder_.setMessage(value);
				}
				bitField0_ |= 0x200;
				return this;
			}

			public Builder setProxyVcard(ZHUserVCard.Builder builderForValue) {
				if (proxyVcardBuilder_ == null) {
					proxyVcard_ = builderForValue.build();
					onChanged();
				} else {
					proxyVcardBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x200;
				return this;
			}

			/**
			 * Merges into an existing non-default proxy vcard or replaces it; builder bit 0x200
			 * maps to message bit 0x100 in buildPartial.
			 */
			public Builder mergeProxyVcard(ZHUserVCard value) {
				if (proxyVcardBuilder_ == null) {
					if (((bitField0_ & 0x200) == 512) && (proxyVcard_ != ZHUserVCard.getDefaultInstance())) {
						proxyVcard_ = ZHUserVCard.newBuilder(proxyVcard_).mergeFrom(value).buildPartial();
					} else {
						proxyVcard_ = value;
					}
					onChanged();
				} else {
					proxyVcardBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x200;
				return this;
			}

			public Builder clearProxyVcard() {
				if (proxyVcardBuilder_ == null) {
					proxyVcard_ = ZHUserVCard.getDefaultInstance();
					onChanged();
				} else {
					proxyVcardBuilder_.clear();
				}
				bitField0_ &= -513;
				return this;
			}

			/**
			 * Marks the optional proxy vcard present at once, which makes the built message check
			 * its contents in isInitialized.
			 */
			public ZHUserVCard.Builder getProxyVcardBuilder() {
				bitField0_ |= 0x200;
				onChanged();
				return (ZHUserVCard.Builder) getProxyVcardFieldBuilder().getBuilder();
			}

			public ZHUserVCardOrBuilder getProxyVcardOrBuilder() {
				if (proxyVcardBuilder_ != null) {
					return (ZHUserVCardOrBuilder) proxyVcardBuilder_.getMessageOrBuilder();
				}
				return proxyVcard_;
			}

			/**
			 * Same handover as the other single field builders: the value moves into the field
			 * builder and proxyVcard_ is nulled.
			 */
			private SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder> getProxyVcardFieldBuilder() {
				if (proxyVcardBuilder_ == null) {
					proxyVcardBuilder_ = new SingleFieldBuilder<ZHUserVCard, ZHUserVCard.Builder, ZHUserVCardOrBuilder>(proxyVcard_, getParentForChildren(),
							isClean());

					proxyVcard_ = null;
				}
				return proxyVcardBuilder_;
			}

			/**
			 * keepAliveTime lives at builder bit 0x400, the highest in the builder layout, and
			 * becomes 0x200 in the message.
			 */
			public boolean hasKeepAliveTime() {
				return (bitField0_ & 0x400) == 1024;
			}

			public int getKeepAliveTime() {
				return keepAliveTime_;
			}

			public Builder setKeepAliveTime(int value) {
				bitField0_ |= 0x400;
				keepAliveTime_ = value;
				onChanged();
				return this;
			}

			public Builder clearKeepAliveTime() {
				bitField0_ &= -1025;
				keepAliveTime_ = 0;
				onChanged();
				return this;
			}
		}
	}

	/**
	 * Filled by the assigner while the static block runs; every getDescriptor and accessor-table
	 * call depends on these being set first.
	 */
	static Descriptors.Descriptor internal_static_DrateRaIM_ZHLoginResponse_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHLoginResponse_fieldAccessorTable;
	static Descriptors.FileDescriptor descriptor;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		//@formatter:off
		String[] descriptorData = {
				"\n\"FriendServer/ZHLoginResponse.proto\022\nDrateRaIM\032\032Elemen"
						+ "ts/ZHUserVCard.proto\032\036Elements/ZHServerAddress.proto\"\343"
						+ "\002\n\017ZHLoginResponse\022\021\n\tsessionId\030\001 \002(\r\022\023\n\013accessTo"
						+ "ken\030\002 \002(\t\022*\n\tuserVcard\030\003 \002(\0132\027.DrateRaIM.ZHUse"
						+ "rVCard\022-\n\010proxySvr\030\004 \002(\0132\033.DrateRaIM.ZHServer"
						+ "Address\0220\n\013sessionSvrs\030\005 \003(\0132\033.DrateRaIM.ZHS"
						+ "erverAddress\022\031\n\nfirstLogin\030\006 \001(\010:\005false\022\022\n\ns"
						+ "tatusCode\030\007 \001(\005\022\023\n\013description\030\010 \001(\t\022\023\n\013inviter"
						+ "Name\030\t \001(\t\022+\n\nproxyVcard\030\n \001(\0132\027.DrateRaIM.Z"
						+ "HUserVCard\022\025\n\rkeepAliveTime\030\013 \001(\005B<\n$com.zhis"
						+ "land.lannono.proto.friendB\024ZHLoginRespon"
						+ "seProto" };
		//@formatter:on
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			// Called back once the file descriptor has been built; it stores the root descriptor,
			// picks this file's single message type, and builds the accessor table.
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				ZHLoginResponseProto.descriptor = root;
				// Index 0 is the only message type in this file, ZHLoginResponse.
				ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);

				// The names are camel-case field names in field-number order; reflection joins
				// them with get, set and has prefixes to find the accessor methods.
				ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
						ZHLoginResponseProto.internal_static_DrateRaIM_ZHLoginResponse_descriptor,
						new String[] { "SessionId", "AccessToken",

								"UserVcard", "ProxySvr", "SessionSvrs", "FirstLogin", "StatusCode", "Description", "InviterName", "ProxyVcard",
								"KeepAliveTime" });

				// Returning null means no extension registry needs filling for this file.
				return null;
			}
		};

		// Builds the file descriptor from the embedded data, passing the two imported files'
		// descriptors so the nested ZHUserVCard and ZHServerAddress field types resolve.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { ZHUserVCardProto.getDescriptor(),
				ZHServerAddressProto.getDescriptor() }, assigner);
	}
}
