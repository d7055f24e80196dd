/*
 * Builds title-bar buttons for ITitleBtnCreator in the same way as KBTitleBtnCreator, with the
 * same 7 dp padding and text style.
 */
package com.renmeren.kaoba.uiutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ITitleBtnCreator;

public class WeandCreator implements ITitleBtnCreator {

	final static int padding = DensityUtil.dip2px(7f);

	@Override
	public View createTextButton(Context ctx, String titleBtn) {
		TextView text = new TextView(ctx);
		text.setTextColor(ctx.getResources().getColor(R.color.button_text));
		text.setText(titleBtn);
		text.setTextSize(17f);
		text.setPadding(padding, padding, padding, padding);
		return text;
	}

	@Override
	public View createImageButton(Context ctx, String tag, int titleBtn) {
		ImageView image = new ImageView(ctx);
		image.setImageResource(titleBtn);
		image.setPadding(padding, padding, padding, padding);
		return image;
	}

	@Override
	public View createResourceButton(Context ctx, int titleBtn) {
		// Here a resource id means a string, not a drawable. Its text is loaded and turned into a
		// text button, so the id must name a string resource.
		String txt = ctx.getString(titleBtn);
		return createTextButton(ctx, txt);
	}

}
