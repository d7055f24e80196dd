/*
 * Reacts to any broadcast it receives by arming the five-second alarm through AlarmMgrUtil,
 * ignoring the intent's action and extras.
 */
package com.dratera.lannono.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * IM服务广播接受者，收到广播后定时触发IM服务的启动
 */
public class ScheduleServiceReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AlarmMgrUtil.scheduleAlarm(context);
    }
}
