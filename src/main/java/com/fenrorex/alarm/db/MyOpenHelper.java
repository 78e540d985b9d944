/*
 * Names the alarm database file and keeps DevOpenHelper's behaviour, so on a schema version change
 * the stored alarms are dropped and the table is recreated.
 */
package com.fenrorex.alarm.db;

import android.content.Context;

import com.fenrorex.alarm.dao.DaoMaster;

/**
 * Opens the alarm database by name; DevOpenHelper creates its tables.
 */
public class MyOpenHelper extends DaoMaster.DevOpenHelper {
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }
}
