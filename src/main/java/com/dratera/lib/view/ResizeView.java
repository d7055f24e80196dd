/*
 * RelativeLayout that reports each size change to one optional listener after the parent class has
 * handled it.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 布局尺寸发生变化之后回调监听器
 */
public class ResizeView extends RelativeLayout {
    public interface ResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }
    /**
     * Only one listener is kept; setting another replaces it, and null stops the callbacks.
     */
    private ResizeListener listener;

    public void setListener(ResizeListener listener) {
        this.listener = listener;
    }
    public ResizeView(Context context) {
        super(context);
    }

    public ResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwards the new and old width and height in pixels; the old values are 0 the first time
        // the view is given a size.
        if(listener != null)
            listener.onResize(w, h, oldw, oldh);
    }
}
