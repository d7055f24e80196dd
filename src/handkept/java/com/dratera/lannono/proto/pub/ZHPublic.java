/*
 * Holds a protocol buffers message with a numeric publicOPId and an optional text key, together
 * with the descriptor tables the library uses to reflect over it. A static initializer at the
 * bottom builds a file descriptor from serialized data, picks out six message types by index, and
 * builds a field accessor table for each. The message reads its descriptor and accessor table from
 * those static fields, so they must be set before reflection is used. Values arrive either through
 * PARSER, which turns wire tags into fields, or through Builder, whose has-bits buildPartial
 * copies into the immutable message. build refuses a message that has no publicOPId.
 */
package com.dratera.lannono.proto.pub;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Serves only as a holder: the private constructor below keeps it from being created, and its
 * static fields carry the descriptor state the nested message reads.
 */
public final class ZHPublic {
	/**
	 * Immutable message whose has-bits in bitField0_ record which of its two fields were present;
	 * instances come from PARSER, from Builder, or from the shared default instance.
	 */
	public static final class ZHClickPublicOPMenuRequest extends
			GeneratedMessage implements ZHClickPublicOPMenuRequestOrBuilder {
		/**
		 * Each parse creates a new message through the stream-reading constructor.
		 * parsePartialFrom does not check for publicOPId; the parseFrom helpers inherited from
		 * AbstractParser run that check after it returns.
		 */
		public static Parser<ZHClickPublicOPMenuRequest> PARSER = new AbstractParser<ZHClickPublicOPMenuRequest>() {
			@Override
			public ZHClickPublicOPMenuRequest parsePartialFrom(
					CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new ZHClickPublicOPMenuRequest(input, extensionRegistry);
			}
		};

		// Use ZHClickPublicOPMenuRequest.newBuilder() to construct.
		private ZHClickPublicOPMenuRequest(
				GeneratedMessage.Builder<?> builder) {
			// Only the unknown fields are taken from the builder here; buildPartial copies the
			// field values and has-bits afterward.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Called only for the default instance, and reads nothing; the static block calls
		 * initFields right after.
		 */
		private ZHClickPublicOPMenuRequest(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared instance with publicOPId 0, an empty key and no has-bits set; Builder.mergeFrom
		 * compares against it by identity to skip merging.
		 */
		private static final ZHClickPublicOPMenuRequest defaultInstance;
		static {
			defaultInstance = new ZHClickPublicOPMenuRequest(true);
			defaultInstance.initFields();
		}

		public static ZHClickPublicOPMenuRequest getDefaultInstance() {
			return defaultInstance;
		}

		public ZHClickPublicOPMenuRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Fields whose tags the parse loop does not handle; writeTo writes them back unchanged and
		 * getSerializedSize counts their bytes.
		 */
		private final UnknownFieldSet unknownFields;
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until tag 0 marks the end of input or parseUnknownField reports an end-group
		 * tag; each field's has-bit is set as it is read.
		 */
		private ZHClickPublicOPMenuRequest(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults are set first, so a field absent from the input reads as 0 or the empty
			// string.
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// Any other tag goes into the unknown-field set, including a known field
						// number with an unexpected wire type.
						default: {
							if (!parseUnknownField(input, unknownFields,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint read as
						// unsigned 64-bit; if field 1 repeats, the later value overwrites the
						// earlier one.
						case 8: {
							bitField0_ |= 0x00000001;
							publicOPId_ = input.readUInt64();
							break;
						}
						// Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-prefixed byte
						// run; the bytes are stored as they are and decoded only when getKey is
						// called.
						case 18: {
							ByteString bs = input.readBytes();
							bitField0_ |= 0x00000002;
							key_ = bs;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled message is attached to the exception, so Builder.mergeFrom can
				// still merge what was read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				// Other I/O errors are wrapped so callers see a single exception type, again
				// carrying the partial message.
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure, so a partial message attached to a thrown
				// exception still has its unknown fields set.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		public static final Descriptors.Descriptor getDescriptor() {
			return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ZHClickPublicOPMenuRequest.class,
							ZHClickPublicOPMenuRequest.Builder.class);
		}

		@Override
		public Parser<ZHClickPublicOPMenuRequest> getParserForType() {
			return PARSER;
		}

		/**
		 * Bit 0x1 marks publicOPId as present and bit 0x2 marks key; the getters return the stored
		 * value whether or not the bit is set.
		 */
		int bitField0_;
		public static final int PUBLICOPID_FIELD_NUMBER = 1;
		long publicOPId_;
		@Override
		public boolean hasPublicOPId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		@Override
		public long getPublicOPId() {
			return publicOPId_;
		}

		public static final int KEY_FIELD_NUMBER = 2;
		/**
		 * Holds either a String or a ByteString; the two getters below switch it to the form last
		 * asked for.
		 */
		Object key_;
		@Override
		public boolean hasKey() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		@Override
		public String getKey() {
			// Bytes that are not valid UTF-8 are decoded on every call and never cached, so
			// getKeyBytes keeps returning the original bytes rather than a re-encoding.
			Object ref = key_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8())
					key_ = s;
				return s;
			}
		}
		@Override
		public ByteString getKeyBytes() {
			// A String is encoded once and the ByteString replaces it, so repeated serialization
			// does not encode it again.
			Object ref = key_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				key_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets field values only; has-bits stay clear, so hasPublicOPId and hasKey still report
		 * false.
		 */
		private void initFields() {
			publicOPId_ = 0L;
			key_ = "";
		}
		/**
		 * -1 means not yet computed, 0 false, 1 true; the message is immutable, so the answer is
		 * computed once.
		 */
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// publicOPId is the only field checked; key may be absent.
			if (!hasPublicOPId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Fills memoizedSerializedSize before any bytes are written; the writes below use the
			// same has-bit checks as the size calculation.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt64(1, publicOPId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// getKeyBytes may switch key_ to its ByteString form here.
				output.writeBytes(2, getKeyBytes());
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 marks not yet computed. Example: publicOPId 5 costs 1 tag byte plus 1 varint byte,
		 * which is 2; key "ab" costs 1 tag byte, 1 length byte and 2 data bytes, which is 4; the
		 * total is 6 plus any unknown-field bytes.
		 */
		private int memoizedSerializedSize = -1;
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt64Size(1, publicOPId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getKeyBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;
		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * The parseFrom helpers all delegate to PARSER, which throws
		 * InvalidProtocolBufferException when the bytes are malformed or publicOPId is missing.
		 */
		public static ZHClickPublicOPMenuRequest parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Delimited forms first read a varint length prefix, so several messages can share one
		 * stream; they return null if the stream ends before the first byte.
		 */
		public static ZHClickPublicOPMenuRequest parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static ZHClickPublicOPMenuRequest parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ZHClickPublicOPMenuRequest parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static ZHClickPublicOPMenuRequest.Builder newBuilder() {
			return Builder.create();
		}

		public ZHClickPublicOPMenuRequest.Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields whose has-bits are set on the prototype.
		 */
		public static ZHClickPublicOPMenuRequest.Builder newBuilder(
				ZHClickPublicOPMenuRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ZHClickPublicOPMenuRequest.Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Used by the library when this message sits inside a parent builder, so edits here notify
		 * that parent.
		 */
		@Override
		protected ZHClickPublicOPMenuRequest.Builder newBuilderForType(
				GeneratedMessage.BuilderParent parent) {
			ZHClickPublicOPMenuRequest.Builder builder = new ZHClickPublicOPMenuRequest.Builder(
					parent);
			return builder;
		}

		/**
		 * Mutable counterpart with its own has-bits. Setters set the bit and call onChanged; the
		 * clear methods reset both the value and the bit.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<ZHClickPublicOPMenuRequest.Builder> implements
				ZHClickPublicOPMenuRequestOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								ZHClickPublicOPMenuRequest.class,
								ZHClickPublicOPMenuRequest.Builder.class);
			}

			// Construct using ZHClickPublicOPMenuRequest.newBuilder()
			private Builder() {
			}

			private Builder(BuilderParent parent) {
				super(parent);
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Restores the same state as a fresh builder: publicOPId 0, key empty, both bits
			 * cleared.
			 */
			public Builder clear() {
				super.clear();
				publicOPId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				key_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			@Override
			public Builder clone() {
				// Copies through buildPartial, so a builder still missing publicOPId can be cloned
				// without the required-field check.
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return ZHPublic.internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor;
			}

			public ZHClickPublicOPMenuRequest getDefaultInstanceForType() {
				return ZHClickPublicOPMenuRequest.getDefaultInstance();
			}

			/**
			 * Throws an UninitializedMessageException when publicOPId was never set; buildPartial
			 * skips that check.
			 */
			public ZHClickPublicOPMenuRequest build() {
				ZHClickPublicOPMenuRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Values are copied even when their bit is clear, but only the set bits carry over, so
			 * an unset field still reports false from its has method.
			 */
			public ZHClickPublicOPMenuRequest buildPartial() {
				ZHClickPublicOPMenuRequest result = new ZHClickPublicOPMenuRequest(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				result.publicOPId_ = publicOPId_;
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// key_ is handed over in whatever form it has; String and ByteString are both
				// immutable, so the builder and the message can share it.
				result.key_ = key_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Messages of another type fall back to the descriptor-based merge in the superclass.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof ZHClickPublicOPMenuRequest) {
					return mergeFrom((ZHClickPublicOPMenuRequest) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * For each field present in other, its value replaces this builder's value; fields
			 * absent in other leave this builder untouched.
			 */
			public Builder mergeFrom(ZHClickPublicOPMenuRequest other) {
				if (other == ZHClickPublicOPMenuRequest.getDefaultInstance())
					return this;
				if (other.hasPublicOPId()) {
					setPublicOPId(other.getPublicOPId());
				}
				if (other.hasKey()) {
					bitField0_ |= 0x00000002;
					// The raw key_ object is copied, so no String/ByteString conversion happens
					// during the merge.
					key_ = other.key_;
					onChanged();
				}
				// Unknown fields from other are added to this builder's set rather than replacing
				// it.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized() {

				// Not cached as in the message, because the builder can still change.
				if (!hasPublicOPId()) {

					return false;
				}
				return true;
			}

			/**
			 * Whatever was parsed before a failure is merged in the finally block before the
			 * exception reaches the caller, so the builder keeps the partial result.
			 */
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				ZHClickPublicOPMenuRequest parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ZHClickPublicOPMenuRequest) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same bit layout as the message: 0x1 for publicOPId, 0x2 for key.
			 */
			private int bitField0_;

			private long publicOPId_;
			@Override
			public boolean hasPublicOPId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			@Override
			public long getPublicOPId() {
				return publicOPId_;
			}

			public Builder setPublicOPId(long value) {
				bitField0_ |= 0x00000001;
				publicOPId_ = value;
				onChanged();
				return this;
			}

			public Builder clearPublicOPId() {
				bitField0_ = (bitField0_ & ~0x00000001);
				publicOPId_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as the empty String, matching initFields in the message.
			 */
			private Object key_ = "";
			@Override
			public boolean hasKey() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			@Override
			public String getKey() {
				Object ref = key_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (com.google.protobuf.Internal.isValidUtf8(bs)) {
						key_ = s;
					}
					return s;
				} else {
					return (String) ref;
				}
			}
			@Override
			public ByteString getKeyBytes() {
				Object ref = key_;
				if (ref instanceof String) {
					ByteString b = ByteString
							.copyFromUtf8((String) ref);
					key_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * null is refused here; an empty string is accepted and still sets the has-bit.
			 */
			public Builder setKey(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				key_ = value;
				onChanged();
				return this;
			}
			public Builder clearKey() {
				bitField0_ = (bitField0_ & ~0x00000002);
				// Resets to the default instance's key, the empty string set by initFields.
				key_ = getDefaultInstance().getKey();
				onChanged();
				return this;
			}
			/**
			 * The bytes are stored without a UTF-8 check; getKey decodes them later.
			 */
			public Builder setKeyBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				key_ = value;
				onChanged();
				return this;
			}
		}
	}

	/**
	 * Read-only view shared by the message and its builder, so code can read fields from either
	 * one without building.
	 */
	public interface ZHClickPublicOPMenuRequestOrBuilder extends
			MessageOrBuilder {

		boolean hasPublicOPId();
		long getPublicOPId();

		boolean hasKey();
		String getKey();
		ByteString getKeyBytes();
	}
	
	/**
	 * Keeps the holder class from being instantiated; everything in it is static.
	 */
	private ZHPublic() {}
  /**
   * No extensions are declared here, so registering adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * public op 次级功能tab
   */
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenuTab_descriptor;
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenuTab_fieldAccessorTable;
  /**
   * 公众人物功能
   */
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenu_descriptor;
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenu_fieldAccessorTable;
  /**
   * 公众人物功能
   */
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPMenu_descriptor;
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPMenu_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor;
  /**
   * The descriptor and accessor table pair for the nested message class above; GeneratedMessage
   * uses the table to map the names listed in the static block to get, has and set methods.
   */
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
    internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned by the assigner callback during the static block and read by every descriptor lookup
   * after it.
   */
  static Descriptors.FileDescriptor
      descriptor;
  static {
    // A serialized file descriptor split into string pieces; the library joins the pieces and
    // parses the result.
    String[] descriptorData = {
      "\n\016ZHPublic.proto\022!com.dratera.improtoco" +
      "l.proto.pub\"L\n\024ZHPublicOPSubMenuTab\022\014\n\004" +
      "name\030\001 \002(\t\022\014\n\004type\030\002 \001(\005\022\013\n\003key\030\003 \001(\t\022\013" +
      "\n\003url\030\004 \001(\t\"\224\001\n\021ZHPublicOPSubMenu\022\014\n\004na" +
      "me\030\001 \002(\t\022\014\n\004type\030\002 \001(\005\022\013\n\003key\030\003 \001(\t\022\013\n\003",
      "url\030\004 \001(\t\022I\n\010subMenus\030\005 \003(\01327.com.zhisla" +
      "nd.lannono.proto.pub.ZHPublicOPSubMen" +
      "uTab\"l\n\016ZHPublicOPMenu\022F\n\010subMenus\030\001 \003(\013" +
      "24.com.dratera.lannono.proto.pub.ZHP" +
      "ublicOPSubMenu\022\022\n\npublicOPId\030\002 \001(\004\"]\n\031Z" +
      "HGetPublicOPMenuResponse\022@\n\005menus\030\001 \003(\0132" +
      "1.com.dratera.lannono.proto.pub.ZHPu" +
      "blicOPMenu\"=\n\032ZHClickPublicOPMenuRequest" +
      "\022\022\n\npublicOPId\030\001 \002(\004\022\013\n\003key\030\002 \001(\t\"[\n\030ZHF" +
      "ollowPublicOPResponse\022?\n\004menu\030\001 \001(\01321.co" +
      "m.dratera.lannono.proto.pub.ZHPublic" +
      "OPMenu"
    };
    // The callback only stores the built root; returning null means no extension registry is
    // needed.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // The empty dependency array means this descriptor imports no other files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are taken by their position in the file, so indexes 0 through 5 must follow
    // the order in which the serialized data declares them.
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenuTab_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenuTab_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenuTab_descriptor,
        new String[] { "Name", "Type", "Key", "Url", });
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenu_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenu_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHPublicOPSubMenu_descriptor,
        new String[] { "Name", "Type", "Key", "Url", "SubMenus", });
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPMenu_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_dratera_lannono_proto_pub_ZHPublicOPMenu_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHPublicOPMenu_descriptor,
        new String[] { "SubMenus", "PublicOPId", });
    internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHGetPublicOPMenuResponse_descriptor,
        new String[] { "Menus", });
    // The nested class reads index 4. Its names PublicOPId and Key must match its accessors, since
    // the table finds methods such as getPublicOPId and hasKey by name.
    internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHClickPublicOPMenuRequest_descriptor,
        new String[] { "PublicOPId", "Key", });
    internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_dratera_lannono_proto_pub_ZHFollowPublicOPResponse_descriptor,
        new String[] { "Menu", });
  }
}
