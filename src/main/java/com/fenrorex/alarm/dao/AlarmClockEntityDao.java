/*
 * Maps AlarmClockEntity to and from rows of one SQLite table for greenDAO. createTable builds the
 * seven columns, bindValues writes an entity into a statement for insert or update, and readEntity
 * reads it back from a cursor. All three use the same column order: id, alarmId, hour, minute,
 * tag, onOff, weeks. That order sets the Properties ordinals, the 1-based bind indexes and the
 * 0-based cursor offsets. After an insert the new row id is written back into the entity, which is
 * how hasKey later tells stored entities from unsaved ones.
 */
package com.fenrorex.alarm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fenrorex.alarm.entity.AlarmClockEntity;

/**
 * DAO for table "ALARM_CLOCK_ENTITY", in the form greenDAO's generator writes.
 */
public class AlarmClockEntityDao extends AbstractDao<AlarmClockEntity, Long> {

    public static final String TABLENAME = "ALARM_CLOCK_ENTITY";

    /**
     * Properties of entity AlarmClockEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set and the column name "_id"; the other columns
         * use upper-case underscored forms of the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlarmId = new Property(1, Long.class, "alarmId", false, "ALARM_ID");
        public final static Property Hour = new Property(2, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, Integer.class, "minute", false, "MINUTE");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property OnOff = new Property(5, boolean.class, "onOff", false, "ON_OFF");
        public final static Property Weeks = new Property(6, String.class, "weeks", false, "WEEKS");
    }

    public AlarmClockEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ON_OFF alone is NOT NULL because it holds a primitive boolean stored as 0 or 1; every
        // other column may be NULL, matching the entity's boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_CLOCK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALARM_ID\" INTEGER," + // 1: alarmId
                "\"HOUR\" INTEGER," + // 2: hour
                "\"MINUTE\" INTEGER," + // 3: minute
                "\"TAG\" TEXT," + // 4: tag
                "\"ON_OFF\" INTEGER NOT NULL ," + // 5: onOff
                "\"WEEKS\" TEXT);"); // 6: weeks
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_CLOCK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmClockEntity entity) {
        // Statements are reused between entities, so bindings are cleared first; a null field then
        // stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, the column ordinal plus one; a null id leaves the column
            // unbound so AUTOINCREMENT assigns one.
            stmt.bindLong(1, id);
        }
        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindLong(2, alarmId);
        }
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(3, hour);
        }
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(4, minute);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        // Always bound, as 1 for true and 0 for false, since the column rejects NULL.
        stmt.bindLong(6, entity.getOnOff() ? 1L : 0L);
        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(7, weeks);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmClockEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset itself, ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlarmClockEntity readEntity(Cursor cursor, int offset) {
        AlarmClockEntity entity = new AlarmClockEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlarmClockEntity entity, int offset) {
        // Each field is read at offset plus its column ordinal; the isNull checks keep NULL
        // columns as null rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarmId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHour(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMinute(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null check: the NOT NULL column always has a value, and any non-zero number reads as
        // true.
        entity.setOnOff(cursor.getShort(offset + 5) != 0);
        entity.setWeeks(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlarmClockEntity entity, long rowId) {
        // Gives the entity its generated id, for example rowId 1 after a first insert into an
        // empty table, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmClockEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmClockEntity entity) {
        // Requires a non-null entity; an entity counts as stored once it has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write changes of an entity back to its row.
        return true;
    }

}
