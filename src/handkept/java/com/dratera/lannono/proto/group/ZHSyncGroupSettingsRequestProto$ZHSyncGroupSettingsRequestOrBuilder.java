/*
 * Read-only view shared by the message and its builder, giving indexed and whole-list access to
 * the repeated group settings entries, either as built messages or as OrBuilder views.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHGroupSettingsProto$ZHGroupSettings;
import com.dratera.lannono.proto.ZHGroupSettingsProto$ZHGroupSettingsOrBuilder;

import java.util.List;

public interface ZHSyncGroupSettingsRequestProto$ZHSyncGroupSettingsRequestOrBuilder extends MessageOrBuilder {

    List<ZHGroupSettingsProto$ZHGroupSettings> getGroupSettingsList();

    ZHGroupSettingsProto$ZHGroupSettings getGroupSettings(int index);

    int getGroupSettingsCount();

    List<? extends ZHGroupSettingsProto$ZHGroupSettingsOrBuilder> getGroupSettingsOrBuilderList();

    ZHGroupSettingsProto$ZHGroupSettingsOrBuilder getGroupSettingsOrBuilder(int index);
}
