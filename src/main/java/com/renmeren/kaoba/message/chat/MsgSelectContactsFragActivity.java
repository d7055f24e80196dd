/*
 * Reuses the user list as a contact picker. Entries can't be deleted, and tapping one returns its
 * id with RESULT_OK and closes the screen.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Intent;
import android.os.Bundle;

import com.renmeren.kaoba.contacts.UserListFragActivity;
import com.dratera.lannono.data.IMUser;

/**
 * Picks a contact; the result holds selected_id and selected_is_group.
 */
public class MsgSelectContactsFragActivity extends UserListFragActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the base onCreate runs, so that setup already sees it.
		deletable = false;
		super.onCreate(savedInstanceState);
		setTitle("选择联系人");
	}

	@Override
	protected void onUserClick(IMUser user) {
		Intent data = new Intent();
		data.putExtra("selected_id", user.userId);
		// Only single users are listed here, so the group flag is always false.
		data.putExtra("selected_is_group", false);
		setResult(RESULT_OK, data);
		finish();
	}
}
