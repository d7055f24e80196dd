/*
 * Logs each package broadcast with its action, data URI and EXTRA_REPLACING flag. Only
 * ACTION_PACKAGE_ADDED intents are forwarded to the context's UpdateManager; every other action is
 * logged and ignored.
 */
package com.renmeren.kaoba.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldato.appupdate.UpdateManager;
import com.dratera.lib.util.MLog;

public class PackageChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getDataString();
        // Read only for the log line; it does not affect whether the intent is forwarded.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        MLog.info(TAG, "Received: " + intent.getAction() + ", data: " + data + ", replacing: " + replacing);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            UpdateManager um = UpdateManager.a(context);
            um.a(context, intent);
        }
    }

}
