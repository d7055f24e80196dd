/*
 * Activity that shows one Fragment per tab inside a SwipeView, under a TabBarView built from
 * tabToAdded(). Each tab gets an empty LinearLayout holder at creation, but its Fragment is made
 * by createTabPage only the first time that page is loaded; the first tab loads at once. A tab tap
 * runs didSelectTabBar, which calls selectPage unanimated and scrolls the swipe view; a swipe runs
 * onPageChanged, which calls selectPage animated and moves the tab bar. Both then post a runnable
 * that sets curIndex, loads the page and calls didSelectTab. pages and curIndex are shared with
 * onActivityResult, onContextItemSelected and getCurPage.
 */
package com.dratera.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.PageControl;
import com.dratera.lib.view.SwipeView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseTabFragPageActivity extends BaseFragmentActivity
        implements TabBarViewListener, SwipeView.OnPageChangedListener {

    private static final String TAG = "basetabpage";
    protected SwipeView lvContainer;
    public TabBarView tabBar;

    private HashMap<ZHTabInfo, View> pageHolders;
    private int tabCount;
    private Fragment[] pages = null;
    ArrayList<ZHTabInfo> tabs;
    /**
     * Stays -1 until the first selectPage runnable runs, even though the first page is already
     * loaded.
     */
    int curIndex = -1;

    public abstract Fragment createTabPage(ZHTabInfo tab);

    public abstract ArrayList<ZHTabInfo> tabToAdded();

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);

        // The chosen layout must contain R.id.tab_bar and R.id.tab_container, because both lookups
        // below are used without a null check.
        setContentView(layoutResId());
        tabBar = (TabBarView) findViewById(R.id.tab_bar);
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setListener(this);
        // Title type 3 also selects the tab-title layout in layoutResId().
        if (titleType() == 3) {
            tabBar.setBottomIndicator(false);
        }

        tabBar.setCreateListener(getCreateTabListener());

        lvContainer = (SwipeView) findViewById(R.id.tab_container);
        lvContainer.setOnPageChangedListener(this);

        if (lvContainer.getBackground() == null)
            lvContainer.setBackgroundColor(Color.WHITE);

        tabs = tabToAdded();
        // tabCount is fixed here and sizes the pages array; changing tabs later does not resize
        // it.
        tabCount = tabs.size();

        tabBar.setTabs(tabs);


        // Runs after setTabs so the page holders are added in the same order as the tabs.
        initPageViews();
    }

    protected int layoutResId() {
        switch (titleType()) {
            case 3:
                return R.layout.base_tabpage_tabtitle;
            case 1:
                return R.layout.base_tabpage_title;
            default:
                return R.layout.base_tabpage;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 增加子AC的返回栈回调
        if (curIndex >= 0 && pages[curIndex].isAdded()) {
            // Only the current page gets the result, and only once it is attached; pages never
            // loaded get nothing.
            pages[curIndex].onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initPageViews() {
        pages = new Fragment[tabCount];
        pageHolders = new HashMap<ZHTabInfo, View>(tabCount);
        boolean first = true;
        int i = 0;
        for (ZHTabInfo info : tabs) {
            LinearLayout view = new LinearLayout(this);
            view.setBackgroundColor(Color.TRANSPARENT);
            // Holder ids start at 1, so tab 0 gets id 1 and tab 2 gets id 3; tryLoadPage uses this
            // id as the fragment container.
            view.setId(i + 1);
            pageHolders.put(info, view);
            lvContainer.addView(view);
            if (first) {
                first = false;
                // Only the first tab is loaded eagerly; the others wait for selection.
                tryLoadPage(i);
            }
            i++;
        }
    }

    /**
     * 生成并显示Fragment
     */
    final void tryLoadPage(int index) {
        // The null check means each page's Fragment is created and added once; later selections
        // reuse it.
        if (pages[index] == null) {
            ZHTabInfo info = tabs.get(index);
            pages[index] = createTabPage(info);
            // The holder is removed from the map once used, so pageHolders keeps only holders of
            // pages not yet loaded.
            View v = pageHolders.remove(info);

            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.add(v.getId(), pages[index]);
            // commit() schedules the transaction, so the Fragment is not attached on return.
            trans.commit();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Before any selection, the eagerly loaded first page is the one shown.
        int index = curIndex >= 0 ? curIndex : 0;
        // Falls back to the activity when the index is out of range or the page does not consume
        // the item; with curIndex -1 and 3 tabs, index 0 is checked.
        boolean ctr = index < pages.length && pages[index].onContextItemSelected(item);
        return ctr ? ctr : super.onContextItemSelected(item);
    }

    // ///////////////////Tab Bar选项卡监听
    /**
     * 给子类提供回调，判断是否允许tabBar切换Tab
     */
    @Override
    public boolean shouldSelectTab(TabBarView bar, ZHTabInfo info, int newIndex) {
        return true;
    }

    @Override
    public void didSelectTabBar(TabBarView bar, ZHTabInfo info, int newIndex) {
        // Tab tap: not animated, so selectPage scrolls the swipe view to match.
        selectPage(newIndex, false);
    }

    // ////////////////////////////////PagerView回调
    @Override
    public boolean shouldSelect(int oldIndex, int newIndex) {
        return true;
    }

    @Override
    public void onPageChanged(int oldIndex, int newIndex) {
        // Swipe: animated, so selectPage moves the tab bar instead of scrolling again.
        this.selectPage(newIndex, true);
    }

    protected void didSelectTab(ZHTabInfo info, int index) {

    }

    protected void selectPage(final int index, final boolean animated) {
        MLog.debug(TAG, "select page " + index);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to handler so the tab bar or swipe view is changed after the current
                // callback returns.
                if (animated)
                    tabBar.setSelectedIndex(index, true, false);
                else
                    lvContainer.scrollToPage(index);
            }
        });

        // A swipe waits 250 ms before loading the page; a tab tap waits 0 ms. Until this runs,
        // getCurIndex and getCurPage still report the previous page.
        long delay = animated ? 250 : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curIndex = index;
                tryLoadPage(curIndex);
                didSelectTab(tabs.get(curIndex), curIndex);
            }
        }, delay);
    }

    protected void setScrollable(boolean scrollable) {
        // Writes the SwipeView field directly.
        lvContainer.scrollable = scrollable;
    }

    protected void setPageControl(PageControl pageControl) {
        if (lvContainer != null) {
            lvContainer.setPageControl(pageControl);
        }
    }

    public TabBarOnCreateListener getCreateTabListener() {
        // Default null; subclasses override to supply a TabBarOnCreateListener for
        // setCreateListener.
        return null;
    }

    protected Fragment getCurPage() {
        if (curIndex >= 0) {
            // May return null if the selected page was never loaded.
            return pages[curIndex];
        } else {
            return null;
        }
    }

    protected int getCurIndex() {
        return curIndex;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        MLog.debug("bkey", event.toString());
        return super.dispatchKeyEvent(event);
    }

    public void selectByTabId(int tagId) {
        tabBar.selectTabById(tagId);
    }

    @Override
    public int titleType() {
        // Default 1 selects R.layout.base_tabpage_title and keeps the tab bar's bottom indicator.
        return 1;
    }

}
