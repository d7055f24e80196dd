/*
 * Row with a label on the left and an optional icon on the right, built on TextRow's first-view
 * and second-view hooks. The label takes its pressed-state color from a color state list. setIcon
 * shows, swaps or hides the right-hand ImageView through the inherited secondView.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class TextIcon extends TextRow {

    private Context   context;
    private TextView  textView;

    @Override
    protected View createFirstView(Context context, AttributeSet attrs) {
        return createTextView(context, attrs);
    }

    @Override
    protected View createSecondView(Context context, AttributeSet attrs) {
        return createImageView(context, attrs);
    }

    public TextIcon(Context context) {
        super(context);
        initViews(context, null);
    }

    public TextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TextIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    @Override
    protected TextView createTextView(Context context, AttributeSet attrs) {
        this.context = context;
        textView = new TextView(context, attrs);
        textView.setClickable(false);
        // 按下的时候文字变色
        textView.setDuplicateParentStateEnabled(true);
        // A ColorStateList lets the label change color with the row's pressed state, which
        // setDuplicateParentStateEnabled copies down to it.
        textView.setTextColor(context.getResources().getColorStateList(R.color.main_text_color));
        // Gives the text 9 dp of space above and below.
        textView.setPadding(0, DensityUtil.dip2px(9), 0, DensityUtil.dip2px(9));
        return textView;
    }

    /**
     * An empty ImageView; attrs are ignored and nothing shows until setIcon is called.
     */
    protected ImageView createImageView(Context context, AttributeSet attrs) {
        ImageView icon = new ImageView(context);
        return icon;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void configureSecondView(RelativeLayout.LayoutParams lp) {
        // 25 is a raw pixel margin, so its physical size varies with screen density.
        lp.rightMargin = 25;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * GONE removes the icon from the layout. Any other id makes it visible again and loads the
     * image, which undoes an earlier hide.
     */
    public void setIcon(int resId) {
        // this id value marks "no icon"
        if (resId == R.id.invalidResId) {
            ((ImageView) secondView).setVisibility(View.GONE);
        } else {
            ((ImageView) secondView).setVisibility(View.VISIBLE);
            ((ImageView) secondView).setImageResource(resId);
        }
    }
}
