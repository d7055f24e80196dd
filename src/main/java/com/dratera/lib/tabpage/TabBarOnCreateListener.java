/*
 * Callbacks that build the view for each tab position and update tab views as they are selected or
 * unselected.
 */
package com.dratera.lib.tabpage;

import android.view.View;

/**
 * Tab标签切换时被调用。
 * 
 */
public interface TabBarOnCreateListener {
	public View createTabView(TabBarView portal, ZHTabInfo tabInfo, int position);
	
	public void selectTabView(View selectedView, ZHTabInfo tabInfo);
	
	public void unSelectTabView(View selectedView);
	
}
