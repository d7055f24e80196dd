/*
 * Abstract base for two-part rows built on TwoViews. It supplies a plain TextView as the first
 * view through createTextView, which subclasses override to style the label. It pins that view to
 * the left edge, centered vertically. Each constructor calls initViews after the superclass
 * constructor.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.view.icon.TwoViews;

public abstract class TextRow<T extends View> extends TwoViews {


    @Override
    protected View createFirstView(Context context, AttributeSet attrs) {
        return createTextView(context, attrs);
    }

    public TextRow(Context context) {
        super(context);
        initViews(context, null);
    }

    public TextRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public TextRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Default label, created without attrs; subclasses replace it with their own styled version.
     */
    protected TextView createTextView(Context context, AttributeSet attrs) {
        TextView textView = new TextView(context);
        return textView;
    }

    @Override
    protected void configureFirstView(RelativeLayout.LayoutParams lp) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
    }
}
