package com.dratera.lannono.proto.login;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHServerAddressProto$ZHServerAddress;
import com.dratera.lannono.proto.ZHServerAddressProto$ZHServerAddressOrBuilder;

/**
 * Read-only view shared by the message and its builder. getProxySvrOrBuilder lets callers read the
 * nested address without building it.
 */
public interface ZHProxySvrUpdateEventProto$ZHProxySvrUpdateEventOrBuilder
extends MessageOrBuilder {

	// required .DrateRaIM.ZHServerAddress proxySvr = 1;
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	boolean hasProxySvr();
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	ZHServerAddressProto$ZHServerAddress getProxySvr();
	/**
	 * <code>required .DrateRaIM.ZHServerAddress proxySvr = 1;</code>
	 */
	ZHServerAddressProto$ZHServerAddressOrBuilder getProxySvrOrBuilder();
}
