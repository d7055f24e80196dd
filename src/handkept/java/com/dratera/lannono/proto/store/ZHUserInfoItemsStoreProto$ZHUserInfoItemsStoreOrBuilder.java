/*
 * Declares the read access shared by the message and anything else implementing it: the whole
 * items list, one item by index, the item count, and the same reads typed to the item's OrBuilder
 * interface. Code that takes this type can therefore read items without needing to know which
 * concrete class it was given.
 */
package com.dratera.lannono.proto.store;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItem;
import com.dratera.lannono.proto.ZHUserInfoItemProto$ZHUserInfoItemOrBuilder;

public interface ZHUserInfoItemsStoreProto$ZHUserInfoItemsStoreOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DrateRaIM.ZHUserInfoItemsStore)
        MessageOrBuilder {

    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    java.util.List<ZHUserInfoItemProto$ZHUserInfoItem>
    getItemsList();
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    ZHUserInfoItemProto$ZHUserInfoItem getItems(int index);
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    int getItemsCount();
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    java.util.List<? extends ZHUserInfoItemProto$ZHUserInfoItemOrBuilder>
    getItemsOrBuilderList();
    /**
     * <code>repeated .DrateRaIM.ZHUserInfoItem items = 1;</code>
     */
    ZHUserInfoItemProto$ZHUserInfoItemOrBuilder getItemsOrBuilder(
            int index);
}
