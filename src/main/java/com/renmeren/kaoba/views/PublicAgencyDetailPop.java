/*
 * A focusable popup whose content is a white vertical list with one padded text row per menu.
 * Tapping a row closes the popup and opens the menu address through UriMgr, with the menu name as
 * page title. showAtLocation(anchor) measures the content first, then places the popup's bottom y
 * pixels above the anchor's top edge.
 */
package com.renmeren.kaoba.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeren.kaoba.dto.pub.WGW;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lib.util.DensityUtil;

import java.util.List;

/**
 * Popup listing an agency's web site sub menu; a tap opens that page. It is width pixels wide and
 * opens above the anchor, y pixels higher.
 */
public class PublicAgencyDetailPop extends PopupWindow {

	private final int y;

	public PublicAgencyDetailPop(final Activity activity, List<WGW.Menu> menus, int width, int y) {
		// The last argument makes the popup focusable, so it takes key events such as back.
		super(new LinearLayout(activity), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.y = y;
		LinearLayout list = (LinearLayout) getContentView();
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xffffffff);
		// A background drawable, even a transparent one, lets a touch outside close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		for (final WGW.Menu menu : menus) {
			TextView item = new TextView(activity);
			item.setText(menu.name);
			// 10dp converted to pixels for this screen's density.
			int pad = DensityUtil.dip2px(10f);
			item.setPadding(pad, pad, pad, pad);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					UriMgr.getInstance().openUri(activity, menu.url, menu.name);
				}
			});
			list.addView(item);
		}
	}

	public void showAtLocation(View anchor) {
		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		// The content has not been laid out yet, so it is measured unconstrained to learn its
		// height.
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Example: an anchor top at 800, y of 20 and a content height of 300 give a popup top of
		// 480.
		showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0],
				loc[1] - y - getContentView().getMeasuredHeight());
	}
}
