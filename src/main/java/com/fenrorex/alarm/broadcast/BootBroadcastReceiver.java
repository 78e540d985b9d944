/*
 * Reschedules alarms when the receiver fires. It reads all saved alarms through AlarmDbHelper with
 * the application context and passes each one whose on/off flag is set to
 * AlarmUtil.startAlarmClock. Disabled alarms are skipped.
 */
package com.fenrorex.alarm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.logger.Logger;

import java.util.List;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("BOOT COMPLETED Receiver--------------------");
        List<AlarmClockEntity> alarmClockEntities = AlarmDbHelper.INSTANCE(context.getApplicationContext()).queryAll();
        for (AlarmClockEntity entity : alarmClockEntities) {
            if(entity.getOnOff()){
                AlarmUtil.startAlarmClock(context, entity);
            }
        }
    }
}
