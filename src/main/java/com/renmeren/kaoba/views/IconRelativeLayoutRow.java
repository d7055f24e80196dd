/*
 * Abstract IconView row whose second view is a right-arrow ImageView, aligned to the right edge
 * and centered vertically. The first view spans from the left edge up to that icon. Subclasses
 * such as IconSettingRow supply the first view.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.iconview.IconView;

public abstract class IconRelativeLayoutRow extends IconView {

	@Override
	public View createSecondView(Context context, AttributeSet attrs) {
		// The second view is the same arrow icon that createIconView builds.
		return createIconView(context, attrs);
	}

	public IconRelativeLayoutRow(Context context) {
		super(context);
	}

	public IconRelativeLayoutRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconRelativeLayoutRow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ImageView createIconView(Context context, AttributeSet attrs) {
		ImageView iconView = super.createIconView(context, attrs);
		iconView.setImageResource(R.drawable.arrow_right);
		// Duplicating the parent's state lets the arrow follow the row's pressed and selected
		// states.
		iconView.setDuplicateParentStateEnabled(true);
		return iconView;
	}

	@Override
	protected void configureFirstView(RelativeLayout.LayoutParams lp) {
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Relies on the arrow carrying the id icon_view_icon; the left and LEFT_OF rules bound the
		// MATCH_PARENT width so the first view ends where the icon begins.
		lp.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
	}

	@Override
	protected void configureSecondView(RelativeLayout.LayoutParams lp) {
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
	}
}
