/*
 * Handles a fired alarm. It reads the AlarmClockEntity parcel from the intent, schedules a
 * repeating alarm again at once, starts the ringtone through AudioPlayer and shows an
 * AlarmRingingDialog. The snooze button stops the sound and schedules the same entity TIME_DELAY
 * minutes later. The confirm button stops the sound, sends the ring broadcast through
 * BroadcastUtil and saves the on/off state.
 */
package com.fenrorex.alarm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrorex.alarm.R;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.dialog.AlarmRingingDialog;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.util.AudioPlayer;
import com.fenrorex.alarm.util.BroadcastUtil;
import com.fenrorex.logger.Logger;

public class AlarmClockBroadcast extends BroadcastReceiver {
    private static final String LOG_TAG = AlarmClockBroadcast.class.getSimpleName();
    /**
     * Snooze length in minutes, added by getDelayMinute.
     */
    private static final int TIME_DELAY = 5;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final AlarmClockEntity alarmClock = intent.getParcelableExtra("alarm_clock");

        // Alarms with weeks set are scheduled again before ringing, so their next occurrence does
        // not depend on how the dialog is answered.
        if (alarmClock != null && alarmClock.getWeeks() != null) {
            AlarmUtil.startAlarmClock(context, alarmClock);
        }
        Logger.d("闹钟时间到，播放铃音: ");
        AudioPlayer.getInstance(context).playRaw(R.raw.audiostock_52862, true, true);
        final AlarmRingingDialog dialog = new AlarmRingingDialog(context);
        dialog.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (id == R.id.btn_alarm_dialog_delay) {
                    Logger.i("ringing delay: ");
                    dialog.dismiss();
                    AudioPlayer.getInstance(context).stop();
                    // 铃声延迟播放
                    int delayMinute = getDelayMinute(alarmClock.getMinute());
                    // A result of 4 or less only comes from a wrapped minute of 55 to 59, so the
                    // hour moves forward too. For example, 23:57 gives minute 2 and hour 24, which
                    // getDelayHour turns into 00:02.
                    if (delayMinute <= 4) {
                        int delayHour = getDelayHour(alarmClock.getHour() + 1);
                        alarmClock.setHour(delayHour);
                        alarmClock.setMinute(delayMinute);
                    } else {
                        alarmClock.setMinute(delayMinute);
                    }

                    // Schedules the entity with its shifted hour and minute.
                    AlarmUtil.startAlarmClock(context, alarmClock);
                } else if (id == R.id.btn_alarm_dialog_confirm) {
                    Logger.i("ringing stop: ");
                    dialog.dismiss();
                    AudioPlayer.getInstance(context).stop();
                    // 铃声停止播放, 发送广播
                    BroadcastUtil.sendAlarmRingBoastcasts(context, alarmClock);
                    // A repeating alarm stays on, since it is already scheduled for its next day.
                    alarmClock.setOnOff(alarmClock.getWeeks() != null);
                    AlarmDbHelper.INSTANCE(context).update(alarmClock);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds TIME_DELAY within the hour and wraps minutes 55 to 59 to 0 to 4; any other value above
     * 54 returns 0.
     */
    private int getDelayMinute(int preMinute) {
        if (preMinute <= 54) {
            return preMinute + TIME_DELAY;
        } else {
            switch (preMinute) {
                case 55:
                    return 0;
                case 56:
                    return 1;
                case 57:
                    return 2;
                case 58:
                    return 3;
                case 59:
                    return 4;
            }
            return 0;
        }
    }

    /**
     * Wraps 24 to 0. Callers pass the alarm hour plus one, so for a valid hour of 0 to 23 the
     * input is at most 24.
     */
    private int getDelayHour(int hour) {
        if (hour > 23) {
            hour = 0;
        }
        return hour;
    }
}
