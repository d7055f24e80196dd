/*
 * Tabbed detail screen whose single ListView switches between several adapters, one per tab, held
 * in a BaseGroupListAdapter together with a loading adapter. Selecting a tab makes its adapter
 * current. On the first visit the loading adapter is shown and loadAdapter is called, and later
 * pages arrive through loadMore, loadPage and onLoadPage. Subclasses report back to
 * onAdapterPageLoaded or onAdapterLoadFailed, which update per-adapter state in holderMap and swap
 * the loading adapter out. A top and a bottom tab bar are kept on the same tab, and a blank footer
 * pads the list.
 */
package com.renmeren.kaoba.activity.feed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.BaseGroupListAdapter;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.ImageText;
import com.dratera.lib.view.OnFlingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FeedDetailActivity extends BaseAbsListActivity<String, Object, ListView> implements View.OnClickListener, TabBarOnCreateListener, TabBarViewListener {
    protected LoadingAdapter loadingAdapter;
    protected BaseGroupListAdapter groupAdapter;
    protected BaseListAdapter<?> currentAdapter;
    /**
     * Created in initViews, filled only by putPage and emptied by clearPages.
     */
    protected HashMap<String, Integer> pageIndexMap;
    protected ArrayList<String> pageKeys;
    protected ProgressDialog progressDialog;
    public boolean fromTab = false;
    protected Dialog dialog;
    /**
     * Paging state keyed by adapter. createAdapter adds an entry for each subclass adapter but
     * none for loadingAdapter.
     */
    protected final HashMap<BaseListAdapter<?>, AdapterHolder> holderMap = new HashMap<BaseListAdapter<?>, AdapterHolder>();
    private static final String logTag = "分享详情";
    protected TabBarView topTabBar;
    private TabBarView bottomTabBar;
    private static final int dividerCount = 3;
    private static final int footerSpacing = 4;
    public static final String SHOW_FROM_TAB = "show_from_tab";
    protected View placeholderView;
    LinearLayout containerLayout;
    protected RelativeLayout bottomBar;
    protected Button actionButton;
    protected EditText inputText;


    @Override
    public void loadMore(String key) {
        // The key is passed on, but paging always applies to currentAdapter.
        loadPage(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-down refresh is turned off, and onRefresh is empty to match.
        pullToRefreshView.disablePullRefresh();
        initViews();
        // Runs after the parent set up contentView and after initViews, because the spacer height
        // reads the list's divider height and padding.
        addFooterSpacer();

        // Same key as SHOW_FROM_TAB. When set, the list opens scrolled so the item at position 1
        // sits 60 dp below the top.
        if (getIntent().getBooleanExtra("show_from_tab", false)) {
            int headHeight = DensityUtil.dip2px(60.0f);
            contentView.setSelectionFromTop(1, headHeight);
        }
    }


    protected abstract ArrayList<BaseListAdapter<?>> createAdapters(AbsListView contentView);


    @Override
    public BaseListAdapter<Object> createAdapter(AbsListView contentView) {
        // Called once by the parent while it builds the proxy, before initViews has run.
        ArrayList<BaseListAdapter<?>> adapters = createAdapters(contentView);
        for (BaseListAdapter<?> adapter : adapters) {
            AdapterHolder holder = new AdapterHolder();
            holder.dividerHidden = false;
            holderMap.put(adapter, holder);
        }
        // loadingAdapter goes last and has no holder, so hasMoreData reports false while it is
        // current.
        loadingAdapter = new LoadingAdapter(null, contentView, null);
        adapters.add(loadingAdapter);
        groupAdapter = new BaseGroupListAdapter(null, contentView, adapters);
        // The first subclass adapter starts as current. If createAdapters returned an empty list,
        // this index holds loadingAdapter instead.
        currentAdapter = adapters.get(0);
        return groupAdapter;
    }



    @Override
    public void onClick(View v) {

    }



    @Override
    public void selectTabView(View view, ZHTabInfo zhTabInfo) {
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.common_blueline_color));

    }

    @Override
    public void unSelectTabView(View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(getResources().getColor(R.color.black_text_color));
    }

    @Override
    public View createTabView(TabBarView tabBarView, ZHTabInfo zhTabInfo, int index) {
        TextView tv = new TextView(this);
        tv.setPadding(DensityUtil.dip2px(10.0f), 0, DensityUtil.dip2px(10.0f), 0);
        tv.setTextSize(18);
        tv.setTextColor(getResources().getColor(R.color.black_text_color));
        tv.setText("   " + zhTabInfo.name + "   ");
        return tv;
    }

    @Override
    public boolean shouldSelectTab(TabBarView tabBarView, ZHTabInfo zhTabInfo, int index) {
        return true;
    }

    @Override
    public void didSelectTabBar(TabBarView tabBarView, ZHTabInfo zhTabInfo, int index) {
        // Each tab's tag must be the adapter it shows, and that adapter needs an entry in
        // holderMap for the lookup below.
        currentAdapter = (BaseListAdapter<?>) zhTabInfo.tag;

        AdapterHolder holder = holderMap.get(currentAdapter);
        // Each bar is moved only when it is not already on this index, so choosing a tab in one
        // bar brings the other along without selecting the first bar again.
        if (topTabBar.getSelectedIndex() != index) {
            topTabBar.selectTabById(zhTabInfo.tabId);
        }
        if (bottomTabBar.getSelectedIndex() != index) {
            bottomTabBar.selectTabById(zhTabInfo.tabId);
        }
        // First visit: loading rows are shown, and the adapter is marked initialized before its
        // load starts, so selecting the tab again mid-load does not start a second load.
        if (!holder.initialized) {
            groupAdapter.switchAdapter(loadingAdapter);
            holder.initialized = true;
            loadAdapter(currentAdapter);
            refreshProxy.onRefreshComplete();
        } else {
            // If the loading adapter is still showing, a load is pending and onAdapterPageLoaded
            // will switch to currentAdapter itself.
            if (groupAdapter.getCurrentAdapter() != loadingAdapter) {
                groupAdapter.switchAdapter(currentAdapter);
                if (holder.isLastPage) {
                    refreshProxy.onRefreshComplete();
                } else {
                    refreshProxy.onRefreshComplete();
                }
            }

        }

        // Tabs with dividerHidden get no divider. Other tabs get the normal line at dip2px(0.7f)
        // height.
        if (holder.dividerHidden) {
            contentView.setDivider(null);
        } else {
            contentView.setDivider(null);
            contentView.setDivider(getResources().getDrawable(
                    R.drawable.divider_normal_line));
            contentView.setDividerHeight(DensityUtil.dip2px(0.7f));
        }
    }

    protected void switchAdapter(BaseListAdapter<?> adapter) {
        // Shows loading rows while the given adapter loads. Unlike tab selection, this changes
        // neither currentAdapter nor any holder.
        groupAdapter.switchAdapter(loadingAdapter);
        loadAdapter(adapter);
    }


    protected void setTabTitle(int index, String title) {
        TextView topTv = (TextView) topTabBar.getTabView(index);
        topTv.setText(title);
        TextView bottomTv = (TextView) bottomTabBar.getTabView(index);
        bottomTv.setText(title);
    }

    protected void setTabs(ArrayList<ZHTabInfo> tabs) {
        topTabBar.setCreateListener(this);
        topTabBar.setListener(this);
        topTabBar.setTabs(tabs);
    }

    protected void selectTab(int index) {
        topTabBar.setSelectedIndex(index, true, true);
    }

    /**
     * Builds an icon tab with white text that takes an equal share of a horizontal LinearLayout
     * through width 0 and weight 1. Child focus is blocked, so the whole item handles the click.
     */
    protected ImageText createImageTab(String text, int resId, View.OnClickListener l) {
        ImageText imageText = new ImageText(this);
        imageText.textView.setTextSize(12);
        imageText.textView.setTextColor(0xFFFFFFFF);
        imageText.setImageView(resId, 54);
        imageText.setText(text);
        imageText.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        imageText.setOnClickListener(l);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        imageText.setLayoutParams(params);
        return imageText;
    }

    protected void putPage(String key, int page) {
        // The map keeps the latest page for each key, but pageKeys gains the key on every call, so
        // putting one key twice lists it twice.
        pageIndexMap.put(key, page);
        pageKeys.add(key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_detail;
    }

    protected void clearPages() {
        pageIndexMap.clear();
        pageKeys.clear();

    }

    /**
     * Creates the page bookkeeping and finds the detail layout's views. A fling to the right on
     * the list closes the screen, and a fling to the left is not consumed.
     */
    private void initViews() {
        progressDialog = DialogUtil.createProgressDialog(this);
        progressDialog.setMessage("请稍候...");


        pageIndexMap = new HashMap<String, Integer>();
        pageKeys = new ArrayList<String>();
        containerLayout = (LinearLayout) findViewById(R.id.v_container);
        contentView.setOnCreateContextMenuListener(this);
        bottomTabBar = (TabBarView) findViewById(R.id.v_bottom_tabbar);
        bottomTabBar.setBottomDividerColor(getResources().getColor(R.color.common_divider_line_color));
        pullToRefreshView.setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFlingToRight(float x1, float y1, float x2, float y2) {
                finish();
                return true;
            }
            @Override
            public boolean onFlingToLeft(float x1, float y1, float x2, float y2) {
                return false;
            }

            @Override
            public boolean onTouchedAfterFlinged(float x, float y) {
                return true;
            }

        });

        bottomBar = (RelativeLayout) findViewById(R.id.share_detail_input_bar);
        actionButton = (Button) findViewById(R.id.post_share_button);
        inputText = (EditText) findViewById(R.id.input_text);
    }

    private void addFooterSpacer() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A fixed 147 pixels, not scaled by density.
        int bottomBarHeight = 147;// 底部评论栏高度
        int bottomPlaceHolderMinHeight = (int) (25.0f * dm.density + 0.5f); // 加入底部bar占位的最小高度
        int fontSize = 45;
        int tabBarHeight = (int) (fontSize * dm.density + 0.5f);// pageTabBar高度
        int dividerHeight = footerSpacing
                * contentView.getDividerHeight();

        // Example at density 3, 1920 px screen height and divider height 2: the placeholder is 75,
        // the tab bar is 135 and the dividers take 8, so 1920 - 147 - 75 - 135 - 8 = 1555 px
        // before the list padding is subtracted.
        int footerHeight = dm.heightPixels - bottomBarHeight
                - bottomPlaceHolderMinHeight - tabBarHeight
                - dividerHeight;
        int padding = contentView.getListPaddingBottom()
                + contentView.getListPaddingTop();
        footerHeight -= padding;
        View footer = new View(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                footerHeight));
        contentView.addFooterView(footer);
        // Keeps a divider from being drawn above the spacer.
        contentView.setFooterDividersEnabled(false);
    }

    /**
     * Pull-down refresh is off in onCreate, and subclasses cannot replace this empty handler.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public boolean hasMoreData() {
        // No holder (as for loadingAdapter) or a last page both mean there is no more data.
        AdapterHolder holder = holderMap.get(currentAdapter);
        return holder != null && !holder.isLastPage;
    }

    public final void loadPage(String key) {
        onLoadPage(key, currentAdapter);
    }


    /**
     * Hook for subclasses to start an adapter's first load. Results must come back through
     * onAdapterPageLoaded or onAdapterLoadFailed.
     */
    protected void loadAdapter(BaseListAdapter<?> adapter) {

    }

    protected void onLoadPage(String key, BaseListAdapter<?> adapter) {

    }

    protected void onAdapterPageLoaded(BaseListAdapter<?> adapter,
                                       KBPageData<String, ?> page) {
        MLog.debug(logTag, "onLoadSuccessfully " + adapter.toString());
        refreshProxy.onRefreshComplete();
        AdapterHolder holder = holderMap.get(adapter);
        // A real page appends its data and takes its last-page flag, and an adapter missing from
        // holderMap gets a holder here. A null page marks the adapter finished.
        if (page != null) {
            if (holder == null) {
                holder = new AdapterHolder();
                holderMap.put(adapter, holder);
            }
            holder.isLastPage = page.page_is_last;
            adapter.addData((List) page.data);
        } else {
            holder.isLastPage = true;
        }

        // The switch goes to currentAdapter, not to the adapter that loaded, so if the user
        // changed tabs during the load, the newly chosen tab is shown.
        if (groupAdapter.getCurrentAdapter() == loadingAdapter) {
            MLog.debug(logTag, "onLoadSuccessfully, show " + adapter.toString());
            groupAdapter.switchAdapter(currentAdapter);
            if (holder.isLastPage) {
                refreshProxy.onRefreshComplete();
            } else {
                refreshProxy.onRefreshComplete();
            }
        }
    }

    protected void onAdapterLoadFailed(BaseListAdapter<?> adapter, Failure f) {
        refreshProxy.onRefreshComplete();
        onLoadFailed(f);
        loadingAdapter.stopLoading();
        // If the failure came while loading rows were still showing, the adapter is marked not
        // initialized, so selecting its tab again calls loadAdapter again.
        if (groupAdapter.getCurrentAdapter() == loadingAdapter) {
            AdapterHolder holder = holderMap.get(adapter);
            if (holder != null) {
                holder.initialized = false;
            }
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    public boolean shouldRefreshingHeaderOnStart() {
        // Unlike the parent's default, no header refresh runs when this screen opens.
        return false;
    }

    @Override
    protected int titleType() {
        return 1;
    }

    protected void showProgress() {
        // The isShowing checks make repeated show or hide calls have no effect.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * isLastPage stops further paging through hasMoreData. initialized records that the first load
     * has started. dividerHidden chooses the divider in didSelectTabBar.
     */
    static final class AdapterHolder {
        boolean isLastPage;
        boolean initialized;
        boolean dividerHidden = false;
    }

}
