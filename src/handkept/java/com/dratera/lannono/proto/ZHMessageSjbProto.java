package com.dratera.lannono.proto;

public final class ZHMessageSjbProto {

	static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	
	static com.google.protobuf.Descriptors.Descriptor internal_static_DrateRaIM_ZHMessageSjb_descriptor;
	
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable;
	
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
	}
	
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
	
	private ZHMessageSjbProto() {
	};
	static {
		String[] descriptorData = { "\n#Elements/Message/ZHMessageSjb.proto"
				+ "\u0012\nDrateRaIM\u001a$Elements/Message/ZHMess"
				+ "ageNews.proto\"Z\n\fZHMessageSjb\u0012\u000f\n\u0007h"
				+ "eadpic\u0018\u0001 \u0002(\t\u0012\u0010\n\bheaddesc\u0018\u0002 "
				+ "\u0002(\t\u0012'\n\u0004news\u0018\u0003 \u0003(\u000b2\u0019.Z"
				+ "HislandIM.ZHMessageNewsB2\n\u001dcom.dratera.im"
				+ "protocol.protoB\u0011ZHMessageSjbProto" };
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(
					com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				internal_static_DrateRaIM_ZHMessageSjb_descriptor = getDescriptor()
						.getMessageTypes().get(0);
				internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_DrateRaIM_ZHMessageSjb_descriptor,
						new String[] { "Headpic", "Headdesc", "News", });
				return null;
			}
		};
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] { ZHMessageNewsProto
						.getDescriptor() }, assigner);
	}
	
}
