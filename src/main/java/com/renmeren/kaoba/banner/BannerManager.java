package com.renmeren.kaoba.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * Shows the entries of a KBBanner one at a time in the given container, moving on every few
 * seconds. The container stays hidden until a banner with entries is shown.
 */
public class BannerManager implements Runnable {

	private static final long ROTATE_INTERVAL = 5000;

	private final LinearLayout container;
	private final ImageView imageView;
	private final Handler handler = new Handler();
	private ArrayList<KBBannerData> items;
	private int current = -1;

	public BannerManager(Activity activity, LinearLayout container) {
		this.container = container;
		imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100)));
	}

	/**
	 * Starts showing the banner's entries from the given index.
	 */
	public void showBanner(KBBanner banner, int index) {
		stopBanner();
		items = banner.list;
		show(index);
	}

	public void stopBanner() {
		handler.removeCallbacks(this);
	}

	/**
	 * The entry on screen, or null before any is shown.
	 */
	public KBBannerData getCurrentData() {
		return items != null && current >= 0 && current < items.size() ? items.get(current) : null;
	}

	@Override
	public void run() {
		show(current + 1);
	}

	private void show(int index) {
		if (items == null || items.isEmpty()) {
			return;
		}
		current = index % items.size();
		ImageWorkFactory.getImageFetcher().loadImage(items.get(current).picurl, imageView);
		container.setVisibility(View.VISIBLE);
		if (items.size() > 1) {
			handler.postDelayed(this, ROTATE_INTERVAL);
		}
	}
}
