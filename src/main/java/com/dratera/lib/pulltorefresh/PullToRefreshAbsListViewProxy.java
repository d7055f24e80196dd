package com.dratera.lib.pulltorefresh;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.list.KBPageRefreshData;

import java.util.List;

/**
 * 分页列表的代理：下拉时重新加载第一页，上拉时按上一页给出的分页参数加载下一页。
 */
public class PullToRefreshAbsListViewProxy<K, D, V extends AbsListView> extends
		PullToRefreshProxy<K, V> implements AbsListProxable<K, D> {

	protected final BaseListAdapter<D> adapter;
	private final Pageable<K> pageable;
	private K nextKey;
	private boolean hasMore = true;
	private boolean loadingMore;

	public PullToRefreshAbsListViewProxy(BaseListAdapter<D> adapter,
			PullToRefreshAdapterViewBase<V> pullView, String refreshKey,
			PullRefeshListener<K> listener, Pageable<K> pageable) {
		super(pullView, refreshKey, listener);
		this.adapter = adapter;
		this.pageable = pageable;
		nextKey = pageable.emptyValue();
		pullView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void onPullDownToRefresh() {
		loadingMore = false;
		nextKey = pageable.emptyValue();
		super.onPullDownToRefresh();
	}

	@Override
	public void onPullUpToRefresh() {
		if (hasMore && listener.hasMoreData()) {
			loadingMore = true;
			if (pullableView != null) {
				pullableView.showRefreshing();
			}
			listener.loadMore(nextKey);
		} else {
			onLoadComplete();
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		pullView.getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	public void showFailure(Failture failture) {
		onLoadComplete();
	}

	/**
	 * A page loaded by a pull up is appended; any other page replaces the items.
	 */
	@Override
	public void setPageData(KBPageData<K, D> data) {
		if (!loadingMore) {
			adapter.clear();
		}
		adapter.addData(data.data);
		nextKey = pageable.chooseValue(nextKey, data.maxId);
		hasMore = !data.page_is_last;
		listener.onLoadSuccess(nextKey);
		onLoadComplete();
	}

	@Override
	public void setPageRefreshData(KBPageRefreshData<K, D> data) {
		hasMore = !data.page_is_last;
		setItems(data.data);
	}

	@Override
	public void setItems(List<D> data) {
		adapter.setData(data);
		onLoadComplete();
	}

	@Override
	public BaseListAdapter<D> getAdapter() {
		return adapter;
	}

	@Override
	public void onLoadComplete() {
		loadingMore = false;
		onRefreshComplete();
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	@Override
	public void reset() {
		nextKey = pageable.emptyValue();
		hasMore = true;
		adapter.clear();
	}
}
