/*
 * Builds, when the class loads, the protobuf file descriptor for the DrateRaIM message file from
 * serialized descriptor data, and links it against ZHUserVCardProto's descriptor, which the type
 * of the card field needs. The assigner callback then stores the root descriptor, the
 * ZHMessageAuth message descriptor and the field accessor table that ZHMessageAuth uses for
 * reflection.
 */
package com.dratera.lannono.proto;

public final class ZHMessageAuthProto {
  private ZHMessageAuthProto() {}
  /**
   * Adds nothing to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }

  static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHMessageAuth_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n$Elements/Message/ZHMessageAuth.proto\022" +
      "\nDrateRaIM\032\032Elements/ZHUserVCard.proto\"V" +
      "\n\rZHMessageAuth\022%\n\004card\030\001 \002(\0132\027.DrateRa" +
      "IM.ZHUserVCard\022\016\n\006footer\030\002 \001(\t\022\016\n\006authId" +
      "\030\003 \001(\004B3\n\035com.dratera.lannono.protoB" +
      "\022ZHMessageAuthProto"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 is the message type whose descriptor ZHMessageAuth.getDescriptor returns.
          internal_static_DrateRaIM_ZHMessageAuth_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Each name is matched by prefix to accessor methods; for example, "Card" resolves to
          // getCard and hasCard. The names follow the descriptor's field order.
          internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHMessageAuth_descriptor,
              new java.lang.String[] { "Card", "Footer", "AuthId", });
          // Returning null tells the library that no extension registry is needed to parse the
          // descriptor again.
          return null;
        }
      };
    // Calling the dependency's getDescriptor makes ZHUserVCardProto build its descriptor first, so
    // it exists before this file is cross-linked.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.dratera.lannono.proto.ZHUserVCardProto.getDescriptor(),
        }, assigner);
  }
}
