/*
 * GridView that, while expanded, measures itself tall enough for all of its rows, and that can
 * pass touch-up events to a listener. setExpanded only sets the flag; the new mode applies on the
 * next measure pass.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTouchUpListener {
        void onTouchUp(View v);
    }

    private OnTouchUpListener touchUpListener = null;

    public void setOnTouchupListener(OnTouchUpListener listener) {
        touchUpListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = true;
        // With a listener set, the up event goes only to the listener, and the GridView's own
        // handling of it is skipped while true is still returned.
        if (e.getAction() == MotionEvent.ACTION_UP && touchUpListener != null) {
            touchUpListener.onTouchUp(this);
        } else {
            result = super.onTouchEvent(e);
        }

        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, whose top two bits
            // hold the mode, so AT_MOST gives an effectively unlimited height bound.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // The full measured height is written into the layout params so that layout keeps that
            // height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
