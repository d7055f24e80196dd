/*
 * Base screen that wraps the pull-to-refresh view with id list and drives it through a
 * PullToRefreshProxy made by createProxy. onCreate inflates the layout from getLayoutId, takes the
 * inner refreshable view, builds the proxy, may report a cached id and then shows the proxy.
 * onDestroy hides it again.
 */
package com.renmeren.kaoba.activity.feed;

import android.os.Bundle;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.pulltorefresh.PullableView;

public abstract class BasePullRefreshActivity<K, V extends View> extends KBBaseActivity
        implements PullRefeshListener<K> {

    protected PullToRefreshProxy<K, V> refreshProxy;
    protected PullToRefreshBase<V> pullToRefreshView;
    protected V contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout from getLayoutId must contain a PullToRefreshBase with id list. contentView
        // is the view it wraps.
        pullToRefreshView = (PullToRefreshBase<V>) findViewById(R.id.list);
        contentView = pullToRefreshView.getRefreshableView();
        refreshProxy = createProxy();
        long id = getInitialId();
        // getInitialId returns -1 by default, so onCacheLoaded runs only when a subclass returns
        // zero or more, and it gets a null key.
        if (id >= 0) {
            onCacheLoaded(null, id);
        }
        refreshProxy.setBackgroundRes(R.color.app_background);
        refreshProxy.onShow();
    }

    /**
     * 获取初始化ID
     *
     * @return
     */
    public long getInitialId() {
        return -1;
    }

    @Override
    public void onDestroy() {
        refreshProxy.onHide();
        super.onDestroy();
    }

    /**
     * 设置主体layout Id
     *
     * @return
     */
    protected abstract int getLayoutId();


    protected void refresh() {
        refreshProxy.refresh();
    }

    protected String getRefreshKey() {
        return null;
    }

    /**
     * 创建数据载入view
     * 当需要上拉更多，下拉刷新时override此方法
     */
    protected PullableView createPullable() {
        return null;
    }

    /**
     * 创建代理
     *
     * @return
     */
    protected PullToRefreshProxy<K, V> createProxy() {
        // Default proxy with no list adapter. BaseAbsListActivity replaces this with its own list
        // proxy.
        PullToRefreshProxy<K, V> proxy = new PullToRefreshProxy<K, V>(pullToRefreshView, getRefreshKey(), this);
        proxy.setPullableView(createPullable());
        return proxy;
    }

    /**
     * OnStart时是否刷新
     * 默认为true，即打开界面时刷新
     *
     * @return
     */
    @Override
    public boolean shouldRefreshingHeaderOnStart() {
        // Default true, so the header refresh runs when the screen opens. Subclasses return false
        // to skip it.
        return true;
    }
}
