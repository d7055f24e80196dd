package com.dratera.lib.frag;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lib.async.Failure;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.pulltorefresh.Pageable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 下拉刷新、上拉加载更多的分页列表Fragment。列表在onActivityCreated时开始第一次刷新。
 * 
 * @param <K>
 *            分页参数类型
 * @param <D>
 *            数据类型
 */
public abstract class FragPullAbsList<K, D, V extends AbsListView> extends FragBase implements
		PullRefeshListener<K> {

	protected PullToRefreshAdapterViewBase<V> pullView;
	protected V internalView;
	public PullToRefreshAbsListViewProxy<K, D, V> pullProxy;
	protected TextView emptyView;
	/**
	 * Class of the paging key; Long selects a Long pageable, anything else a String one.
	 */
	protected Class<?> clsKey;
	protected Class<?> clsView;
	private PullConfigable<V> pullConfig;

	protected abstract BaseListAdapter<D> createAdapter(AbsListView listView);

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pullView = (PullToRefreshAdapterViewBase<V>) new PullToRefreshListView(getActivity(),
				PullToRefreshBase.MODE_BOTH);
		internalView = pullView.getRefreshableView();
		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		pullView.setEmptyView(emptyView);
		root.addView(pullView);

		Class<?> keyClass = clsKey == Long.class ? Long.class : String.class;
		pullProxy = new PullToRefreshAbsListViewProxy<K, D, V>(createAdapter(internalView),
				pullView, cacheKey(), this, (Pageable<K>) PullProxyFactory.createPageable(keyClass));
		pullProxy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows give their null data and are skipped.
				Object item = parent.getItemAtPosition(position);
				if (item != null) {
					FragPullAbsList.this.onItemClick((D) item);
				}
			}
		});
		if (pullConfig != null) {
			pullConfig.configure(pullView, internalView);
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullProxy.onShow();
	}

	@Override
	public void onDestroyView() {
		if (pullConfig != null) {
			pullConfig.reset();
		}
		super.onDestroyView();
	}

	public void setPullConfig(PullConfigable<V> config) {
		pullConfig = config;
	}

	/**
	 * Adds a row above the items; the list must be a ListView.
	 */
	public void addHeaderView(View view) {
		((ListView) internalView).addHeaderView(view);
	}

	protected String cacheKey() {
		return getPageName();
	}

	protected String getPageName() {
		return getClass().getName();
	}

	/**
	 * Pull down, and the first refresh. By default loads the first page through loadNormal.
	 */
	@Override
	public void onRefresh() {
		loadNormal();
	}

	public void loadNormal() {
	}

	/**
	 * Pull up: loads the page after key, which the last page gave as its maxId.
	 */
	@Override
	public void loadMore(K key) {
		onLoadData(key);
	}

	public void onLoadData(Object key) {
	}

	/**
	 * Shows a loaded page: the first page replaces the items, a page after a pull up is appended.
	 */
	public void onLoadSucessfully(KBPageData<K, D> page) {
		pullProxy.setPageData(page);
	}

	/**
	 * Replaces all items, e.g. with data read locally.
	 */
	public void setData(List<D> items) {
		pullProxy.setItems(items);
	}

	public void onLoadFailed(Failure failure) {
		pullProxy.onLoadComplete();
	}

	protected void onItemClick(D item) {
	}

	@Override
	public boolean shouldRefreshingHeaderOnStart() {
		return true;
	}

	@Override
	public void onLoadSuccess(K nextKey) {
	}

	@Override
	public void onCacheLoaded(K data, long id) {
	}

	@Override
	public boolean hasMoreData() {
		return true;
	}
}
