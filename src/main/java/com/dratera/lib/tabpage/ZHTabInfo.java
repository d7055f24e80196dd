/*
 * Holds one tab's name, numeric id and optional attached object; the two-argument constructor
 * delegates with a null tag.
 */
package com.dratera.lib.tabpage;

/**
 * 一个选项卡：名称、id和附带的数据。
 */
public class ZHTabInfo {
	public String name;
	public int tabId;
	public Object tag;

	public ZHTabInfo(String name, int tabId) {
		this(name, tabId, null);
	}

	public ZHTabInfo(String name, int tabId, Object tag) {
		this.name = name;
		this.tabId = tabId;
		this.tag = tag;
	}
}
