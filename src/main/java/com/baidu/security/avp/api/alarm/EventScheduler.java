/*
 * Schedules and cancels one-shot wall-clock alarms that start AvpIntentService with a given
 * action. Both public methods get their PendingIntent from createPendingIntent, so the two methods
 * build the same PendingIntent for the same action. A cancel therefore matches the alarm that an
 * earlier schedule set, and scheduling an action again replaces its earlier alarm.
 */
package com.baidu.security.avp.api.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.util.LogUtils;

public class EventScheduler {

    /**
     * 取消一个已预约的事件
     */
    public static void cancelEvent(Context context, String action) {
        LogUtils.info("avpsdk", "cancelEvent action : " + action);
        AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(context, action);
        // Cancels any alarm whose intent matches this one by action and target component, so
        // alarms for other actions stay in place.
        alarm.cancel(pi);
    }

    /**
     * 添加一个事件，触发时间为triggerAtMillis
     * 如果已存在一个同样Action名称的Intent，那么原先的事件cancel并添加新的事件，
     * 等价于：cancelEvent + scheduleEvent
     */
    public static void scheduleEvent(Context context, String action, long triggerAtMillis) {
        LogUtils.info("avpsdk", "doScheduleEvent forward action : " + action);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(context, action);
        // RTC compares triggerAtMillis with System.currentTimeMillis() and does not wake a
        // sleeping device; a time already in the past fires at once.
        alarm.set(AlarmManager.RTC, triggerAtMillis, pi);
    }

    /**
     * 创建由Action标志的PendingIntent
     */
    private static PendingIntent createPendingIntent(Context context, String action) {
        Intent alarmIntent = new Intent(context, AvpIntentService.class);
        alarmIntent.setAction(action);

        // Request code 0 and FLAG_UPDATE_CURRENT make every call for one action share a single
        // PendingIntent. Scheduling again therefore replaces the earlier alarm. Android 12 and
        // later require the mutability flag.
        PendingIntent pi = PendingIntent.getService(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }
}
