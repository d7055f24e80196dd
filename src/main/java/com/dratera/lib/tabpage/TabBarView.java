package com.dratera.lib.tabpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * 横向的选项卡栏，各选项卡等宽。选中项下方画指示条，底部画分隔线。
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

	private final ArrayList<View> tabViews = new ArrayList<View>();
	private ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
	private TabBarViewListener listener;
	private TabBarOnCreateListener createListener;
	private int selectedIndex = -1;
	private boolean bottomIndicator = true;
	private final Paint paint = new Paint();
	private int dividerColor = Color.LTGRAY;
	private int dividerHeight = 1;

	public TabBarView(Context context) {
		this(context, null);
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	public void setListener(TabBarViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Set before setTabs; without it each tab is a plain TextView with the tab name.
	 */
	public void setCreateListener(TabBarOnCreateListener createListener) {
		this.createListener = createListener;
	}

	public void setBottomIndicator(boolean show) {
		bottomIndicator = show;
		invalidate();
	}

	public void setBottomDividerColor(int color) {
		dividerColor = color;
		invalidate();
	}

	public void setBottomDividerRes(int colorResId, int height) {
		dividerHeight = height;
		setBottomDividerColor(getResources().getColor(colorResId));
	}

	/**
	 * Rebuilds the tabs and shows the first one as selected, without telling the listener.
	 */
	public void setTabs(ArrayList<ZHTabInfo> tabs) {
		this.tabs = tabs;
		removeAllViews();
		tabViews.clear();
		selectedIndex = -1;
		for (int i = 0; i < tabs.size(); i++) {
			View tab;
			if (createListener != null) {
				tab = createListener.createTabView(this, tabs.get(i), i);
			} else {
				TextView text = new TextView(getContext());
				text.setGravity(Gravity.CENTER);
				text.setText(tabs.get(i).name);
				tab = text;
			}
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tab);
		}
		if (!tabs.isEmpty()) {
			setSelectedIndex(0, false, false);
		}
	}

	/**
	 * @param animate
	 *            unused; the indicator moves at once
	 * @param notify
	 *            whether the listener's didSelectTabBar is called
	 */
	public void setSelectedIndex(int index, boolean animate, boolean notify) {
		if (selectedIndex >= 0 && selectedIndex != index) {
			unselect(tabViews.get(selectedIndex));
		}
		selectedIndex = index;
		View tab = tabViews.get(index);
		if (createListener != null) {
			createListener.selectTabView(tab, tabs.get(index));
		} else {
			tab.setSelected(true);
		}
		invalidate();
		if (notify && listener != null) {
			listener.didSelectTabBar(this, tabs.get(index), index);
		}
	}

	private void unselect(View tab) {
		if (createListener != null) {
			createListener.unSelectTabView(tab);
		} else {
			tab.setSelected(false);
		}
	}

	public void selectTabById(int tabId) {
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).tabId == tabId) {
				setSelectedIndex(i, true, true);
				return;
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public View getTabView(int index) {
		return tabViews.get(index);
	}

	@Override
	public void onClick(View v) {
		int index = tabViews.indexOf(v);
		if (index != selectedIndex
				&& (listener == null || listener.shouldSelectTab(this, tabs.get(index), index))) {
			setSelectedIndex(index, true, true);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(dividerColor);
		canvas.drawRect(0, height - dividerHeight, getWidth(), height, paint);
		if (bottomIndicator && selectedIndex >= 0) {
			View tab = tabViews.get(selectedIndex);
			paint.setColor(0xff2bb24c);
			canvas.drawRect(tab.getLeft(), height - DensityUtil.dip2px(3f), tab.getRight(), height,
					paint);
		}
	}
}
