/*
 * Builds a RelativeLayout with two child views that subclasses supply through createFirstView and
 * createSecondView. Every constructor runs initViews, which creates, ids, configures and adds the
 * first child, then does the same for the second. Because of this, the subclass hooks run inside
 * the superclass constructor, before subclass field initializers have run. The children are
 * exposed as fields and getters, and setTag mirrors the tag onto the first child.
 */
package com.dratera.lib.view.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 包含两个子view的布局，子view由子类创建
 *
 * @param <T> 第1个view的类型
 * @param <V> 第2个view的类型
 */
public abstract class TwoViews<T extends View, V extends View> extends RelativeLayout {

    public T firstView;
    public V secondView;
    /**
     * Computed once at class load, shared by all instances and used only by applyPadding.
     */
    private static final int horizontalPadding = DensityUtil.dip2px(14.0f);
    private static final int verticalPadding = DensityUtil.dip2px(8.0f);

    public TwoViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TwoViews(Context context) {
        super(context);
        initViews(context, null);
    }

    public TwoViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Create the first view.
     */
    protected abstract T createFirstView(Context context, AttributeSet attrs);

    /**
     * Create the second view.
     */
    protected abstract V createSecondView(Context context, AttributeSet attrs);

    public void hideSecondView() {
        if (secondView != null) {
            secondView.setVisibility(GONE);
        }
    }

    public void showSecondView() {
        if (secondView != null) {
            secondView.setVisibility(VISIBLE);
        }
    }

    /**
     * Create the two views within the layout.
     */
    public void initViews(Context context, AttributeSet attrs) {
        // Runs during construction, so subclass fields still hold their default values inside the
        // hooks; each extra call adds two more children.
        firstView = createFirstView(context, attrs);
        // The fixed id lets configureSecondView place the second view relative to this one, for
        // example RIGHT_OF R.id.first_view.
        firstView.setId(R.id.first_view);
        RelativeLayout.LayoutParams firstViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        configureFirstView(firstViewLayoutParams);
        addView(firstView, firstViewLayoutParams);

        secondView = createSecondView(context, attrs);
        secondView.setId(R.id.second_view);
        RelativeLayout.LayoutParams secondViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        configureSecondView(secondViewLayoutParams);
        // The second view takes pressed and similar states from this layout instead of from its
        // own touches.
        secondView.setDuplicateParentStateEnabled(true);
        addView(secondView, secondViewLayoutParams);
    }

    // implemented by subclasses.
    protected void configureFirstView(RelativeLayout.LayoutParams layoutParams) {
    }

    // implemented by subclasses.
    protected void configureSecondView(RelativeLayout.LayoutParams layoutParams) {
    }

    public T getFirstView() {
        return firstView;
    }

    /**
     * 将tag同时设置到firstView上
     *
     * @param tag 相关信息
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        firstView.setTag(tag);
    }

    public V getSecondView() {
        return secondView;
    }

    protected void applyPadding() {
        // Subclasses call this; the horizontal value goes left and right, the vertical value top
        // and bottom.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

}
