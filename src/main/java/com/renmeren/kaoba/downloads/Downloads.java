/*
 * Holds the status codes that DownloadProvider writes, its content uri, and range checks on the
 * status.
 */
package com.renmeren.kaoba.downloads;

import android.net.Uri;

/**
 * Columns and status values of the app's download provider (DownloadProvider).
 */
public final class Downloads {

	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_ERROR = 400;

	public static final class Impl {
		public static final Uri CONTENT_URI = Uri.parse("content://com.renmeren.kaoba.downloads/my_downloads");
	}

	public static boolean isStatusSuccess(int status) {
		// STATUS_SUCCESS 200 passes; STATUS_RUNNING 192 fails this and the error check.
		return status >= 200 && status < 300;
	}

	public static boolean isStatusError(int status) {
		// STATUS_ERROR 400 falls within 400 to 599.
		return status >= 400 && status < 600;
	}
}
