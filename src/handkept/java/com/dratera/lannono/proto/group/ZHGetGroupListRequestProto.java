/*
 * Holds the file descriptor, the request message descriptor and its field accessor table, which
 * the message class reads through package-private statics. The static block builds the file
 * descriptor from serialized data with no dependencies. It hands that descriptor to
 * ZHGetGroupListRequestProtoDescriptorAssigner, which fills all three statics. Until this class is
 * initialized, they are null.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class ZHGetGroupListRequestProto
{
  static Descriptor internal_static_DrateRaIM_ZHGetGroupListRequest_descriptor;
  static FieldAccessorTable internal_static_DrateRaIM_ZHGetGroupListRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  private ZHGetGroupListRequestProto()
  {
  }

  /**
   * The body is empty, so the registry is left unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  static
  {
    // Serialized descriptor of GroupServer/ZHGetGroupListRequest.proto
    String[] descriptorData = { "\n'GroupServer/ZHGetGroupListRequest.proto\022\nDrateRaIM\"/\n\025ZHGetGroupListRequest\022\026\n\016groupsHashCode\030\001 \002(\tBA\n#com.dratera.lannono.proto.groupB\032ZHGetGroupListRequestProto" };
    ZHGetGroupListRequestProtoDescriptorAssigner assigner = new ZHGetGroupListRequestProtoDescriptorAssigner();
    com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
  }
}
