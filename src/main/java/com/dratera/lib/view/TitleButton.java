/*
 * Serializable description of one title bar button: an identifying tag, an image resource, an
 * optional text and layout params. The constructors chain to the four-argument form, and none of
 * them set type.
 */
package com.dratera.lib.view;

import android.widget.LinearLayout;

import com.dratera.lib.R;

import java.io.Serializable;

/**
 * 保存Title一个按钮的定义
 */
public class TitleButton implements Serializable {

	private static final long serialVersionUID = 1L;
	public int tagId;
	public int type;
	public int resId;
	public LinearLayout.LayoutParams param;
	public String title;

	public TitleButton(int tagId, int resId, LinearLayout.LayoutParams param) {
		this(tagId, resId, null, param);
	}

	public TitleButton(int tagId, int resId, String title, LinearLayout.LayoutParams param) {
		this.tagId = tagId;
		this.resId = resId;
		this.title = title;
		this.param = param;
	}

	public TitleButton(int tagId) {
		// A tag-only button uses R.id.invalidResId as its "no image" marker and leaves title and
		// layout params null.
		this(tagId,R.id.invalidResId,null,null);
	}
}
