/*
 * Read access to the repeated menus field, shared by the response message and its builder, as a
 * whole list, a count or one index.
 */
package com.dratera.lannono.proto.pub;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ZHPublic$ZHGetPublicOPMenuResponseOrBuilder extends MessageOrBuilder {

    // repeated .com.dratera.lannono.proto.pub.ZHPublicOPMenu menus = 1;
    List<ZHPublic$ZHPublicOPMenu>
    getMenusList();

    /**
     * index must lie in 0 to getMenusCount() - 1.
     */
    ZHPublic$ZHPublicOPMenu getMenus(int index);

    int getMenusCount();

    List<? extends ZHPublic$ZHPublicOPMenuOrBuilder>
    getMenusOrBuilderList();

    ZHPublic$ZHPublicOPMenuOrBuilder getMenusOrBuilder(
            int index);
}
