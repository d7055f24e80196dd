/*
 * Selectable row with a text label and a state icon on the right, built on IconView's first-view
 * and second-view hooks. The icon starts as an arrow and switches to a checked or unchecked circle
 * on setChecked. The boolean is kept in its own field, so isChecked does not read the image. The
 * label is reached through the first view, which must stay a TextView for setLabel and
 * setMainViewPadding.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.iconview.IconView;
import com.dratera.lib.util.DensityUtil;

/**
 * 用于提供具文字和选择框(文字+图片)的行。
 */
public class TextImgCheck extends IconView {
    /**
     * 10 dp, converted once when the class loads and used as the row's padding on all four sides.
     */
    public static final int PADDING = DensityUtil.dip2px(10);

    private boolean         checked = false;
    private ImageView       stateIcon;

    @Override
    protected View createFirstView(Context context, AttributeSet attrs) {
        return createTextView(context, attrs);
    }

    @Override
    public View createSecondView(Context context, AttributeSet attrs) {
        return createIconView(context, attrs);
    }

    public TextImgCheck(Context context) {
        super(context);
        initViews(context, null);
    }

    public TextImgCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TextImgCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Until the first call, the icon shows the arrow set in createIconView rather than a circle.
     */
    public void setChecked(boolean checked) {
    	this.checked = checked;
        if (this.checked) {
            stateIcon.setImageResource(R.drawable.circle_checked);
        } else {
            stateIcon.setImageResource(R.drawable.circle_unchecked);
        }
    }
    
    public boolean isChecked() {
        return this.checked;
    }

    public void setLabel(String text) {
        ((TextView) getFirstView()).setText(text);
    }

    public void setMainViewPadding(int left, int top, int right, int bottom) {
        ((TextView) firstView).setPadding(left, top, right, bottom);
    }

    protected TextView createTextView(Context context, AttributeSet attrs) {
        TextView textView1 = new TextView(context, attrs);
        // 按下的时候文字变色
        textView1.setBackgroundDrawable(null);
        textView1.setClickable(false);
        textView1.setDuplicateParentStateEnabled(true);
        // The text padding is zeroed, so spacing comes from the row padding set below;
        // setMainViewPadding can change the text padding later.
        textView1.setPadding(0, 0, 0, 0);
        textView1.setTextSize(18.0f);
        textView1.setTextColor(context.getResources().getColorStateList(R.color.main_text_color));
        if (attrs != null) {
            // Returns 0 when android:text is missing or is not a resource reference, so only a
            // resource value is loaded here.
            int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (resId != 0) {
                textView1.setText(context.getString(resId));
            }
        }

        // Pads the row itself, not the text view, as a side effect of creating the first view.
        setPadding(PADDING, PADDING, PADDING, PADDING);
        return textView1;
    }

    @Override
    public ImageView createIconView(Context context, AttributeSet attrs) {
        stateIcon = new ImageView(context);
        stateIcon.setImageResource(R.drawable.nearby_arrow);
        return stateIcon;
    }

    @Override
    protected void configureFirstView(RelativeLayout.LayoutParams lp) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Ends the label to the left of the view with this id, so long text does not run under the
        // icon.
        lp.addRule(RelativeLayout.LEFT_OF, R.id.weight_textrow_view_second);
    }

    @Override
    protected void configureSecondView(RelativeLayout.LayoutParams lp) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
    }
}
