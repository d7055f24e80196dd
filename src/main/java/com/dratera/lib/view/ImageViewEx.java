/*
 * An ImageView that can only be made through XML inflation and adds no behaviour.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewEx extends ImageView {

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
