/*
 * Builds a greenDAO session for a single entity type. It clones the shared DAO config, gives the
 * clone an identity scope of the requested type, and builds the alarm DAO from it. It then
 * registers that DAO so the session's generic entity operations can find it.
 */
package com.fenrorex.alarm.dao;

import com.fenrorex.alarm.entity.AlarmClockEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig alarmClockEntityDaoConfig;

    private final AlarmClockEntityDao alarmClockEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the config held in the shared
        // map.
        alarmClockEntityDaoConfig = daoConfigMap.get(AlarmClockEntityDao.class).clone();
        alarmClockEntityDaoConfig.initIdentityScope(type);

        alarmClockEntityDao = new AlarmClockEntityDao(alarmClockEntityDaoConfig, this);

        registerDao(AlarmClockEntity.class, alarmClockEntityDao);
    }
    
    /**
     * Empties only the cached entity instances; database rows are untouched.
     */
    public void clear() {
        alarmClockEntityDaoConfig.clearIdentityScope();
    }

    public AlarmClockEntityDao getAlarmClockEntityDao() {
        return alarmClockEntityDao;
    }

}
