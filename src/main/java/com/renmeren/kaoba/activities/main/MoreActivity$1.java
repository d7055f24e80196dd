package com.renmeren.kaoba.activities.main;

import android.net.Uri;

import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lib.data.DataFetcher;

/**
 * Delivers the fetched user later and refreshes the header; fillData ignores null users.
 */
class MoreActivity$1 implements DataFetcher.FetcherListener<IMUser, IMChange> {
	final MoreActivity activity;

	MoreActivity$1(MoreActivity moreactivity) {
		super();
		activity = moreactivity;
	}

	@Override
	public void onFetched(Uri uri, IMUser imuser, IMChange imchange) {
		activity.fillData(imuser);
	}
}
