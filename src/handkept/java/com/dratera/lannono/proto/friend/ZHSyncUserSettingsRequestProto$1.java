package com.dratera.lannono.proto.friend;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

final class ZHSyncUserSettingsRequestProto$1 implements InternalDescriptorAssigner {
    /**
     * Runs once while the file descriptor is built. Index 0 assumes this message is the first type
     * in the file, and the accessor names must follow field order 1, 2, 3.
     */
    public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        ZHSyncUserSettingsRequestProto.descriptor = root;
        ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor = (Descriptor) ZHSyncUserSettingsRequestProto.getDescriptor().getMessageTypes().get(0);
        ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable = new FieldAccessorTable(ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor, new String[]{"FriendAuth", "RecommendUser", "PushSettings"});
        return null;
    }
}
