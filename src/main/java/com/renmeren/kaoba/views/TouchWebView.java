/*
 * A WebView that, once given its ScrollView, asks that parent not to intercept touches while a
 * gesture runs, and lets it intercept again on up or cancel.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * WebView inside a ScrollView: while it is touched, the ScrollView leaves the gesture to it.
 */
public class TouchWebView extends WebView {

	private ScrollView scrollView;

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until setScrollView is called, the view behaves as a plain WebView.
		if (scrollView != null) {
			// True for down and move, false once the finger lifts or the gesture is cancelled, so
			// the ScrollView can scroll again on the next gesture.
			scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
					&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
