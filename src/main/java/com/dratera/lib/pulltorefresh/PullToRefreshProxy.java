package com.dratera.lib.pulltorefresh;

import android.view.View;

/**
 * 下拉刷新视图的代理：把下拉、上拉转给PullRefeshListener。
 * 
 * @param <K>
 *            分页参数类型
 */
public class PullToRefreshProxy<K, V extends View> implements
		PullToRefreshBase.OnRefreshListener {

	protected final PullToRefreshBase<V> pullView;
	protected PullRefeshListener<K> listener;
	protected PullableView pullableView;
	private long cacheInterval;
	private long lastRefreshTime;

	/**
	 * refreshKey names the caller's cached data; the proxy itself stores nothing under it.
	 */
	public PullToRefreshProxy(PullToRefreshBase<V> pullView, String refreshKey,
			PullRefeshListener<K> listener) {
		this.pullView = pullView;
		this.listener = listener;
		pullView.setOnRefreshListener(this);
	}

	public void setPullRefreshListener(PullRefeshListener<K> listener) {
		this.listener = listener;
	}

	/**
	 * Optional view that shows while more items load.
	 */
	public void setPullableView(PullableView view) {
		pullableView = view;
	}

	/**
	 * onShow refreshes only when the last refresh is older than this many milliseconds.
	 */
	public void setCacheInterval(long interval) {
		cacheInterval = interval;
	}

	public void setBackgroundRes(int resId) {
		pullView.getRefreshableView().setBackgroundResource(resId);
	}

	public void setListBackgroundColor(int color) {
		pullView.setListBackgroundColor(color);
	}

	public void onShow() {
		if (listener.shouldRefreshingHeaderOnStart()
				&& System.currentTimeMillis() - lastRefreshTime >= cacheInterval) {
			refresh();
		}
	}

	public void onHide() {
		onRefreshComplete();
	}

	public void refresh() {
		pullView.setRefreshing(true);
	}

	public void onRefreshComplete() {
		lastRefreshTime = System.currentTimeMillis();
		if (pullableView != null) {
			pullableView.reset();
		}
		pullView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh() {
		listener.onRefresh();
	}

	@Override
	public void onPullUpToRefresh() {
		onRefreshComplete();
	}
}
