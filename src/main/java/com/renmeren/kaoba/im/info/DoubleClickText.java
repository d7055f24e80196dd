/*
 * TextView that sorts taps by timing: a tap within 300 ms of the last plain tap goes to
 * onTextClick when the listener is an OnTextClickListener, and any other tap goes to onClick. The
 * first tap of a double tap therefore still reaches onClick, and a plain OnClickListener receives
 * every tap as a click.
 */
package com.renmeren.kaoba.im.info;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that tells an OnTextClickListener about a double tap; single taps reach the click
 * listener as usual.
 */
public class DoubleClickText extends TextView {

	private static final long DOUBLE_TAP_MS = 300;

	public interface OnTextClickListener extends View.OnClickListener {
		void onTextClick(View v);
	}

	private OnClickListener clickListener;
	private long lastClickTime;

	public DoubleClickText(Context context) {
		super(context);
		// Registered through super because the override below stores the caller's listener instead
		// of installing it, which keeps this dispatcher in place.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = SystemClock.uptimeMillis();
				// E.g. taps at 1000 and 1200 ms fire onClick then onTextClick; resetting
				// lastClickTime to 0 makes a third tap at 1350 ms a plain click again.
				if (now - lastClickTime < DOUBLE_TAP_MS && clickListener instanceof OnTextClickListener) {
					lastClickTime = 0;
					((OnTextClickListener) clickListener).onTextClick(v);
				} else {
					lastClickTime = now;
					if (clickListener != null) {
						clickListener.onClick(v);
					}
				}
			}
		});
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Only stores the listener; the dispatcher set in the constructor stays registered with
		// the view.
		clickListener = l;
	}
}
