/*
 * Shows the message feed in a FragMsgFeed list fragment, under a title that gets a suffix from
 * IMClient's state and next to a button that starts a new chat. onCreate builds the feed with a
 * MsgFeedListViewListener for the fetch type from the intent, 2 by default. When the IM service
 * exists, it also registers a local broadcast receiver that rebuilds the title on session or
 * connection state changes. The contact picker's result comes into onTabActivityResult from either
 * the parent tab host or this activity's own onActivityResult, and opens a group or user chat for
 * the selected id.
 */
package com.renmeren.kaoba.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.activities.main.OnTabActivityResultListener;
import com.renmeren.kaoba.im.msg.AdapterCreator;
import com.renmeren.kaoba.im.msg.FragMsgFeed;
import com.renmeren.kaoba.im.msg.MsgFeedListViewListener;
import com.renmeren.kaoba.message.chat.MsgSelectContactsFragActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.data.helper.DatabaseHelper;

/**
 * Activity for displaying message sessions.
 */
public class HomeMsgActivity extends FragBaseActivity implements
		OnTabActivityResultListener {

	public static final String EXTRA_TITLE = "title";

	public static final String EXTRA_FETCHER_TYPE = "fetcher_type";

	public static final int NEW_CHAT_BUTTON_ID = 201;

	public static final int REQUEST_SELECT_CONTACT = 101;

	private static final String DEFAULT_TITLE = "会话";

	private FragMsgFeed<ListView> feed;
	private String title;// activity title, taken from the intent or the default

	private AdapterCreator adapterCreator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// FragMsgFeed needs its view listener before it builds its view, so it is rebuilt below
		// each time and saved fragments are not restored.
		super.onCreate(null);

		title = getIntent().getStringExtra(EXTRA_TITLE);
		// A missing extra falls back to DEFAULT_TITLE.
		title = title == null ? DEFAULT_TITLE : title;
		setTitle(buildTitle());
		addRightTitleButton(TitleCreatorFactory.getCreator().createImageButton(this, null,
				R.drawable.new_chat), NEW_CHAT_BUTTON_ID);

		int fetchType = getIntent().getIntExtra(EXTRA_FETCHER_TYPE,
				2);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		feed = new FragMsgFeed<ListView>();
		adapterCreator = new AdapterCreator(1);
		feed.setViewListener(ListView.class, new MsgFeedListViewListener(fetchType,
				adapterCreator));

		ft.add(R.id.fragment_container, feed);

		// Commit the transaction
		ft.commit();

		// When the IM service is null at this point the receiver is never registered for this
		// instance, so the title keeps its first suffix.
		registerStateReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterStateReceiver();
		super.onDestroy();
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case NEW_CHAT_BUTTON_ID:
			openContactPicker();
			break;
		default:
			super.onTitleClicked(v, tag);
			break;
		}
	}

	private void openContactPicker() {
		Intent intent = new Intent(this, MsgSelectContactsFragActivity.class);
		intent.putExtra("select_from", 1);
		// The request is started through the parent activity, so its result is expected via
		// onTabActivityResult rather than this activity's onActivityResult.
		// Opened on its own (from the merged private-chat entry) it has no parent and gets the
		// result itself.
		Activity host = getParent() != null ? getParent() : this;
		host.startActivityForResult(intent, REQUEST_SELECT_CONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that reach this activity directly take the same path as those forwarded by a tab
		// host.
		onTabActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	/**
	 * Trace: msgState 3 with dataState 4 gives the plain title, 3 with 3 adds "（收取中...）", 3 with
	 * any other value adds "（连接中...）", msgState 0 adds "（未连接）", and every other msgState adds
	 * "（连接中...）".
	 */
	final String buildTitle() {
		IMClient im = IMClient.getInstance();
		int msgState = im.getUnreadMessageCount();
		int dataState = im.getUnreadFeedCount();
		// Starting from the stored base title each time keeps suffixes from piling up across
		// broadcasts.
		String newTitle = title;
		if (msgState == 3) {
			switch (dataState) {
			case 3:
				newTitle += "（收取中...）";
				break;
			case 4:
				break;
			default:
				newTitle += "（连接中...）";
				break;
			}
		} else if (msgState == 0) {
			newTitle += "（未连接）";
		} else {
			newTitle += "（连接中...）";
		}
		return newTitle;
	}

	/**
	 * Makes register and unregister run at most once each, in pairs.
	 */
	private boolean receiverRegistered = false;

	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			setTitle(buildTitle());
		}

	};

	private void registerStateReceiver() {
		if (IMClient.getInstance().getService() != null
				&& !receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_STATE_CHANGED");
			filter.addAction("com.renmeren.kaoba.intent.action.LONG_CONN_STATE_CHANGED");
			LocalBroadcastManager.getInstance(this).registerReceiver(
					stateReceiver, filter);
			receiverRegistered = true;
		}
	}

	private void unregisterStateReceiver() {
		if (receiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					stateReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Inside a tab host, Back goes to the parent activity.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	public void setFeedEnabled(boolean enabled) {
		// feed is created in onCreate, so this is only valid after it.
		feed.setFeedEnabled(enabled);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and selected ids of 0 or below are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_CONTACT:
				if (data != null) {
					boolean isGroup = data
							.getBooleanExtra("selected_is_group", false);
					long selectedID = data
							.getLongExtra("selected_id", -1);
					if (selectedID > 0) {
						// A group is opened by its id; a user is first loaded from the user table
						// by the id.
						if (isGroup) {
							IMUIUtils.openChatStub(this, selectedID);
						} else {
							IMUIUtils.openUserChat(this, DatabaseHelper.getHelper()
									.getUserDao().getUserById(selectedID));
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}

}
