package com.dratera.lib.pulltorefresh;

/**
 * 下拉刷新的事件。
 * 
 */
public enum Event {
	// 默认的
	none,
	// 正常的
	normal,
	// 顶部下拉刷新
	refresh,
	// 上拉载入更多
	more;
}
