/*
 * A GridView nested in a ScrollViewForList that shares vertical drags with it. On finger-down and
 * on each move it decides whether the outer view may intercept. It bases this on the outer scroll
 * position, the SwipeView's top and whether its first or last item is fully shown. The hand-off
 * goes through requestDisallowInterceptTouchEvent on the outer view, so setParent must run before
 * touches arrive.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dratera.lib.util.MLog;
import com.dratera.lib.view.SwipeView;

public class ScrollGridView extends GridView {
	public String tag;

	private ScrollViewForList parentScrollView;
	private SwipeView swipeView;
	private int lastTouchY;
	private int topOffset;

    public ScrollGridView(Context context) {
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

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，若第二个子视图的顶部不低于第一个子视图的高度，则禁止父控件拦截

			ViewGroup contentLayout = parentScrollView.getContentLayout();
			View header = contentLayout.getChildAt(0);
			int top = contentLayout.getChildAt(1).getTop();

			// The second content child starting at or below the first child's bottom stops the
			// outer view from intercepting.
			if (top >= header.getHeight()) {
				requestParentTouch(false);
			}
			lastTouchY = (int) ev.getY();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {

		if (parentScrollView == null) {
			lastTouchY = (int) ev.getY();
			return super.onTouchEvent(ev);
		}
		// The hand-off paths return false, so the grid does not consume those moves.
		boolean result = false;

		int curY = (int) ev.getY();
		boolean firstVisible = isAtTop();
		boolean lastVisible = isAtBottom();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 当手指移动时，根据当前的滚动值来判定应该是谁来拦截事件
			int scrollY = parentScrollView.getScrollY();
			int top = swipeView.getTop();
			// Finger moving down while item 0 is fully shown and the outer view is still scrolled:
			// give the gesture to the outer view.
			if (lastTouchY < curY) {
				if (firstVisible && scrollY > 0) {
					requestParentTouch(true);
					lastTouchY = (int) ev.getY();
					return result;
				}
			} else if (lastTouchY > curY) {
				// 如果父控件没有滚动到制定出 让父控件消耗
				if (scrollY < (top - topOffset)) {
					// The outer view has not reached the SwipeView top minus topOffset, e.g. top
					// 600 and offset 100 means scrollY under 500, so it scrolls first.
					requestParentTouch(true);
					lastTouchY = (int) ev.getY();
					return result;
				}
				// 最后一条可见
				if (lastVisible) {
					// Grid already showing its last item: forbid outer interception.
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
	 * True for an empty adapter, or when item 0 is laid out and its top is not above getTop();
	 * false once item 0 scrolls out.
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
	 * True for an empty adapter, or when the last item's bottom is not below getBottom().
	 * getChildAt takes the position minus the first visible position because children exist only
	 * for shown items.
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

	/**
	 * true lets the outer view intercept; false forbids it.
	 */
	private void requestParentTouch(boolean enabled) {
		parentScrollView.requestDisallowInterceptTouchEvent(!enabled);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MLog.debug("measure", tag + "measure in scrolllistview");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

}
