/*
 * Shows the ranked results for one question bank as a pull-to-refresh list. start launches
 * CommonFragActivity with this class and the bank id as an extra, and onCreate reads the id back.
 * loadData asks the exam API for results and passes a FragOrderdUser$PageCallback, which feeds the
 * page or the failure back to this fragment. Tapping a row opens that user's profile.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;

import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;

public class FragOrderdUser extends FragPullAbsList {

	@Override
	protected BaseListAdapter<KBOrder> createAdapter(AbsListView listView) {
		return new FragOrderdUser$UserListAdapter(handler, listView);
	}

	@Override
	public void onRefresh() {
		// Passes null as the before value, unlike onLoadData, which forwards the value it is
		// given.
		loadData(null);
	}

	@Override
	public void onLoadData(Object obj) {
		loadData((String) obj);
	}

	private static final String EXTRA_QBANKID = "extra_qbankid";

	private long qbankId;

	public static void start(Context context, String title, long qbankId) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.title = title;
		params.clsFrag = FragOrderdUser.class;
		params.enableBack = true;
		Intent intent = CommonFragActivity.createIntent(context, params);
		intent.putExtra(EXTRA_QBANKID, qbankId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 is the fallback when the extra is absent, and in that case the hosting activity is
		// finished.
		qbankId = getActivity().getIntent()
				.getLongExtra(EXTRA_QBANKID, -1);
		if (qbankId == -1) {
			getActivity().finish();
		}
	}

	protected void openUserChat(KBOrder item) {
		IMUIUtils.openProfileById(getActivity(), item.user.user_id);
	}

	@Override
	protected void onItemClick(Object obj) {
		openUserChat((KBOrder) obj);
	}

	public void loadData(String before) {

		KBEngineFactory.getExamApi().getResultOrder(getActivity(), qbankId, before,
				new FragOrderdUser$PageCallback(this));

	}

}
