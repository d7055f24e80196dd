/*
 * Read-only view shared by the message and its builder: each field has a presence check, a decoded
 * string getter and a raw bytes getter.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ZHMessageTribeFeedProto$ZHMessageTribeFeedOrBuilder extends MessageOrBuilder {

	boolean hasContent();

	String getContent();

	ByteString getContentBytes();

	boolean hasResURI();

	String getResURI();

	ByteString getResURIBytes();
}
