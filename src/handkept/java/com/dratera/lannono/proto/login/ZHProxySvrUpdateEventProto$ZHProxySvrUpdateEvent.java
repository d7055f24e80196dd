/*
 * Holds one protocol buffer message with a single required nested ZHServerAddress field, proxySvr,
 * and converts it to and from the wire format. Parsing goes through the static PARSER into the
 * private stream constructor. That constructor reads tags until end of input, stores field 1 and
 * keeps anything else as unknown fields; every parseFrom and parseDelimitedFrom overload delegates
 * to PARSER. Presence of proxySvr is recorded in bit 0x1 of bitField0_, which hasProxySvr, writeTo
 * and getSerializedSize all consult. The memoized validation and size results assume an instance
 * does not change after construction, so edits go through a Builder from newBuilder or toBuilder.
 */
package com.dratera.lannono.proto.login;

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
import com.dratera.lannono.proto.ZHServerAddressProto$ZHServerAddress;
import com.dratera.lannono.proto.ZHServerAddressProto$ZHServerAddress$Builder;
import com.dratera.lannono.proto.ZHServerAddressProto$ZHServerAddressOrBuilder;

import java.io.IOException;
import java.io.InputStream;

public final class ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent extends
GeneratedMessage
implements ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEventOrBuilder {
	private static final long serialVersionUID = 0L;
	// Use ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent.newBuilder() to construct.
	private ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent(GeneratedMessage$Builder<?> builder) {
		super(builder);
		// Unknown fields carried by the builder are kept, so writeTo writes them back out and
		// getSerializedSize counts them.
		this.unknownFields = builder.getUnknownFields();
	}
	/**
	 * Used only by the static initializer to make the default instance; it skips the builder and
	 * starts with an empty unknown-field set.
	 */
	private ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

	private static final ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent defaultInstance;
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent getDefaultInstance() {
		return defaultInstance;
	}

	public ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent getDefaultInstanceForType() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;
	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}
	private ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		// Sets proxySvr_ to the ZHServerAddress default first, so getProxySvr returns that default
		// rather than null when field 1 never appears in the input.
		initFields();
		UnknownFieldSet$Builder unknownFields =
				UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// A tag packs field number and wire type as (field << 3) | type; readTag returns 0
				// at end of input, which ends the loop.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					// Any tag other than 10 is kept in unknownFields; parseUnknownField returns
					// false on an end-group tag, which also stops the loop.
					if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				// Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
				case 10: {
					ZHServerAddressProto$ZHServerAddress$Builder subBuilder = null;
					// If field 1 was already read, the new occurrence is merged into the earlier
					// one instead of replacing it, so two partial addresses in one stream combine.
					if (((bitField0_ & 0x00000001) == 0x00000001)) {
						subBuilder = proxySvr_.toBuilder();
					}
					proxySvr_ = input.readMessage(ZHServerAddressProto$ZHServerAddress.PARSER, extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(proxySvr_);
						proxySvr_ = subBuilder.buildPartial();
					}
					// Marks proxySvr as present; hasProxySvr, writeTo and getSerializedSize read
					// this bit.
					bitField0_ |= 0x00000001;
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message to the exception so callers can inspect what was
			// read before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Other I/O failures are rewrapped as InvalidProtocolBufferException, the only checked
			// exception this constructor declares.
			throw new InvalidProtocolBufferException(
					e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and failure alike, so the unknown fields read so far are stored even
			// on the unfinished message attached to the exception.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}
	public static final Descriptors$Descriptor
	getDescriptor() {
		return ZHProxySvrUpdateEventProto.internal_static_DrateRaIM_ZHProxySvrUpdateEvent_descriptor;
	}

	protected GeneratedMessage$FieldAccessorTable
	internalGetFieldAccessorTable() {
		// The accessor table is bound lazily on first reflective use and ties the descriptor to
		// this class and its Builder.
		return ZHProxySvrUpdateEventProto.internal_static_DrateRaIM_ZHProxySvrUpdateEvent_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent.class, ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder.class);
	}

	/**
	 * The library's parseFrom variants on this parser reject a result whose isInitialized is
	 * false, so a message lacking proxySvr fails there; parsePartialFrom itself does no such
	 * check.
	 */
	public static Parser<ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent> PARSER =
			new com.google.protobuf.AbstractParser<ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent>() {
		public ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
		throws InvalidProtocolBufferException {
			return new ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent(input, extensionRegistry);
		}
	};

	@Override
	public Parser<ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent> getParserForType() {
		return PARSER;
	}

	int bitField0_;
	public static final int PROXYSVR_FIELD_NUMBER = 1;
	ZHServerAddressProto$ZHServerAddress proxySvr_;
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	@Override
	public boolean hasProxySvr() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	@Override
	public ZHServerAddressProto$ZHServerAddress getProxySvr() {
		return proxySvr_;
	}
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	@Override
	public ZHServerAddressProto$ZHServerAddressOrBuilder getProxySvrOrBuilder() {
		return proxySvr_;
	}

	private void initFields() {
		proxySvr_ = ZHServerAddressProto$ZHServerAddress.getDefaultInstance();
	}
	/**
	 * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
	 */
	private byte memoizedIsInitialized = -1;
	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) return isInitialized == 1;

		// proxySvr is required, so an unset field makes the message invalid, and so does a nested
		// address that is itself missing required fields.
		if (!hasProxySvr()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!getProxySvr().isInitialized()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output)
	throws IOException {
		// Computing the size first caches it here and in proxySvr_, so writeMessage can take the
		// nested length prefix from the cached value.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeMessage(1, proxySvr_);
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// The cached size stays valid because the fields do not change after construction.
		if (size != -1) return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// computeMessageSize counts the tag, the length varint and the body; for a 20-byte
			// address that is 1 + 1 + 20 = 22 bytes.
			size += CodedOutputStream
					.computeMessageSize(1, proxySvr_);
		}
		// Unknown fields from parsing or from the builder are included so the size matches what
		// writeTo emits.
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object writeReplace()
			throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			ByteString data)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(byte[] data)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(InputStream input)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseDelimitedFrom(InputStream input)
	throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			CodedInputStream input)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
	throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder newBuilder() { return ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder.create(); }
	@Override
	public ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder newBuilderForType() { return newBuilder(); }
	/**
	 * Merges the prototype's fields into a fresh builder, leaving the prototype itself as it was.
	 */
	public static ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder newBuilder(ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent prototype) {
		return newBuilder().mergeFrom(prototype);
	}
	@Override
	public ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder toBuilder() { return newBuilder(this); }

	@Override
	protected ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		// This builder reports to a parent builder, for when the message is edited as a nested
		// field of another builder.
		ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder builder = new ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent$Builder(parent);
		return builder;
	}

	static {
		// The default instance has bitField0_ at 0, so hasProxySvr is false, and initFields gives
		// it the default ZHServerAddress as proxySvr_.
		defaultInstance = new ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEvent(true);
		defaultInstance.initFields();
	}
}
