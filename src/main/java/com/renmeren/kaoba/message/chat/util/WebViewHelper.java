/*
 * Appends a marker and a version name to a WebView's existing user agent string. The version is
 * read from the package manager each time setUserAgent runs.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renmeren.kaoba.app.KBApplication;

public class WebViewHelper {
	/**
	 * Appends to the current user agent instead of replacing it, so calling this twice on the same
	 * WebView adds the suffix twice.
	 */
	public static void setUserAgent(WebView webView, String tag) {
		WebSettings settings = webView.getSettings();
		settings.setUserAgentString(
				settings.getUserAgentString() +
				" zhislandim/" + getAppVersion(KBApplication.appContext));
	}
	
	/**
	 * Reads the version name of a fixed package other than this app's own; if that package is not
	 * installed, it logs the exception and returns null.
	 */
	private static String getAppVersion(Context context) {
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager()
					.getPackageInfo("com.dratera.zhislandim", 0x00000001);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
