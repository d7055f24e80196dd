/*
 * Logs every broadcast this receiver gets and forwards the context and intent unchanged to the
 * UpdateManager obtained for that context.
 */
package com.renmeren.kaoba.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldato.appupdate.UpdateManager;
import com.dratera.lib.util.MLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.debug(TAG, "intent received: " + intent);
        final UpdateManager um = UpdateManager.a(context);
        um.a(context, intent);
    }

}
