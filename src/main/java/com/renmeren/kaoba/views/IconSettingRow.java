/*
 * Settings row with a text label on the left inside an inner RelativeLayout and the inherited
 * arrow on the right. createLayout builds the label, fills it from an android:text resource when
 * the XML gives one, and pads the row by 10dp on every side. setText and getTextView act on that
 * label, which is null until createLayout has run.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class IconSettingRow extends IconRelativeLayoutRow {

	/**
	 * Converted to pixels once, when the class is loaded.
	 */
	public static final int DEFAULT_PADDING = DensityUtil.dip2px(10f);
	private TextView textView;

	public IconSettingRow(Context context) {
		super(context);
	}

	public IconSettingRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconSettingRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createFirstView(Context context, AttributeSet attrs) {
		return createLayout(context, attrs);
	}

	public final void setText(CharSequence text) {
		// Calls made before the label exists are ignored.
		if (textView != null) {
			textView.setText(text);
		}
	}

	public TextView getTextView() {
		return textView;
	}

	protected RelativeLayout createLayout(Context context, AttributeSet attrs) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setDuplicateParentStateEnabled(true);

		textView = new TextView(context);
		textView.setId(R.id.setting_text);
		// A color state list with duplicated parent state lets the label's color follow the row's
		// pressed and selected states.
		textView.setTextColor(getResources().getColorStateList(
				R.color.tab_text_state));
		textView.setTextSize(18);
		textView.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		textView.setDuplicateParentStateEnabled(true);
		relativeLayout.setPadding(0, 0, 0, 0);
		relativeLayout.addView(textView, lp);

		// Only a resource reference such as @string/x is read; a literal android:text value yields
		// 0 here and is not applied.
		if (attrs != null) {
			int textResId = attrs.getAttributeResourceValue(
					"http://schemas.android.com/apk/res/android", "text", 0);
			if (textResId != 0) {
				String text = context.getString(textResId);
				textView.setText(text);
			}
		}

		// 对父layout进行处理
		setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING,
				DEFAULT_PADDING);

		return relativeLayout;
	}
}
