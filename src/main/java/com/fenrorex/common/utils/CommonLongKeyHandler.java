/*
 * Holds the activity and returns true as soon as one stage consumes the event, false when none
 * does.
 */
package com.fenrorex.common.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Dispatches the key events of an activity whose dispatchKeyEvent hands them all here, as the
 * activity's own dispatch would: the window's views first, then the activity's key callbacks,
 * tracked through the decor view's dispatcher state so that long presses and Back work.
 */
public class CommonLongKeyHandler {
    private final Activity mActivity;

    public CommonLongKeyHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean handler(KeyEvent event) {
        // Reported first, as on every key event the activity sees.
        mActivity.onUserInteraction();
        Window window = mActivity.getWindow();
        if (window.superDispatchKeyEvent(event)) {
            return true;
        }
        View decor = window.peekDecorView();
        // Without a decor view there is no dispatcher state, so long presses cannot be tracked for
        // that event.
        return event.dispatch(mActivity, decor != null ? decor.getKeyDispatcherState() : null, mActivity);
    }
}
