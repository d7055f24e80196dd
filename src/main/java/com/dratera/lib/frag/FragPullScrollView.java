/*
 * Builds a vertical layout: a pull-to-refresh ScrollView takes the free height, with an optional
 * layout below it. Pull gestures are wired to the abstract load methods. PullToRefreshScroll tells
 * the base class when the scroll view sits at its top or bottom, so a pull can start only there.
 * Subclasses fill contentLayout and end each load with pullView.onRefreshComplete().
 */
package com.dratera.lib.frag;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;

/**
 * 内容为可下拉刷新的ScrollView的Fragment。子类把内容加到contentLayout；getLayoutId()给出的布局
 * 放在滚动区域下方（如底部按钮栏）。
 */
public abstract class FragPullScrollView extends FragBase implements
		PullToRefreshBase.OnRefreshListener {

	static class PullToRefreshScroll extends PullToRefreshBase<ScrollView> {

		PullToRefreshScroll(Context context) {
			super(context);
		}

		@Override
		protected View createRefreshableView(Context context, AttributeSet attrs) {
			return new ScrollView(context);
		}

		@Override
		protected boolean isReadyForPullDown() {
			// A pull down may start only at the top, when scrollY is 0 or less.
			return getRefreshableView().getScrollY() <= 0;
		}

		@Override
		protected boolean isReadyForPullUp() {
			ScrollView scroll = getRefreshableView();
			// The single child is contentLayout; with no child, no pull up can start.
			View content = scroll.getChildAt(0);
			// True when the visible bottom edge reaches the child's height: a child 1200 tall in a
			// view 800 tall with scrollY 400 gives 1200 >= 1200.
			return content != null
					&& scroll.getScrollY() + scroll.getHeight() >= content.getHeight();
		}
	}

	protected PullToRefreshBase<ScrollView> pullView;
	/**
	 * Vertical layout inside the scroll view.
	 */
	protected LinearLayout contentLayout;

	/**
	 * Layout shown below the scroll view; 0 for none.
	 */
	protected int getLayoutId() {
		return 0;
	}

	public abstract void loadNormal();

	/**
	 * Key of the next page; a pull up passes null.
	 */
	public abstract void loadMore(String key);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		// Fills the container, so the weighted scroll area gets the height above the bottom bar.
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		pullView = new PullToRefreshScroll(getActivity());
		// This fragment receives the pull-down and pull-up callbacks.
		pullView.setOnRefreshListener(this);
		contentLayout = new LinearLayout(getActivity());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		pullView.getRefreshableView().addView(contentLayout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 makes the scroll area take whatever space the bottom layout
		// leaves.
		root.addView(pullView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		if (getLayoutId() != 0) {
			// Inflated with root as parent for its layout params but not attached; addView then
			// gives it MATCH_PARENT by WRAP_CONTENT.
			root.addView(inflater.inflate(getLayoutId(), root, false),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return root;
	}

	/**
	 * The first load runs as a refresh, so loadNormal ends it with pullView.onRefreshComplete().
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullView.setRefreshing(true);
	}

	@Override
	public void onPullDownToRefresh() {
		loadNormal();
	}

	@Override
	public void onPullUpToRefresh() {
		// No key is kept here, so a pull up always passes null and subclasses track their own
		// paging position.
		loadMore(null);
	}
}
