/*
 * Holds the file descriptor for the message and its static lookup data. The static initializer
 * passes the serialized descriptor to the library, which builds a FileDescriptor with no
 * dependencies and calls the assigner to fill descriptor and both internal_static fields; the
 * message class reads those fields for its descriptor and accessor table.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class ZHMessageURLVoiceProto {
    private ZHMessageURLVoiceProto() {}
    /**
     * Empty because nothing here registers extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    static Descriptors.Descriptor
            internal_static_DrateRaIM_ZHMessageURLVoice_descriptor;
    static
    GeneratedMessage.FieldAccessorTable
            internal_static_DrateRaIM_ZHMessageURLVoice_fieldAccessorTable;

    static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor bytes held as a Java string, split across literals.
        String[] descriptorData = {
                "\n(Elements/Message/ZHMessageURLVoice.prot" +
                        "o\022\nDrateRaIM\".\n\021ZHMessageURLVoice\022\014\n\004ti" +
                        "me\030\001 \002(\r\022\013\n\003url\030\002 \002(\tB7\n\035com.dratera.im" +
                        "protocol.protoB\026ZHMessageURLVoiceProto"
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new ZHMessageURLVoiceProto$DescriptorAssigner();
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    // @@protoc_insertion_point(outer_class_scope)
}
