/*
 * Keeps update state in the private app_update preferences: the path and version name of a
 * downloaded package, and the time of the last check. installApk hands a package file to the
 * system installer.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * Remembers the downloaded update package and opens it for installing.
 */
public class AppUtils {

	private static final String PREFS = "app_update";
	private static final String KEY_APK_PATH = "apk_path";
	private static final String KEY_APK_VERSION = "apk_version";
	private static final String KEY_CHECK_TIME = "check_time";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveDownloadedApkInfo(Context context, String path, String versionName) {
		// commit writes synchronously, so both values are stored together before the method
		// returns.
		prefs(context).edit().putString(KEY_APK_PATH, path).putString(KEY_APK_VERSION, versionName).commit();
	}

	/**
	 * The stored package path and its version name, "" when none.
	 */
	public static String[] getDownloadedApkInfo(Context context) {
		SharedPreferences p = prefs(context);
		// Index 0 is the path and index 1 the version name.
		return new String[] { p.getString(KEY_APK_PATH, ""), p.getString(KEY_APK_VERSION, "") };
	}

	public static void saveCheckTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_CHECK_TIME, time).commit();
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package mime type routes the view intent to the installer; the file URI is built
		// straight from the path.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
