/*
 * Page indicator in which the selected page's view is scaled up around its centre and shows its
 * page number, while the previously selected view is cleared and scaled down. setScaleFactors sets
 * the two scale targets, and updatePageViews applies drawables, text and animations to the pair of
 * views passed in. The normal and selected drawables and currentPage come from PageControl.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 弹出式的页面控制器,当前点击的页面以突出形式显示
 */
public class PopPageControl extends PageControl
{
    /**
     * Final scale of the newly selected page view; it stays 1.0 until setScaleFactors runs.
     */
    private float expandScale = 1.0f; // 放大比例
    /**
     * Final scale of the previously selected page view.
     */
    private float shrinkScale = 1.0f; // 缩小比例

    private final static int animationDuration = 200; // 动画执行时间

    private ScaleAnimation expandAnimation = null;
    private ScaleAnimation shrinkAnimation = null;

    /**
     * With these values the current view ends at twice its size and the previous one at 60%, so
     * the current view is about 3.3 times the size of the previous one.
     */
    @Override
    protected void setScaleFactors()
    {
        super.setScaleFactors();
        expandScale = 2;// 放大到两倍
        shrinkScale = 0.6f; // 缩小到原来的60%
    }

    public PopPageControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PopPageControl(Context context)
    {
        super(context);
    }

    @Override
    protected void updatePageViews(View currentView, View lastView)
    {
        if (lastView != null)
        {
            // 恢复上一个点击项
            lastView.setBackgroundDrawable(normalDrawable);
            ((TextView) lastView).setText("");
            // Scales from full size to shrinkScale around the view's centre, since both pivots are
            // 0.5 relative to the view itself.
            shrinkAnimation = new ScaleAnimation(1f, shrinkScale, 1f, shrinkScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // Fill-after keeps the shrunken size once the animation ends instead of snapping back
            // to full size.
            shrinkAnimation.setFillAfter(true);
            shrinkAnimation.setDuration(animationDuration);

            ((TextView) lastView).startAnimation(shrinkAnimation);

        }
        if (currentView != null)
        {
            // 设置当前点击项
            currentView.setBackgroundDrawable(selectedDrawable);
            ((TextView) currentView).setText("" + (currentPage + 1));
            // A new animation is created on each call. It starts from 1x, so a view that is
            // selected again grows from its normal size rather than from its shrunken state.
            expandAnimation = new ScaleAnimation(1f, expandScale, 1f, expandScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            expandAnimation.setDuration(animationDuration);
            expandAnimation.setFillAfter(true);

            ((TextView) currentView).startAnimation(expandAnimation);

        }

        // Redraws the control so both drawable changes appear immediately.
        invalidate();
    }

}
