/*
 * Read-only view shared by the message and its builder: presence checks and getters for groupId,
 * membersHashCode (as text or bytes) and timestamp.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ZHGroupMemberCRCCheckProto$ZHGroupMemberCRCCheckOrBuilder extends MessageOrBuilder {

    boolean hasGroupId();

    long getGroupId();

    boolean hasMembersHashCode();

    String getMembersHashCode();

    ByteString getMembersHashCodeBytes();

    boolean hasTimestamp();

    long getTimestamp();
}
