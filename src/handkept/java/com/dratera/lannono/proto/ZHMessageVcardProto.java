/*
 * Holds the file-level descriptor for the vcard message schema, together with the message
 * descriptor and field accessor table that ZHMessageVcard reads through getDescriptor and
 * internalGetFieldAccessorTable. The static block builds all three once, at class load, from the
 * embedded serialized descriptor and from the ZHUserVCard file descriptor that this schema depends
 * on. The assigner callback stores the results in the static fields.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class ZHMessageVcardProto
{
    static Descriptors$Descriptor internal_static_DrateRaIM_ZHMessageVcard_descriptor;
    static GeneratedMessage$FieldAccessorTable internal_static_DrateRaIM_ZHMessageVcard_fieldAccessorTable;
    static Descriptors$FileDescriptor descriptor;

    private ZHMessageVcardProto()
    {
    }

    /**
     * No extensions are declared for this schema, so nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry)
    {

    }

    public static Descriptors$FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    static
    {
        // Serialized form of Elements/Message/ZHMessageVcard.proto
        String[] descriptorData = { "\n%Elements/Message/ZHMessageVcard.proto\022\n"
                + "DrateRaIM\032\032Elements/ZHUserVCard.proto\"7\n\016ZHMessageVcard\022%\n"
                + "\004card\030\001 \002(\0132\027.DrateRaIM.ZHUserVCardB4\n"
                + "\035com.dratera.lannono.protoB\023ZHMessageVcardProto" };

        // internalBuildGeneratedFileFrom calls this once the file descriptor has been built, and
        // the static fields are only usable after that.
        Descriptors$FileDescriptor$InternalDescriptorAssigner assigner = new Descriptors$FileDescriptor$InternalDescriptorAssigner()
        {
            public ExtensionRegistry assignDescriptors(Descriptors$FileDescriptor root)
            {
                descriptor = root;
                // The first message type of the file is the ZHMessageVcard message.
                internal_static_DrateRaIM_ZHMessageVcard_descriptor = (Descriptors$Descriptor) getDescriptor()
                        .getMessageTypes().get(0);
                // The name "Card" is used by reflection to find hasCard, getCard and the builder's
                // matching methods.
                internal_static_DrateRaIM_ZHMessageVcard_fieldAccessorTable = new GeneratedMessage$FieldAccessorTable(
                        internal_static_DrateRaIM_ZHMessageVcard_descriptor, new String[]
                                { "Card" });
                // Returning null signals that the descriptor does not need to be reparsed with an
                // extension registry.
                return null;
            }
        };
        // Calling ZHUserVCardProto.getDescriptor here loads that class first, so the dependency is
        // already built before this descriptor refers to it.
        Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors$FileDescriptor[]
                { ZHUserVCardProto.getDescriptor() }, assigner);
    }
}
