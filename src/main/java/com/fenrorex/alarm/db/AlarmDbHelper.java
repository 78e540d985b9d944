/*
 * Gives the rest of the app one lazily built access point for stored alarms. The alarm DAO is
 * taken from the DbHelper singleton, so the first call here also opens the database. Later calls
 * reuse the same DAO.
 */
package com.fenrorex.alarm.db;

import android.content.Context;

import com.fenrorex.alarm.dao.AlarmClockEntityDao;
import com.fenrorex.alarm.entity.AlarmClockEntity;

import java.util.List;

public class AlarmDbHelper {
    private static AlarmDbHelper mInstance;
    private final AlarmClockEntityDao mAlarmClockEntityDao;

    private AlarmDbHelper(Context context) {
        mAlarmClockEntityDao = DbHelper.INSTANCE(context).getAlarmClockEntityDao();
    }

    /**
     * Double-checked locking; the context is used only when the instance is first built, and later
     * calls ignore it.
     */
    public static AlarmDbHelper INSTANCE(Context context) {
        if (mInstance == null) {
            synchronized (AlarmDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new AlarmDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    public long insert(AlarmClockEntity entity) {
        // A null entity yields -1 without touching the database; otherwise greenDAO returns the
        // new row id.
        if (null == entity) return -1;
        return mAlarmClockEntityDao.insert(entity);
    }

    public void delete(AlarmClockEntity entity) {
        mAlarmClockEntityDao.delete(entity);
    }

    public void delete(int alarmId) {

        // unique() yields null when no row has this alarm id and throws if more than one row
        // matches, so alarm ids are expected to be distinct.
        AlarmClockEntity entity = mAlarmClockEntityDao.queryBuilder()
                .where(AlarmClockEntityDao.Properties.AlarmId.eq(alarmId))
                .build().unique();
        delete(entity);
    }

    public void update(AlarmClockEntity entity) {
        mAlarmClockEntityDao.update(entity);
    }

    public List<AlarmClockEntity> queryAll() {
        return mAlarmClockEntityDao.queryBuilder().build().list();
    }

}
