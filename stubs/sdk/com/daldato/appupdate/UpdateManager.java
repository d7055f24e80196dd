// Stand-in for the app-update SDK's UpdateManager. The SDK has no server here: a check always answers
// "no update", nothing is cached (q() null, p() false, no markets) and nothing is downloaded; stats keys go to
// UpdateStatsManager.
package com.daldato.appupdate;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateManager {

    public static class MarketItem {
        public Intent c;
    }

    private static UpdateManager instance;

    public static synchronized UpdateManager a(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void a(Context context, Intent intent) {
    }

    public void a(CheckUpdateCallback callback) {
        callback.b();
    }

    public void a(StartDownloadCallback callback) {
        callback.d();
    }

    public void a(InstallApkCallback callback) {
    }

    public void a(DownloadProgressListener listener) {
    }

    public void b(DownloadProgressListener listener) {
    }

    public void a(String key) {
        UpdateStatsManager.record(key);
    }

    public void a(String key, Map<String, String> params) {
        UpdateStatsManager.record(key, params);
    }

    public void f() {
    }

    public void g() {
    }

    public void j() {
    }

    public boolean p() {
        return false;
    }

    public UpdateArchiveInfo q() {
        return null;
    }

    public List<MarketItem> t() {
        return new ArrayList<MarketItem>();
    }
}
