/*
 * Shows the saved alarm clocks sorted by time of day and lets the user add, edit and delete them.
 * initData loads every row from AlarmDbHelper into mDatas, which is handed to the adapter and only
 * changed in place, so each change is followed by notifyDataSetChanged. Adding and editing open
 * CreateAlarmActivity for a result, and onActivityResult merges the returned entity back into
 * mDatas. The header icons enter edit mode and the right text leaves it; deleting the last alarm
 * and returning from an edit also leave it. A local broadcast receiver, registered in initData and
 * unregistered in onDestroy, switches off the alarm that rang.
 */
package com.fenrorex.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenrorex.alarm.R;
import com.fenrorex.alarm.adapter.AlarmListAdapter;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.view.DividerItemDecoration;
import com.fenrorex.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/alarm/main")
public class AlarmListActivity extends AlarmHeaderActivity {

    /**
     * Request codes that tell onActivityResult whether CreateAlarmActivity was opened to create a
     * new alarm or to edit an existing one.
     */
    private static final int EXTRA_REQUEST_CODE_CREATE_ALARM = 100;
    private static final int EXTRA_REQUEST_CODE_EDIT_ALARM = 101;

    private RecyclerView mRecyclerView;
    private AlarmListAdapter mAlarmListAdapter;
    /**
     * Kept sorted by hour, then minute; the adapter positions index into this list.
     */
    private List<AlarmClockEntity> mDatas;

    @Override
    public int initContextView(Bundle bundle) {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void initData(Bundle bundle) {
        initTitle();
        mRecyclerView = findViewById(R.id.rc_recyclerView);
        mDatas = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0));
        mAlarmListAdapter = new AlarmListAdapter(mContext, mDatas);
        // Positions from the adapter are used directly as indexes into mDatas.
        mAlarmListAdapter.setOnItemClickCallback(new AlarmListAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                AlarmClockEntity entity = mDatas.get(position);
                Intent intent = new Intent(mContext, CreateAlarmActivity.class);
                // The edit flag and the entity under "alarm_clock" are what CreateAlarmActivity
                // receives; the entity comes back under the same key.
                intent.putExtra("alarm_clock_edit", true);
                intent.putExtra("alarm_clock", entity);
                startActivityForResult(intent, EXTRA_REQUEST_CODE_EDIT_ALARM);
            }

