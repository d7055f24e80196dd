/*
 * Contract for one header entry that supplies a title, an icon resource and a description.
 */
package com.dratera.lib.tabpage;

import android.content.Context;

/**
 * Header分段中最小子项，如标题，图片，摘要。
 * 主要负责视图的绑定以及数据更新
 */
public interface IListHeaderItem {
	/**
	 * 这里直接可以获得xml插进模块中的
	 */
	public void setContext(Context context);
	public String getTitle();
	public int getIconResId();
	public String getDescription();
}
