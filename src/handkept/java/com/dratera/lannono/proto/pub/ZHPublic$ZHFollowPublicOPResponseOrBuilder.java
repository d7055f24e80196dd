/*
 * Read-only view of the optional menu field, shared by the response message and its builder.
 */
package com.dratera.lannono.proto.pub;

import com.google.protobuf.MessageOrBuilder;

public interface ZHPublic$ZHFollowPublicOPResponseOrBuilder extends MessageOrBuilder {

    // .com.dratera.lannono.proto.pub.ZHPublicOPMenu menu = 1;
    boolean hasMenu();

    ZHPublic$ZHPublicOPMenu getMenu();

    ZHPublic$ZHPublicOPMenuOrBuilder getMenuOrBuilder();
}
