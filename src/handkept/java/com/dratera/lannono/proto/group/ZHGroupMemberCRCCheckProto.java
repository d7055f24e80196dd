package com.dratera.lannono.proto.group;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class ZHGroupMemberCRCCheckProto {

    static Descriptors.Descriptor internal_static_DrateRaIM_ZHGroupMemberCRCCheck_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHGroupMemberCRCCheck_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor of GroupServer/ZHGroupMemberCRCCheck.proto
        String[] descriptorData = {
                "\n\'GroupServer/ZHGroupMemberCRCCheck.proto\u0012\nDrateRaIM\"W\n\u0015ZHGroupMemberCRCCheck" +
                        "\u0012\u000f\n\u0007groupId\u0018\u0001 \u0002(\u0004\u0012\u0017\n\u000fmembersHashCode\u0018\u0002 \u0002" +
                        "(\t\u0012\u0014\n\ttimestamp\u0018\u0003 \u0001(\u0004:\u00010BA\n#com.zhisland.improtocol." +
                        "proto.groupB\u001aZHGroupMemberCRCCheckProto"
        };
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                descriptor = root;
                internal_static_DrateRaIM_ZHGroupMemberCRCCheck_descriptor = getDescriptor().getMessageTypes().get(0);
                internal_static_DrateRaIM_ZHGroupMemberCRCCheck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_DrateRaIM_ZHGroupMemberCRCCheck_descriptor,
                        new String[]{"GroupId", "MembersHashCode", "Timestamp"});
                return null;
            }
        };

        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{}, assigner);
    }

    private ZHGroupMemberCRCCheckProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
