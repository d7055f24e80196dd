/*
 * Sets LinkMovementMethod at construction so that taps on ClickableSpans, such as ZHLink's, reach
 * their onClick.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose link spans react to taps.
 */
public class LinkTextView extends TextView {

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
