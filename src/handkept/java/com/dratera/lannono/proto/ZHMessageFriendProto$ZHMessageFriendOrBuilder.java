package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by ZHMessageFriend and its builder.
 */
public interface ZHMessageFriendProto$ZHMessageFriendOrBuilder
    extends MessageOrBuilder {

  // required .DrateRaIM.ZHUserVCard card = 1;
  boolean hasCard();
  ZHUserVCardProto$ZHUserVCard getCard();
  ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder();

  // optional string desc = 2;
  boolean hasDesc();
  /**
   * Same value as getDescBytes, returned as text instead of UTF-8 bytes.
   */
  String getDesc();
  ByteString
  getDescBytes();

  // required int32 type = 3;
  boolean hasType();
  /**
   * Returns 0 when type is unset.
   */
  int getType();

  // optional string title = 4;
  boolean hasTitle();
  String getTitle();
  ByteString
  getTitleBytes();

  // optional string footer = 5;
  boolean hasFooter();
  String getFooter();
  ByteString
  getFooterBytes();
}
