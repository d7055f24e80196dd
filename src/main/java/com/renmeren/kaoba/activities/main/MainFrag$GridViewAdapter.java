/*
 * Supplies the eight cells of the home grid, each a centered TextView with its icon drawn above
 * its label. Position i takes iconIds[i] and labels[i], so both arrays must keep the same length
 * and order.
 */
package com.renmeren.kaoba.activities.main;

import android.view.Gravity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeren.kaoba.R;

class MainFrag$GridViewAdapter extends BaseAdapter {
	final MainFrag frag;
	int[] iconIds = { R.drawable.main_icon1, R.drawable.main_icon2, R.drawable.main_icon3, R.drawable.main_icon4, R.drawable.main_icon5, R.drawable.main_icon6, R.drawable.main_icon7,
			R.drawable.main_icon8 };

	String[] labels = { "顺序练习", "章节练习", "随机练习", "模拟考试", "错题", "收藏的题", "题库统计", "考试相关" };

	MainFrag$GridViewAdapter(MainFrag mainfrag) {
		super();
		frag = mainfrag;
	}

	@Override
	public int getCount() {
		// The count comes from iconIds alone, so labels needs at least as many entries or
		// createItemView fails on the missing index.
		return iconIds.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return createItemView(i);
	}

	/**
	 * Builds a new view on every call and ignores any recycled view. The bounds are set first
	 * because setCompoundDrawables draws a drawable only within bounds it already has.
	 */
	View createItemView(int i) {
		TextView textview = new TextView(frag.getActivity());
		Drawable drawable = frag.getActivity().getResources().getDrawable(iconIds[i]);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textview.setCompoundDrawables(null, drawable, null, null);
		textview.setText(labels[i]);
		textview.setGravity(Gravity.CENTER);
		return textview;
	}
}
