/*
 * A pull-to-refresh grid whose refreshable view is a ScrollGridView. A pull gesture needs both the
 * base class's readiness check and an optional ICanPullListener to agree.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.dratera.lib.pulltorefresh.PullToRefreshGridView;

public class PullToRefreshScrollGridView extends PullToRefreshGridView {

    /**
     * Optional; when null the base class alone decides whether pulling is allowed.
     */
    private ICanPullListener canPullListener;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Delegates to createGridView so the grid is the scroll-aware subclass.
        return createGridView(context, attrs);
    }

    public PullToRefreshScrollGridView(Context context) {
        super(context);
    }

    public PullToRefreshScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollGridView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast relies on the refreshable view being the ScrollGridView built in
        // createGridView.
        return ((ScrollGridView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected GridView createGridView(Context context, AttributeSet attrs) {
        final ScrollGridView gridView;
        // attrs are not passed on, so layout attributes do not reach the inner grid.
        gridView = new ScrollGridView(context);

        return gridView;
    }

    public void setCanPullListener(ICanPullListener listener){
        this.canPullListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Both must allow it: a grid at its top with a listener returning false gives no pull.
        boolean origin = super.isReadyForPullDown();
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
