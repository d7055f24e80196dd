/*
 * Sends a link to a screen chosen by its scheme. An app link with the expected scheme and host
 * goes to UriBrowseActivity with the URI as data. http and https go to WebViewActivity with the
 * address and title as extras. tel opens the dialer, and anything else is ignored. The single
 * instance holds no state.
 */
package com.renmeren.kaoba.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renmeren.kaoba.activities.UriBrowseActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.dratera.lib.util.StringUtil;

/**
 * Opens a link inside the app: app links through UriBrowseActivity, web pages in WebViewActivity,
 * tel: numbers in the dialer.
 */
public class UriMgr {

	private static final String APP_SCHEME = "exampleapp";
	private static final String APP_HOST = "app.example";

	private static final UriMgr instance = new UriMgr();

	public static UriMgr getInstance() {
		return instance;
	}

	public boolean isValidUri(Uri uri) {
		// Scheme and host must both match exactly; calling equals on the constants also handles a
		// URI with no scheme or host.
		return APP_SCHEME.equals(uri.getScheme()) && APP_HOST.equals(uri.getHost());
	}

	public void open(Context context, String url) {
		openUri(context, url, null);
	}

	/**
	 * title names the page for the web view; it may be null.
	 */
	public void openUri(Context context, String url, String title) {
		// Null or empty links are dropped before parsing.
		if (StringUtil.isNullOrEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent;
		if (isValidUri(uri)) {
			intent = new Intent(context, UriBrowseActivity.class);
			intent.setData(uri);
		} else if ("tel".equals(uri.getScheme())) {
			// The number is the part after tel:, e.g. tel:12345 yields 12345, which callPhone
			// prefixes again.
			callPhone(context, uri.getSchemeSpecificPart());
			return;
		} else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("extra.url", url);
			intent.putExtra("title", title);
		} else {
			return;
		}
		// Starting an activity from a context that is not an Activity needs NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void callPhone(Context context, String tel) {
		// ACTION_DIAL only fills the number into the dialer; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
