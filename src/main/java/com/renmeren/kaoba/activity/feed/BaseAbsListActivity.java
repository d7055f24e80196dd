/*
 * Base screen that shows paged data in a pull-to-refresh ListView or GridView, choosing the proxy
 * and the layout from the type arguments K (page key), D (item) and V (view) of the nearest
 * parameterized superclass. onCreate resolves those arguments first. The parent's onCreate then
 * inflates the layout from getLayoutId and calls createProxy, which builds the proxy through
 * createAbsListProxy and keeps it as both refreshProxy and listProxy. Subclasses supply the
 * adapter and push results in through onListLoaded or onPageLoaded, and item clicks reach
 * onItemSelected after header rows are skipped.
 */
package com.renmeren.kaoba.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.pulltorefresh.AbsListProxable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;
import com.dratera.lib.pulltorefresh.PullToRefreshGridView;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseAbsListActivity<K, D, V extends AbsListView> extends BasePullRefreshActivity<K, V>
        implements AdapterView.OnItemClickListener {


    protected static final int pageSize = 20;
    /**
     * 当前界面的pull代理
     */
    protected AbsListProxable<K, D> listProxy = null;
    /**
     * Filled by resolveTypeArguments. createAbsListProxy checks keyType against Long and String,
     * and viewType chooses both the proxy and the layout.
     */
    protected Class<K> keyType;
    protected Class<?> dataType;
    protected Class<?> viewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because the parent's onCreate calls getLayoutId and
        // createProxy, and both read keyType and viewType.
        resolveTypeArguments();
        super.onCreate(savedInstanceState);
        // listProxy is set only when the parent's onCreate calls createProxy, so the reset has to
        // come after it.
        listProxy.reset();
    }

    /**
     * Walks up from the runtime class to the first superclass declared with type arguments and
     * takes its first three. Example: a concrete subclass of FeedDetailActivity has a plain
     * superclass, so the walk goes up one level to BaseAbsListActivity<String, Object, ListView>.
     */
    private void resolveTypeArguments() {
        Class<?> clz = this.getClass();
        Type superType = clz.getGenericSuperclass();
        while (true) {
            if (superType instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) superType).getActualTypeArguments();
                keyType = (Class<K>) types[0];
                dataType = (Class<?>) types[1];
                viewType = (Class<?>) types[2];
                return;
            }
            clz = clz.getSuperclass();
            superType = clz.getGenericSuperclass();
        }
    }

    /**
     * 创建listView的代理
     *
     * @return
     */
    @Override
    protected final PullToRefreshProxy<K, V> createProxy() {
        // The returned object becomes refreshProxy in the parent and listProxy here, so calls
        // through either field reach the same proxy.
        PullToRefreshAbsListViewProxy<K, D, V> proxy = createAbsListProxy();
        // A null result from createAbsListProxy, when no view or key type matched, also fails this
        // check and throws.
        if (proxy instanceof AbsListProxable) {
            listProxy = (AbsListProxable<K, D>) proxy;
        } else {
            throw new UnsupportedClassVersionError("proxy must be implements AbsListProxable");
        }
        return proxy;
    }

    @SuppressWarnings("unchecked")
    protected PullToRefreshAbsListViewProxy<K, D, V> createAbsListProxy() {
        PullToRefreshAbsListViewProxy<K, D, V> refreshProxy = null;
        // This uses a subclass test, so a ListView subclass still gets the list proxy.
        // getLayoutId, by contrast, compares exactly.
        if (isSubclassOf(viewType, ListView.class)) {
            // Long and String keys build the same list proxy and differ only in how the pull view
            // is cast. Any other key type leaves refreshProxy null.
            if (keyType == Long.class) {
                refreshProxy = (PullToRefreshAbsListViewProxy<K, D, V>) new PullToRefreshListViewProxy<K, D>(
                        createAdapter(contentView),
                        (PullToRefreshListView) pullToRefreshView,
                        getRefreshKey(), this, createHeaderView(), createEmptyView(), PullProxyFactory.createPageable(keyType));
                // Only the ListView branches get a header view, an empty view, the pullable view
                // and this activity as click listener. The grid proxy gets none of these.
                refreshProxy.setPullableView(createPullable());
                ((PullToRefreshListViewProxy<K, D>) refreshProxy).setOnItemClickListener((AdapterView.OnItemClickListener) this);
            } else if (keyType == String.class) {
                refreshProxy = (PullToRefreshAbsListViewProxy<K, D, V>) new PullToRefreshListViewProxy<K, D>(
                        createAdapter(contentView),
                        (PullToRefreshAdapterViewBase<ListView>) pullToRefreshView,
                        getRefreshKey(), this, createHeaderView(), createEmptyView(), PullProxyFactory.createPageable(keyType));
                refreshProxy.setPullableView(createPullable());
                ((PullToRefreshListViewProxy<K, D>) refreshProxy).setOnItemClickListener((AdapterView.OnItemClickListener) this);
            }
        } else if (isSubclassOf(viewType, GridView.class)) {
            refreshProxy = new PullToRefreshAbsListViewProxy<K, D, V>(
                    createAdapter(contentView),
                    (PullToRefreshAdapterViewBase<V>) pullToRefreshView,
                    getRefreshKey(), this, PullProxyFactory.createPageable(keyType));
        }
        return refreshProxy;
    }

    /**
     * True when clz equals superClass or appears in its superclass chain. The walk returns false
     * once getSuperclass yields null past Object, and interfaces are not checked.
     */
    private boolean isSubclassOf(Class<?> clz, Class<?> superClass) {
        if (clz == superClass) {
            return true;
        }
        Class<?> cur = clz;
        do {
            cur = cur.getSuperclass();
            if (cur == null) {
                return false;
            }
            if (cur == superClass) {
                return true;
            }
        } while (true);
    }

    @Override
    public void onDestroy() {
        // Ends any running refresh before the parent's onDestroy hides the proxy.
        listProxy.onRefreshComplete();
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView positions count header rows first, so with one header, a click at position 1
        // becomes adapter index 0.
        if (contentView instanceof ListView) {
            position -= ((ListView) contentView).getHeaderViewsCount();
        }
        // Drops clicks on headers (negative index) and on footers (index at or past the adapter
        // count).
        if (position < 0 || position >= listProxy.getAdapter().getCount()) {
            return;
        }
        D data = listProxy.getAdapter().getItem(position);
        if (data != null) {
            onItemSelected(data);
        }
    }

    protected void onItemSelected(D data) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCacheLoaded(final K key, final long id) {

    }

    @Override
    public void onLoadSuccess(K key) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadMore(final K key) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void refresh() {
        refreshProxy.refresh();
    }

    /**
     * Same effect as refresh, because listProxy and refreshProxy hold one object.
     */
    public void reload() {
        listProxy.refresh();
    }

    protected void onLoadFailed(Failure f) {
        refreshProxy.onRefreshComplete();
    }

    /**
     * 创建adapter
     *
     * @param contentView
     * @return
     */
    protected abstract BaseListAdapter<D> createAdapter(AbsListView contentView);

    protected void onListLoaded(List<D> list) {
        listProxy.setItems(list);
    }

    protected void onPageLoaded(KBPageData<K, D> page) {
        listProxy.setPageData(page);
    }

    protected void showLoading() {
        refreshProxy.refresh();
    }

    /**
     * 创建List的HeaderView
     *
     * @return 头布局view
     */
    protected View createHeaderView() {
        return null;
    }

    protected View createEmptyView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Starts from a fallback id, which is replaced only when viewType is exactly ListView or
        // GridView.
        int layoutId = R.id.iv_preview_error;
        if (viewType == ListView.class) {
            // titleType 1 selects the page layout with a title, and any other value gives the
            // plain one.
            switch (titleType()) {
                case 1:
                    layoutId = R.layout.item_page_title;
                    break;
                default:
                    layoutId = R.layout.item_page;
                    break;
            }
        } else if (viewType == GridView.class) {
            layoutId = R.layout.item_griview_page;
        }
        return layoutId;
    }

    /**
     * 清空ListView的所有数据
     */
    protected void clearItems() {
        listProxy.reset();
    }
}
