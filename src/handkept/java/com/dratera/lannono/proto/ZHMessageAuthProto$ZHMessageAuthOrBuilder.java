package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by ZHMessageAuthProto$ZHMessageAuth and its builder. getCardOrBuilder reads
 * card without building it. Use hasAuthId to tell an absent authId from zero.
 */
public interface ZHMessageAuthProto$ZHMessageAuthOrBuilder extends MessageOrBuilder {

  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  boolean hasCard();
  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  ZHUserVCardProto$ZHUserVCard getCard();
  /**
   * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
   */
  ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder();

  /**
   * <code>optional string footer = 2;</code>
   */
  boolean hasFooter();
  /**
   * <code>optional string footer = 2;</code>
   */
  String getFooter();
  /**
   * <code>optional string footer = 2;</code>
   */
  ByteString getFooterBytes();

  /**
   * <code>optional uint64 authId = 3;</code>
   */
  boolean hasAuthId();
  /**
   * <code>optional uint64 authId = 3;</code>
   */
  long getAuthId();
}
