/*
 * Reports title-bar clicks with the id each button was added under.
 */
package com.dratera.lib.view;

import android.view.View;

/**
 * 标题栏按钮和下拉项的点击监听器。
 */
public interface OnTitleClickListner {

	void onTitleClicked(View v, int id);

	void onDropItemClick(View v, PopupList.PopItem item);
}
