/*
 * Holds the descriptor for the sync-group-settings request message and builds it once, when the
 * class loads. The static block passes the serialized descriptor data and its one dependency to
 * the protobuf runtime. The runtime then calls back into the assigner, which stores the file
 * descriptor, the message descriptor and the field accessor table. The message class reads these
 * in getDescriptor and internalGetFieldAccessorTable.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.dratera.lannono.proto.ZHGroupSettingsProto;

public final class ZHSyncGroupSettingsRequestProto {
  private ZHSyncGroupSettingsRequestProto() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }

  static Descriptors$Descriptor
    internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable;

  public static Descriptors$FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors$FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into string pieces and joined at compile time.
    String[] descriptorData = {
      "\n,GroupServer/ZHSyncGroupSettingsRequest" +
      ".proto\022\nDrateRaIM\032\036Elements/ZHGroupSett" +
      "ings.proto\"P\n\032ZHSyncGroupSettingsRequest" +
      "\0222\n\rgroupSettings\030\001 \003(\0132\033.DrateRaIM.ZH" +
      "GroupSettingsBF\n#com.dratera.lannono" +
      ".proto.groupB\037ZHSyncGroupSettingsRequest" +
      "Proto"
    };
    // The runtime calls this back after the file descriptor is built; returning null means no
    // extension registry is supplied.
    Descriptors$FileDescriptor$InternalDescriptorAssigner assigner =
      new Descriptors$FileDescriptor$InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors$FileDescriptor root) {
          descriptor = root;
          // Index 0 is taken as the request message type, and the accessor table below maps its
          // one field by the name GroupSettings.
          internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable = new
            GeneratedMessage$FieldAccessorTable(
              internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor,
              new String[] { "GroupSettings", });
          return null;
        }
      };
    // The group settings descriptor must be passed as a dependency, because the request's repeated
    // field refers to that message type.
    Descriptors$FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors$FileDescriptor[] {
          ZHGroupSettingsProto.getDescriptor(),
        }, assigner);
  }
}
