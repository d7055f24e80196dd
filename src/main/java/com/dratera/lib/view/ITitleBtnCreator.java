/*
 * Builds title-bar button views of three kinds: a text button, an image button with a tag, and a
 * resource button.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.view.View;

/**
 * 创建标题栏按钮。
 */
public interface ITitleBtnCreator {

	View createTextButton(Context context, String text);

	View createImageButton(Context context, String tag, int resId);

	View createResourceButton(Context context, int resId);
}
