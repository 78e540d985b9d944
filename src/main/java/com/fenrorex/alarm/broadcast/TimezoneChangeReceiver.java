/*
 * Timezone-change receiver registered by AlarmApplication. It reads every saved alarm and, for
 * each enabled one, cancels the pending alarm by its id and schedules it again from the stored
 * entity. Disabled alarms are left alone.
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

public class TimezoneChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // reschedule every enabled alarm for the new timezone
        Logger.d("timezone change: ---------------------------");
        List<AlarmClockEntity> alarmClockEntities = AlarmDbHelper.INSTANCE(context.getApplicationContext()).queryAll();
        for (AlarmClockEntity entity : alarmClockEntities) {
            // Uses the same on/off filter as BootBroadcastReceiver, so a disabled alarm is neither
            // cancelled nor started here.
            if (entity.getOnOff()) {
                AlarmUtil.cancelAlarmClock(context, entity.getAlarmId());
                AlarmUtil.startAlarmClock(context, entity);
            }
        }


    }
}
