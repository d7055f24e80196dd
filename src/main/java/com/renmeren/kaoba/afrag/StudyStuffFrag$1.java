package com.renmeren.kaoba.afrag;

import android.util.Log;

import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.task.TaskCallback;

/**
 * Page callback. isRefresh decides between replacing the list and appending a page.
 */
class StudyStuffFrag$1 extends TaskCallback {

	final StudyStuffFrag frag;
	final boolean isRefresh;

	StudyStuffFrag$1(StudyStuffFrag frag, boolean isRefresh){
		this.frag = frag;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(Object result) {
		KBPageData<String,KBStudyStuffInfo> pageData = (KBPageData<String,KBStudyStuffInfo>) result;
		Log.i("dcc", String.valueOf(pageData.data.size()));
		// The cursor is updated on both refresh and load-more, before the list changes.
		frag.maxId = pageData.maxId;

		// A refresh replaces the data and ends the pull animation. Load-more hands the whole page
		// to the proxy.
		if (isRefresh) {
			frag.setData(pageData.data);
			frag.pullProxy.onRefreshComplete();
		} else {
			((PullToRefreshAbsListViewProxy) frag.pullProxy)
					.setPageData(pageData);
		}

	}

	@Override
	public void onFailure(Object result) {
		Failture failture = (Failture) result;
		frag.onLoadFailed(failture);
	}
}
