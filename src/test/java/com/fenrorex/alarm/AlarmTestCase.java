/*
 * Base for the alarm tests. freshState resets every singleton and clock the tests touch, and the
 * helpers drive the screens as a user would. They also read back the database, the scheduled
 * alarms and the visible rows. open and back form a pair sharing mRequest, so a test must call
 * open for a screen before back can return its result. next mirrors AlarmUtil's scheduling rule so
 * tests can predict trigger times.
 */
package com.fenrorex.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenrorex.alarm.activity.CreateAlarmActivity;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.db.DbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.util.AudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Starts each test from a fresh database and player (Robolectric keeps static fields between
 * tests), with the clock one second on so that a test's first Save is no double click.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AlarmTestCase {
    protected Application app;
    /**
     * Captured when the test object is created, before any test changes the default zone, and
     * restored after each test.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private ShadowActivity.IntentForResult mRequest;

    @Before
    public void freshState() {
        app = RuntimeEnvironment.getApplication();
        // The database is closed before its singleton is dropped, so the next test's instance
        // opens its own connection.
        DbHelper.INSTANCE(app).closeDb();
        ReflectionHelpers.setStaticField(AlarmDbHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AudioPlayer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AlarmUtil.class, "sLastClickTime", 0L);
        // With sLastClickTime reset to 0, elapsed time is at least 1000 ms, above the 800 ms
        // threshold.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Every media source reports a 1000 ms duration, so MediaPlayer.create succeeds for any
        // raw id under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    /** Opens the edit screen that the list asked for. */
    protected Activity open(Activity list) {
        // Takes the next activity the list started for a result; a test calls this once per
        // expected launch.
        mRequest = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(CreateAlarmActivity.class, mRequest.intent).setup().get();
    }

    /** Hands what the screen opened last finished with back to the list. */
    protected void back(Activity list, Activity screen) {
        // Delivers the screen's result code and data to the list for the request that open
        // recorded.
        shadowOf(list).receiveResult(mRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected void set24Hour(boolean is24Hour) {
        // The list's time format follows this system setting, as AlarmListActivityTest shows.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, is24Hour ? "24" : "12");
    }

    protected AlarmClockEntity store(long alarmId, int hour, int minute, boolean onOff) {
        AlarmClockEntity entity = new AlarmClockEntity();
        entity.setAlarmId(alarmId);
        entity.setHour(hour);
        entity.setMinute(minute);
        // The tag follows the id, so alarm id 3 gets "tag3"; weeks stays null.
        entity.setTag("tag" + alarmId);
        entity.setOnOff(onOff);
        // The insert writes the generated row id back into the entity, so the returned entity can
        // be updated later.
        AlarmDbHelper.INSTANCE(app).insert(entity);
        return entity;
    }

    protected List<AlarmClockEntity> stored() {
        return AlarmDbHelper.INSTANCE(app).queryAll();
    }

    protected List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The next time the clock shows hour:minute, as AlarmUtil schedules it. */
    protected static long next(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The rows the list shows, each as its time text and its on/off state. */
    protected static List<String> rows(View list) {
        // Idling lets the adapter bind and lay out rows; only rows laid out have a view holder,
        // otherwise the lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = list.findViewById(R.id.rc_recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.tv_item_alarm_time) + " " + text(row, R.id.tv_item_alarm_tag) + " "
                    + ((CheckBox) row.findViewById(R.id.cb_item_alarm_toggle)).isChecked());
        }
        return rows;
    }

    protected static View row(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = list.findViewById(R.id.rc_recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Turns each picker column to the given item, as a user's swipe does. */
    protected static void pick(View screen, String... values) {
        List<NumberPicker> columns = new ArrayList<>();
        // Columns are collected depth-first from ll_container, so values apply to the pickers in
        // layout order, for example hour and then minute.
        collect(screen.findViewById(R.id.ll_container), columns);
        for (int i = 0; i < values.length; i++) {
            NumberPicker column = columns.get(i);
            int old = column.getValue();
            // The value is the index of the shown text, so "05" selects the item displaying "05",
            // not the number 5.
            column.setValue(Arrays.asList(column.getDisplayedValues()).indexOf(values[i]));
            // setValue does not notify the listener, so it is called by hand with the old and new
            // index.
            shadowOf(column).getOnValueChangeListener().onValueChange(column, old, column.getValue());
        }
    }

    /**
     * Returns each column's current index in the same order pick uses.
     */
    protected static List<Integer> picked(View screen) {
        List<NumberPicker> columns = new ArrayList<>();
        collect(screen.findViewById(R.id.ll_container), columns);
        List<Integer> values = new ArrayList<>();
        for (NumberPicker column : columns) {
            values.add(column.getValue());
        }
        return values;
    }

    private static void collect(View view, List<NumberPicker> columns) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns);
            }
        }
    }
}
