/*
 * Lets the user create a new alarm or edit or delete an existing one, choosing the time on a wheel
 * picker that follows the device's 12- or 24-hour setting. initData reads that setting, builds the
 * wheel lists, reads the edit flag and entity from the intent, and only then builds the title bar
 * and picker, which depend on all of these. Wheel changes keep mHour (0-23) and mMinute current,
 * and the Save action writes them to the database, schedules the alarm through AlarmUtil and
 * returns the entity to the caller. Delete returns result code 100 instead of RESULT_OK.
 */
package com.fenrorex.alarm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenrorex.alarm.R;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.util.SystemUtil;
import com.fenrorex.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class CreateAlarmActivity extends AlarmHeaderActivity {
    private Button mAlarm_delete;
    private FrameLayout mLl_container;
    private EditText mEt_matter;
    private boolean mIsEditState;
    private AlarmClockEntity mEditAlarmEntity;
    /**
     * Wheel contents, filled once by initPickerViewData; mTimeArea holds AM at index 0 and PM at
     * index 1, the order the picker's first-wheel index relies on.
     */
    private List<String> mTimeArea = new ArrayList<>();
    private List<String> mHourDatas = new ArrayList<>();
    private List<String> mMuniteDatas = new ArrayList<>();

    private boolean mIs24Hour;

    /**
     * mHour is kept in 24-hour form (0-23) in both modes, while mHourIndex and mMuniteIndex are
     * positions in mHourDatas and mMuniteDatas used to preselect the wheels.
     */
    private int mHour;
    private int mMinute;
    private int mHourIndex;
    private int mMuniteIndex;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_create_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first because initPickerViewData and the picker layout both depend on it.
        mIs24Hour = SystemUtil.is24Hours(mContext);
        initPickerViewData();
        // The entity must be read before initTimePicker, since isTimeAM and the preset time read
        // its hour and minute in edit mode.
        mIsEditState = getIntent().getBooleanExtra("alarm_clock_edit", false);
        mEditAlarmEntity = getIntent().getParcelableExtra("alarm_clock");
        mLl_container = findViewById(R.id.ll_container);
        mEt_matter = findViewById(R.id.et_matter);
        mAlarm_delete = findViewById(R.id.btn_alarm_delete);
        if (mIsEditState) {
            mAlarm_delete.setVisibility(View.VISIBLE);
        }
        mAlarm_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEditState) {
                    // The scheduled alarm is cancelled only when the entity is switched on; it is
                    // then deleted from the database and handed back so the caller can drop it.
                    if (mEditAlarmEntity.getOnOff()) {
                        AlarmUtil.cancelAlarmClock(mContext, mEditAlarmEntity.getAlarmId().intValue());
                    }
                    AlarmDbHelper.INSTANCE(mContext).delete(mEditAlarmEntity);
                    Intent intent = new Intent();
                    intent.putExtra("alarm_clock", mEditAlarmEntity);
                    setResult(100, intent);
                    finish();
                }
            }
        });
        initTitle();
        initTimePicker();
    }


    private void initTitle() {
        setTitle(getString(R.string.alarm_clock),getString(R.string.alarm_back));
        setTitleRightText(getString(R.string.alarm_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick repeat tap so one Save does not insert or schedule twice.
                if (AlarmUtil.isFastDoubleClick()) {
                    return;
                }
                if (!mIsEditState) {
                    AlarmClockEntity entity = new AlarmClockEntity();
                    entity.setId(null);
                    // The current time in milliseconds serves as the new alarm's id;
                    // cancelAlarmClock later receives it narrowed with intValue().
                    entity.setAlarmId(System.currentTimeMillis());
                    // mHour and mMinute hold either the preset from formatHourAndMinute or the
                    // last wheel change, so saving without touching the wheels keeps the preset
                    // time.
                    entity.setHour(mHour);
                    entity.setMinute(mMinute);
                    entity.setTag("");
                    entity.setOnOff(true);
                    AlarmDbHelper.INSTANCE(mContext).insert(entity);
                    AlarmUtil.startAlarmClock(mContext, entity);
                    Intent intent = new Intent();
                    intent.putExtra("alarm_clock", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An edited alarm is always switched on when saved.
                    mEditAlarmEntity.setHour(mHour);
                    mEditAlarmEntity.setMinute(mMinute);
                    mEditAlarmEntity.setTag("");
                    if (!mEditAlarmEntity.getOnOff()) {
                        mEditAlarmEntity.setOnOff(true);
                    }
                    AlarmDbHelper.INSTANCE(mContext).update(mEditAlarmEntity);
                    if (mEditAlarmEntity.getOnOff()) {
                        // The pending alarm under this id is cancelled before it is scheduled
                        // again with the new hour and minute.
                        AlarmUtil.cancelAlarmClock(mContext, mEditAlarmEntity.getAlarmId().intValue());
                        AlarmUtil.startAlarmClock(mContext, mEditAlarmEntity);
                    } else {
                        AlarmUtil.startAlarmClock(mContext, mEditAlarmEntity);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("alarm_clock", mEditAlarmEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        if (mIsEditState) {
            // Only the hour and minute are used later, because getTime formats time fields alone,
            // so the zero year, month and day have no effect.
            calendar.set(0, 0, 0, mEditAlarmEntity.getHour(), mEditAlarmEntity.getMinute());
        }
        Date currentDate = calendar.getTime();
        String currentTime = getTime(currentDate);
        formatHourAndMinute(currentTime);

        // In 12-hour mode the wheels are AM/PM, hour and minute, so the first wheel is cyclic only
        // in 24-hour mode, where it holds hours, and the labels move one wheel to the right.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                String selectHour;
                String selectMunite;
                if (mIs24Hour) {
                    // Wheel values carry a leading zero, such as "07", which Integer.parseInt
                    // below accepts.
                    selectHour = mHourDatas.get(options1);
                    selectMunite = mMuniteDatas.get(options2);
                } else {
                    String timeArea = mTimeArea.get(options1);
                    selectHour = mHourDatas.get(options2);
                    selectMunite = mMuniteDatas.get(options3);
                    if (timeArea.equals(getString(R.string.alarm_picker_time_pm))) {
                        // For example, PM with "03" and "45" gives to24Time(3) = "15", so mHour is
                        // 15 and mMinute is 45.
                        selectHour = to24Time(Integer.parseInt(selectHour));
                    } else if (Integer.parseInt(selectHour) == 12) {
                        // AM 12 is midnight, hour 0.
                        selectHour = "0";
                    }
                }
                Logger.i("selectTime hour: " + selectHour + " munite: " + selectMunite);
                mHour = Integer.parseInt(selectHour);
                mMinute = Integer.parseInt(selectMunite);
            }
        }).setContentTextSize(20)
                .setOutSideCancelable(false)
                .setBackgroundId(0)
                .setDividerColor(Color.DKGRAY)
                .setCyclic(mIs24Hour, true, true)
                .setLabels(mIs24Hour ? getString(R.string.alarm_picker_hour) : null, mIs24Hour ? getString(R.string.alarm_picker_minute) : getString(R.string.alarm_picker_hour), mIs24Hour ? null : getString(R.string.alarm_picker_minute))
                .setDecorView(mLl_container)
                .build();
        // The AM/PM index is 0 or 1 to match the order of mTimeArea.
        if (!mIs24Hour) {
            pvNoLinkOptions.setNPicker(mTimeArea, mHourDatas, mMuniteDatas);
            int areaTimeIndext = 0;
            if (!isTimeAM()) {
                areaTimeIndext = 1;
            }
            pvNoLinkOptions.setSelectOptions(areaTimeIndext, mHourIndex, mMuniteIndex);
        } else {
            pvNoLinkOptions.setNPicker(mHourDatas, mMuniteDatas, null);
            pvNoLinkOptions.setSelectOptions(mHourIndex, mMuniteIndex);
        }

        pvNoLinkOptions.show();
    }

    private void formatHourAndMinute(String currentTime) {
        // Takes the "hh-mm" or "HH-mm" text from getTime; for example "07-05" sets mHour 7 and
        // mMinute 5, giving hour index 6 in the 12-hour list (01-12) or 7 in the 24-hour list
        // (00-23).
        String[] timeSegment = currentTime.split("-");
        mHour = Integer.parseInt(timeSegment[0]);
        mMinute = Integer.parseInt(timeSegment[1]);
        // Values are compared as numbers, so the leading zeros in the lists do not stop a match.
        for (int i = 0; i < mHourDatas.size(); i++) {
            String hourData = mHourDatas.get(i);
            if (Integer.parseInt(hourData) == mHour) {
                mHourIndex = i;
            }
        }
        for (int i = 0; i < mMuniteDatas.size(); i++) {
            String muniteData = mMuniteDatas.get(i);
            if (Integer.parseInt(muniteData) == mMinute) {
                mMuniteIndex = i;
            }
        }
        Logger.d("selected HH index: " + mHourIndex + " mm index: " + mMuniteIndex);
        // Indices were taken from the 12-hour value above, and only mHour is converted afterwards.
        // For example, 02 PM keeps hour index 1 while mHour becomes 14, and 12 AM becomes 0.
        if (!mIs24Hour) {
            if (!isTimeAM()) {
                mHour = Integer.parseInt(to24Time(mHour));
            } else if (mHour == 12) {
                mHour = 0;
            }
        }
        Logger.d("selected HH: " + mHour + " mm: " + mMinute);
    }

    private String getTime(Date date) {
        String timePattern;
        if (mIs24Hour) {
            // HH gives 00-23 and hh gives 01-12, matching the two hour lists; 14:30 becomes
            // "14-30" or "02-30", and midnight becomes "12-00" with hh.
            timePattern = "HH-mm";
        } else {
            timePattern = "hh-mm";
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
        TimeZone timeZone = TimeZone.getDefault();
        Logger.d("timezone: " + timeZone);
        timeFormat.setTimeZone(timeZone);
        return timeFormat.format(date);
    }

    private void getSelectedTime(Date date) {
        // Takes the hour (0-23) and minute through Date's getters, which read them in the default
        // time zone.
        Logger.d("selected HH: " + date.getHours() + " mm: " + date.getMinutes());
        mHour = date.getHours();
        mMinute = date.getMinutes();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Date currentDate = calendar.getTime();
        Logger.d("selected HH: " + currentDate.getHours() + " mm: " + currentDate.getMinutes());
    }

    private String getTimeByTimezone(Date date) {
        // Formats as 24-hour time in the fixed GMT+08:00 offset, whatever the device's zone is.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm");
        //得到东八区时区
        TimeZone timeZoneBeiJing = TimeZone.getTimeZone("GMT+08:00");
        timeFormat.setTimeZone(timeZoneBeiJing);
        return timeFormat.format(date);
    }

    // just for AM/PM
    private String to24Time(int hour) {
        // Only hours 1–12 are mapped, and any other input returns an empty string, which callers
        // would fail to parse. For example, 3 maps to "15", and 12 (noon) stays "12".
        String time = "";
        switch (hour) {
            case 1:
                time = "13";
                break;
            case 2:
                time = "14";
                break;
            case 3:
                time = "15";
                break;
            case 4:
                time = "16";
                break;
            case 5:
                time = "17";
                break;
            case 6:
                time = "18";
                break;
            case 7:
                time = "19";
                break;
            case 8:
                time = "20";
                break;
            case 9:
                time = "21";
                break;
            case 10:
                time = "22";
                break;
            case 11:
                time = "23";
                break;
            case 12:
                time = "12";
                break;
        }
        return time;
    }

    private void initPickerViewData() {
        mTimeArea.add(getString(R.string.alarm_picker_time_am));
        mTimeArea.add(getString(R.string.alarm_picker_time_pm));

        // The 24-hour list is "00" to "23" and the 12-hour list is "01" to "12", so in 12-hour
        // mode an hour's index is one less than its value.
        if (mIs24Hour) {
            for (int i = 0; i < 24; i++) {
                if (i <= 9) {
                    mHourDatas.add("0" + i);
                } else {
                    mHourDatas.add("" + i);
                }
            }
        } else {
            for (int i = 1; i < 13; i++) {
                if (i <= 9) {
                    mHourDatas.add("0" + i);
                } else {
                    mHourDatas.add("" + i);
                }
            }
        }

        // Minutes are "00" to "59" in both modes, so a minute's index equals its value.
        for (int i = 0; i < 60; i++) {
            if (i <= 9) {
                mMuniteDatas.add("0" + i);
            } else {
                mMuniteDatas.add(i + "");
            }
        }
    }

    // verify the time is AM or PM
    private boolean isTimeAM() {
        // An edited alarm keeps its own AM/PM: AM 12 and 1-11 are hours 0-11, PM 12 and 1-11 are
        // hours 12-23.
        if (mIsEditState) {
            // mEditAlarmEntity stores hours as 0-23.
            return mEditAlarmEntity.getHour() < 12;
        }
        boolean isAM = false;
        // For a new alarm, AM or PM comes from the current time, matching the time that getTime
        // formatted for the preset.
        GregorianCalendar ca = new GregorianCalendar();
        // AM or PM of the current clock.
        if (ca.get(Calendar.AM_PM) == Calendar.AM) {
            isAM = true;
        }
        return isAM;
    }
}
