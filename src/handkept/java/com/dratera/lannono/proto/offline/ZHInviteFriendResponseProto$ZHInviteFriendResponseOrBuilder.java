/*
 * Read-only view shared by the message and its builder. For each of the two optional fields it has
 * a presence check and getters; desc can be read as a String or as UTF-8 bytes.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHPBUserVCardProto$ZHPBUserVCard;
import com.dratera.lannono.proto.ZHPBUserVCardProto$ZHPBUserVCardOrBuilder;

public interface ZHInviteFriendResponseProto$ZHInviteFriendResponseOrBuilder extends MessageOrBuilder {
    boolean hasVcard();

    ZHPBUserVCardProto$ZHPBUserVCard getVcard();

    ZHPBUserVCardProto$ZHPBUserVCardOrBuilder getVcardOrBuilder();

    boolean hasDesc();

    String getDesc();

    ByteString getDescBytes();
}
