/*
 * Holds the descriptor for the settings response message and the reflection table that the message
 * class reads through its getDescriptor and internalGetFieldAccessorTable. The static initializer
 * builds the file descriptor from serialized data with no dependency files. The assigner callback
 * then stores the root, takes message type 0 and creates the accessor table. When the message
 * class reads these static fields, this class's initializer runs first, so they are set before
 * use.
 */
package com.dratera.lannono.proto.friend;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

// source: FriendServer/ZHGetUserSettingsResponse.proto

public final class ZHGetUserSettingsResponseProto {
  private ZHGetUserSettingsResponseProto() {}
  /**
   * Empty because no extensions are declared.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }

  static Descriptors$Descriptor
    internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable;

  public static Descriptors$FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors$FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is kept as escaped string literals that are concatenated into a
    // single array element; editing them changes the schema that reflection sees.
    java.lang.String[] descriptorData = {
      "\n,FriendServer/ZHGetUserSettingsResponse" +
      ".proto\022\nDrateRaIM\"o\n\031ZHGetUserSettingsR" +
      "esponse\022\030\n\nfriendAuth\030\001 \001(\010:\004true\022\033\n\rrec" +
      "ommendUser\030\002 \001(\010:\004true\022\033\n\renableAllPush\030" +
      "\003 \001(\010:\004trueBF\n$com.dratera.lannono.p" +
      "roto.friendB\036ZHGetUserSettingsResponsePr" +
      "oto"
    };
    Descriptors$FileDescriptor$InternalDescriptorAssigner assigner =
      new Descriptors$FileDescriptor$InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors$FileDescriptor root) {
          descriptor = root;
          internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are camel-case stems such as FriendAuth, which map to getFriendAuth and
          // hasFriendAuth; they are matched to the descriptor's fields by position, so their order
          // must follow the field order.
          internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable = new
            GeneratedMessage$FieldAccessorTable(
              internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor,
              new java.lang.String[] { "FriendAuth", "RecommendUser", "EnableAllPush", });
          return null;
        }
      };
    Descriptors$FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors$FileDescriptor[] {
        }, assigner);
  }
}
