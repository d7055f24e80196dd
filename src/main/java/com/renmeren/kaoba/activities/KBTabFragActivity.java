/*
 * Base for tabbed pages that serves as its own tab-bar listener, so the base tab page class asks
 * it to build and restyle each tab button. Every tab is a TabButton showing the tab's name;
 * selectTabView colours the chosen one title_green and unSelectTabView sets it back to
 * menu_text_normal. After the base creation step it gives the tab bar a bottom divider, and the
 * back and close title buttons both finish the page.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lib.BaseTabFragPageActivity;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;

/**
 * 带tab页的基类activity，包含下列功能：
 * 1. 创建和切换tab按钮
 * 2. 统一处理标题按钮单击事件
 * 3. 统一处理返回键和关闭键
 */
public abstract class KBTabFragActivity extends BaseTabFragPageActivity
        implements TabBarOnCreateListener
{
    // 通用的TAG
    public static final int TAG_CLOSE = 601;
    /**
     * Same values as KBBaseActivity's tags, so both base classes treat 601 and 602 alike.
     */
    public static final int TAG_BACK = 602;

    @Override
    public void continueCreate(Bundle savedInstanceState)
    {
        super.continueCreate(savedInstanceState);
        // Adds a bottom divider in the tab_bar_divider colour, sized by the
        // shl_tab_bar_height_oval dimension.
        tabBar.setBottomDividerRes(R.color.tab_bar_divider, getResources()
                .getDimensionPixelOffset(R.dimen.shl_tab_bar_height_oval));
    }

    public void enableBackButton()
    {
        View view = TitleCreatorFactory.getCreator().createResourceButton(this,
                R.drawable.btn_back_bg);
        addLeftTitleButton(view, TAG_BACK);
    }

    protected void enableCloseButton()
    {
        // Close uses a text button rather than an image but, like back, finishes the page when
        // clicked.
        View view = TitleCreatorFactory.getCreator().createTextButton(this, "关闭");
        addLeftTitleButton(view, TAG_CLOSE);
    }

    @Override
    public void onTitleClicked(View v, int tag)
    {
        switch (tag)
        {
        // 返回键和关闭键都结束页面
        case TAG_BACK:
        case TAG_CLOSE:
            try
            {
                finish();
            }
            catch (Throwable t)
            {
            }
            break;
        }
    }

    @Override
    public boolean shouldSelect(int preIndex, int index)
    {
        // A negative index finishes the page, yet the base class's answer is still returned.
        if (index < 0)
        {
            finish();
        }
        return super.shouldSelect(preIndex, index);

    }

    @Override
    public TabBarOnCreateListener getCreateTabListener()
    {
        return this;
    }

    @Override
    public TabButton createTabView(TabBarView tab, ZHTabInfo tabInfo, int index)
    {
        // The casts in selectTabView and unSelectTabView rely on every tab view being created here
        // as a TabButton.
        TabButton btn = new TabButton(this);
        btn.tv.setText(tabInfo.name);
        return btn;
    }

    @Override
    public void selectTabView(View tabView, ZHTabInfo tabInfo)
    {
        TabButton selected = (TabButton) tabView;

        selected.tv.setTextColor(getResources().getColor(R.color.title_green));
    }

    @Override
    public int titleType()
    {
        // Tab pages always ask for the normal title bar.
        return 1;
    }

    @Override
    public void unSelectTabView(View tabView)
    {
        TabButton unSelected = (TabButton) tabView;
        unSelected.tv.setTextColor(getResources()
                .getColor(R.color.menu_text_normal));
    }
}
