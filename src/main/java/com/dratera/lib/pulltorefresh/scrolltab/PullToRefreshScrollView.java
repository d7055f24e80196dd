/*
 * A pull-to-refresh container wrapping one ScrollViewForList. It decides readiness from its scroll
 * position: pull down at scroll 0 or less, pull up when the viewport bottom equals the content
 * height.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;

public class PullToRefreshScrollView extends
		PullToRefreshBase<ScrollViewForList> {
	static final String TAG = "pts";

	private ScrollViewForList scrollView;

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	public PullToRefreshScrollView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	protected ScrollViewForList createScrollView(Context context,
			AttributeSet attrs) {
		// Reuses the single instance, so repeated calls return the same view.
		if (scrollView == null) {
			scrollView = new ScrollViewForList(context);
			scrollView.setBackgroundColor(Color.TRANSPARENT);
		}

		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return scrollView.getScrollY() <= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		int scrollY = scrollView.getScrollY();
		int height = scrollView.getContentHeight();

		// Exact equality, e.g. content 2000 and height 800: only scrollY 1200 counts.
		return (scrollY + scrollView.getHeight()) == height;
	}

}
