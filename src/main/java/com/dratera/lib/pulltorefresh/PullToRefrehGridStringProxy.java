/*
 * Binds PullToRefreshAbsListViewProxy to a GridView with String page keys. The constructor only
 * forwards the adapter, wrapped grid, empty hint, listener and Pageable to that superclass,
 * typically paired with createStringPageable.
 */
package com.dratera.lib.pulltorefresh;

import android.widget.GridView;

import com.dratera.lib.list.BaseListAdapter;

/**
 * 
 * 下拉刷新的网格视图的代理。分页参数为String类型。
 * 
 */
public class PullToRefrehGridStringProxy<D> extends
		PullToRefreshAbsListViewProxy<String, D, GridView> {

	public PullToRefrehGridStringProxy(BaseListAdapter<D> adapter,
			PullToRefreshAdapterViewBase<GridView> pullToRefreshGridView,
			String emptyhint, PullRefeshListener<String> l,
			Pageable<String> parser) {
		super(adapter, pullToRefreshGridView, emptyhint, l, parser);
	}

}
