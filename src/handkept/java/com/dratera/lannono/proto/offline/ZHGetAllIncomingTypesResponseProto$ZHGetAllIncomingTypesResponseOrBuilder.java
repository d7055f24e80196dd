/*
 * Read-only view shared by the message and its builder: the five accessors read the repeated types
 * field as a whole list, by index, or as OrBuilder views.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItem;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItemOrBuilder;

import java.util.List;

public interface ZHGetAllIncomingTypesResponseProto$ZHGetAllIncomingTypesResponseOrBuilder
        extends MessageOrBuilder {
    List<ZHUserInfoItemProto$ZHUserInfoItem>
    getTypesList();
    ZHUserInfoItemProto$ZHUserInfoItem getTypes(int index);
    int getTypesCount();
    List<? extends ZHUserInfoItemProto$ZHUserInfoItemOrBuilder>
    getTypesOrBuilderList();
    ZHUserInfoItemProto$ZHUserInfoItemOrBuilder getTypesOrBuilder(
            int index);
}
