/*
 * Builds its view in a fixed order: inflate, find the pull view and its inner list, add the
 * optional header, set the adapter from createAdapter, wire item clicks, create the
 * PullToRefreshProxy, then apply any PullConfigable. Subclasses supply the adapter and override
 * the hooks; the default refresh ends at once, and ListController's flag is what hasMoreData
 * reports to the pull library.
 */
package com.renmeren.kaoba.dto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

/**
 * Pull-to-refresh list fragment of the IM screens. The layout of getLayoutResId() holds a
 * PullToRefreshListView with id list_pull; rows come from createAdapter.
 */
public abstract class IMFragPullAbsList<K, D, V extends AbsListView> extends FragBase implements
		PullRefeshListener<K> {

	protected PullToRefreshAdapterViewBase<V> pullView;
	protected V internalView;
	protected Class<V> viewClass;
	protected PullToRefreshProxy<K, V> pullProxy;
	protected final ListController listController = new ListController();
	private PullConfigable<V> pullConfig;

	protected abstract BaseListAdapter<D> createAdapter(AbsListView listView);

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutResId(), container, false);
		pullView = (PullToRefreshAdapterViewBase<V>) root.findViewById(R.id.list_pull);
		internalView = pullView.getRefreshableView();
		// The header goes in before setAdapter, which older ListView versions require.
		View header = createHeaderView();
		if (header != null) {
			// addHeader casts to ListView, so a header works only when V is a ListView.
			addHeader(header);
		}
		internalView.setAdapter(createAdapter(internalView));
		internalView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows give null and are skipped.
				Object item = parent.getItemAtPosition(position);
				if (item != null) {
					IMFragPullAbsList.this.onItemClick(item);
				}
			}
		});
		// The tag from getRequestTag is by default the concrete class name, so each subclass has
		// its own.
		pullProxy = new PullToRefreshProxy<K, V>(pullView, getRequestTag(), this);
		// setPullConfig must come before the view is created to take effect here; the config is
		// reset in onDestroyView and applied again on the next onCreateView.
		if (pullConfig != null) {
			pullConfig.configure(pullView, internalView);
		}
		return root;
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

	protected int getLayoutResId() {
		return R.layout.im_pull_list;
	}

	protected View createHeaderView() {
		return null;
	}

	/**
	 * Adds a row above the items; the list must be a ListView.
	 */
	public void addHeader(View view) {
		((ListView) internalView).addHeaderView(view);
	}

	protected String getRequestTag() {
		return getClass().getName();
	}

	protected void onItemClick(Object item) {
	}

	/**
	 * The default loads nothing and ends the refreshing state at once; subclasses override it to
	 * fetch.
	 */
	protected void onPullRefresh() {
		pullProxy.onRefreshComplete();
	}

	protected void showRefreshBar() {
		listController.showRefreshBar();
	}

	@Override
	public void onRefresh() {
		onPullRefresh();
	}

	@Override
	public void loadMore(K key) {
	}

	@Override
	public boolean shouldRefreshingHeaderOnStart() {
		// No refreshing header is shown when the list starts.
		return false;
	}

	@Override
	public void onLoadSuccess(K data) {
	}

	@Override
	public void onCacheLoaded(K data, long id) {
	}

	@Override
	public boolean hasMoreData() {
		// True until setNoMore clears it.
		return listController.hasMore;
	}

	/**
	 * Whether pulling down can load more rows.
	 */
	public class ListController {
		/**
		 * Read by hasMoreData of the outer fragment.
		 */
		boolean hasMore = true;

		public void setHasMore() {
			hasMore = true;
		}

		public void setNoMore() {
			hasMore = false;
			// Besides the flag, pulling is switched off on the view; setHasMore only sets the flag
			// back and leaves the view's pull setting as it is.
			pullView.disablePullRefresh();
		}

		public void showRefreshBar() {
			// Needs pullView, so call it only after onCreateView.
			pullView.setRefreshing(true);
		}
	}
}
