package com.dratera.lannono.proto.friend;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class ZHSyncUserSettingsRequestProto {
    private ZHSyncUserSettingsRequestProto() {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    static Descriptor internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
    static FieldAccessorTable internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable;
    static FileDescriptor descriptor;

    static {
        String[] descriptorData = new String[]{"\n,FriendServer/ZHSyncUserSettingsRequest.proto\u0012\nDrateRaIM\u001a$FriendServer/ZHPushSettingItem.proto\"{\n\u0019ZHSyncUserSettingsRequest\u0012\u0012\n\nfriendAuth\u0018\u0001 \u0001(\b\u0012\u0015\n\rrecommendUser\u0018\u0002 \u0001(\b\u00123\n\fpushSettings\u0018\u0003 \u0003(\u000b2\u001d.DrateRaIM.ZHPushSettingItemBF\n$com.dratera.lannono.proto.friendB\u001eZHSyncUserSettingsRequestProto"};
        DescriptorAssigner assigner = new DescriptorAssigner();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{ZHPushSettingItemProto.getDescriptor()}, assigner);
    }

    static final class DescriptorAssigner implements InternalDescriptorAssigner {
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
}
