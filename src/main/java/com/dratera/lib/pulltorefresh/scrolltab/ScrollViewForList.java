/*
 * The outer vertical ScrollView, which holds one LinearLayout that all content is added to. As it
 * scrolls, it swaps visibility between a pinned view and a float view at the point where the
 * header, less the title height, has scrolled away. It also notifies a listener while the scroll
 * position rises at or past the header height. Nested views read its scroll position and content
 * layout to decide touch hand-off.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratera.lib.util.MLog;

public class ScrollViewForList extends ScrollView {
    private int headerHeight;

    public interface OnMyScrollListener {
        public abstract void onScroll(int scrollY);
    }

    String tag = "pts";
    private View pinnedView;
    private View floatView;
    private int titleHeight;
    /**
     * The only direct child of this ScrollView; nested views look up its children by index.
     */
    private final LinearLayout contentLayout;
    private OnMyScrollListener scrollListener;

    public ScrollViewForList(Context context) {
        super(context);

        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.contentLayout);


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        // Rising past headerHeight - titleHeight shows floatView and hides pinnedView, and falling
        // below it reverses that, e.g. header 400 and title 100 swap at 300. setPinnedView must be
        // called before the first scroll.
        if ((t > oldT && t >= headerHeight - titleHeight)) {
            MLog.debug(tag, "hide float view");
            pinnedView.setVisibility(INVISIBLE);
            floatView.setVisibility(VISIBLE);
        } else if ((t < oldT && t < headerHeight - titleHeight)) {
            MLog.debug(tag, "hide pinned view");
            pinnedView.setVisibility(VISIBLE);
            floatView.setVisibility(INVISIBLE);
        }

        if(t>=headerHeight&&oldT<t){
            if(scrollListener!=null){
                // Reports half the header height, not t, on each rising step at or beyond
                // headerHeight.
                scrollListener.onScroll(headerHeight/2);
            }
        }
        super.onScrollChanged(l, t, oldL, oldT);
    }

    public void setMyScrollListener(OnMyScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setHeaderHeight(int height) {
        this.headerHeight = height;
    }

    public void setTitleHeight(int height) {
        this.titleHeight = height;
    }

    public void setPinnedView(View pinnedView, View floatView) {
        this.pinnedView = pinnedView;
        this.floatView = floatView;}

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public int getContentHeight() {
        // Height of the content layout, which PullToRefreshScrollView uses to detect the bottom.
        return contentLayout.getHeight();
    }

    public void addContent(View view) {
        contentLayout.addView(view);
    }

    public void addContent(View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params);
    }


}
