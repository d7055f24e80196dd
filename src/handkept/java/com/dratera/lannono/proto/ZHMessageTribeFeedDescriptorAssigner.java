/*
 * Receives the file descriptor once the protobuf runtime has built it, stores it in
 * ZHMessageTribeFeedProto, and derives from it the message descriptor and the field accessor table
 * that the message class reads.
 */
package com.dratera.lannono.proto;

final class ZHMessageTribeFeedDescriptorAssigner
        implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
{

    ZHMessageTribeFeedDescriptorAssigner()
    {
    }

    public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor filedescriptor)
    {
        ZHMessageTribeFeedProto.descriptor = filedescriptor;
        ZHMessageTribeFeedProto.internal_static_DrateRaIM_ZHMessageTribeFeed_descriptor = (com.google.protobuf.Descriptors.Descriptor)ZHMessageTribeFeedProto.getDescriptor().getMessageTypes().get(0);
        // The names are matched reflectively against accessor names such as getContent and
        // getResURI, in the order of the message's fields.
        ZHMessageTribeFeedProto.internal_static_DrateRaIM_ZHMessageTribeFeed_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(ZHMessageTribeFeedProto.internal_static_DrateRaIM_ZHMessageTribeFeed_descriptor, new String[] {
            "Content", "ResURI"
        });
        // Returning null tells the runtime there are no extensions to register.
        return null;
    }
}
