/*
 * A ScrollView placed inside a ScrollViewForList that decides, on each touch, whether the outer
 * view or this one should scroll. Once setParent has supplied the outer view and a SwipeView, the
 * touch handlers compare the outer scroll position with the SwipeView's top minus topOffset, and
 * with this view's own top and bottom. They then call requestDisallowInterceptTouchEvent on the
 * outer view to hand the gesture over. Flings are recorded, and when the inner content reaches its
 * top they are passed to the outer view as a fling, so momentum carries on. Without a parent the
 * touch handlers act as a plain ScrollView.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dratera.lib.R;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.SwipeView;

public class InnerScrollView extends ScrollView {
    private static final String TAG = "inners";
    private ScrollViewForList parentScrollView;
    private SwipeView swipeView;
    /**
     * Y of the previous touch event in this view's coordinates; comparing it with the current Y
     * gives the finger direction.
     */
    private int lastTouchY;
    /**
     * Subtracted from the SwipeView's top to get the outer scroll position below which upward
     * swipes go to the outer view.
     */
    private int topOffset;

    public String label;
    /**
     * Velocity of the last fling started on this view; cleared on each finger-down.
     */
    private int lastFlingVelocity;
    /**
     * Number of onScrollChanged calls since the last finger-down, used with initialScrollY to
     * estimate an average step per callback.
     */
    private int scrollCount;
    /**
     * Scroll Y seen on the first onScrollChanged after finger-down.
     */
    private int initialScrollY;


    public InnerScrollView(Context context) {
        super(context);

    }

    public void setParent(ScrollViewForList parentScrollView,
                          SwipeView swipeView) {
        this.parentScrollView = parentScrollView;
        this.swipeView = swipeView;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No outer view yet: track Y so a later move has a reference, and behave as a plain
        // ScrollView.
        if (parentScrollView == null) {
            lastTouchY = (int) ev.getY();
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，若父控件已滚过第二个子视图的顶部，则禁止父控件拦截

                lastFlingVelocity = 0;
                // Reset the hand-off state so onScrollChanged starts a fresh count for this
                // gesture.
                initialScrollY = 0;
                scrollCount = 0;

                lastTouchY = (int) ev.getY();

                ViewGroup contentLayout = parentScrollView.getContentLayout();
                // Second child of the outer content layout; once the outer view has scrolled to or
                // past its top, the outer view is stopped from intercepting so this view keeps the
                // gesture.
                View dragHeader = contentLayout.getChildAt(1);
                int top = dragHeader.getTop();
                int scrollY = parentScrollView.getScrollY();

                if (scrollY >= top) {
                    MLog.debug(TAG, "intercept touch");
                    requestParentTouch(false);
                    return super.onInterceptTouchEvent(ev);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            lastTouchY = (int) ev.getY();
            return super.onTouchEvent(ev);
        }
        // The hand-off returns below report true, so this view stays the gesture's target while
        // the outer view scrolls.
        boolean result = true;
        int curY = (int) ev.getY();
        boolean firstVisible = isAtTop();
        boolean lastVisible = isAtBottom();
        MLog.debug(TAG, "first visible " + firstVisible + " last visible " + lastVisible);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 当手指移动时，根据当前的滚动值来判定应该是谁来拦截事件
                MLog.debug(TAG, "lasty:" + lastTouchY + " cur:" + curY);
                int scrollY = parentScrollView.getScrollY();
                int top = swipeView.getTop();

                // Finger moving down (Y grew): if this view is at its own top but the outer view
                // is still scrolled, let the outer view take over.
                if (lastTouchY < curY) {
                    if (firstVisible && scrollY > 0) {
                        MLog.debug(TAG, "手指向下滑动，如果第一条可见，且父控件没有滚道顶，让父控件滚到顶");
                        requestParentTouch(true);
                        lastTouchY = (int) ev.getY();
                        return result;
                    }
                } else if (lastTouchY > curY) {
                    // 如果父控件没有滚动到制定出 让父控件消耗

                    if (scrollY < (top - topOffset)){
                        MLog.debug(TAG,"top" + (top - topOffset) + "scrolly" + scrollY +"手指向上滑动，只要header没有滚动到制定位置，则将控制权交给父控件");
                        // Finger moving up while the outer view is above the stop point, e.g.
                        // SwipeView top 600 and topOffset 100 means any outer scrollY under 500,
                        // so the outer view scrolls first.
                        requestParentTouch(true);
                        lastTouchY = (int) ev.getY();
                        return result;
                    }

                    // At its own bottom this view forbids outer interception and reports the move
                    // as not consumed, without scrolling itself.
                    if (lastVisible) {
                        requestParentTouch(false);
                        lastTouchY = (int) ev.getY();
                        return false;
                    }

                }
                break;
        }
        // All other cases: record Y and let ScrollView scroll this view normally.
        lastTouchY = (int) ev.getY();
        result = super.onTouchEvent(ev);
        return result;
    }

    /**
     * True when there is no child or the scroll position is zero or less.
     */
    private boolean isAtTop() {
        boolean result;
        if (getChildCount() < 1) {
            result = true;
        } else {
            if (getScrollY() > 0) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * True when there is no child or scrollY has reached child height minus view height, e.g.
     * child 1500 and view 600 gives true from scrollY 900.
     */
    private boolean isAtBottom() {
        boolean lastItemVisible = true;
        if (getChildCount() >= 1) {
            final View child = getChildAt(0);
            final int scrollY = getScrollY();
            if (child.getHeight() - getHeight() > scrollY) {
                lastItemVisible = false;
            }
        }
        return lastItemVisible;
    }

    /**
     * true lets the outer ScrollViewForList intercept this gesture; false forbids it.
     */
    private void requestParentTouch(boolean enabled) {
        MLog.debug(TAG, "set parent " + enabled);
        parentScrollView.requestDisallowInterceptTouchEvent(!enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.debug("measure", label + "measure in innerscrollview");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        MLog.debug(TAG, String.format("scroll from %d to %d", oldt, t));
        // The first scroll after finger-down records the starting position for the step estimate.
        if(scrollCount==0){
            initialScrollY = t;
        }

        scrollCount++;
        // Reaching the top hands momentum to the outer view: a negative recorded fling velocity is
        // divided by the fling_divider resource. Otherwise the average step is used, e.g. a start
        // of 300 after 10 callbacks gives step 30 and an outer fling of -4500.
        if (t <= 0){
            if(lastFlingVelocity<0){
                initialScrollY = 0;
                parentScrollView.fling(lastFlingVelocity/getResources().getInteger(R.integer.fling_divider));
            }else if(initialScrollY>0){
                int step = initialScrollY/scrollCount;
                initialScrollY = 0;
                MLog.debug("inners",String.format("step is %d",step));
                parentScrollView.fling(-step*150);
            }
        }

    }

    /**
     * Remembers the velocity so onScrollChanged can pass it to the outer view when this view hits
     * its top.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        MLog.debug(TAG, "fling " + velocityY);
        this.lastFlingVelocity = velocityY;
    }
}
