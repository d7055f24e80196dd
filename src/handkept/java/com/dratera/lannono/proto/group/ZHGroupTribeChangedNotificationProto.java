/*
 * Builds and holds the protobuf file descriptor for the group tribe change message, once, in the
 * static initializer. The serialized descriptor data is linked against ZHTribeProto's descriptor.
 * The assigner callback then stores the file descriptor, picks out the message type and builds the
 * field accessor table that the message class's getDescriptor and internalGetFieldAccessorTable
 * return. Because this happens during class initialization, those static fields are set before any
 * code can read them through this class.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class ZHGroupTribeChangedNotificationProto 
{
	private ZHGroupTribeChangedNotificationProto()
	{
	}
	
	/**
	 * No extensions are declared, so there is nothing to add to the registry.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) 
	{
	}
	
	public static Descriptors$FileDescriptor getDescriptor()
	{
		return descriptor;
	}
	
	static Descriptors$FileDescriptor descriptor;
	static 
	{
		// Serialized descriptor of GroupServer/ZHGroupTribeChangedNotification.proto
		String[] descriptorData = 
		{
			"\n" +
			"1GroupServer/ZHGroupTribeChangedNotification.proto\022\nDrateRaIM\032\031GroupServer/ZHTribe.proto\"\240\001\n" +
			"\037ZHGroupTribeChangedNotification\022\017\n" +
			"\007groupId\030\001 \002(\004\022*\n" +
			"\rrelatedTribes\030\002 \003(\0132\023.DrateRaIM.ZHTribe\022*\n" +
			"\rremovedTribes\030\003 \003(\0132\023.DrateRaIM.ZHTribe\022\024\n" +
			"\ttimestamp\030\004 \001(\004:\0010BK\n" +
			"#com.dratera.lannono.proto.groupB$ZHGroupTribeChangedNotificationProto"
		};
		
        Descriptors$FileDescriptor$InternalDescriptorAssigner assigner = new Descriptors$FileDescriptor$InternalDescriptorAssigner() {
                
				public ExtensionRegistry assignDescriptors(Descriptors$FileDescriptor root)
				{
					descriptor = root;
					// Index 0 is the message type the message class uses. The accessor names must
					// match the get and has method suffixes, such as getGroupId, because the table
					// finds those methods by reflection.
					internal_static_DrateRaIM_ZHGroupTribeChangedNotification_descriptor = getDescriptor().getMessageTypes().get(0);
					internal_static_DrateRaIM_ZHGroupTribeChangedNotification_fieldAccessorTable = new GeneratedMessage$FieldAccessorTable(internal_static_DrateRaIM_ZHGroupTribeChangedNotification_descriptor, new String[] { "GroupId", "RelatedTribes", "RemovedTribes", "Timestamp"});
					// Returning null tells the library that no extension registry is needed to
					// finish the descriptor.
					return null;
				}
			};
		
        // ZHTribeProto's descriptor must be supplied as a dependency because both tribe lists hold
        // ZHTribe messages.
        Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(
			descriptorData, 
			new Descriptors$FileDescriptor[] 
			{ 
				ZHTribeProto.getDescriptor()
			}, 
			assigner);
	}
	
	static Descriptors$Descriptor internal_static_DrateRaIM_ZHGroupTribeChangedNotification_descriptor;
	static GeneratedMessage$FieldAccessorTable internal_static_DrateRaIM_ZHGroupTribeChangedNotification_fieldAccessorTable;
}
