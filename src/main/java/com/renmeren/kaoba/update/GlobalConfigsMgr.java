/*
 * Stores three app-wide update settings in the default SharedPreferences: a launched flag, a
 * bug-fixed version code and a pending-update flag. Each getter reads one key with a fallback.
 * Each setter writes one key through SharedPreferencesCompat.apply, which uses the asynchronous
 * apply when the platform has it and commit otherwise.
 */
package com.renmeren.kaoba.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GlobalConfigsMgr {
    private static final String KEY_APP_LAUNCHED = "app_launched";
    private static final String KEY_BUGFIXED_VERSION_CODE = "bugfixed_version_code";
    private static final String KEY_PENDING_UPDATE = "pending_update";

    /**
     * Filled on first use and reused afterwards whatever Context later calls pass, so the instance
     * comes from the first caller's context.
     */
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }


    public static boolean isAppLaunched(Context context) {
        return getPrefs(context).getBoolean(KEY_APP_LAUNCHED, false);
    }


    public static void setAppLaunched(Context context, boolean isFirst) {
        SharedPreferencesCompat.apply(getPrefs(context).edit().putBoolean(KEY_APP_LAUNCHED, isFirst));
    }


    /**
     * Returns defaultCode until setBugfixedVersionCode has stored a value under this key.
     */
    public static int getBugfixedVersionCode(Context context, int defaultCode) {
        return getPrefs(context).getInt(KEY_BUGFIXED_VERSION_CODE, defaultCode);
    }


    public static void setBugfixedVersionCode(Context context, int code) {
        SharedPreferencesCompat.apply(getPrefs(context).edit().putInt(KEY_BUGFIXED_VERSION_CODE, code));
    }


    public static boolean isPendingUpdate(Context context) {
        return getPrefs(context).getBoolean(KEY_PENDING_UPDATE, false);
    }


    public static void setPendingUpdate(Context context, boolean val) {
        SharedPreferencesCompat.apply(getPrefs(context).edit().putBoolean(KEY_PENDING_UPDATE, val));
    }
}
