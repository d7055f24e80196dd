package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 列表类的下拉刷新基类：列表首项完全可见时可下拉，末项完全可见时可上拉。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends
		PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The empty view goes into the frame behind the list, so an empty list can still be pulled.
	 */
	public void setEmptyView(View emptyView) {
		((ViewGroup) refreshableView.getParent()).addView(emptyView, 0);
		refreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullDown() {
		if (refreshableView.getCount() == 0) {
			return true;
		}
		View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		int count = refreshableView.getCount();
		int last = refreshableView.getLastVisiblePosition();
		if (count == 0 || last != count - 1) {
			return false;
		}
		View lastChild = refreshableView.getChildAt(last - refreshableView.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= refreshableView.getHeight();
	}
}