            @Override
            public void onItemDelete(int position) {
                AlarmClockEntity entity = mDatas.get(position);
                // Only an alarm that is switched on is cancelled in AlarmUtil; the database row
                // and the list entry are removed in every case.
                if (entity.getOnOff()) {
                    AlarmUtil.cancelAlarmClock(mContext, entity.getAlarmId().intValue());
                }
                AlarmDbHelper.INSTANCE(mContext).delete(entity);
                mDatas.remove(entity);
                mAlarmListAdapter.notifyDataSetChanged();
                // Once the list is empty there is nothing left to edit, so the header goes back to
                // its icons and edit mode ends.
                if (mDatas.size() == 0) {
                    swithRightIcon();
                    mAlarmListAdapter.setItemEditState(false);
                }
            }
        });
        mRecyclerView.setAdapter(mAlarmListAdapter);
        findAlarmDataFromLoca();
        mAlarmRingReceiver = new AlarmRingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("alarm_ring");
        // A local broadcast is used, so only "alarm_ring" intents sent through
        // LocalBroadcastManager in this app reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mAlarmRingReceiver, intentFilter);
    }

    private void initTitle() {
        setTitle(getString(R.string.alarm_clock), getString(R.string.alarm_back));
        setRightIcon(R.mipmap.alarm_nav_add, R.mipmap.alarm_nav_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both icons, so the view id decides between add and edit.
                int viewId = v.getId();
                if (viewId == R.id.alarm_header_right_icon) {
                    //添加
                    Intent intent = new Intent(mContext, CreateAlarmActivity.class);
                    startActivityForResult(intent, EXTRA_REQUEST_CODE_CREATE_ALARM);
                } else if (viewId == R.id.alarm_header_right_icon_two) {
                    //编辑
                    if (null != mDatas && mDatas.size() > 0) {
                        mAlarmListAdapter.setItemEditState(true);
                        mAlarmListAdapter.notifyDataSetChanged();
                        swithRightText();
                    }
                }
            }
        });

        // Passing false keeps the "complete" text hidden until swithRightText shows it.
        setTitleRightText(getString(R.string.alarm_complete), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlarmListAdapter.setItemEditState(false);
                mAlarmListAdapter.notifyDataSetChanged();
                swithRightIcon();
            }
        });
    }

    private void findAlarmDataFromLoca() {
        List<AlarmClockEntity> alarmClockEntities = AlarmDbHelper.INSTANCE(mContext).queryAll();
        // Sorts by hour, then by minute when the hours are equal, e.g. 07:30 and 07:05 compare as
        // 30 - 5 = 25, so 07:05 comes first.
        Collections.sort(alarmClockEntities, new Comparator<AlarmClockEntity>() {
            @Override
            public int compare(AlarmClockEntity o1, AlarmClockEntity o2) {
                if (o1.getHour().compareTo(o2.getHour()) != 0) {
                    return o1.getHour() - o2.getHour();
                } else {
                    return o1.getMinute() - o2.getMinute();
                }
            }
        });
        // Rows are appended to the existing list rather than replacing it, so this is meant to run
        // once, from initData.
        mDatas.addAll(alarmClockEntities);
        mAlarmListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three outcomes: RESULT_OK adds or updates an alarm, a result code equal to
        // EXTRA_REQUEST_CODE_CREATE_ALARM (100) after an edit removes it, and any other result
        // after an edit just ends edit mode.
        if (resultCode == RESULT_OK) {
            if (requestCode == EXTRA_REQUEST_CODE_CREATE_ALARM) {
                AlarmClockEntity alarmClockEntity = data.getParcelableExtra("alarm_clock");
                // The new entity is appended and then the whole list is sorted again with the same
                // order as findAlarmDataFromLoca.
                mDatas.add(alarmClockEntity);
                Collections.sort(mDatas, new Comparator<AlarmClockEntity>() {
                    @Override
                    public int compare(AlarmClockEntity o1, AlarmClockEntity o2) {
                        if (o1.getHour().compareTo(o2.getHour()) != 0) {
                            return o1.getHour() - o2.getHour();
                        } else {
                            return o1.getMinute() - o2.getMinute();
                        }
                    }
                });
                mAlarmListAdapter.notifyDataSetChanged();
            } else if (requestCode == EXTRA_REQUEST_CODE_EDIT_ALARM) {
                AlarmClockEntity entity = data.getParcelableExtra("alarm_clock");
                mAlarmListAdapter.setItemEditState(false);
                // Replaces the entry in place by alarm id; the list is not sorted again here.
                updateData(entity);
                mAlarmListAdapter.notifyDataSetChanged();
                swithRightIcon();
            }
        } else if (resultCode == EXTRA_REQUEST_CODE_CREATE_ALARM) {
            if (requestCode == EXTRA_REQUEST_CODE_EDIT_ALARM) {
                AlarmClockEntity entity = data.getParcelableExtra("alarm_clock");
                removeData(entity);
                mAlarmListAdapter.setItemEditState(false);
                mAlarmListAdapter.notifyDataSetChanged();
                swithRightIcon();
            }
        } else {
            // For a create request with any other result nothing changes; only an edit needs to
            // leave edit mode.
            if (requestCode == EXTRA_REQUEST_CODE_EDIT_ALARM) {
                mAlarmListAdapter.setItemEditState(false);
                mAlarmListAdapter.notifyDataSetChanged();
                swithRightIcon();
            }
        }
    }

    private void updateData(AlarmClockEntity upEntity) {
        for (int i = 0; i < mDatas.size(); i++) {
            AlarmClockEntity entity = mDatas.get(i);
            // The entry is removed and re-inserted at the same index, so the list size and the
            // other positions stay unchanged; without a break, every entry with that id is
            // replaced.
            if (entity.getAlarmId().compareTo(upEntity.getAlarmId()) == 0) {
                mDatas.remove(i);
                mDatas.add(i, upEntity);
            }
        }
    }

    private void removeData(AlarmClockEntity reEntity) {
        for (int i = 0; i < mDatas.size(); i++) {
            AlarmClockEntity entity = mDatas.get(i);
            // Stops after the first match, so at most one entry is removed.
            if (entity.getAlarmId().compareTo(reEntity.getAlarmId()) == 0) {
                mDatas.remove(i);
                break;
            }
        }
    }

    private AlarmRingReceiver mAlarmRingReceiver;

    /**
     * Handles "alarm_ring" by switching off the list entry whose alarm id matches the broadcast
     * entity, so the row shows as off.
     */
    private class AlarmRingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.i("收到广播: " + action);
            if (null != action && action.equals("alarm_ring")) {
                AlarmClockEntity entity = intent.getParcelableExtra("alarm_entity");
                for (AlarmClockEntity alarmClockEntity : mDatas) {
                    if (alarmClockEntity.getAlarmId().compareTo(entity.getAlarmId()) == 0) {
                        // Only the in-memory entity is changed here; the database is not written.
                        alarmClockEntity.setOnOff(false);
                    }
                }
            }
            // Runs for any action that reaches the receiver, not only "alarm_ring".
            mAlarmListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, so no broadcast reaches this activity
        // after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlarmRingReceiver);
    }
}
