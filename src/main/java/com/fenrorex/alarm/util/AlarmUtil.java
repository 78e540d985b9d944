/*
 * Turns stored alarms into exact system alarms. startAlarmClock computes the next wall-clock
 * moment for the entity and registers a wake-up broadcast, and cancelAlarmClock removes it by
 * matching the same PendingIntent. isFastDoubleClick throttles taps through one shared timestamp.
 */
package com.fenrorex.alarm.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenrorex.alarm.broadcast.AlarmClockBroadcast;
import com.fenrorex.alarm.entity.AlarmClockEntity;

import java.util.Calendar;

/**
 * <pre>
 *     desc   : 闹钟定时
 * </pre>
 */
public class AlarmUtil {
    private static final long FAST_CLICK_INTERVAL = 800;
    /**
     * Starts at 0, so a first call within 800 ms of boot counts as a double click.
     */
    private static long sLastClickTime;

    /**
     * Schedules the entity's next hour:minute, today if it is still ahead, else tomorrow, as a
     * broadcast to AlarmClockBroadcast carrying the entity under "alarm_clock".
     */
    public static void startAlarmClock(Context context, AlarmClockEntity entity) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, entity.getHour());
        calendar.set(Calendar.MINUTE, entity.getMinute());
        // Seconds and milliseconds are zeroed so the alarm fires exactly on the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Equal counts as past. For example, at 23:59 an alarm for 23:58 is behind, so one day is
        // added; at exactly 07:00:00.000 an alarm for 07:00 also moves to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; getAlarmId is unboxed here, so a
        // null id fails.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                getPendingIntent(context, entity.getAlarmId(), entity));
    }

    /**
     * Cancels what startAlarmClock scheduled for this alarm id: the request code is the id's int
     * value, so the int and the long form of an id meet on the same PendingIntent.
     */
    public static void cancelAlarmClock(Context context, long alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The null entity does not matter: PendingIntent matching ignores extras and compares the
        // request code and the intent's target.
        alarmManager.cancel(getPendingIntent(context, alarmId, null));
    }

    private static PendingIntent getPendingIntent(Context context, long alarmId, AlarmClockEntity entity) {
        Intent intent = new Intent(context, AlarmClockBroadcast.class);
        intent.putExtra("alarm_clock", entity);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras, so
        // rescheduling an id overwrites its entity.
        return PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * True for a call that comes less than FAST_CLICK_INTERVAL after the last one let through.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // For example, with the last call let through at 1000 ms and now at 1500 ms, 500 < 800, so
        // this returns true and the timestamp stays 1000.
        if (time - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
