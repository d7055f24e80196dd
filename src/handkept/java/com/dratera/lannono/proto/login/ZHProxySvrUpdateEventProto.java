/*
 * Builds and holds the protobuf descriptor for the ZHProxySvrUpdateEvent message, which the
 * message class reads through getDescriptor and its field accessor table. The static initializer
 * parses the serialized descriptor data and links it to ZHServerAddressProto's descriptor as a
 * dependency. The assigner callback then fills the static descriptor fields.
 */
package com.dratera.lannono.proto.login;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.dratera.lannono.proto.ZHServerAddressProto;

public final class ZHProxySvrUpdateEventProto {
	private ZHProxySvrUpdateEventProto() {}
	public static void registerAllExtensions(
			ExtensionRegistry registry) {
	}
	
	static Descriptors$Descriptor
	internal_static_DrateRaIM_ZHProxySvrUpdateEvent_descriptor;
	static
	GeneratedMessage$FieldAccessorTable
	internal_static_DrateRaIM_ZHProxySvrUpdateEvent_fieldAccessorTable;

	public static Descriptors$FileDescriptor
	getDescriptor() {
		return descriptor;
	}
	static Descriptors$FileDescriptor
	descriptor;
	static {
		// These literals are concatenated and parsed as one serialized file descriptor.
		String[] descriptorData = {
			"\n\'LoginServer/ZHProxySvrUpdateEvent.pr" +
			"oto\022\nDrateRaIM\032\036Elements/ZHServerAddre" +
			"ss.proto\"F\n\025ZHProxySvrUpdateEvent\022-\n\010pro" +
			"xySvr\030\001 \002(\0132\033.DrateRaIM.ZHServerAddres" +
			"sBA\n#com.dratera.lannono.proto.login" +
			"B\032ZHProxySvrUpdateEventProto"
		};
		Descriptors$FileDescriptor$InternalDescriptorAssigner assigner =
		new Descriptors$FileDescriptor$InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					Descriptors$FileDescriptor root) {
				descriptor = root;
				// Takes message type 0 of the file as the ZHProxySvrUpdateEvent descriptor.
				internal_static_DrateRaIM_ZHProxySvrUpdateEvent_descriptor =
						getDescriptor().getMessageTypes().get(0);
				// The name ProxySvr lets the accessor table find hasProxySvr, getProxySvr and the
				// matching builder methods by reflection.
				internal_static_DrateRaIM_ZHProxySvrUpdateEvent_fieldAccessorTable = new
						GeneratedMessage$FieldAccessorTable(
								internal_static_DrateRaIM_ZHProxySvrUpdateEvent_descriptor,
								new String[] { "ProxySvr", });
				return null;
			}
		};
		// ZHServerAddressProto's descriptor is passed in as a dependency because the event's field
		// refers to the ZHServerAddress type; the assigner runs once the file descriptor is built.
		Descriptors$FileDescriptor
		.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors$FileDescriptor[] {
					ZHServerAddressProto.getDescriptor(),
				}, assigner);
	}
}
