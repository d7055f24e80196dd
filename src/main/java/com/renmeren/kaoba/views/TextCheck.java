/*
 * Row with a label on the left and a CheckBox on the right, built on TextRow's first-view and
 * second-view hooks. createTextView keeps the label in a field for setText and the color setters.
 * The check methods reach the CheckBox through the inherited secondView, which must be the
 * CheckBox that createCheckBox returns.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;

/**
 * 用于提供具文字和选择框的行。
 */
public class TextCheck extends TextRow {

    private TextView textView;
    boolean          checked = false;
    public Context   context;

    @Override
    protected View createFirstView(Context context, AttributeSet attrs) {
        return createTextView(context, attrs);
    }

    @Override
    protected View createSecondView(Context context, AttributeSet attrs) {
        return createCheckBox(context, attrs);
    }

    public TextCheck(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    public TextCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    public TextCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context, attrs);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        textView.setTextColor(color);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Casts secondView, so this and the other check methods work only after the second view exists
     * and only if it is a CheckBox.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        ((CheckBox) secondView).setOnCheckedChangeListener(listener);
    }

    @Override
    protected TextView createTextView(Context context, AttributeSet attrs) {
        this.context = context;
        textView = new TextView(context, attrs);
        textView.setClickable(false);
        // 按下的时候文字变色
        textView.setDuplicateParentStateEnabled(true);
        // getDimension already returns pixels for the current screen, so the size is applied in
        // pixel units to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
        return textView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * A plain CheckBox whose button and background use the same drawable; attrs are not applied to
     * it.
     */
    protected CheckBox createCheckBox(Context context, AttributeSet attrs) {
        CheckBox chck = new CheckBox(context);
        chck.setButtonDrawable(R.drawable.chck_checkbox);
        chck.setBackgroundResource(R.drawable.chck_checkbox);
        return chck;
    }

    @Override
    protected void configureSecondView(RelativeLayout.LayoutParams lp) {
        // Pins the checkbox to the right edge, centered vertically.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public void setChecked(boolean checked) {
        ((CheckBox) secondView).setChecked(checked);
    }

    /**
     * Reads the state from the CheckBox itself, not from the checked field.
     */
    public boolean isChecked2() {
        return ((CheckBox) secondView).isChecked();
    }
}
