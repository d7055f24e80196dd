/*
 * Holds the static descriptor state of the response message. The static block builds the file
 * descriptor from embedded serialized data, with the ZHUserVCardProto descriptor as its
 * dependency. The assigner then fills the package-private fields here, which the message class
 * reads for its descriptor and reflection table.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.dratera.lannono.proto.ZHUserVCardProto;

public final class ZHGetUserVcardResponseProto {
    /**
     * Set by ZHGetUserVcardResponseDescriptorAssigner during the static block below, and stays
     * null until that block has run.
     */
    static Descriptors.Descriptor
            internal_static_DrateRaIM_ZHGetUserVcardResponse_descriptor;

    private ZHGetUserVcardResponseProto() {
    }

    static GeneratedMessage.FieldAccessorTable
            internal_static_DrateRaIM_ZHGetUserVcardResponse_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    /**
     * Left empty, because no extensions are declared for this file.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    static {
        // Serialized file descriptor, split into concatenated literals. Its bytes must stay in
        // this exact form to be parsed.
        java.lang.String[] descriptorData = {
                "\n*OfflineServer/ZHGetUserVcardResponse.p" +
                        "roto\022\nDrateRaIM\032\032Elements/ZHUserVCard.p" +
                        "roto\"?\n\026ZHGetUserVcardResponse\022%\n\004card\030\001 " +
                        "\002(\0132\027.DrateRaIM.ZHUserVCardBD\n%com.zhisl" +
                        "and.lannono.proto.offlineB\033ZHGetUserV" +
                        "cardResponseProto"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new ZHGetUserVcardResponseDescriptorAssigner();
        // Loads the ZHUserVCardProto descriptor first, because the response message refers to the
        // vcard type. The assigner callback then runs before this call returns.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        ZHUserVCardProto.getDescriptor(),
                }, assigner);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        // Non-null once class initialization has finished, because the static block sets it
        // through the assigner.
        return descriptor;
    }
}
