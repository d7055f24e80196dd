/*
 * Declares the read accessors that ZHSyncUserSettingsRequest implements: has/get pairs for the two
 * boolean flags, and list, count and indexed access to pushSettings both as messages and as
 * OrBuilder views.
 */
package com.dratera.lannono.proto.friend;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ZHSyncUserSettingsRequestProto$ZHSyncUserSettingsRequestOrBuilder extends MessageOrBuilder {
    boolean hasFriendAuth();

    boolean getFriendAuth();

    boolean hasRecommendUser();

    boolean getRecommendUser();

    List<ZHPushSettingItemProto$ZHPushSettingItem> getPushSettingsList();

    ZHPushSettingItemProto$ZHPushSettingItem getPushSettings(int index);

    int getPushSettingsCount();

    List<? extends ZHPushSettingItemProto$ZHPushSettingItemOrBuilder> getPushSettingsOrBuilderList();

    ZHPushSettingItemProto$ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(int index);
}
