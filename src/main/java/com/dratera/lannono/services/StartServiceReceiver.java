package com.dratera.lannono.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm AlarmMgrUtil schedules; (re)starts IMService.
 */
public class StartServiceReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.startService(new Intent(context, IMService.class));
    }
}
