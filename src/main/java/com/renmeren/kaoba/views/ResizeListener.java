/*
 * Callback that receives a view together with its new and old width and height.
 */
package com.renmeren.kaoba.views;

import android.view.View;

public interface ResizeListener {
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
