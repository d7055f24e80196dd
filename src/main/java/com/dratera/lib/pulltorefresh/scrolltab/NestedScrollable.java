/*
 * Common setup for views embedded in a ScrollViewForList: header and title heights, pull veto
 * listener, outer view and SwipeView, top offset, and reset.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import com.dratera.lib.view.SwipeView;

public interface NestedScrollable {
	public abstract void setHeaderHeight(int height);

    public abstract void setTitleAndHeaderHeight(int titleHeight, int headerHeight);

    /**
     * 设置能否下拉和加载更多的监听
     */
    public abstract void setCanPullListener(ICanPullListener listener);

	public abstract void setParent(ScrollViewForList scrollView,
			SwipeView swipeView);

	public abstract void setTopOffset(int topOffset);

	public abstract void reset();

}
