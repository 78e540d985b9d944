/*
 * When init is called, registers a TimezoneChangeReceiver on the given Application for
 * timezone-change broadcasts. It is not unregistered here, so it stays registered for the
 * Application's lifetime.
 */
package com.fenrorex.alarm.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenrorex.alarm.broadcast.TimezoneChangeReceiver;

public class AlarmApplication {
    public static void init(Application application) {
        onCreate(application);
    }

    private static void onCreate(Application application) {
        IntentFilter filter = new IntentFilter();
        // 时区变化 广播
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        TimezoneChangeReceiver timezoneReceiver = new TimezoneChangeReceiver();
        application.registerReceiver(timezoneReceiver, filter);
    }
}
