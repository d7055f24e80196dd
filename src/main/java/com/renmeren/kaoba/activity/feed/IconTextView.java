/*
 * Compound view that places a TextView and an ImageView side by side in a horizontal, vertically
 * centered row, with the text first until rearrangeViews swaps them. The icon comes either from
 * the first attribute of the ImageText styleable in XML or from setIcon. playAnimation runs a
 * scale animation on the icon alone. setEnabled passes the enabled state to both children so their
 * state-dependent colors follow the parent.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

public class IconTextView extends LinearLayout
{
    /**
     * Padding shared by every instance, converted from dp to pixels once in the static block when
     * the class loads: 2dp on the left and bottom, none on the top and right.
     */
    static int paddingBottom = 0;
    static int paddingLeft = 0;
    static int paddingRight = 0;
    static int paddingTop = 0;
    public ImageView iconView;
    ScaleAnimation scaleAnimation;
    public TextView textView;

    static
    {
        paddingLeft = DensityUtil.dip2px(2.0F);
        paddingRight = DensityUtil.dip2px(0.0F);
        paddingTop = DensityUtil.dip2px(0.0F);
        paddingBottom = DensityUtil.dip2px(2.0F);
    }

    public IconTextView(Context context)
    {
        // Both constructors run init, so the child views exist before any setter is called.
        super(context);
        init(context, null);
    }

    public IconTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init(context, attributeset);
    }

    public void setText(String aString) {
        textView.setText(aString);
    }

    public void setIcon(int iconId) {
        // Sets the icon as the view's background, whereas the XML attribute in init sets it as the
        // image drawable.
        iconView.setBackgroundResource(iconId);
    }

    public void init(Context context, AttributeSet attributeset) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Turning clipping off lets the icon draw beyond its bounds while it scales up to 140%.
        setClipChildren(false);
        // Scales from 60% to 140% on both axes around the icon's center (pivot type 1 is relative
        // to self, at 0.5) over 600 ms. Because fillAfter is false, the icon returns to its normal
        // size afterwards.
        scaleAnimation = new ScaleAnimation(0.6F, 1.4F, 0.6F, 1.4F, 1, 0.5F, 1, 0.5F);
        scaleAnimation.setDuration(600L);
        scaleAnimation.setFillAfter(false);
        textView = new TextView(context);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // A color state list, so the text color changes with the enabled and pressed states.
        textView.setTextColor(context.getResources().getColorStateList(R.color.comcolor_icontext_text));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.topMargin = DensityUtil.dip2px(5F);
        layoutparams.bottomMargin = DensityUtil.dip2px(5F);
        addView(textView, layoutparams);
        iconView = new ImageView(context);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams1.leftMargin = DensityUtil.dip2px(5F);
        layoutparams1.rightMargin = DensityUtil.dip2px(5F);
        layoutparams1.topMargin = DensityUtil.dip2px(5F);
        layoutparams1.bottomMargin = DensityUtil.dip2px(5F);
        addView(iconView, layoutparams1);
        // Index 0 is the first ImageText attribute; without it the icon stays empty. The array
        // must be recycled afterwards.
        TypedArray typedarray = getContext().obtainStyledAttributes(attributeset, R.styleable.ImageText);
        if (typedarray.hasValue(0)) {
            Drawable drawable = typedarray.getDrawable(0);
            iconView.setImageDrawable(drawable);
        }
        typedarray.recycle();
    }

    @Override
    public void setEnabled(boolean paramBoolean) {
        super.setEnabled(paramBoolean);
        iconView.setEnabled(paramBoolean);
        textView.setEnabled(paramBoolean);
    }

    public void playAnimation(Animation.AnimationListener animationlistener)
    {
        // The same animation object is reused, so each call replaces the listener set by the
        // previous one.
        scaleAnimation.setAnimationListener(animationlistener);
        iconView.startAnimation(scaleAnimation);
    }

    // puts the icon in front of the text
    public void rearrangeViews() {
        // The existing layout params are kept so each child's margins survive being re-added.
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)textView.getLayoutParams();
        android.widget.LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams)iconView.getLayoutParams();
        removeAllViews();
        addView(iconView, layoutparams1);
        addView(textView, layoutparams);
    }
}
