/*
 * Builds the ZHMessageFriend descriptor once, at class load, from a serialized descriptor and the
 * ZHUserVCardProto descriptor it depends on. It then stores the message descriptor and a field
 * accessor table for ZHMessageFriendProto$ZHMessageFriend.
 */
package com.dratera.lannono.proto;

/**
 * Holds the file descriptor for DrateRaIM.ZHMessageFriend, built once when the class is first
 * loaded.
 */
public final class ZHMessageFriendProto {
  /**
   * Only static members are used; no instance is created.
   */
  private ZHMessageFriendProto() {}
  /**
   * The body is empty, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }

  static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHMessageFriend_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHMessageFriend_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n&Elements/Message/ZHMessageFriend.proto\022" +
      "\nDrateRaIM\032\032Elements/ZHUserVCard.proto\"s" +
      "\n\017ZHMessageFriend\022%\n\004card\030\001 \002(\0132\027.ZHisl" +
      "andIM.ZHUserVCard\022\014\n\004desc\030\002 \001(\t\022\014\n\004type\030" +
      "\003 \002(\005\022\r\n\005title\030\004 \001(\t\022\016\n\006footer\030\005 \001(\tB5\n\035c" +
      "om.dratera.lannono.protoB\024ZHMessageF" +
      "riendProto"
    };
    // Runs once the file descriptor is built: it stores the root, takes message type 0 as
    // ZHMessageFriend and builds the accessor table whose names map to the hasX and getX methods
    // in field order.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_DrateRaIM_ZHMessageFriend_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_DrateRaIM_ZHMessageFriend_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHMessageFriend_descriptor,
              new String[] { "Card", "Desc", "Type", "Title", "Footer", });
          // Null means no extension registry is needed to re-read options.
          return null;
        }
      };
    // Calling the dependency's getDescriptor makes ZHUserVCardProto initialize first, so the card
    // field's type can be resolved.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.dratera.lannono.proto.ZHUserVCardProto.getDescriptor(),
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
