/*
 * Measures every child to exactly childSize square and sizes itself to the grid they fill. It lays
 * the children out row by row from the top-left corner. The setters only store values and request
 * no layout.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的网格：子视图为childSize见方，每行childRowCount个。
 */
public class AutoWrapViewGroup extends ViewGroup {

	private int childSize;
	private int childRowCount = 1;
	private int horizontalInterval;
	private int verticalInterval;

	public AutoWrapViewGroup(Context context) {
		super(context);
	}

	public void setChildSize(int size) {
		childSize = size;
	}

	/**
	 * Number of children in one row.
	 */
	public void setChildRowCount(int count) {
		// The count must be at least 1, because onMeasure and onLayout divide by it.
		childRowCount = count;
	}

	public void setHorizontalInterval(int interval) {
		horizontalInterval = interval;
	}

	public void setVerticalInterval(int interval) {
		verticalInterval = interval;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child gets the same exact spec for width and height, so the children's own layout
		// params are ignored.
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(spec, spec);
		}
		// Example: 5 children, 3 per row, size 100, intervals 10 give 320 x 210.
		int rows = (count + childRowCount - 1) / childRowCount;
		// The width always reserves a full row, even when there are fewer children than
		// childRowCount.
		int width = childRowCount * childSize + (childRowCount - 1) * horizontalInterval;
		// With no children rows is 0, and the check keeps the height from going one vertical
		// interval below 0.
		int height = rows == 0 ? 0 : rows * childSize + (rows - 1) * verticalInterval;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The column is i % childRowCount and the row is i / childRowCount. With 3 per row,
			// size 100 and interval 10, child 4 sits at left 110, top 110.
			int left = (i % childRowCount) * (childSize + horizontalInterval);
			int top = (i / childRowCount) * (childSize + verticalInterval);
			child.layout(left, top, left + childSize, top + childSize);
		}
	}
}
