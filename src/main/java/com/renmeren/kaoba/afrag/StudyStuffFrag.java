/*
 * Pull-to-refresh list of study materials for the current library. Refresh and load-more both call
 * loadData, which requests pages of 10. Refresh sends no cursor and replaces the list, while
 * load-more sends the saved maxId and passes the page to the pull proxy. Every success saves the
 * response's maxId as the next cursor, and failures go to onLoadFailed. Tapping a row opens
 * ExamRelatedActivity with the item's url.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.activities.ExamRelatedActivity;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * 学习资料的listfragment
 */
public class StudyStuffFrag extends FragPullAbsList{

	/**
	 * Paging cursor from the last response; it is null until a page has loaded.
	 */
	String maxId;
	
	@Override
	protected String getPageName() {
		return "study_stuff";
	}
	
	@Override
	public void loadMore(Object maxId) {
		// Casts the generic cursor to String and forwards it to the String overload.
		loadMore((String) maxId);
	}
	
	protected void openStudyStuff(KBStudyStuffInfo info) {

		Intent intent = new Intent(getActivity(), ExamRelatedActivity.class);
		// Marks the launch with origin type 2 and passes the material's url.
		intent.putExtra("origin_type", 2);
		intent.putExtra("url", info.url);
		startActivity(intent);		
	}

	@Override
	protected BaseListAdapter<KBStudyStuffInfo> createAdapter(AbsListView view) {
		// Also kept in a typed field so praise callbacks can reach items and refresh the list.
		adapter = new StudyStuffFrag$KBStudyStuffAdapter(this, handler, internalView);
		return adapter;
	}

	StudyStuffFrag$KBStudyStuffAdapter adapter;

	@Override
	protected void onItemClick(Object item) {
		openStudyStuff((KBStudyStuffInfo) item);
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// 初始化View
		pullProxy.setBackgroundRes(R.color.app_background);
		// Ends the refresh state right after setup.
		pullProxy.onRefreshComplete();
		((ListView) internalView).setDivider(new ColorDrawable(
				getResources().getColor(R.color.border_color)));
		((ListView) internalView)
				.setDividerHeight(getResources()
						.getDimensionPixelOffset(R.dimen.app_line_height));
	}

	@Override
	public void loadNormal() {
		Log.i("dcc", "frag load normal");
		loadData(true);
	}

	public void loadMore(String maxId) {
		Log.i("dcc", "frag load loadMore maxId=" + maxId);
		// The request is driven by the stored maxId field; the argument is only logged.
		loadData(false);
	}
	
	// 拉取数据逻辑
	private void loadData(final boolean isRefresh) {
		// Refresh sends a null cursor to request the first page; load-more continues from the
		// saved cursor.
		String _id = isRefresh ? null : maxId;
		
		// Uses the current library id, which is -1 when none is chosen, and a page size of 10.
		KBEngineFactory.getFindApi().getStudyStuff(StudyStuffFrag.this,
				PreferenceUtil.getInstance().getCurLibId(), 10, null, _id,
				new PageCallback(this, isRefresh));
	}

	static class PageCallback extends TaskCallback {

		final StudyStuffFrag frag;
		final boolean isRefresh;

		PageCallback(StudyStuffFrag frag, boolean isRefresh){
			this.frag = frag;
			this.isRefresh = isRefresh;
		}

		@Override
		public void onSuccess(Object result) {
			KBPageData<String,KBStudyStuffInfo> pageData = (KBPageData<String,KBStudyStuffInfo>) result;
			Log.i("dcc", String.valueOf(pageData.data.size()));
			// The cursor is updated before either branch, so the next load-more continues from
			// this page.
			frag.maxId = pageData.maxId;

			if (isRefresh) {
				frag.setData(pageData.data);
				frag.pullProxy.onRefreshComplete();
			} else {
				frag.pullProxy
						.setPageData(pageData);
			}

		}

		@Override
		public void onFailure(Object result) {
			Failture failture = (Failture) result;
			frag.onLoadFailed(failture);
		}
	}
}
