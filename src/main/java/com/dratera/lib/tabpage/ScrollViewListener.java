/*
 * Callback that receives a view's new and previous scroll offsets on both axes.
 */
package com.dratera.lib.tabpage;

import android.view.View;

public interface ScrollViewListener {

    void onScrollChanged(View v, int l, int t, int oldl, int oldt);

}
