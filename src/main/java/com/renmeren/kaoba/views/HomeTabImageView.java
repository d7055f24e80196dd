/*
 * Tab item built in code: a label pinned to the bottom and an icon stacked above it. Two overlays
 * hang off the icon's top-right corner: a count badge and a small dot. The overlays exclude each
 * other: setBadgeCount hides the dot and showDot hides the badge. Both start hidden.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class HomeTabImageView extends RelativeLayout {

	public static final int DEFAULT_ICON_SIZE = 40;

	private ImageView iconView;
	private ImageView dotView;
	private TextView textView;
	private TextView badgeView;

	public HomeTabImageView(Context context) {
		super(context);
		initViews();
	}

	public HomeTabImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The text and icon get ids because the later children's rules refer to them: the icon sits
	 * above the text, and the badge and dot align to the icon.
	 */
	private void initViews() {
		// text
		textView = new TextView(getContext());
		textView.setId(R.id.home_tabitem_text);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = DensityUtil.dip2px(3f);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textView.setTextSize(12);
		textView.setTextColor(Color.BLACK);
		textView.setHighlightColor(Color.DKGRAY);
		textView.setDuplicateParentStateEnabled(true);
		addView(textView, params);
		// Dropping font padding lets the label sit tight against its 3dp bottom margin.
		textView.setIncludeFontPadding(false);

		// icon
		iconView = new ImageView(getContext());
		iconView.setId(R.id.home_tabitem_icon);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The negative margin pulls the icon 2dp down so it overlaps the label's top.
		params.bottomMargin = -DensityUtil.dip2px(2f);
		params.addRule(RelativeLayout.ABOVE, R.id.home_tabitem_text);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconView.setDuplicateParentStateEnabled(true);
		addView(iconView, params);

		// badgeview
		badgeView = new TextView(getContext());
		badgeView.setBackgroundResource(R.drawable.common_icon_bubble_bg);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.RIGHT_OF, R.id.home_tabitem_icon);
		params.addRule(RelativeLayout.ALIGN_TOP, R.id.home_tabitem_icon);
		// The negative margins pull the badge 8dp back over the icon's right edge and raise it 1dp
		// above the icon's top.
		params.leftMargin = -DensityUtil.dip2px(8f);
		params.topMargin = -DensityUtil.dip2px(1f);
		badgeView.setTextSize(10);
		badgeView.setTextColor(Color.WHITE);
		badgeView.setGravity(Gravity.CENTER);
		badgeView.setPadding(DensityUtil.dip2px(4f), 0, DensityUtil.dip2px(4f), 0);
		badgeView.getPaint().setFakeBoldText(true);
		badgeView.setVisibility(View.GONE);
		addView(badgeView, params);

		// dot
		dotView = new ImageView(getContext());
		// The dot is a fixed 8dp square. It sits 4dp into the icon's right edge and 3dp below the
		// icon's top.
		params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(8f),
												 DensityUtil.dip2px(8f));
		params.addRule(RelativeLayout.RIGHT_OF, R.id.home_tabitem_icon);
		params.addRule(RelativeLayout.ALIGN_TOP, R.id.home_tabitem_icon);
		params.topMargin = DensityUtil.dip2px(3f);
		params.leftMargin = DensityUtil.dip2px(-4f);
		dotView.setPadding(0, 0, 0, 0);
		dotView.setVisibility(View.GONE);
		addView(dotView, params);
	}

	/**
	 * A drawableId of 0 or less keeps the current image but still resizes. An iconSize of 0 or
	 * less falls back to 30dp, e.g. setImageView(0, 0) keeps the image at 30dp square.
	 */
	public void setImageView(int drawableId, int iconSize) {
		if (drawableId > 0) {
			iconView.setImageResource(drawableId);
		}

		if (iconSize <= 0) {
			iconSize = 30;
		}
		// The cast holds because iconView was added with RelativeLayout.LayoutParams, which is
		// what LayoutParams names inside this subclass.
		LayoutParams params = (LayoutParams) iconView.getLayoutParams();
		params.width = DensityUtil.dip2px(iconSize);
		params.height = DensityUtil.dip2px(iconSize);
		iconView.setLayoutParams(params);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	/**
	 * Always hides the dot first. Counts are capped: 150 shows 99, while 0 or a negative count
	 * hides the badge.
	 */
	public void setBadgeCount(long count) {
		dotView.setVisibility(View.GONE);
		count = clampBadgeCount(count);
		if (count <= 0) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setText(String.valueOf(count));
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	public void showDot() {
		badgeView.setVisibility(View.GONE);
		dotView.setVisibility(View.VISIBLE);
	}


	public void hideDot() {
		dotView.setVisibility(View.GONE);
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * Caps only from above; negative counts pass through unchanged, and setBadgeCount then hides
	 * the badge.
	 */
	public long clampBadgeCount(long count) {
		return count > 99 ? 99 : count;
	}
}
