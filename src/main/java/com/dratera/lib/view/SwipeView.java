/*
 * Lays its children side by side, each one page wide, and shows a page by scrolling this view's
 * content. A Scroller animates moves between pages. A touch is intercepted once a horizontal move
 * passes the touch slop, and the drag then moves the content. On release, the distance from the
 * down point picks the page. The listener can veto a swipe's target and hears of each change. An
 * attached PageControl follows currentPage.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子视图是一页，手指左右滑动翻页。
 */
public class SwipeView extends ViewGroup {

	public interface OnPageChangedListener {
		/**
		 * Asked before a swipe changes the page; toIndex may be -1 or the page count when the
		 * swipe goes past either end.
		 */
		boolean shouldSelect(int fromIndex, int toIndex);

		void onPageChanged(int oldIndex, int newIndex);
	}

	public interface InterceptListener {
	}

	/**
	 * When false, touches are neither intercepted nor handled, so children get all of them.
	 */
	public boolean scrollable = true;
	public InterceptListener interceptListener;

	private final Scroller scroller;
	private final int touchSlop;
	private OnPageChangedListener listener;
	private PageControl pageControl;
	private int pageWidth;
	private int currentPage;
	/**
	 * downX is where the gesture began and gives the release distance. lastX is the previous x and
	 * gives each drag step.
	 */
	private float downX, downY, lastX;
	/**
	 * True during a drag. onLayout skips its snap while it is set, so a relayout doesn't jump the
	 * content under the finger.
	 */
	private boolean dragging;

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		pageControl.setPageCount(getChildCount());
		pageControl.setCurrentPage(currentPage);
	}

	/**
	 * Width of one page; 0 means the width of this view.
	 */
	public void setPageWidth(int width) {
		pageWidth = width;
		requestLayout();
	}

	private int getPageWidth() {
		return pageWidth > 0 ? pageWidth : getWidth();
	}

	public void scrollToPage(int page) {
		scrollToPage(page, true);
	}

	/**
	 * Moves to the page without asking or telling the page listener.
	 */
	public void scrollToPage(int page, boolean animate) {
		// The page is clamped into range: with 4 children, 7 becomes 3 and -1 becomes 0. With no
		// children the result is 0.
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		if (pageControl != null) {
			pageControl.setCurrentPage(currentPage);
		}
		int dx = currentPage * getPageWidth() - getScrollX();
		// dx is measured from the current scroll position. Stopping any running animation lets the
		// new move replace it.
		scroller.forceFinished(true);
		if (animate) {
			scroller.startScroll(getScrollX(), 0, dx, 0);
			invalidate();
		} else {
			scrollTo(currentPage * getPageWidth(), 0);
		}
	}

	@Override
	public void computeScroll() {
		// Called while drawing. Each animation frame moves the content and asks for another draw
		// until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children fill pageWidth when it is set, otherwise the measured width, and they always
		// fill the full measured height.
		int width = pageWidth > 0 ? pageWidth : getMeasuredWidth();
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getPageWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// When the child count has changed, the dots are rebuilt and the current dot is set again.
		if (pageControl != null && pageControl.getChildCount() != getChildCount()) {
			setPageControl(pageControl);
		}
		// After layout, for example after a width change, the content snaps to the current page.
		// This is skipped while an animation or drag controls the position.
		if (scroller.isFinished() && !dragging) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// A drag starts only on a move that is mostly horizontal and past the slop, so
			// vertical moves stay with the children.
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				// lastX is reset here so the first drag step doesn't jump by the slop distance.
				lastX = ev.getX();
			}
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			scroller.forceFinished(true);
			// Claiming the down keeps the following moves coming here when no child took the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			// The content moves opposite to the finger: a finger moving 20 left scrolls the
			// content 20 to the right.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// A move of a third of a page turns to the neighbour page.
			float moved = ev.getX() - downX;
			int target = currentPage;
			// getPageWidth() / 3 uses integer division. With a page width of 900 the limit is 300:
			// a release 350 left of downX goes to the next page, while 200 left stays.
			if (moved < -getPageWidth() / 3) {
				target++;
			} else if (moved > getPageWidth() / 3) {
				target--;
			}
			swipeTo(target);
			return true;
		}
		return false;
	}

	private void swipeTo(int target) {
		int old = currentPage;
		// A target past either end still reaches shouldSelect. scrollToPage then clamps it, so
		// onPageChanged fires only when the clamped page differs from the old one.
		boolean allowed = target != old && (listener == null || listener.shouldSelect(old, target));
		// Scrolling even back to the old page springs the content back from where the drag left
		// it.
		scrollToPage(allowed ? target : old, true);
		if (currentPage != old && listener != null) {
			listener.onPageChanged(old, currentPage);
		}
	}
}
