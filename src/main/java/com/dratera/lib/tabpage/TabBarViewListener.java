package com.dratera.lib.tabpage;

/**
 * 选项卡切换的监听器。
 */
public interface TabBarViewListener {
	/**
	 * Asked when the user taps a tab; false keeps the current tab.
	 */
	public boolean shouldSelectTab(TabBarView tabBar, ZHTabInfo tabInfo, int index);

	public void didSelectTabBar(TabBarView tabBar, ZHTabInfo tabInfo, int index);
}
