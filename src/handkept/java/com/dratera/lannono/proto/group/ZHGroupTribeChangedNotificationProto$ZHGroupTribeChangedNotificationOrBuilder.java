/*
 * Declares the read-only view of the group tribe change message: presence checks and getters for
 * the group id and timestamp, plus indexed, counted and whole-list access to the related and
 * removed tribe lists. The message class implements it, so readers can depend on the interface
 * instead of the concrete type.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface ZHGroupTribeChangedNotificationProto$ZHGroupTribeChangedNotificationOrBuilder 
	extends MessageOrBuilder
{
	public abstract boolean hasGroupId();
	public abstract long getGroupId();
	
	public abstract List<ZHTribeProto$ZHTribe> getRelatedTribesList();
	public abstract ZHTribeProto$ZHTribe getRelatedTribes(int index);
	public abstract int getRelatedTribesCount();
	public abstract List<? extends ZHTribeProto$ZHTribeOrBuilder> getRelatedTribesOrBuilderList();
	public abstract ZHTribeProto$ZHTribeOrBuilder getRelatedTribesOrBuilder(
	        int index);

	public abstract List<ZHTribeProto$ZHTribe> getRemovedTribesList();
	public abstract ZHTribeProto$ZHTribe getRemovedTribes(int index);
	public abstract int getRemovedTribesCount();
	public abstract List<? extends ZHTribeProto$ZHTribeOrBuilder> getRemovedTribesOrBuilderList();
	public abstract ZHTribeProto$ZHTribeOrBuilder getRemovedTribesOrBuilder(
	        int index);
	
	/**
	 * hasTimestamp tells an unset timestamp from one set to 0, because the message's getTimestamp
	 * returns 0 in both cases.
	 */
	public abstract boolean hasTimestamp();
	public abstract long getTimestamp();
}
