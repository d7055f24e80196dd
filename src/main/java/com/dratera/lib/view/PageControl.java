/*
 * Shows one dot per page in a centred row and marks the current page. SwipeView calls setPageCount
 * when its children change and setCurrentPage as pages turn. Subclasses can change the drawables
 * or override updatePageViews.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.util.DensityUtil;

/**
 * 页面指示点，由SwipeView驱动。每页一个TextView圆点。
 */
public class PageControl extends LinearLayout {

	/**
	 * Every dot shares these two drawable instances as its background.
	 */
	protected Drawable normalDrawable = createDot(0xffcccccc);
	protected Drawable selectedDrawable = createDot(0xff888888);
	/**
	 * A value of -1 means no dot is selected. getChildAt(-1) returns null, so the first
	 * setCurrentPage has no old dot to reset.
	 */
	protected int currentPage = -1;

	public PageControl(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	private static Drawable createDot(int color) {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(color);
		return dot;
	}

	/**
	 * Hook for subclasses that animate the dots; runs whenever the dots are rebuilt.
	 */
	protected void setScaleFactors() {
	}

	public void setPageCount(int count) {
		setScaleFactors();
		removeAllViews();
		// Dots are 6 dp square with half a dot of margin on each side, so neighbouring dots sit
		// one dot apart.
		int size = DensityUtil.dip2px(6f);
		for (int i = 0; i < count; i++) {
			TextView dot = new TextView(getContext());
			dot.setGravity(Gravity.CENTER);
			dot.setBackgroundDrawable(normalDrawable);
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		// The selection is reset because every rebuilt dot starts unselected.
		currentPage = -1;
	}

	public void setCurrentPage(int page) {
		View last = getChildAt(currentPage);
		currentPage = page;
		// A page with no dot gives null, and updatePageViews skips null views.
		updatePageViews(getChildAt(page), last);
	}

	protected void updatePageViews(View currentView, View lastView) {
		if (lastView != null) {
			lastView.setBackgroundDrawable(normalDrawable);
		}
		if (currentView != null) {
			currentView.setBackgroundDrawable(selectedDrawable);
		}
	}
}
