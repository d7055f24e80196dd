/*
 * Schedules and cancels a single alarm that broadcasts to StartServiceReceiver about five seconds
 * after it is set. The delay is measured from elapsed time since boot, so changes to the wall
 * clock do not move it.
 */
package com.dratera.lannono.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmMgrUtil
{
    public static void scheduleAlarm(Context context)
    {
        AlarmManager localAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // Request code 0 and the explicit receiver Intent identify this PendingIntent.
        // FLAG_CANCEL_CURRENT cancels any earlier matching one, so repeated calls leave only the
        // newest alarm able to fire.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context,
                0,
                new Intent(context, StartServiceReceiver.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // ELAPSED_REALTIME does not wake the device; if it is asleep, the broadcast is delivered
        // when it next wakes.
        localAlarmManager.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                localPendingIntent);
    }

    public static void cancelAlarm(Context context)
    {

        AlarmManager localAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        Intent localIntent = new Intent(context, StartServiceReceiver.class);
        // 必须与设置闹钟时使用的广播PendingIntent一致才能取消
        localAlarmManager.cancel(PendingIntent.getBroadcast(context, 0, localIntent, 0));
    }
}
