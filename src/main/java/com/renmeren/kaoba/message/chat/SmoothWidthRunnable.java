/*
 * Animates one TextView's width from a start value to a target value while shrinking a second view
 * by the same amount. It does this by re-posting itself on a Handler every 11 ms. The first run
 * only records the start time. Each later run maps elapsed time onto 0..1000 over 100 ms, eases it
 * with an accelerating curve, and sets both views' layout widths. An optional callback gets
 * onHalfway at most once and onFinished when frames stop, both posted to the same handler. Both
 * views need RelativeLayout.LayoutParams and a non-null tag, which the debug logging reads.
 */
package com.renmeren.kaoba.message.chat;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.util.MLog;

public class SmoothWidthRunnable implements Runnable {
	SmoothWidthRunnable$WidthCallback callback;
	static final int FRAME_DELAY_MS = 11;
	static final int STEP_MS = 100;
	static final String TAG = "smooth";
	private boolean animating = true;
	/**
	 * -1 marks that the first frame has not run yet.
	 */
	private long startTimeMillis = -1;
	private int currentWidth = -1;
	
	private final int startWidth;
	private final int targetWidth;
	private final Interpolator interpolator;
	private final Handler handler;
	
	private boolean midpointNotified = false;

	private TextView primaryView;
	private TextView secondaryView;
	private final int secondaryStartWidth;

	SmoothWidthRunnable(Handler handler, TextView primaryView,
			TextView secondaryView, int primaryStartWidth, int primaryTargetWidth,
			int secondaryStartWidth, SmoothWidthRunnable$WidthCallback callback) {
		this.handler = handler;
		this.callback = callback;
		this.primaryView = primaryView;
		this.startWidth = primaryStartWidth;
		this.targetWidth = primaryTargetWidth;

		this.secondaryView = secondaryView;
		this.secondaryStartWidth = secondaryStartWidth;

		this.interpolator = new AccelerateInterpolator();
	}

	@Override
	public void run() {
		if (startTimeMillis == -1) {
			startTimeMillis = System.currentTimeMillis();
		} else {
			long normalizedTime;
			// Elapsed time becomes thousandths of STEP_MS, for example 50 ms gives 500 and
			// anything at or past 100 ms clamps to 1000, which ends the animation.
			normalizedTime = (1000 * (System.currentTimeMillis() - startTimeMillis))
					/ STEP_MS;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
			if (normalizedTime >= 1000) {
				animating = false;
			}

			// notify once when the animation passes its midpoint
			if (Math.abs(500 - normalizedTime) < 50) {
				if (!midpointNotified) {
					midpointNotified = true;
					if (callback != null) {
						handler.post(new HalfwayRunnable(this));
					}
				}
			}

			int deltaWidth = targetWidth - startWidth;
			float inter = interpolator.getInterpolation((float) normalizedTime / 1000f);
			// AccelerateInterpolator with its default factor returns t squared, so going from 100
			// to 300 px at 500 gives 0.25, a delta of 50 and a primary width of 150.
			float dp = deltaWidth * inter;
			int delta = Math.round(dp);
		
			MLog.debug(TAG, "delta: " +delta);

			int primaryWidth = startWidth + delta;
			currentWidth = primaryWidth;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primaryView
					.getLayoutParams();
			layoutParams.width = primaryWidth;
			primaryView.setLayoutParams(layoutParams);
			MLog.debug(TAG, primaryView.getTag().toString() + ": " + primaryView.getWidth()+"::" + primaryWidth + "::" + targetWidth);

			int secondaryWidth = secondaryStartWidth - delta;
			// The second view shrinks by the same delta but is clamped at zero instead of going
			// negative.
			secondaryWidth = secondaryWidth < 0 ? 0 : secondaryWidth;
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) secondaryView
					.getLayoutParams();
			layoutParams2.width = secondaryWidth;
			secondaryView.setLayoutParams(layoutParams2);
			MLog.debug(TAG, secondaryView.getTag().toString() + ": " + secondaryView.getWidth() + "::" + secondaryWidth);
		}
		
		// Compares the laid-out width, not the one just requested, so frames keep running until
		// layout has applied the target or the full duration has elapsed.
		if (animating && (targetWidth != primaryView.getWidth())) {
			handler.postDelayed(this, FRAME_DELAY_MS);
		} else if (callback != null) {
			// onFinished is posted once frames stop, either because the full duration passed or
			// because layout already reports the target width.
			handler.post(new FinishedRunnable(this));
		}
	}

	static class HalfwayRunnable implements Runnable {
	final SmoothWidthRunnable owner;

	    HalfwayRunnable(final SmoothWidthRunnable owner) {
	        super();
	        this.owner = owner;
	    }

	    @Override
	    public void run() {
	        this.owner.callback.onHalfway();
	    }
	}

	static class FinishedRunnable implements Runnable {
	final SmoothWidthRunnable owner;

	    FinishedRunnable(final SmoothWidthRunnable owner) {
	        super();
	        this.owner = owner;
	    }

	    @Override
	    public void run() {
	        this.owner.callback.onFinished();
	    }
	}
}
