package com.dratera.lib.util.text;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan whose drawable is scaled to height (keeping its aspect ratio) when height is set.
 */
public class ZHImageSpan extends ImageSpan
{
	public int height;

	public ZHImageSpan(Drawable drawable, int verticalAlignment)
	{
		super(drawable, verticalAlignment);
	}

	@Override
	public Drawable getDrawable()
	{
		Drawable d = super.getDrawable();
		if (height > 0 && d.getIntrinsicHeight() > 0)
		{
			d.setBounds(0, 0, d.getIntrinsicWidth() * height / d.getIntrinsicHeight(), height);
		}
		return d;
	}
}
