/*
 * Schedules and cancels repeating broadcast alarms. An alarm is matched through a PendingIntent
 * built from the same request code.
 */
package com.meldara.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtils {

    /**
     * 定时重复发送广播;taskId 作为请求码,取消时用同一个值
     */
    public static void sendRepeatAlarmBroadcast(Context context, int taskId, int alarmType, long triggerAtMillis,
                                                long intervalMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same code and intent and
        // replaces its extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, taskId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.setRepeating(alarmType, triggerAtMillis, intervalMillis, pi);
    }

    public static void cancelAlarmBroadcast(Context context, int taskId, Class<?> receiver) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches only if the scheduled intent is equal by filterEquals to one aimed at
        // receiver; extras are ignored in that match.
        PendingIntent pi = PendingIntent.getBroadcast(context, taskId, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
    }
}
