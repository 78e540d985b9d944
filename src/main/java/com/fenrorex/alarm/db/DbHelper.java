/*
 * Opens the alarm.db database once through a custom open helper and keeps a single greenDAO
 * session over it. Every caller gets the alarm DAO from that one session.
 */
package com.fenrorex.alarm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenrorex.alarm.dao.AlarmClockEntityDao;
import com.fenrorex.alarm.dao.DaoMaster;
import com.fenrorex.alarm.dao.DaoSession;

public class DbHelper {

    private static DbHelper mInstance;

    private final DaoSession mDaoSession;
    private final DaoMaster.DevOpenHelper mHelper;

    private DbHelper(Context context) {

        mHelper = new MyOpenHelper(context, "alarm.db");

        // Opening the writable database here creates or upgrades the schema right away, so errors
        // surface on the first INSTANCE call.
        SQLiteDatabase db = mHelper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    public static DbHelper INSTANCE(Context context) {
        if (mInstance == null) {
            synchronized (DbHelper.class) {
                if (mInstance == null) {
                    mInstance = new DbHelper(context);
                }
            }
        }
        return mInstance;
    }

    public AlarmClockEntityDao getAlarmClockEntityDao() {
        return mDaoSession.getAlarmClockEntityDao();
    }

    /**
     * 关闭数据库
     */
    public void closeDb(){
        // Clearing the singleton lets a later INSTANCE call build a new helper and reopen the
        // database.
        if (mInstance != null){
            mInstance = null;
        }

        if (mHelper != null){
            mHelper.close();
        }
    }


}
