/*
 * A pull-to-refresh list whose refreshable view is a ScrollListView. Pulling down or up needs the
 * base class's readiness check and, when set, the ICanPullListener to both return true.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;

public class PullToRefreshScrollListView extends PullToRefreshAdapterViewBase {
    /**
     * Optional; null means only the base class readiness counts.
     */
    private ICanPullListener canPullListener;

    public PullToRefreshScrollListView(Context context) {
        super(context);
    }


    public PullToRefreshScrollListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PullToRefreshScrollListView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }


    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast relies on the refreshable view being the ScrollListView built in
        // createListView.
        return ((ScrollListView) getRefreshableView()).getContextMenuInfo();
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv;
        // The list gets the id android.R.id.list, a transparent selector and no divider; attrs are
        // not applied to it.
        lv = new ScrollListView(context);
        lv.setId(android.R.id.list);

        lv.setSelector(android.R.color.transparent);
        lv.setDivider(null);

        return lv;
    }

    public void setCanPullListener(ICanPullListener listener){
        this.canPullListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        boolean origin = super.isReadyForPullDown();
        // Missing listener counts as allowed, so origin true with a null listener gives true, and
        // origin true with canPullDown false gives false.
        boolean newLogic = canPullListener==null?true:canPullListener.canPullDown();
        return origin&&newLogic;
    }

    @Override
    protected boolean isReadyForPullUp() {
        boolean origin = super.isReadyForPullUp();
        boolean newLogic = canPullListener==null?true:canPullListener.canPullUp();
        return origin&&newLogic;
    }
}
