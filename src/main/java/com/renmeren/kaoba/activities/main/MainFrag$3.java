package com.renmeren.kaoba.activities.main;

import android.net.Uri;
import android.os.Handler;

import com.renmeren.kaoba.afrag.UriMgr;
import com.dratera.lib.data.DataObserver;

class MainFrag$3 extends DataObserver {
	final MainFrag frag;

	MainFrag$3(MainFrag mainfrag, Handler handler) {
		super(handler);
		frag = mainfrag;
	}

	@Override
	public void onChange(Uri uri, Object obj) {
		if (UriMgr.getInstance().matchCode(uri.toString()) == 1) {
			// Code 1 is the pattern registered in onCreateView. Zeroing the timestamp skips the
			// three-minute wait, so the banner refetches at once.
			frag.mLastBannerReqTime = 0L;
			frag.tryFetchBanner();
		}
	}
}
