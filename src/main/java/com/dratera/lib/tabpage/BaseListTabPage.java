/*
 * Base tab page that shows a pull-to-refresh list and hands loading, paging, cache timing and
 * failure display to a PullToRefreshListViewProxy that the subclass creates. The inherited
 * constructor calls createView, which inflates and styles the pull list, and this constructor then
 * takes the inner ListView from it and asks the subclass for an adapter. Each show builds a fresh
 * proxy, gives it the cache interval and cache key, and registers it with the pull view, with this
 * page as its callback. The data helpers forward to that proxy, so they need show to have run
 * first.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratera.lib.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.list.KBPageRefreshData;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现了带下拉更新的ListView的TabPage
 */
public abstract class BaseListTabPage<K, D> extends BaseTabPage<View>
        implements AdapterView.OnItemClickListener, PullRefeshListener<K> {
    protected static final int pageSize = 10;

    protected IListHeader listHeader;
    /**
     * Assigned inside createView while the superclass constructor runs; because the field has no
     * initializer, Java does not reset it afterwards, so the constructor below can read it.
     */
    protected PullToRefreshListView pullListView;
    protected ListView listView;
    protected BaseListAdapter<D> adapter;
    protected PullToRefreshListViewProxy<K, D> refreshProxy;

    /**
     * Adapter row that was first on screen when pause last saved it; -1 means nothing has been
     * saved, so resume skips restoring.
     */
    private int firstVisiblePosition = -1;
    /**
     * Pixel top of that row inside the list, so resume can restore a row that was partly scrolled
     * off.
     */
    private int firstVisibleTop = 0;

    /**
     * @param listHeader 如果没有Header，则传入null
     * @see BaseTabPage#BaseTabPage
     */
    public BaseListTabPage(Activity activity, Handler handler,
                           ZHTabInfo tabInfo, IListHeader listHeader) {
        super(activity, handler, tabInfo);

        this.activity = activity;
        this.listHeader = listHeader;
        this.tabInfo = tabInfo;

        // Already non-null here because the superclass constructor called createView before this
        // body runs.
        listView = pullListView.getRefreshableView();
        adapter = createAdapter(listView);
    }

    /**
     * 创建ListView的适配器
     *
     * @return
     */

    protected abstract BaseListAdapter<D> createAdapter(ListView listView);

    /**
     * 创建下拉刷新代理
     *
     * @return
     */
    protected abstract PullToRefreshListViewProxy<K, D> createRefreshProxy();

    @Override
    protected View createView() {
        View view = inflater.inflate(getLayoutId(), null);

        pullListView = (PullToRefreshListView) view
                .findViewById(R.id.base_tabpage_pulllist);
        pullListView.setBackgroundColor(activity.getResources().getColor(
                R.color.app_background));

        ListView list = pullListView.getRefreshableView();
        // A zero cache colour hint is transparent, so the page background shows while the list
        // scrolls.
        list.setCacheColorHint(0);
        list.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
        list.setFastScrollEnabled(true);

        return view;
    }

    protected int getLayoutId() {
        return R.layout.base_tabpage_list;
    }

    @Override
    public void show() {
        super.show();

        listView = pullListView.getRefreshableView();

        // A new proxy is built on every show and replaces any earlier one.
        refreshProxy = createRefreshProxy();
        // The default of -1 is not passed on, so the proxy keeps the interval it starts with.
        if (cacheInterval >= 0) {
            refreshProxy.setCacheInterval(cacheInterval);
        }

        if (adapter != null)
            adapter.setCacheKey(getCacheKey());

        refreshProxy.onShow();
        pullListView.setOnRefreshListener(refreshProxy);
        refreshProxy.setPullRefreshListener(this);
    }

    @Override
    public void resume() {
        super.resume();
        if (isVisible()) {
            refreshProxy.onShow();
            // Restores the saved position; for example, row 12 with a top of -40 puts row 12 back
            // at the top with 40 px scrolled out of sight.
            if (firstVisiblePosition >= 0) {
                listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
            }
        }

    }

    @Override
    public void pause() {
        super.pause();
        if (isVisible()) {
            // Saves only when rows are laid out; otherwise the values from the last save are kept.
            if (listView.getChildCount() > 0) {
                firstVisiblePosition = listView.getFirstVisiblePosition();
                View v = listView.getChildAt(0);
                if (v != null) firstVisibleTop = v.getTop();
            }
            refreshProxy.onHide();
        }
    }

    @Override
    public void hide() {
        if (isVisible()) {
            refreshProxy.onHide();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Click positions include list headers, so they are shifted into adapter indexes; with one
        // header, position 3 becomes item 2, and a click on the header gives -1 and is ignored.
        int position = arg2 - listView.getHeaderViewsCount();
        if (position < 0)
            return;

        D data = adapter.getItem(position);
        // Items for which the adapter returns null never reach onItemClicked.
        if (data != null) {
            onItemClicked(data);
        }
    }

    protected void onItemClicked(D data) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected String getPageName() {
        return getClass().getName();
    }

    public PullToRefreshListViewProxy<K, D> getProxy() {
        return refreshProxy;
    }

    protected void updateHeader(ArrayList<?> data) {
        // Only a non-empty list reaches the header; null or empty data leaves it unchanged, as
        // does a page built without a header.
        if (data != null && data.size() > 0 && listHeader != null) {
            listHeader.updateData(data);
        }
    }

    /**
     * 当加载失败时调用
     */
    protected void onLoadFailed(Failture f) {
        refreshProxy.showFailure(f);
    }

    /**
     * 设置ListView数据
     *
     * @param list
     */
    protected void setList(List<D> list) {
        refreshProxy.setItems(list);
    }

    /**
     * 设置分页数据
     *
     * @param kbPageData
     */
    protected void setPageData(KBPageData<K, D> kbPageData) {
        refreshProxy.setPageData(kbPageData);
    }

    /**
     * 设置刷新数据
     *
     * @param refreshData
     */
    protected void setRefreshData(KBPageRefreshData<K, D> refreshData) {
        refreshProxy.setPageRefreshData(refreshData);
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        pullListView.getRefreshableView().setOnTouchListener(listener);
    }

    /**
     * 子类必须实现该方法，返回缓存所用的key
     *
     * @return
     */
    @Override
    protected abstract String getCacheKey();

    /**
     * 缓存加载完成时调用此方法，子类应该根据缓存数据进行UI界面的后续处理
     * 例如给本页面赋值，显示缓存数据
     *
     * @param data
     * @param cacheTime
     */
    @Override
    public void onCacheLoaded(K data, long cacheTime) {

    }

    /**
     * 是否还有数据可供加载
     *
     * @return
     */
    @Override
    public boolean hasMoreData() {
        // Always reports more data; a subclass overrides this to end paging.
        return true;
    }

    /**
     * 刷新本页面的ListView
     */
    public void refreshList() {
        refreshProxy.refresh();
    }

    /**
     * 加载更多
     */
    public void loadMoreList() {
        // Takes the same route as a pull-up gesture, through the proxy.
        refreshProxy.onPullUpToRefresh();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
