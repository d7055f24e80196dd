/*
 * Builds the file-level protobuf descriptor for the items store message when the class is first
 * loaded, and keeps that descriptor together with the message type's descriptor and reflection
 * accessor table in static fields. The message class reads those fields through getDescriptor and
 * internalGetFieldAccessorTable. They are set inside the assigner callback during the static
 * block, which finishes only after the descriptor of the imported item message file has been
 * obtained.
 */
package com.dratera.lannono.proto.store;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.dratera.lannono.proto.ZHUserInfoItemProto;

/**
 * Holds the file-level descriptor for the DrateRaIM.ZHUserInfoItemsStore message and cannot be
 * instantiated.
 */
public final class ZHUserInfoItemsStoreProto {
    /**
     * Private so the class is never instantiated; all its members are static.
     */
    private ZHUserInfoItemsStoreProto() {
    }

    /**
     * Left empty because this file declares no extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Filled in by the assigner in the static block, so reading it before this class has loaded
     * would give null.
     */
    static Descriptors$Descriptor
            internal_static_DrateRaIM_ZHUserInfoItemsStore_descriptor;
    static
    GeneratedMessage$FieldAccessorTable
            internal_static_DrateRaIM_ZHUserInfoItemsStore_fieldAccessorTable;
    static Descriptors$FileDescriptor descriptor;

    public static Descriptors$FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized file descriptor parsed by internalBuildGeneratedFileFrom; the accessor table
        // below expects it to declare one message type with a field named items.
        String[] descriptorData = {
                "\n&ClientStore/ZHUserInfoItemsStore.prot" +
                        "o\022\nDrateRaIM\032\035Elements/ZHUserInfoItem.p" +
                        "roto\"A\n\024ZHUserInfoItemsStore\022)\n\005items\030\001 \003" +
                        "(\0132\032.DrateRaIM.ZHUserInfoItemB@\n#com.zh" +
                        "island.lannono.proto.storeB\031ZHUserIn" +
                        "foItemsStoreProto"
        };
        Descriptors$FileDescriptor$InternalDescriptorAssigner assigner =
                new Descriptors$FileDescriptor$InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors$FileDescriptor root) {
                        descriptor = root;
                        // Index 0 is the first message type in the file, the only one its accessor
                        // table is built for.
                        internal_static_DrateRaIM_ZHUserInfoItemsStore_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // "Items" is the camel-case field name reflection uses to find
                        // getItemsList and the matching methods on the message and builder
                        // classes.
                        internal_static_DrateRaIM_ZHUserInfoItemsStore_fieldAccessorTable = new
                                GeneratedMessage$FieldAccessorTable(
                                internal_static_DrateRaIM_ZHUserInfoItemsStore_descriptor,
                                new String[]{"Items",});
                        // Returning null means no extension registry is needed to finish building
                        // this file.
                        return null;
                    }
                };
        // The item message file's descriptor is passed as a dependency because the items field
        // refers to that message type.
        Descriptors$FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors$FileDescriptor[]{
                                ZHUserInfoItemProto.getDescriptor(),
                        }, assigner);
    }

    // @@protoc_insertion_point(outer_class_scope)
}
