/*
 * Fills the static descriptor fields of ZHGetAuthInfoResponseProto once the file descriptor is
 * built, finding both message types by position and pairing each with a FieldAccessorTable that
 * lists its field names for reflective access.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class ZHGetAuthInfoResponseDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        // Stored first because the lookups below go through getDescriptor(), which reads this
        // field.
        ZHGetAuthInfoResponseProto.descriptor = root;
        // Indexes 0 and 1 follow the order of message types in the serialized descriptor; swapping
        // them would bind each class to the other's fields.
        ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHFunction_descriptor = (Descriptors.Descriptor) ZHGetAuthInfoResponseProto.getDescriptor().getMessageTypes().get(0);
        ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHFunction_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHFunction_descriptor, new String[]{"Name", "UnauthVal", "AuthVal"});
        ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHGetAuthInfoResponse_descriptor = (Descriptors.Descriptor) ZHGetAuthInfoResponseProto.getDescriptor().getMessageTypes().get(1);
        ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHGetAuthInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHGetAuthInfoResponseProto.internal_static_DrateRaIM_ZHGetAuthInfoResponse_descriptor, new String[]{"AuthInfos", "Functions"});
        return null;
    }
}
