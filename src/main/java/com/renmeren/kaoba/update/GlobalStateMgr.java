/*
 * Eagerly created singleton that reads this app's own version code and version name from
 * PackageManager on first request and caches them. Both getters trigger that load and return the
 * caller's fallback when the lookup failed.
 */
package com.renmeren.kaoba.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class GlobalStateMgr {

    private static GlobalStateMgr instance = new GlobalStateMgr();

    private boolean loaded = false;
    private int versionCode;
    private String versionName;

    public static GlobalStateMgr getInstance() {
        return instance;
    }

    /**
     * The guard is versionName, so the lookup runs again on every call while it is still null:
     * after a NameNotFoundException, where loaded stays false, or when the package declares no
     * version name, where loaded becomes true.
     */
    private void loadPackageInfo(Context context) {
        if (versionName == null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                this.versionCode = info.versionCode;
                this.versionName = info.versionName;
                this.loaded = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    public int getVersionCode(Context context, int defaultCode) {
        loadPackageInfo(context);
        return loaded ? versionCode : defaultCode;
    }


    /**
     * The parameter shadows the field: this.versionName is the cached value and versionName is the
     * fallback.
     */
    public String getVersionName(Context context, String versionName) {
        loadPackageInfo(context);
        return loaded ? this.versionName : versionName;
    }

}
