/*
 * Shared read view of the card field, implemented by both the built message and its builder.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ZHMessageVcardProto$ZHMessageVcardOrBuilder extends
        MessageOrBuilder
{
    public abstract boolean hasCard();

    public abstract ZHUserVCardProto$ZHUserVCard getCard();

    public abstract ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder();
}
