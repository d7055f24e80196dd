/*
 * Fills the outer class's static descriptor fields once the library has built the file descriptor,
 * then makes the accessor table that names the message's two fields Time and Url.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class ZHMessageURLVoiceProto$DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        // Stored first because the next statement reads it back through getDescriptor().
        ZHMessageURLVoiceProto.descriptor = root;
        ZHMessageURLVoiceProto.internal_static_DrateRaIM_ZHMessageURLVoice_descriptor =
                ZHMessageURLVoiceProto.getDescriptor().getMessageTypes().get(0);
        ZHMessageURLVoiceProto.internal_static_DrateRaIM_ZHMessageURLVoice_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                ZHMessageURLVoiceProto.internal_static_DrateRaIM_ZHMessageURLVoice_descriptor,
                new String[]{"Time", "Url",});
        // Null tells the library no extensions need registering.
        return null;
    }
}
