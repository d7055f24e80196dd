/*
 * A list row made of the two views that the TwoViews base places side by side. The first is a
 * RelativeLayout with a main label on the left, a square image that stays hidden until loadIcon is
 * called, and a gray secondary label filling the rest of the width. The second is an image view on
 * the right, styled in createIconView. createFirstView stores the three inner views in fields, and
 * every setter works on those fields, so the setters can be used only after it has run.
 * configureFirstView and configureSecondView give the two parts their place in the row.
 */
package com.renmeren.kaoba.im.iconview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

public class IconTwoTextRow extends IconView {

	private TextView mainText;
	private TextView secondText;
	private ImageView icon;

	/**
	 * Fixed ids let the RelativeLayout rules point at siblings: the icon sits right of id 1, and
	 * the second text sits right of id 3. They only need to be unique within this inner layout.
	 */
	private static final int mainTextId = 1;
	private static final int secondTextId = 2;
	private static final int iconId = 3;

	/**
	 * Both sizes are converted from dp to pixels once, when the class loads. For example, iconSize
	 * is 60dp in pixels for the device density.
	 */
	private static final int margin = DensityUtil.dip2px(10);
	private static final int iconSize = DensityUtil.dip2px(60);

	public IconTwoTextRow(Context context) {
		super(context);
	}

	public IconTwoTextRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 创建第一个Item
	 */
	@Override
	protected View createFirstView(Context context, AttributeSet attrs) {
		// Builds the inner layout and, as a side effect, assigns mainText, icon and secondText.
		// Until this runs, those fields are null and the setters below throw a
		// NullPointerException.
		return createLayout(context, attrs);
	}

	@Override
	public View createSecondView(Context context, AttributeSet attrs) {
		return this.createIconView(context, attrs);
	}

	public final void setText(CharSequence text) {
		mainText.setText(text);
	}

	public final void setSecondText(CharSequence text) {
		secondText.setText(text);
	}

	/**
	 * Replaces the three-line default that createLayout sets on secondText.
	 */
	public final void setSecondText(CharSequence text, int line) {
		secondText.setMaxLines(line);
		secondText.setText(text);
	}

	public void setTextColor(ColorStateList colors) {
		mainText.setTextColor(colors);
	}

	public void setTextColor(int color) {
		mainText.setTextColor(color);
	}

	public void setSecondTextColor(ColorStateList colors) {
		secondText.setTextColor(colors);
	}

	public void setSecondTextColor(int color) {
		secondText.setTextColor(color);
	}

	public void setSecondTextSize(float size) {
		secondText.setTextSize(size);
	}

	public void setSecondMaxLines(int line) {
		secondText.setMaxLines(line);
	}

	public void setMovementMethodSecond(MovementMethod movement) {
		secondText.setMovementMethod(movement);
	}

	public TextView getSecondText() {
		return secondText;
	}

	/**
	 * Shows the hidden icon, then hands the address to the shared image fetcher along with the
	 * row_icon_default drawable.
	 */
	public void loadIcon(String avatar) {
		icon.setVisibility(View.VISIBLE);
		ImageWorkFactory.getImageFetcher().loadImage(avatar, icon, R.drawable.row_icon_default);
	}

	protected RelativeLayout createLayout(Context context, AttributeSet attrs) {
		RelativeLayout layout = new RelativeLayout(context);
		// Duplicate parent state makes the layout, and the children that also enable it, follow
		// the row's pressed and selected state. This is what lets the color state lists change
		// with the row.
		layout.setDuplicateParentStateEnabled(true);

		// 创建FirstView
		mainText = new TextView(context);
		mainText.setId(mainTextId);
		mainText.setTextColor(getResources().getColorStateList(R.color.common_list_item_text));
		// The unit is pixels because getDimension already returns pixels; the default sp unit
		// would scale the value a second time.
		mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.list_first_txt_size));
		mainText.setGravity(Gravity.CENTER_VERTICAL);
		mainText.setDuplicateParentStateEnabled(true);
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(mainText, tParams);

		// Only a resource reference in android:text is picked up. A literal string makes
		// getAttributeResourceValue return 0, so it is ignored.
		if (attrs != null) {
			int attrIndex = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			if (attrIndex != 0) {
				String text = context.getString(attrIndex);
				mainText.setText(text);
			}
		}

		// create icon
		icon = new ImageView(context);
		icon.setId(iconId);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams iParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		iParams.addRule(RelativeLayout.RIGHT_OF, mainTextId);
		iParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iParams.setMargins(margin, 0, 0, 0);
		layout.addView(icon, iParams);
		// GONE keeps the icon from taking up space until loadIcon makes it visible.
		icon.setVisibility(View.GONE);

		// 创建SecondView
		secondText = new TextView(context);
		secondText.setId(secondTextId);
		secondText.setTextColor(getResources().getColorStateList(R.color.common_list_item_text_gray));
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.list_first_txt_size));
		secondText.setGravity(Gravity.CENTER_VERTICAL);
		secondText.setDuplicateParentStateEnabled(true);
		// Secondary text shows at most three lines by default and ends with an ellipsis when it is
		// longer.
		secondText.setMaxLines(3);
		secondText.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParams.addRule(RelativeLayout.RIGHT_OF, iconId);
		mParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mParams.setMargins(margin, 0, 0, 0);
		layout.addView(secondText, mParams);

		return layout;
	}

	/**
	 * 创建第二个Item
	 */
	@Override
	public ImageView createIconView(Context context, AttributeSet attrs) {
		// Takes the plain ImageView from the base class and adds the partner_btn_bg_left drawable
		// and the parent's pressed state.
		ImageView iconView = super.createIconView(context, attrs);
		iconView.setImageResource(R.drawable.partner_btn_bg_left);
		iconView.setDuplicateParentStateEnabled(true);
		return iconView;
	}

	@Override
	protected void configureFirstView(RelativeLayout.LayoutParams params) {
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// A 10dp right margin keeps the first view from touching the image on the right.
		params.rightMargin = DensityUtil.dip2px(10);
	}

	@Override
	protected void configureSecondView(RelativeLayout.LayoutParams params) {
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	public void setMainTextSize(float size) {
		if (null != mainText) {
			// Does nothing if createFirstView has not built the label yet. This setTextSize
			// overload uses sp units, unlike the pixel sizes set in createLayout.
			mainText.setTextSize(size);
		}
	}

}
