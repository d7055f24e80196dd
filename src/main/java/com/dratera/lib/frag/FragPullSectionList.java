/*
 * Hosts a pull-to-refresh expandable list whose rows come from a subclass-built
 * BaseSectionListAdapter. onCreateView wires the pull view, its inner ExpandableSectionList and
 * the adapter, and must run before onActivityCreated, which uses pullView. A pull down calls
 * reloadData, and results go in through appendSections. A pull up only ends the refresh.
 */
package com.dratera.lib.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListView;

import java.util.List;

/**
 * 可下拉刷新的分段列表Fragment，所有分段都展开。
 */
public abstract class FragPullSectionList<K, G extends Groupable<C>, C> extends FragBase
		implements PullToRefreshBase.OnRefreshListener {

	protected PullToRefreshSectionListView pullView;
	protected ExpandableSectionList internalView;
	protected BaseSectionListAdapter<G, C> sectionAdapter;

	protected abstract BaseSectionListAdapter<G, C> createAdapter(AbsListView listView);

	/**
	 * Loads all sections again; runs on the first show and on each pull down.
	 */
	public abstract void reloadData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pullView = new PullToRefreshSectionListView(getActivity());
		pullView.setOnRefreshListener(this);
		internalView = pullView.getRefreshableView();
		// No group arrow is drawn, since the adapter keeps every section expanded.
		internalView.setGroupIndicator(null);
		sectionAdapter = createAdapter(internalView);
		internalView.setAdapter(sectionAdapter);
		return pullView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Puts the pull view into its refreshing state as soon as the activity exists.
		pullView.setRefreshing(true);
	}

	protected void appendSections(List<G> sections) {
		// The adapter appends, notifies the list and then expands every section, so new sections
		// appear open.
		sectionAdapter.addData(sections);
	}

	@Override
	public void onPullDownToRefresh() {
		reloadData();
	}

	@Override
	public void onPullUpToRefresh() {
		// Pull up loads nothing here; the indicator is closed at once.
		pullView.onRefreshComplete();
	}
}
