/*
 * Exercises the path from a scheduled system alarm to the ringing dialog and back. ring fires the
 * shadow alarm manager's next alarm and checks for a looping ringtone and a showing dialog, press
 * taps a dialog button, and each test then checks the player, the database and what is scheduled.
 * Boot and time-zone broadcasts are checked to reschedule only enabled alarms, at next(hour,
 * minute).
 */
package com.fenrorex.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.fenrorex.alarm.activity.AlarmListActivity;
import com.fenrorex.alarm.activity.CreateAlarmActivity;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.util.AudioPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.TimeZone;

public class AlarmClockBroadcastTest extends AlarmTestCase {

    /** Fires the next scheduled alarm and checks that its ringtone loops and its dialog shows. */
    private MediaPlayer ring() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // player and the dialog exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the player the singleton holds, since AudioPlayer exposes no getter.
        MediaPlayer player = ReflectionHelpers.getField(AudioPlayer.getInstance(app), "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return player;
    }

    private static void press(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        // Every dialog button is expected to close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ringThenSnoozeWrapsIntoTheNextHour() {
        set24Hour(true);
        Activity create = Robolectric.buildActivity(CreateAlarmActivity.class).setup().get();
        // Picks 23:58 in the 24-hour picker, then saves.
        pick(create.getWindow().getDecorView(), "23", "58");
        click(create, R.id.alarm_header_right_text);
        MediaPlayer player = ring();

        press(R.id.btn_alarm_dialog_delay);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(1, scheduled().size());
        // Expects 00:03, that is 23:58 plus five minutes carried past midnight.
        assertEquals(next(0, 3), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void ringThenStopSwitchesTheAlarmOff() {
        set24Hour(true);
        AlarmUtil.startAlarmClock(app, store(1, 7, 0, true));
        Activity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        MediaPlayer player = ring();

        press(R.id.btn_alarm_dialog_confirm);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Stop on a one-time alarm switches it off both in the database and in the list row.
        assertFalse(stored().get(0).getOnOff());
        assertEquals(Collections.singletonList("07:00 tag1 false"), rows(list.getWindow().getDecorView()));

        // A repeating alarm is already set for its next day, so it stays on.
        AlarmClockEntity repeating = store(2, 8, 0, true);
        // A weeks value marks the alarm as repeating; the update stores it before scheduling.
        repeating.setWeeks("1");
        AlarmDbHelper.INSTANCE(app).update(repeating);
        AlarmUtil.startAlarmClock(app, repeating);
        ring();
        press(R.id.btn_alarm_dialog_confirm);
        assertTrue(stored().get(1).getOnOff());
        // The first scheduled entry is the next 08:00.
        assertEquals(next(8, 0), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void bootSchedulesEveryEnabledAlarm() {
        // A disabled alarm that boot must skip, which the size check below counts.
        store(1, 7, 0, false);
        store(2, 8, 15, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scheduled().size());
        assertEquals(next(8, 15), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void timezoneChangeReschedulesAtTheNewZonesTime() {
        store(1, 7, 0, false);
        AlarmUtil.startAlarmClock(app, store(2, 8, 15, true));
        long before = scheduled().get(0).getTriggerAtMs();
        // Picks a zone whose raw offset differs from the current one: GMT+05:00 when the current
        // offset is 0, otherwise GMT.
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getRawOffset() == 0 ? "GMT+05:00" : "GMT"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scheduled().size());
        assertEquals(next(8, 15), scheduled().get(0).getTriggerAtMs());
        // Confirms the zone change really moved the wall-clock moment, so equal trigger times
        // cannot pass by accident.
        assertTrue(before != next(8, 15));
    }
}
