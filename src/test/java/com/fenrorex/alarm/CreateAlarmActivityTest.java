/*
 * Robolectric tests that drive the alarm list and the screen it opens to create or edit an alarm,
 * by pressing header icons, rows and row controls and by turning picker columns. After each step
 * they check three results together: the stored alarms, the scheduled alarms with their trigger
 * times, and the list's row texts. Alarms are seeded with store before the list is built, and back
 * is called once the second screen is done, before the list is checked again.
 */
package com.fenrorex.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenrorex.alarm.activity.AlarmListActivity;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

public class CreateAlarmActivityTest extends AlarmTestCase {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, which is
     * why every test seeds its alarms before calling this.
     */
    private Activity list() {
        return Robolectric.buildActivity(AlarmListActivity.class).setup().get();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Gives the resource id that the ImageView's drawable was loaded from, so a header icon can be
     * compared with an R.mipmap id.
     */
    private static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Opens the first row from edit mode, saves it with the picker turned to the given values, and
     * returns the edit row's time and the picker's selection as the screen opened.
     */
    private String editFirst(Activity list, String... values) {
        // Moves the shadow clock on one second, so consecutive calls never run at the same clock
        // time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(list, R.id.alarm_header_right_icon_two);
        assertEquals(View.VISIBLE, visibility(list, R.id.alarm_header_right_text));
        // Read before the row is clicked, then joined with the picker's selection: "PM 03:00" and
        // "[1, 2, 0]" give "PM 03:00 [1, 2, 0]".
        String opened = text(row(decor(list), 0), R.id.tv_item_alarm_edit_state_time);
        row(decor(list), 0).performClick();
        Activity edit = open(list);
        opened += " " + picked(decor(edit));
        // With no values the screen is saved as it opened; the 12-hour test's first call saves it
        // that way and then finds the alarm switched on.
        pick(decor(edit), values);
        click(edit, R.id.alarm_header_right_text);
        back(list, edit);
        return opened;
    }

    @Test
    public void createSavesSchedulesAndListsInTimeOrder() {
        set24Hour(true);
        store(1, 7, 30, false);
        Activity list = list();
        assertEquals(R.mipmap.alarm_nav_add, icon(list, R.id.alarm_header_right_icon));
        assertEquals(R.mipmap.alarm_nav_edit, icon(list, R.id.alarm_header_right_icon_two));
        click(list, R.id.alarm_header_right_icon);
        Activity create = open(list);
        pick(decor(create), "06", "45");
        click(create, R.id.alarm_header_right_text);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        back(list, create);

        assertEquals(2, stored().size());
        // Only the new alarm is scheduled, because the seeded one was stored switched off.
        assertEquals(1, scheduled().size());
        assertEquals(next(6, 45), scheduled().get(0).getTriggerAtMs());
        // Rows come in time order, so the 06:45 alarm is first even though it was created later;
        // the new alarm has an empty tag, hence the two spaces.
        assertEquals(Arrays.asList("06:45  true", "07:30 tag1 false"), rows(decor(list)));

        // Pressing save again on the finished create screen must not add a third alarm.
        click(create, R.id.alarm_header_right_text);
        assertEquals(2, stored().size());
    }

    @Test
    public void editIn12HourModeKeepsPmAndReschedules() {
        // Half past nine in the morning where the test runs, so the clock itself says AM.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Whole-hour offset that makes the local hour 9: UTC hour 14 gives (9 - 14) % 24 = -5,
        // then 19, which is over 12 and becomes -5, so GMT-05:00; UTC hour 3 gives GMT+06:00.
        int offset = ((9 - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        set24Hour(false);
        store(1, 15, 0, false);
        Activity list = list();
        // The selection indexes show that the hour column starts at 01: PM is index 1, 03 is index
        // 2, and minute 00 is index 0.
        assertEquals("PM 03:00 [1, 2, 0]", editFirst(list));
        AlarmClockEntity saved = stored().get(0);
        assertEquals(15, (int) saved.getHour());
        assertTrue(saved.getOnOff());
        assertEquals(next(15, 0), scheduled().get(0).getTriggerAtMs());
        assertEquals(Collections.singletonList("PM 03:00  true"), rows(decor(list)));
        // Saving ends the list's edit mode, so the header text is hidden again.
        assertEquals(View.GONE, visibility(list, R.id.alarm_header_right_text));

        editFirst(list, "AM", "07", "20");
        assertEquals(Arrays.asList(7, 20), Arrays.asList(stored().get(0).getHour(), stored().get(0).getMinute()));
        assertEquals(1, scheduled().size());
        assertEquals(next(7, 20), scheduled().get(0).getTriggerAtMs());
        assertEquals(Collections.singletonList("AM 07:20  true"), rows(decor(list)));

        // 12 AM is midnight, hour 0, and opens and saves as such; 12 PM is noon.
        editFirst(list, "AM", "12", "05");
        // Midnight opens as AM at index 0, hour 12 at index 11 and minute 05 at index 5.
        assertEquals("AM 12:05 [0, 11, 5]", editFirst(list));
        assertEquals(0, (int) stored().get(0).getHour());
        editFirst(list, "PM");
        assertEquals(12, (int) stored().get(0).getHour());
        assertEquals(next(12, 5), scheduled().get(0).getTriggerAtMs());
        assertEquals(Collections.singletonList("PM 12:05  true"), rows(decor(list)));
    }

    @Test
    public void deleteFromEditScreenAndFromRow() {
        set24Hour(true);
        AlarmUtil.startAlarmClock(app, store(1, 8, 0, true));
        AlarmUtil.startAlarmClock(app, store(2, 9, 0, true));
        Activity list = list();
        click(list, R.id.alarm_header_right_icon_two);
        row(decor(list), 0).performClick();
        Activity edit = open(list);
        click(edit, R.id.btn_alarm_delete);
        back(list, edit);
        assertEquals(1, stored().size());
        assertEquals(1, scheduled().size());
        assertEquals(next(9, 0), scheduled().get(0).getTriggerAtMs());
        assertEquals(Collections.singletonList("09:00 tag2 true"), rows(decor(list)));

        click(list, R.id.alarm_header_right_icon_two);
        row(decor(list), 0).findViewById(R.id.iv_item_alarm_delete).performClick();
        assertTrue(stored().isEmpty());
        assertTrue(scheduled().isEmpty());
        assertTrue(rows(decor(list)).isEmpty());
        // Deleting the last row leaves edit mode and brings back the add icon.
        assertEquals(View.GONE, visibility(list, R.id.alarm_header_right_text));
        assertEquals(View.VISIBLE, visibility(list, R.id.alarm_header_right_icon));
    }

    @Test
    public void switchSavesAndSchedules() {
        set24Hour(true);
        AlarmUtil.startAlarmClock(app, store(1, 8, 0, true));
        Activity list = list();
        View toggle = row(decor(list), 0).findViewById(R.id.cb_item_alarm_toggle);
        // Each click flips the stored switch and cancels or reschedules the alarm to match.
        toggle.performClick();
        assertFalse(stored().get(0).getOnOff());
        assertTrue(scheduled().isEmpty());
        toggle.performClick();
        assertTrue(stored().get(0).getOnOff());
        assertEquals(next(8, 0), scheduled().get(0).getTriggerAtMs());
    }

    @Test
    public void keysReachViewsAndBackLeavesEditing() {
        set24Hour(true);
        store(1, 8, 0, true);
        Activity list = list();
        click(list, R.id.alarm_header_right_icon_two);
        row(decor(list), 0).performClick();
        Activity edit = open(list);
        EditText matter = edit.findViewById(R.id.et_matter);
        matter.requestFocus();
        // A key pressed on the screen reaches the focused EditText as typed text, so the activity
        // passes key events through to its views.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("a", matter.getText().toString());

        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
        // Back finishes the edit screen, and once that screen returns, the list has left edit
        // mode.
        back(list, edit);
        assertEquals(View.GONE, visibility(list, R.id.alarm_header_right_text));

        click(list, R.id.alarm_header_back);
        assertTrue(list.isFinishing());
    }
}
