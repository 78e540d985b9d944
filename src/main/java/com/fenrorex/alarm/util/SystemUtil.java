/*
 * Reports whether the device's system clock setting uses the 24-hour format.
 */
package com.fenrorex.alarm.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * <pre>
 *     desc   : 系统工具
 * </pre>
 */
public class SystemUtil {

    public static boolean is24Hours(Context context) {
        boolean is24Hours = false;

        ContentResolver cv = context.getContentResolver();
        String strTimeFormat = android.provider.Settings.System.getString(cv,
                android.provider.Settings.System.TIME_12_24);
        // A missing setting (null) or any value other than "24" counts as 12-hour. For example,
        // "12" yields false.
        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            is24Hours = true;
        } else {
            is24Hours = false;
        }
        return is24Hours;
    }

}
