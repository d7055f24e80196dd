/*
 * Callback that the descriptor builder invokes once the file descriptor exists. It fills
 * ZHGetGroupListRequestProto's descriptor statics.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

final class ZHGetGroupListRequestProtoDescriptorAssigner implements
		InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor) {
		ZHGetGroupListRequestProto.descriptor = fileDescriptor;
		// Takes the message type at index 0 as the request descriptor.
		ZHGetGroupListRequestProto.internal_static_DrateRaIM_ZHGetGroupListRequest_descriptor = (Descriptor)ZHGetGroupListRequestProto.getDescriptor().getMessageTypes().get(0);
	    // The name "GroupsHashCode" lets the table find hasGroupsHashCode and getGroupsHashCode by
	    // reflection.
	    ZHGetGroupListRequestProto.internal_static_DrateRaIM_ZHGetGroupListRequest_fieldAccessorTable = new FieldAccessorTable(ZHGetGroupListRequestProto.internal_static_DrateRaIM_ZHGetGroupListRequest_descriptor, new String[] { "GroupsHashCode" });
	    // Null signals that no extension registry is needed to reparse the descriptor.
	    return null;
	}

}
