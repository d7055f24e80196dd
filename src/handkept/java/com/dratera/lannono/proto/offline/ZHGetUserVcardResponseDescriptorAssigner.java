/*
 * Callback run while the response file descriptor is built. It stores the finished file
 * descriptor, takes its first message type as the response message descriptor, and builds the
 * reflection accessor table over the single field "Card", all into static fields of
 * ZHGetUserVcardResponseProto.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class ZHGetUserVcardResponseDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        ZHGetUserVcardResponseProto.descriptor = root;
        ZHGetUserVcardResponseProto.internal_static_DrateRaIM_ZHGetUserVcardResponse_descriptor =
                ZHGetUserVcardResponseProto.getDescriptor().getMessageTypes().get(0);
        ZHGetUserVcardResponseProto.internal_static_DrateRaIM_ZHGetUserVcardResponse_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                ZHGetUserVcardResponseProto.internal_static_DrateRaIM_ZHGetUserVcardResponse_descriptor,
                new String[]{"Card",});
        // Returns null, so no extension registry is handed back to the descriptor builder.
        return null;
    }
}
