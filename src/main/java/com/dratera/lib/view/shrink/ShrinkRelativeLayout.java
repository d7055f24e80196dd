/*
 * Makes a RelativeLayout shrink to 90% around its center while pressed, and grow back when the
 * finger lifts, the touch is cancelled, or the finger drifts too far. The layout registers itself
 * as the framework click listener and keeps the caller's listener aside. Each click is therefore
 * delayed 50 ms, then forwarded, and 100 ms later the remaining scale animation is cleared. Touch
 * handling never consumes events itself: every event is handed on to RelativeLayout, so normal
 * click detection still runs.
 */
package com.dratera.lib.view.shrink;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dratera.lib.R;

/**
 * 触摸时缩小效果的RelativeLayout
 * 使用：
 *  在布局中替换RelativeLayout标签即可，无须设置touch事件等事件
 **/
public class ShrinkRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Drift threshold in pixels, read from a dimension resource; a move of this many pixels or
     * more on either axis cancels the shrink.
     */
    private int shrinkMoveSize;
    private ScaleAnimation shrinkAnimation;
    private ScaleAnimation restoreAnimation;

    /**
     * Position of the last ACTION_DOWN. The -1 start means no press has been seen, and the move
     * check only runs while downX is above zero.
     */
    private int downX = -1;
    private int downY = -1;
    /**
     * True between pressDown and the first release, so the size is restored once per press.
     */
    private boolean pressed = false;

    /**
     * Caller's listener, kept here because setOnClickListener is overridden and the superclass
     * listener is always this layout.
     */
    OnClickListener clickListener;
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            if(null != clickListener) {
                clickListener.onClick(ShrinkRelativeLayout.this);
            }
            // Clears the fill-after state left by restoreAnimation, so no animation stays attached
            // once the click is delivered.
            postDelayed(resetRunnable, 100);
        }
    };
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            clearAnimation();
        }
    };

    public ShrinkRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShrinkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // Calls the superclass setter directly, since this class's own setOnClickListener only
        // stores the listener.
        super.setOnClickListener(this);
        Resources r = getResources();
        shrinkMoveSize = r.getDimensionPixelOffset(R.dimen.shrink_move_size);

        // Scales from full size to 0.9 about the view center over 100 ms; fillAfter keeps it
        // shrunk until restoreAnimation or clearAnimation runs.
        shrinkAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setDuration(100);

        restoreAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        restoreAnimation.setFillAfter(true);
        restoreAnimation.setDuration(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressDown();
                downX = (int)event.getX();
                downY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a threshold of 20 px, a down at (100, 100) and then a move to
                // (105, 125) gives moveY 25, so the view is restored while the finger is still
                // down.
                if(downX > 0){
                    int moveX = (int)Math.abs(downX - event.getX());
                    int moveY = (int)Math.abs(downY - event.getY());
                    if(moveX >= shrinkMoveSize || moveY >= shrinkMoveSize){
                        release(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(false);
                break;
        }
        // ACTION_UP restores the size through release. After a click, resetRunnable also clears
        // the animation.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        postDelayed(clickRunnable, 50);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    private void pressDown(){
        startAnimation(shrinkAnimation);
        pressed = true;
    }

    /**
     * Does nothing unless pressed, so a release from a large move followed by the one from
     * ACTION_UP restores only once.
     */
    private void release(boolean force){
        if(pressed) {
            if (force) {
                clearAnimation();
            } else {
                startAnimation(restoreAnimation);
                pressed = false;
            }
        }
    }
}
