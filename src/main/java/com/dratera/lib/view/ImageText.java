/*
 * Stacks an ImageView above a TextView in a vertical, centred LinearLayout. The image and label
 * are set separately after construction.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上图下文的按钮。
 */
public class ImageText extends LinearLayout {

	/**
	 * The field is public, so callers can style the label directly; setText only changes its text.
	 */
	public final TextView textView;
	private final ImageView imageView;

	public ImageText(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		addView(imageView);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView);
	}

	/**
	 * @param size
	 *            width and height of the image in pixels
	 */
	public void setImageView(int resId, int size) {
		imageView.setImageResource(resId);
		// New LinearLayout params replace any earlier size. The image stays above the text because
		// it was added first.
		imageView.setLayoutParams(new LayoutParams(size, size));
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
