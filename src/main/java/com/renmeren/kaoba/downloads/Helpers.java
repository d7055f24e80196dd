/*
 * True only when external storage is mounted with read and write access.
 */
package com.renmeren.kaoba.downloads;

import android.os.Environment;

public class Helpers {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
