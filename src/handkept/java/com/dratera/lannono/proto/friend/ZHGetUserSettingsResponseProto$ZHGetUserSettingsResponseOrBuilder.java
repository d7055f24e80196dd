package com.dratera.lannono.proto.friend;

import com.google.protobuf.MessageOrBuilder;

/**
 * A has method tells an absent field from a set one. The getter returns true when the field is
 * absent.
 */
public interface ZHGetUserSettingsResponseProto$ZHGetUserSettingsResponseOrBuilder extends MessageOrBuilder {

	// optional bool friendAuth = 1 [default = true];
	boolean hasFriendAuth();

	boolean getFriendAuth();

	// optional bool recommendUser = 2 [default = true];
	boolean hasRecommendUser();

	boolean getRecommendUser();

	// optional bool enableAllPush = 3 [default = true];
	boolean hasEnableAllPush();

	boolean getEnableAllPush();
}
