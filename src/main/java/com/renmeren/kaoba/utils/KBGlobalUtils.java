/*
 * Looks up the installed package's versionCode through PackageManager and returns it as a decimal
 * string.
 */
package com.renmeren.kaoba.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renmeren.kaoba.app.KBApplication;

public class KBGlobalUtils {

    public static String getVersionCodeString() {
        PackageManager pm = KBApplication.appContext.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo p = pm.getPackageInfo(KBApplication.appContext.getPackageName(), 0);
            versionCode = p.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        String versionCodestr = null;
        // -1 remains only when the package lookup threw, and in that case the method returns null
        // instead of "-1".
        if (versionCode >= 0) {
            versionCodestr = String.valueOf(versionCode);
        }
        return versionCodestr;
    }
}
