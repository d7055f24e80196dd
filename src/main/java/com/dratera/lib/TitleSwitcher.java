package com.dratera.lib;

import android.view.View;

import com.dratera.lib.view.TitleBarWithImg;

/**
 * Swaps the title buttons shown on the float and pinned title bars when the page changes.
 */
public class TitleSwitcher {
	private final TitleBarWithImg headerTitleBar;
	private final TitleBarWithImg bodyTitleBar;

	public TitleSwitcher(TitleBarWithImg headerTitleBar, TitleBarWithImg bodyTitleBar,
			View floatHeader, View pinnedHeader) {
		this.headerTitleBar = headerTitleBar;
		this.bodyTitleBar = bodyTitleBar;
	}

	public void switchTitle(FragmentParam from, FragmentParam to, String tag) {
		if (from != null && from != to) {
			from.hideTitleButtons(headerTitleBar, bodyTitleBar);
		}
		to.showTitleButtons(headerTitleBar, bodyTitleBar);
	}
}
