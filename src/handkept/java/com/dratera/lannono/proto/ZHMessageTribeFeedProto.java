/*
 * Holds the static descriptor state for the feed message. The class initializer builds the file
 * descriptor from serialized descriptor data with no dependency files, and the assigner then fills
 * the three static fields. getDescriptor and the message class read those fields afterwards.
 */
package com.dratera.lannono.proto;

public final class ZHMessageTribeFeedProto
{

    private ZHMessageTribeFeedProto()
    {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry extensionregistry)
    {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    /**
     * Reading any of these fields from another class first runs this class's static initializer,
     * which sets them.
     */
    static com.google.protobuf.Descriptors.Descriptor internal_static_DrateRaIM_ZHMessageTribeFeed_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessageTribeFeed_fieldAccessorTable;
    static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static 
    {
      // Serialized file descriptor of ZHMessageTribeFeed.proto
      String s[] = {
    "\n)Elements/Message/ZHMessageTribeFeed.proto\022\nDrateRaIM\"5\n\022ZH" +
    "MessageTribeFeed\022\017\n\007content\030\001 \002(\t\022\016\n\006res" +
    "URI\030\002 \002(\tB8\n\035com.dratera.lannono.prot" +
    "oB\027ZHMessageTribeFeedProto"
      };
      com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner internaldescriptorassigner = new ZHMessageTribeFeedDescriptorAssigner();
      // The empty array means the descriptor depends on no other proto files; the assigner is
      // called back with the built descriptor.
      com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(s, new com.google.protobuf.Descriptors.FileDescriptor[0], internaldescriptorassigner);
    }
}
