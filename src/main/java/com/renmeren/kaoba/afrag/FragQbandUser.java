/*
 * Lists the users of one question bank with pull-to-refresh. start opens CommonFragActivity
 * hosting this fragment, with the bank id in an extra. onCreate reads the id back and finishes the
 * activity when it is -1, the default for a missing extra. loadData asks the exam API for bank
 * users, and a FragQbandUser$PageCallback hands the result back. Tapping a user opens that user's
 * profile.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.renmeren.kaoba.datacache.dto.KBUser;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;

public class FragQbandUser extends FragPullAbsList {

	@Override
	protected BaseListAdapter<KBUser> createAdapter(AbsListView listView) {
		return new FragQbandUser$UserListAdapter(handler, listView);
	}

	@Override
	public void onRefresh() {
		loadData(null);
	}

	@Override
	public void onLoadData(Object obj) {
		// The cast means the value given must be a String or null; anything else throws
		// ClassCastException.
		loadData((String) obj);
	}

	private static final String EXTRA_QBANKID = "extra_qbankid";

	private long qbankId;

	public static void start(Context context, String title, long qbankId) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.title = title;
		params.clsFrag = FragQbandUser.class;
		params.enableBack = true;
		Intent intent = CommonFragActivity.createIntent(context, params);
		intent.putExtra(EXTRA_QBANKID, qbankId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qbankId = getActivity().getIntent().getLongExtra(EXTRA_QBANKID, -1);
		if (qbankId == -1) {
			getActivity().finish();
		}
	}

	protected void openUserChat(KBUser item) {
		IMUIUtils.openProfileById(getActivity(), item.user_id);
	}

	@Override
	protected void onItemClick(Object obj) {
		openUserChat((KBUser) obj);
	}

	public void loadData(String before) {

		KBEngineFactory.getExamApi().getBankUser(
				getActivity(),
				qbankId,
				null,
				before,
				new FragQbandUser$PageCallback(this));

	}

}
