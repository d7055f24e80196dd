/*
 * A ListView nested in a ScrollViewForList with the same drag hand-off rules as ScrollGridView,
 * plus a touchEnabled gate. requestParentTouch stores the opposite of what it grants the outer
 * view, so while the outer view may intercept, onTouchEvent refuses events. Finger-down opens the
 * gate once the outer view has scrolled to or past the second content child's top, and reaching
 * the last item opens it as well.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratera.lib.view.SwipeView;

public class ScrollListView extends ListView {
	public String tag;

	private ScrollViewForList parentScrollView;
	private SwipeView swipeView;
	private int lastTouchY;
	private int topOffset;
	/**
	 * Starts false, so with a parent set onTouchEvent refuses every event until
	 * requestParentTouch(false) has run.
	 */
	private boolean touchEnabled;

    public ScrollListView(Context context) {
        super(context);
        setCacheColorHint(0);
    }

	public void setParent(ScrollViewForList scrollView, SwipeView swipeView) {
		this.parentScrollView = scrollView;
		this.swipeView = swipeView;
	}

	public void setTopOffset(int offset) {
		this.topOffset = offset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No outer view: track Y and behave as a plain ListView.
		if (parentScrollView == null) {
			lastTouchY = (int) ev.getY();
			return super.onInterceptTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，若父控件已滚过第二个子视图的顶部，则禁止父控件拦截
			ViewGroup contentLayout = parentScrollView.getContentLayout();
			View dragHeader = contentLayout.getChildAt(1);

			int top = dragHeader.getTop();
			int scrollY = parentScrollView.getScrollY();

			// Outer view at or past the second content child: forbid interception and open the
			// touch gate.
			if (scrollY >= top) {
				requestParentTouch(false);
                return super.onInterceptTouchEvent(ev);
			}

			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Checked first, so a closed gate also skips lastTouchY tracking for that event.
		if(!touchEnabled && parentScrollView != null){
			return false;
		}
		if (parentScrollView == null) {
			lastTouchY = (int) ev.getY();
			return super.onTouchEvent(ev);
		}
		// The hand-off paths return false, leaving those moves unconsumed by the list.
		boolean result = false;

		int curY = (int) ev.getY();
		boolean firstVisible = isAtTop();
		boolean lastVisible = isAtBottom();


		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 当手指移动时，根据当前的滚动值来判定应该是谁来拦截事件
			int scrollY = parentScrollView.getScrollY();
			int top = swipeView.getTop();
			if (lastTouchY < curY) {
				if (firstVisible && scrollY > 0) {
					// Handing over also closes the gate, so later events are refused until the
					// gate reopens.
					requestParentTouch(true);
					lastTouchY = (int) ev.getY();
					return result;
				}
			} else if (lastTouchY > curY) {
				// 如果父控件没有滚动到制定出 让父控件消耗
				if (scrollY < (top - topOffset)) {
					// Outer view still short of the SwipeView top minus topOffset, e.g. 600 minus
					// 100 means scrollY under 500: the outer view scrolls first.
					requestParentTouch(true);
					lastTouchY = (int) ev.getY();
					return result;
				}
				// 最后一条可见
				if (lastVisible) {
					// Last item reached: forbid interception, which also keeps the gate open.
					requestParentTouch(false);
					lastTouchY = (int) ev.getY();
					return result;
				}
			}
			break;
		}
		lastTouchY = (int) ev.getY();
		result = super.onTouchEvent(ev);
		return result;
	}

	/**
	 * True for an empty adapter, or when item 0 is laid out with its top not above getTop().
	 */
	private boolean isAtTop() {
		int count = getCount();
		int firstVisibleItem = getFirstVisiblePosition();
		if (count == 0) {
			return true;
		} else if (firstVisibleItem == 0) {
			final View top = getChildAt(0);
			if (top != null) {
				return top.getTop() >= getTop();
			}
		}
		return false;
	}

	/**
	 * True for an empty adapter, or when the last item's view ends at or above getBottom(); the
	 * child index is offset by the first visible position.
	 */
	private boolean isAtBottom() {
		int count = getCount();
		int lastVisiblePos = getLastVisiblePosition();
		if (count == 0) {
			return true;
		} else if (lastVisiblePos == count - 1) {
			final View bottom = getChildAt(lastVisiblePos
					- getFirstVisiblePosition());
			if (bottom != null) {
				return bottom.getBottom() <= getBottom();
			}
		}

		return false;
	}

	private void requestParentTouch(boolean enabled) {
		parentScrollView.requestDisallowInterceptTouchEvent(!enabled);
		// The gate is open exactly when the outer view is forbidden from intercepting.
		touchEnabled = !enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

}
