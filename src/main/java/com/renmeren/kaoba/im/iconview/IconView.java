/*
 * Base for TwoViews rows whose second view is an image. createSecondView delegates to
 * createIconView, which subclasses override to style the image. setIcon later swaps that image or
 * hides it, and setBgRes changes the background while keeping the current padding.
 */
package com.renmeren.kaoba.im.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renmeren.kaoba.R;
import com.dratera.lib.view.icon.TwoViews;

public abstract class IconView<T extends View> extends TwoViews {

	public IconView(Context context) {
		super(context);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View createSecondView(Context context, AttributeSet attrs) {
		return this.createIconView(context, attrs);
	}

	public ImageView createIconView(Context context, AttributeSet attrs) {
		return new ImageView(context);
	}

	/**
	 * 
	 * @param recourceId
	 *            当传入id为R.id.anroidId_content_0时，隐藏图标
	 */
	public void setIcon(int recourceId) {
		// R.id.anroidId_content_0 serves as a marker meaning "no icon"; any other value is used as
		// a drawable resource. The cast below holds only as long as createSecondView supplies an
		// ImageView.
		if (recourceId == R.id.anroidId_content_0) {
			secondView.setVisibility(View.GONE);
		} else {
			secondView.setVisibility(View.VISIBLE);
			((ImageView) secondView).setImageResource(recourceId);
		}
	}

	// setBackgroundResource may reset the padding, so it is restored afterwards
	public void setBgRes(int resId) {
		int paddingTop = this.getPaddingTop();
		int paddingRight = this.getPaddingRight();
		int paddingBottom = this.getPaddingBottom();
		int paddingLeft = this.getPaddingLeft();
		this.setBackgroundResource(resId);
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

}
