/*
 * Holds one alarm's settings. AlarmClockEntityDao fills the same object from a row, and it is
 * copied field by field through a Parcel when it travels in intents. The Parcel constructor and
 * writeToParcel must keep the same field order and the same value kinds, or reading back shifts
 * every later field.
 */
package com.fenrorex.alarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One alarm: a database row through greenDAO, and Parcelable so that it travels in intents.
 */
@Entity
public class AlarmClockEntity implements Parcelable {
    /**
     * Null until the entity is inserted; the DAO then sets it to the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Separate from the row id; AlarmUtil uses its int value as the PendingIntent request code.
     */
    private Long alarmId;
    /**
     * AlarmUtil reads it as Calendar.HOUR_OF_DAY, so it runs from 0 to 23.
     */
    private Integer hour;
    private Integer minute;
    private String tag;
    /**
     * Primitive, so it defaults to false and is never null, unlike the boxed fields.
     */
    private boolean onOff;
    private String weeks;

    public AlarmClockEntity() {
    }

    protected AlarmClockEntity(Parcel in) {
        // readValue returns null for a null written by writeValue, so nullable fields survive the
        // round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        alarmId = (Long) in.readValue(Long.class.getClassLoader());
        hour = (Integer) in.readValue(Integer.class.getClassLoader());
        minute = (Integer) in.readValue(Integer.class.getClassLoader());
        tag = in.readString();
        // One byte, 1 for true and 0 for false, as writeToParcel writes it.
        onOff = in.readByte() != 0;
        weeks = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(alarmId);
        dest.writeValue(hour);
        dest.writeValue(minute);
        dest.writeString(tag);
        dest.writeByte((byte) (onOff ? 1 : 0));
        dest.writeString(weeks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmClockEntity> CREATOR = new Creator<AlarmClockEntity>() {
        @Override
        public AlarmClockEntity createFromParcel(Parcel in) {
            return new AlarmClockEntity(in);
        }

        @Override
        public AlarmClockEntity[] newArray(int size) {
            return new AlarmClockEntity[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
