/*
 * Read-only view of the card field, shared by the message and its builder.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHUserVCard;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHUserVCardOrBuilder;

public interface ZHGetUserVcardResponseProto$ZHGetUserVcardResponseOrBuilder extends
        MessageOrBuilder {

    /**
     * True only when the card was set or parsed, not merely defaulted.
     */
    boolean hasCard();

    ZHUserVCardProto$ZHUserVCard getCard();

    ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder();
}
