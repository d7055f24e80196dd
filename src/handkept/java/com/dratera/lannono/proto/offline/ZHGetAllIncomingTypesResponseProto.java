/*
 * Builds, at class load, the protobuf descriptor for the response message, then exposes it
 * together with a field accessor table that the message class uses for reflection-style access.
 * The descriptor is built from an embedded serialized form and linked against the ZHUserInfoItem
 * descriptor it depends on.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.dratera.lannono.proto.ZHUserInfoItemProto;

public final class ZHGetAllIncomingTypesResponseProto {

  private ZHGetAllIncomingTypesResponseProto() {
  }

  /**
   * No extensions are declared here, so nothing is added to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static Descriptors.FileDescriptor descriptor;
  /**
   * Filled in by the assigner in the static block; they stay null until that block has run.
   */
  static Descriptors.Descriptor internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_descriptor;
  static
    GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_fieldAccessorTable;

  static {
    // Serialized file descriptor kept as a string literal, split across concatenations; it is read
    // only by internalBuildGeneratedFileFrom.
    String[] descriptorData = {
        "\n1OfflineServer/ZHGetAllIncomingTypesRe" +
                "sponse.proto\022\nDrateRaIM\032\035Elements/ZHUs" +
                "erInfoItem.proto\"J\n\035ZHGetAllIncomingType" +
                "sResponse\022)\n\005types\030\001 \003(\0132\032.DrateRaIM.ZH" +
                "UserInfoItemBK\n%com.dratera.lannono" +
                ".proto.offlineB\"ZHGetAllIncomingTypesRes" +
                "ponseProto"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        descriptor = root;
        // The response is the only message type here, so index 0 selects it.
        internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_descriptor =
          getDescriptor().getMessageTypes().get(0);
        // "Types" is the camel-case field name that the table uses to find getTypesList and the
        // related accessors.
        internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            internal_static_DrateRaIM_ZHGetAllIncomingTypesResponse_descriptor,
            new String[] { "Types" });
        // Returns null because there are no extensions to register.
        return null;
      }
    };
    // Loading ZHUserInfoItemProto's descriptor first lets the types field resolve its element
    // message type.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      new Descriptors.FileDescriptor[] {
        ZHUserInfoItemProto.getDescriptor(),
      }, assigner);
  }

}
