/*
 * ScrollView that records how its height changed on each resize and forwards the new and old size
 * to an optional listener.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ResizeScrollView extends ScrollView {

    private ResizeListener listener;
    public int             heightDiff = 0;

    public int             maxHeight;

    public ResizeScrollView(Context context) {
        super(context);

    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Computed from the latest resize only: shrinking from 800 to 500 gives heightDiff -300
        // and maxHeight 800.
        heightDiff = h - oldh;
        maxHeight = h > oldh ? h : oldh;

        if (listener != null) {
            listener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}
