package com.dratera.lib.view;

/**
 * 横向快速滑动的监听器。返回true表示已处理。
 */
public interface OnFlingListener {

	boolean onFlingToLeft(float x1, float y1, float x2, float y2);

	boolean onFlingToRight(float x1, float y1, float x2, float y2);

	/**
	 * Called on the release that ended a handled fling; true keeps the release from the children.
	 */
	boolean onTouchedAfterFlinged(float x, float y);
}
