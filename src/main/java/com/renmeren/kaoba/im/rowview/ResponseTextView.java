/*
 * Records the text's line count at the end of every measure pass, then calls an optional listener.
 * Callers can therefore query exceedsLines once layout has produced the current count.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.widget.TextView;

import com.renmeren.kaoba.im.info.DoubleClickText;

/**
 * 回复textview
 * 
 * 
 */
public class ResponseTextView extends DoubleClickText {

    private int lineCount = 0;

    private OnLayoutChangeListener layoutChangeListener;

    public ResponseTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until the first measure, lineCount stays 0, so exceedsLines returns false for any
        // non-negative limit.
        lineCount = this.getLineCount();
        if (this.layoutChangeListener != null) {
            this.layoutChangeListener.onLayoutChanged(this);
        }
    }

    /**
     * 是否大于lines行
     */
    public boolean exceedsLines(int lines) {
        // The comparison is strict. For 3 laid-out lines, exceedsLines(3) is false and
        // exceedsLines(2) is true.
        return this.lineCount > lines;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    public interface OnLayoutChangeListener {
        void onLayoutChanged(TextView textView);
    }

}
