package com.dratera.lib.tabpage;

import android.view.View;

import java.util.ArrayList;

/**
 * 与ListView相关联的Header，可包含多个部分
 */
public interface IListHeader {
	/**
	 * 获得该header最外层View
	 * @return
	 */
	public View getHeaderView();
	
	/**
	 * 通过对应的实现构造对应的ArrayList
	 * @param attachment	属于该Header独有的数据
	 */
	public void updateData(ArrayList<?> attachment);
}
