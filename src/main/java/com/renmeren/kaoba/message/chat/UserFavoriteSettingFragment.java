/*
 * Narrows the inherited settings screen to a single group holding one icon row, id 1002, labelled
 * "查看消息".
 */
package com.renmeren.kaoba.message.chat;

import com.renmeren.kaoba.R;
import android.view.View;

import com.renmeren.kaoba.contacts.SystemUserSettingsFragment;

import java.util.ArrayList;

public class UserFavoriteSettingFragment extends SystemUserSettingsFragment{

	@Override
	public ArrayList<ArrayList<SettingRow>> createSettingGroups() {
		ArrayList<ArrayList<SettingRow>> groups = new ArrayList<ArrayList<SettingRow>>();
		ArrayList<SettingRow> rows = new ArrayList<SettingRow>();
		rows.add(SettingRow.createWithIcon(1002, "查看消息", R.drawable.setting_row_icon));
		groups.add(rows);
		return groups;
	}

	/**
	 * Empty body, and the parent's version is not called, so nothing extra runs once the content
	 * is ready.
	 */
	@Override
	public void onContentReady(View view) {
	}
}
