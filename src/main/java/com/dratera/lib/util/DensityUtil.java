/*
 * Converts between dp and pixels and reports screen and status-bar sizes. Each call reads the
 * system Resources' display metrics again.
 */
package com.dratera.lib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes from the system display metrics, so no context is needed.
 */
public class DensityUtil
{
	private static DisplayMetrics metrics()
	{
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int dip2px(float dp)
	{
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 3 dp at
		// density 1.5 is 4.5, plus 0.5 is 5.0, so 5.
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int px2dip(float px)
	{
		return (int) (px / metrics().density + 0.5f);
	}

	public static int getScreenWidth()
	{
		return metrics().widthPixels;
	}

	public static int getScreenHeight()
	{
		return metrics().heightPixels;
	}

	public static int getStatusBarHeight()
	{
		int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
		// When the dimen resource is not found, the id is 0 and the height falls back to 0.
		return id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
	}
}
