/*
 * Announces a ringing alarm within this app through a local broadcast that carries the alarm
 * entity.
 */
package com.fenrorex.alarm.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fenrorex.alarm.entity.AlarmClockEntity;

/**
 * <pre>
 *     desc   : 闹钟发送通知
 * </pre>
 */
public class BroadcastUtil {
    public static final String ACTION_ALARM_RING_CONFIRM = "alarm_ring";

    public static void sendAlarmRingBoastcasts(Context context, AlarmClockEntity entity) {
        // Receivers must register for ACTION_ALARM_RING_CONFIRM and read the entity back from the
        // "alarm_entity" extra.
        Intent intent = new Intent(ACTION_ALARM_RING_CONFIRM);
        intent.putExtra("alarm_entity", entity);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
