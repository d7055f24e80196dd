/*
 * Holds one immutable message made of a required group id, two repeated lists of ZHTribe messages
 * and an optional timestamp, and converts it to and from the protobuf wire format. Bytes come in
 * through the static parseFrom and parseDelimitedFrom methods, which hand off to PARSER. Builders
 * from newBuilder feed the builder constructor. bitField0_ records which scalar fields are
 * present, while isInitialized and getSerializedSize cache their answers in memo fields, which
 * relies on an instance not changing after construction. Descriptor and reflection data come from
 * the outer ZHGroupTribeChangedNotificationProto class.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification extends GeneratedMessage implements ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotificationOrBuilder
{
	private static final long serialVersionUID;
	/**
	 * Shared parser used by every static parseFrom and parseDelimitedFrom method below and
	 * returned by getParserForType.
	 */
	public static Parser<ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification> PARSER = new ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$1();
	
	/**
	 * Builds a message from a builder's state. The memo fields start at -1 to mean not yet
	 * computed, and the builder's unknown fields are kept so they survive a round trip.
	 */
	private ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification(GeneratedMessage$Builder<?> builder)
	{
		super(builder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
		unknownFields = builder.getUnknownFields();
	}

	/**
	 * Called only by the static initializer to create defaultInstance. The flag is ignored, and
	 * the fields keep Java defaults until the static block calls initFields.
	 */
	private ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification(boolean noInit)
	{
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification getDefaultInstance()
	{
		return defaultInstance;
	}

	public ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification getDefaultInstanceForType()
	{
		return defaultInstance;
	}

	public final UnknownFieldSet getUnknownFields()
	{
		return unknownFields;
	}

	/**
	 * Parses one message by reading tags until the end marker 0, or until parseUnknownField
	 * declines a tag. Each tag is the field number shifted left three bits plus the wire type:
	 * field 1 as a varint is 8, field 2 length-delimited is 2*8+2 = 18, field 3 is 26, and field 4
	 * as a varint is 32.
	 */
	private ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification(CodedInputStream input, ExtensionRegistryLite extensionRegistry) 
	        throws InvalidProtocolBufferException
	{
		boolean done = false;
		
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Resetting to defaults first means a field absent from the input keeps 0 or an empty list
        // rather than null.
        initFields();
        
        // Bits 2 and 4 here record that relatedTribes_ or removedTribes_ has been swapped for a
        // fresh ArrayList. They are separate from bitField0_ and are used only inside this
        // constructor.
        int mutable_bitField0 = 0;
        
        UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        
        try 
		{
            while (!done)
			{
            	try
				{
					int tag = input.readTag();
					
					switch (tag)
					{
						case 0:
							done = true;
							break;
						// Unrecognised tags are kept in unknownFieldsBuilder so writeTo can emit
						// them again, and a false return stops the loop without an error.
						default:
							if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
								done = true;
							break;
						// A repeated groupId in the input overwrites the earlier one, so the last
						// occurrence wins. Bit 1 makes hasGroupId true even when the value read is
						// 0.
						case 8:
							bitField0_ |= 1;
							groupId_ = input.readUInt64();
							break;
						case 18:
							// initFields left an immutable empty list here, so the first element
							// of this field must replace it with an ArrayList before add can
							// succeed. Later elements reuse that list.
							if ((mutable_bitField0 & 2) != 2) 
							{
								relatedTribes_ = new ArrayList();
								mutable_bitField0 |= 2;
							}
							// Each occurrence of tag 18 appends one nested tribe, so the elements
							// keep their wire order.
							relatedTribes_.add(input.readMessage(ZHTribeProto$ZHTribe.PARSER, extensionRegistry));
							break;
						case 26:
							if ((mutable_bitField0 & 4) != 4) 
							{
								removedTribes_ = new ArrayList();
								mutable_bitField0 |= 4;
							}
							removedTribes_.add(input.readMessage(ZHTribeProto$ZHTribe.PARSER, extensionRegistry));
							break;
						// Timestamp uses bit 2 of bitField0_, which hasTimestamp, writeTo and
						// getSerializedSize test.
						case 32:
							bitField0_ |= 2;
							timestamp_ = input.readUInt64();
					}
            	}
            	catch (InvalidProtocolBufferException e) 
				{
            		// The partly filled message is attached so a caller can inspect what was read
            		// before the failure.
            		throw e.setUnfinishedMessage(this);
				}
				catch (java.io.IOException e) 
				{
					// Other I/O failures are rewrapped as InvalidProtocolBufferException so
					// callers handle a single exception type, again with the partial message
					// attached.
					throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
				}
			}
		} 
        finally 
		{
        	// This block runs even when parsing fails, so the lists seen through an unfinished
        	// message are already read-only and the unknown fields hold whatever was collected.
        	if ((mutable_bitField0 & 2) == 2) 
			{
				relatedTribes_ = Collections.unmodifiableList(relatedTribes_);
			}
        	if ((mutable_bitField0 & 4) == 4) 
			{
				removedTribes_ = Collections.unmodifiableList(removedTribes_);
			}
        	unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors$Descriptor getDescriptor()
	{
		return ZHGroupTribeChangedNotificationProto.internal_static_DrateRaIM_ZHGroupTribeChangedNotification_descriptor;
	}

	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
	{
		return ZHGroupTribeChangedNotificationProto.internal_static_DrateRaIM_ZHGroupTribeChangedNotification_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification.class, ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder.class);
	}

	public Parser<ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification> getParserForType() 
	{
		return PARSER;
	}

	/**
	 * Presence bits for the scalar fields are 1 for groupId and 2 for timestamp. The lists need no
	 * bit because an empty list stands for absence.
	 */
	int bitField0_;
	public static final int GROUPID_FIELD_NUMBER = 1;
	long groupId_;
	public boolean hasGroupId() 
	{
		return (bitField0_ & 1) == 1;
	}

	public long getGroupId() 
	{
		return groupId_;
	}

	public static final int RELATEDTRIBES_FIELD_NUMBER = 2;
	List<ZHTribeProto$ZHTribe> relatedTribes_;
	
	public List<ZHTribeProto$ZHTribe> getRelatedTribesList() 
	{
		// For a parsed or default message this list is unmodifiable, so callers cannot alter the
		// message through it.
		return relatedTribes_;
	}

	public List<? extends ZHTribeProto$ZHTribeOrBuilder> getRelatedTribesOrBuilderList() 
	{
		return relatedTribes_;
	}

	public int getRelatedTribesCount() 
	{
		// The list is never null for parsed or default messages, because initFields installs an
		// empty list before anything else runs.
		return relatedTribes_.size();
	}

	public ZHTribeProto$ZHTribe getRelatedTribes(int index)
	{
		// An index outside 0 to count-1 throws IndexOutOfBoundsException from List.get.
		return relatedTribes_.get(index);
	}

	public ZHTribeProto$ZHTribeOrBuilder getRelatedTribesOrBuilder(int index)
	{
		return relatedTribes_.get(index);
	}

	public static final int REMOVEDTRIBES_FIELD_NUMBER = 3;
	List<ZHTribeProto$ZHTribe> removedTribes_;
	
	public List<ZHTribeProto$ZHTribe> getRemovedTribesList() 
	{
		return removedTribes_;
	}

	public List<? extends ZHTribeProto$ZHTribeOrBuilder> getRemovedTribesOrBuilderList() 
	{
		return removedTribes_;
	}

	public int getRemovedTribesCount() 
	{
		return removedTribes_.size();
	}

	public ZHTribeProto$ZHTribe getRemovedTribes(int index)
	{
		return removedTribes_.get(index);
	}

	public ZHTribeProto$ZHTribeOrBuilder getRemovedTribesOrBuilder(int index)
	{
		return removedTribes_.get(index);
	}

	public static final int TIMESTAMP_FIELD_NUMBER = 4;
	long timestamp_;
	public boolean hasTimestamp() 
	{
		return (bitField0_ & 2) == 2;
	}

	public long getTimestamp() 
	{
		return timestamp_;
	}

	/**
	 * Sets every field to its default but leaves the presence bits alone, so hasGroupId stays
	 * false unless a tag set it.
	 */
	private void initFields()
	{
		groupId_ = 0L;
		relatedTribes_ = Collections.emptyList();
		removedTribes_ = Collections.emptyList();
		timestamp_ = 0L;
	}

	/**
	 * Cached validity: -1 means not yet checked, 0 means invalid and 1 means valid.
	 */
	private byte memoizedIsInitialized;
	public final boolean isInitialized()
	{
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
		{
			if (isInitialized == 1)
				return true;
			else
				return false;
		}
		else
		{
			// groupId is the one required scalar. A missing timestamp does not make the message
			// invalid.
			if (!hasGroupId())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			
			// Each nested tribe must itself be valid, so one bad element in either list makes the
			// whole message invalid, and that result is cached too.
			for (int i = 0; i < getRelatedTribesCount(); i++)
			{
				if (!getRelatedTribes(i).isInitialized())
				{
					memoizedIsInitialized = 0;
					return false;
				}
			}
			
			for (int i = 0; i < getRemovedTribesCount(); i++)
			{
				if (!getRemovedTribes(i).isInitialized())
				{
					memoizedIsInitialized = 0;
					return false;
				}
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSerializedSize;
	public void writeTo(CodedOutputStream output)
	        throws IOException
	{
		// Calling this first caches this message's size and, through computeMessageSize, asks each
		// nested tribe for its size before writing begins. The returned value is not used here.
		getSerializedSize();
		// Fields are written in field-number order, absent scalars are skipped and unknown fields
		// go last, in the same order getSerializedSize adds them up.
		if ((bitField0_ & 1) == 1)
			output.writeUInt64(1, groupId_);
		for (int i = 0; i < relatedTribes_.size(); i++)
		{
			output.writeMessage(2, relatedTribes_.get(i));
		}
		
		for (int i = 0; i < removedTribes_.size(); i++)
		{
			output.writeMessage(3, removedTribes_.get(i));
		}
		
		if ((bitField0_ & 2) == 2)
			output.writeUInt64(4, timestamp_);
		
		getUnknownFields().writeTo(output);
	}

	public int getSerializedSize()
	{
		// A cached size is reused, and -1 means it has not been computed yet.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;
		
		size = 0;
		// Example: a groupId of 5 adds 1 tag byte plus 1 varint byte, 2 in all. A timestamp of 300
		// adds 1 tag byte plus 2 varint bytes, 3 in all.
		if ((bitField0_ & 1) == 1)
			size += CodedOutputStream.computeUInt64Size(1, groupId_);
		
		for (int i = 0; i < relatedTribes_.size(); i++)
		{
			// computeMessageSize counts the tag, the length prefix and the nested tribe's own
			// serialized size.
			size += CodedOutputStream.computeMessageSize(2, relatedTribes_.get(i));
		}
		
		for (int i = 0; i < removedTribes_.size(); i++)
		{
			size += CodedOutputStream.computeMessageSize(3, removedTribes_.get(i));
		}
		
		if ((bitField0_ & 2) == 2)
			size += CodedOutputStream.computeUInt64Size(4, timestamp_);
		
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	protected Object writeReplace() 
	{
		return super.writeReplace();
	}

	/**
	 * Each parse overload passes its input straight to PARSER, with or without an extension
	 * registry, and reports malformed input as InvalidProtocolBufferException.
	 */
	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(ByteString data) 
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(data);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) 
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(byte[] data) 
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(data);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) 
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(InputStream input)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(input);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(input, extensionRegistry);
	}

	/**
	 * The delimited forms read a length prefix before the message, so several messages can share
	 * one stream.
	 */
	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseDelimitedFrom(InputStream input)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseDelimitedFrom(input);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(CodedInputStream input)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(input);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException
	{
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder newBuilder()
	{
		return ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder.create();
	}

	public ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder newBuilderForType()
	{
		return newBuilder();
	}

	/**
	 * Copies a prototype by merging it into an empty builder. toBuilder uses this to start from
	 * the current message.
	 */
	public static ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder newBuilder(ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification prototype) 
	{
		return newBuilder().mergeFrom(prototype);
	}

	public ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder toBuilder()
	{
		return newBuilder(this);
	}

	protected ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder newBuilderForType(GeneratedMessage$BuilderParent parent)
	{
		ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder builder = new ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification$Builder(parent);
		return builder;
	}

	private UnknownFieldSet unknownFields;
	private static final ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification defaultInstance;
	
	/**
	 * PARSER is initialized before this block because of textual order. The default instance gets
	 * initFields so that its lists are empty rather than null, both scalars read 0 and both has
	 * methods return false.
	 */
	static
	{
		serialVersionUID = 0L;
		defaultInstance = new ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotification(true);
		defaultInstance.initFields();
	}
	
}
