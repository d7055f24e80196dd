/*
 * Shows or hides a caller-supplied header view as the list scrolls, based on which row lies under
 * the header's bottom edge. setPinnedHeaderView stores the view and hooks this list as its own
 * scroll listener. onMeasure records the header's measured height. Layout, scroll callbacks and
 * scroll offset changes then all run updateHeaderVisibility to pick VISIBLE or INVISIBLE.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratera.lib.util.MLog;

public class PinnedListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * The header whose visibility is managed here; while null, every hook below skips its work.
     */
    public View pinnedHeaderView;
    /**
     * Height from the last onMeasure, used as the vertical probe line for the row check.
     */
    public int pinnedHeaderHeight;

    public PinnedListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return super.getContextMenuInfo();
    }

    /**
     * Passing null only clears the header and requests layout; the fading edge and scroll listener
     * set earlier stay as they are.
     */
    public void setPinnedHeaderView(View view)
    {
        pinnedHeaderView = view;

        if (pinnedHeaderView != null)
        {
            // Drops the list's fading edge so it does not draw over the header area.
            setFadingEdgeLength(0);
            // Uses the list's single scroll-listener slot for this class, so another listener set
            // on the list later would replace these updates.
            setOnScrollListener(this);
        }

        // Forces a new measure and layout so pinnedHeaderHeight and the visibility are computed
        // for the new header.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null)
        {
            // Measures the header with the list's own specs; only its height is used below.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeaderView != null)
        {
            updateHeaderVisibility();
        }

    }

    // 头部下方的列表项位置不小于1时显示固定头部，否则隐藏
    private void updateHeaderVisibility()
    {
        MLog.debug("pin", "config");
        // Probes 10 px in from the left edge, one pixel above the header's bottom edge in scrolled
        // coordinates; for example, with a 40 px header and scrollY 0 the probe is at y=39.
        int pos = pointToPosition(10, pinnedHeaderHeight + getScrollY() - 1);
        if (pos == AdapterView.INVALID_POSITION)
        {
            // If the first probe hits no row, for example a divider gap, it retries 5 px below the
            // header's bottom edge.
            pos = pointToPosition(10, pinnedHeaderHeight + getScrollY() + 5);
        }
        MLog.debug("pin", String.format("pos:%d, ", pos));
        // Position 0 means the first row still fills the probe point, so the header stays hidden
        // until row 1 or a later row slides under it.
        if (pos == AdapterView.INVALID_POSITION || pos < 1)
        {
            pinnedHeaderView.setVisibility(View.INVISIBLE);
        }
        else
        {
            pinnedHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes visibility on every scroll callback; the argument values are not used.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
        if (pinnedHeaderView != null)
        {
            updateHeaderVisibility();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    /**
     * Also covers changes to the view's own scroll offset, which feeds into getScrollY() in the
     * probe.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pinnedHeaderView != null)
        {
            updateHeaderVisibility();
        }
    }
}
