package com.dratera.lib.pulltorefresh;

import android.view.View;
import android.widget.ListView;

import com.dratera.lib.list.BaseListAdapter;

/**
 * ListView的分页代理，可带列表头和空列表提示。
 */
public class PullToRefreshListViewProxy<K, D> extends
		PullToRefreshAbsListViewProxy<K, D, ListView> {

	public PullToRefreshListViewProxy(BaseListAdapter<D> adapter,
			PullToRefreshAdapterViewBase<ListView> pullView, String refreshKey,
			PullRefeshListener<K> listener, View header, View empty, Pageable<K> pageable) {
		super(adapter, pullView, refreshKey, listener, pageable);
		if (header != null) {
			pullView.getRefreshableView().addHeaderView(header);
		}
		if (empty != null) {
			pullView.setEmptyView(empty);
		}
	}
}
