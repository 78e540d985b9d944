/*
 * Drives every alarm screen's creation in one fixed order: the application's component is offered
 * first, the layout is set second and data is loaded last, so a subclass only supplies the hooks.
 */
package com.fenrorex.alarm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenrorex.alarm.app.AlarmApp;
import com.fenrorex.universal.dagger.component.AppComponent;
import com.fenrorex.universal.mvp.IPresenter;

/**
 * Base of the alarm screens: hands them the application's component, then shows the layout
 * initContextView names and lets initData fill it.
 */
public abstract class BaseSwipeMVPActivity<P extends IPresenter> extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the running Application to be AlarmApp; any other application class
        // fails here with a ClassCastException.
        setupActivityComponent(((AlarmApp) getApplication()).getAppComponent());
        setContentView(initContextView(savedInstanceState));
        // Runs after setContentView, so views of the layout can already be found here.
        initData(savedInstanceState);
    }

    /**
     * Called before the layout is set; a screen overrides it to take what it needs.
     */
    public void setupActivityComponent(AppComponent appComponent) {
    }

    public abstract int initContextView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void showLoading();

    public abstract void hideLoading();
}
