package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.dratera.lannono.proto.ZHPBUserVCardProto;

public final class ZHInviteFriendResponseProto {
    static com.google.protobuf.Descriptors.Descriptor internal_static_DrateRaIM_ZHInviteFriendResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHInviteFriendResponse_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    private ZHInviteFriendResponseProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{
                "\n*OfflineServer/ZHInviteFriendResponse.proto\u0012\nDrateRaIM\u001a\u001c" +
                        "Elements/ZHPBUserVCard.proto\"P\n\u0016ZHInviteFriendResponse\u0012(\n\u0005vcard\u0018" +
                        "\u0001 \u0001(\u000b2\u0019.ZHislandIM.ZHPBUserVCard\u0012\f\n\u0004desc\u0018\u0002 \u0001(\tBD\n%" +
                        "com.dratera.lannono.proto.offlineB\u001bZHInviteFriendResponseProto"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ZHInviteFriendResponseProto.descriptor = root;
                ZHInviteFriendResponseProto.internal_static_DrateRaIM_ZHInviteFriendResponse_descriptor = ZHInviteFriendResponseProto.getDescriptor().getMessageTypes().get(0);
                ZHInviteFriendResponseProto.internal_static_DrateRaIM_ZHInviteFriendResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHInviteFriendResponseProto.internal_static_DrateRaIM_ZHInviteFriendResponse_descriptor, new String[]{"Vcard", "Desc"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ZHPBUserVCardProto.getDescriptor()}, assigner);
    }
}
