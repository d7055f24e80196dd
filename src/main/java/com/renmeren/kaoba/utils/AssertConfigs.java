/*
 * Stores one boolean flag in a private SharedPreferences file named assert-config, and reads it
 * back as false when it was never written.
 */
package com.renmeren.kaoba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmeren.kaoba.update.SharedPreferencesCompat;

/**
 * assert配置文件读取
 */
public class AssertConfigs {
	public static final String PREF_FILE_NAME = "assert-config";
	private static final String DATA_CHANGE_INIT_KEY = "data_change_init";
	private static SharedPreferences prefs = null;

	/**
	 * The handle is fetched once and cached statically, so later calls reuse it whatever Context
	 * they pass; only the first call's context is used.
	 */
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREF_FILE_NAME,
					Context.MODE_PRIVATE);
		}

		return prefs;
	}

	public static boolean isDataChangeInit(Context context) {
		return getPrefs(context).getBoolean(DATA_CHANGE_INIT_KEY, false);
	}

	/**
	 * The edit is handed to SharedPreferencesCompat.apply rather than committed here.
	 */
	public static void setDataChangeInit(Context context, boolean data) {
		SharedPreferencesCompat.apply(getPrefs(context).edit().putBoolean(
				DATA_CHANGE_INIT_KEY, data));
	}

}
