package com.renmeren.kaoba.activities.main;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.banner.KBBanner;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * Result callback for fetchBanner, issued by tryFetchBanner.
 */
class MainFrag$2 extends TaskCallback {
	final MainFrag frag;

	MainFrag$2(MainFrag mainfrag) {
		super();
		frag = mainfrag;
	}

	@Override
	public void onSuccess(Object obj) {
		handleBanner((KBBanner) obj);
	}

	@Override
	public void onFailure(Object obj) {
		handleFailure((Failture) obj);
	}

	public void handleBanner(KBBanner kbbanner) {
		if (kbbanner != null) {
			// Any non-null result restarts the throttle, even one with an empty list.
			frag.mLastBannerReqTime = System.currentTimeMillis();
			if (kbbanner.list != null && kbbanner.list.size() > 0) {
				// Only a non-empty banner replaces the cache and the display, so the last good
				// banner is kept.
				PreferenceUtil.setAppBanner(kbbanner);
				frag.mBannerMgr.showBanner(kbbanner, 0);
			}
		}
	}

	public void handleFailure(Failture failture) {
	}
}
