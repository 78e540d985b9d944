/*
 * Seeds alarms from a system property into the app's database, then finds the launcher activity
 * through the package manager, builds it with Robolectric, and prints its visible views as an
 * indented outline of texts and check states. The printing walks the view tree depth first, adding
 * one space of indent per level.
 */
package com.fenrorex.alarm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start in this host, not a test: Robolectric creates the manifest's Application, the
 * launcher activity opens, and what its screen shows is printed. Alarms given as
 * -Dalarms=07:30,15:05 are stored first. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no property the split gives one empty string, which the isEmpty check skips, as it
        // skips empty entries such as the one in "07:30,,15:05".
        for (String time : System.getProperty("alarms", "").split(",")) {
            if (!time.isEmpty()) {
                AlarmClockEntity entity = new AlarmClockEntity();
                entity.setAlarmId(System.nanoTime());
                // Each entry must be hour:minute; an entry without a colon throws
                // ArrayIndexOutOfBoundsException, and one that is not a number throws
                // NumberFormatException.
                entity.setHour(Integer.parseInt(time.split(":")[0]));
                entity.setMinute(Integer.parseInt(time.split(":")[1]));
                entity.setTag("");
                entity.setOnOff(true);
                AlarmDbHelper.INSTANCE(app).insert(entity);
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println(app.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox is tested before TextView because it is itself a TextView, and would otherwise
        // print its label instead of its state.
        if (view instanceof CheckBox) {
            System.out.println(indent + (((CheckBox) view).isChecked() ? "[on]" : "[off]"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
