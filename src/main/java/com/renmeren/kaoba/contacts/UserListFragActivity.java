/*
 * Fills a ListView from the user DAO's contact list, reloading on every resume and whenever the
 * data resolver reports a change under the user path. Each row is a UserItemHolder built with this
 * activity for both constructor arguments; onClick reads the holder back from the clicked view's
 * tag. The observer is registered in onCreate and removed in onDestroy, which bounds when reloads
 * can happen.
 */
package com.renmeren.kaoba.contacts;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;

/**
 * The friend list. A tap opens the profile; a long press offers to delete the friend.
 */
public class UserListFragActivity extends FragBaseActivity implements View.OnClickListener {

	/**
	 * Copied into every row's holder on each bind, so a change shows as rows are rebound.
	 */
	protected boolean deletable = true;
	private BaseListAdapter<IMUser> adapter;

	/** A deleted friend (UserDao notifies the user's uri) leaves the list at once. */
	private final DataObserver userObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object arg) {
			reload();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle("联系人");
		ListView listView = new ListView(this);
		getRootLayout().addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adapter = new BaseListAdapter<IMUser>(handler, listView) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A reused row keeps its holder as its tag.
				UserItemHolder holder = convertView != null ? (UserItemHolder) convertView.getTag()
						: new UserItemHolder(UserListFragActivity.this, UserListFragActivity.this);
				holder.deletable = deletable;
				holder.bindImUser(getItem(position));
				return holder.getItemView();
			}

			// When the adapter recycles a row, its holder clears its views.
			@Override
			protected void recycleView(View view) {
				((UserItemHolder) view.getTag()).clearViews();
			}
		};
		listView.setAdapter(adapter);
		// Registered after the adapter exists, since the observer's reload uses it.
		DataResolver.getInstance().registerObserver(IMUri.PATH_USER_ID, userObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also gives the first display, since onCreate itself loads nothing.
		reload();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so no reload runs into a destroyed activity.
		DataResolver.getInstance().unregisterObserver(userObserver);
		super.onDestroy();
	}

	private void reload() {
		adapter.setData(DatabaseHelper.getHelper().getUserDao().getContactList());
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be a UserItemHolder.
		onUserClick(((UserItemHolder) v.getTag()).user);
	}

	/**
	 * Subclasses can override this to do something else with the chosen user.
	 */
	protected void onUserClick(IMUser user) {
		IMUIUtils.openUserProfile(this, user);
	}
}
