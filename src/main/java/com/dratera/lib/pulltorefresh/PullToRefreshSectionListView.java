package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分段列表（ExpandableSectionList）的下拉刷新视图。
 */
public class PullToRefreshSectionListView extends
		PullToRefreshAdapterViewBase<ExpandableSectionList> {

	public PullToRefreshSectionListView(Context context) {
		super(context);
	}

	public PullToRefreshSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableSectionList list = new ExpandableSectionList(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}
}
