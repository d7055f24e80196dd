/*
 * Callback pair: configure receives a pull-to-refresh view together with its inner view.
 */
package com.dratera.lib.frag;

import android.view.View;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;

/**
 * 配置下拉刷新视图及其内部视图的样式。
 */
public interface PullConfigable<V extends View> {

	void configure(PullToRefreshBase<V> pullView, V view);

	void reset();
}
