/*
 * Turns each fling into one directional key press so the Gallery steps a single item. Single taps
 * go to an optional GalleryListener before the default tap handling.
 */
package com.dratera.lib.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one picture per fling and reports single taps.
 */
public class NewsGallery extends Gallery {
	private GalleryListener gestureListener;

	public NewsGallery(Context context) {
		super(context);
	}

	public NewsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureListener(GalleryListener listener) {
		gestureListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX (finger moving right) presses DPAD_LEFT to show the previous item;
		// returning true stops the default fling scroll.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (gestureListener != null) {
			gestureListener.onGesture();
		}
		return super.onSingleTapUp(e);
	}
}
