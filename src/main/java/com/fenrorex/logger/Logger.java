/*
 * Offers only debug and info levels, both under the fixed tag "Logger".
 */
package com.fenrorex.logger;

import android.util.Log;

/**
 * Writes to Android's log under one tag.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
