/*
 * Factory for a title view built from a given Context.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.View;

public interface ScrollTabTitleViewCreator {
	public abstract View createTitleView(Context context);
}
