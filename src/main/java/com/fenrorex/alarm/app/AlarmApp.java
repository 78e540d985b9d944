/*
 * Creates the shared component once at start-up, before the alarm module is initialised, and hands
 * it out to screens.
 */
package com.fenrorex.alarm.app;

import android.app.Application;

import com.fenrorex.universal.dagger.component.AppComponent;

/**
 * The application: starts the alarm module and provides the component every screen receives.
 */
public class AlarmApp extends Application {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = new AppComponent() {
        };
        AlarmApplication.init(this);
    }

    public AppComponent getAppComponent() {
        // Null until onCreate has run.
        return mAppComponent;
    }
}
