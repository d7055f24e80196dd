package com.renmeren.kaoba.message.chat;

import android.os.Bundle;

import com.renmeren.kaoba.im.ChatSessionFragActivity;

/**
 * The friend requests: the chat with the contacts assistant, without the input bar.
 */
public class FriendInvitionsFragActivity extends ChatSessionFragActivity {

	private static final long ASSISTANT_UID = 7998392938210000897L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(EXTRA_CHAT_ID, ASSISTANT_UID);
		getIntent().putExtra(EXTRA_CHAT_PANEL, false);
		super.onCreate(savedInstanceState);
	}
}
