/*
 * A single clickable profile row, built entirely in code: a bordered line holding a fixed-width
 * title on the left, an arrow on the right and a description of up to three lines between them,
 * followed by a thin divider. It is a vertical LinearLayout that wraps a RelativeLayout for the
 * row and adds the divider under it. The public setters pass their values to these child views so
 * pages can fill and restyle the row.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 资料页中的一行：标题、描述和箭头
 */
public class ProfileRowView extends LinearLayout {
	private static final int TITLE_TEXT_SIZE = 18;
	private static final int DESC_TEXT_SIZE = 18;

	/**
	 * Fixed ids let the RelativeLayout rules refer to views that are created in code and never
	 * inflated.
	 */
	private static final int TITLE_VIEW_ID = 100001;
	private static final int DESC_VIEW_ID = 100002;
	private static final int ARROW_VIEW_ID = 100003;

	/**
	 * Converted once, when the class loads, from dp to pixels.
	 */
	private static final int HORIZONTAL_PADDING = DensityUtil.dip2px(10.0F);
	private static final int VERTICAL_PADDING = DensityUtil.dip2px(10.0F);
	private static final int DESC_MARGIN_LEFT = DensityUtil.dip2px(6.0F);

	private TextView titleView;
	private TextView descView;
	private ImageView arrowView;
	private View dividerView;

	public ProfileRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public ProfileRowView(Context context) {
		super(context);
		initLayout();
	}

	private void initLayout() {
		setOrientation(VERTICAL);

		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setBackgroundResource(R.drawable.common_bg);

		relativeLayout.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING,
				HORIZONTAL_PADDING, VERTICAL_PADDING);

		this.titleView = new TextView(getContext());
		this.titleView.setId(TITLE_VIEW_ID);
		this.titleView.setTextSize(TITLE_TEXT_SIZE);
		// Sized to four characters plus 4 px, so titles of up to four characters line up the
		// description column in every row.
		int textWith = (int) (this.titleView.getPaint().measureText("木木木木") + 4); // 标题宽度按四个字计算
		this.titleView.setTextColor(getContext().getResources().getColor(
				R.color.gray2));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textWith,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		relativeLayout.addView(this.titleView, layoutParams);

		arrowView = new ImageView(getContext());
		arrowView.setId(ARROW_VIEW_ID);
		arrowView.setBackgroundResource(R.drawable.arrow_right);

		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		relativeLayout.addView(arrowView, arrowParams);

		this.descView = new TextView(getContext());
		this.descView.setId(DESC_VIEW_ID);
		this.descView.setGravity(Gravity.LEFT);
		// Descriptions longer than three lines end in an ellipsis.
		this.descView.setMaxLines(3);
		this.descView.setEllipsize(TextUtils.TruncateAt.END);
		this.descView.setTextColor(getContext().getResources().getColor(
				R.color.text_gray));
		this.descView.setTextSize(DESC_TEXT_SIZE);
		RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The description stretches between the title and the arrow and lines up with the top of
		// the title; the 35 dp right margin keeps extra space before the arrow.
		descParams.addRule(RelativeLayout.LEFT_OF, ARROW_VIEW_ID);
		descParams.addRule(RelativeLayout.RIGHT_OF, TITLE_VIEW_ID);
		descParams.addRule(RelativeLayout.ALIGN_TOP, TITLE_VIEW_ID);
		descParams.setMargins(DESC_MARGIN_LEFT, 0, DensityUtil.dip2px(35.0F), 0);
		relativeLayout.addView(descView, descParams);

		addView(relativeLayout);

		dividerView = createDivider();

		addView(dividerView);
	}

	private View createDivider() {
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.6f));
		dividerParams.leftMargin = dividerParams.rightMargin = DensityUtil
				.dip2px(10.0F);

		LinearLayout divider = new LinearLayout(getContext());
		divider.setBackgroundResource(R.color.divider_line);
		divider.setLayoutParams(dividerParams);

		return divider;
	}

	public void setDivVisibility(int visibility) {
		dividerView.setVisibility(visibility);
	}

	/**
	 * Despite its name this takes a visibility constant such as View.GONE, not a drawable id.
	 */
	public void setArrow(int resId) {
		arrowView.setVisibility(resId);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setDesc(String desc) {
		this.descView.setText(desc);
	}

	/**
	 * Passed to setTextColor, so it takes a color value, not a color resource id.
	 */
	public void setDescColor(int colorId) {
		this.descView.setTextColor(colorId);
	}

	public void setDescMaxLines(int count) {
		this.descView.setMaxLines(count);
	}

	public void setMovementMethodSecond(MovementMethod method) {
		this.descView.setMovementMethod(method);
	}

	/**
	 * Accepts styled text; calls with a String argument go to the String overload instead.
	 */
	public final void setDesc(CharSequence text) {
		descView.setText(text);
	}
}
