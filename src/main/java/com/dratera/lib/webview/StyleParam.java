/*
 * Serializable holder of five public int style values, which WebviewProxy.setStyle passes on to
 * ImageBrowseUtil.
 */
package com.dratera.lib.webview;

import java.io.Serializable;

public class StyleParam implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int leftResId;
	public int titleBgId;
	public int titleBgColorId;
	public int color;
	public int rightResId;
	
}
