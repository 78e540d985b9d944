/*
 * Binds saved alarms to RecyclerView rows in one of two modes chosen by mIsEditState. Normal mode
 * shows the time, the tag and an on/off checkbox that writes through to AlarmDbHelper and
 * AlarmUtil. Edit mode shows the time with delete and arrow views that report taps by position to
 * an OnItemClickCallback. Both modes pad hour and minute to two digits and, when the system uses
 * 12-hour time, add an AM or PM string and map the hour through to12Time. The list and its
 * entities are the caller's own objects, so toggling a row changes them in place.
 */
package com.fenrorex.alarm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrorex.alarm.R;
import com.fenrorex.alarm.db.AlarmDbHelper;
import com.fenrorex.alarm.entity.AlarmClockEntity;
import com.fenrorex.alarm.util.AlarmUtil;
import com.fenrorex.alarm.util.SystemUtil;

import java.util.List;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmListViewHolder> {
    private final Context mContext;
    /**
     * The caller's list reference itself is kept, so row count and contents follow whatever the
     * caller puts in it; null is allowed and shows no rows.
     */
    private final List<AlarmClockEntity> mDatas;
    /**
     * Read on every bind, so a change made through setItemEditState only shows on rows bound after
     * it.
     */
    private boolean mIsEditState;
    /**
     * May stay null; edit-mode taps are then dropped.
     */
    private OnItemClickCallback mCallback;
    /**
     * Read once from the system setting in the constructor, so a later change of clock format only
     * shows in a new adapter.
     */
    private boolean mIs24Hour;
    public AlarmListAdapter(Context context, List<AlarmClockEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mIs24Hour = SystemUtil.is24Hours(context);
    }

    @NonNull
    @Override
    public AlarmListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_list_layout, parent, false);
        return new AlarmListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmListViewHolder holder, final int position) {
        // Visibilities are set in both branches because a holder may be recycled from a row bound
        // in the other mode.
        final AlarmClockEntity entity = mDatas.get(position);
        if (!mIsEditState) {
            holder.mCommon_view .setVisibility(View.VISIBLE);
            holder.mAlarm_toggle .setVisibility(View.VISIBLE);
            holder.mDelete_view .setVisibility(View.GONE);
            holder.mEdit_state_arrow .setVisibility(View.GONE);

            // Pads single-digit values with a leading zero, so hour 7 and minute 5 become "07" and
            // "05", while 12 stays "12".
            String hour = String.valueOf(entity.getHour()).length() == 1 ? "0" + entity.getHour() : String.valueOf(entity.getHour());
            String minute = String.valueOf(entity.getMinute()).length() == 1 ? "0" + entity.getMinute() : String.valueOf(entity.getMinute());
            // In 12-hour mode, hours from 12 get the PM label and to12Time; for example 15:05
            // shows as PM 03:05, 9:05 as AM 09:05 and 0:05 as AM 12:05.
            if (!mIs24Hour) {
                if (entity.getHour() >= 12) {
                    hour = to12Time(entity.getHour());
                    holder.mAlarm_time .setText(mContext.getString(R.string.alarm_picker_time_pm) + " " + hour + ":" + minute);
                } else {
                    // Adding 12 lets AM hours 0 to 11 reuse the 13-to-24 table in to12Time instead
                    // of a second mapping.
                    hour = to12Time(entity.getHour() + 12);
                    holder.mAlarm_time .setText(mContext.getString(R.string.alarm_picker_time_am) + " " + hour + ":" + minute);
                }
            } else {
                holder.mAlarm_time .setText(hour + ":" + minute);
            }

            holder.mAlarm_tag .setText(entity.getTag());
            // Cleared before setChecked and set after it, so the bind itself reaches neither this
            // row's listener nor the one a recycled holder kept from its last row.
            holder.mAlarm_toggle .setOnCheckedChangeListener(null);
            holder.mAlarm_toggle .setChecked(entity.getOnOff());
            holder.mAlarm_toggle .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // entity is the object held in mDatas, so the list sees the new state. The
                    // database row is written before the alarm is scheduled or, when unchecked,
                    // cancelled by its alarm id.
                    if (isChecked) {
                        entity.setOnOff(true);
                        AlarmDbHelper.INSTANCE(mContext).update(entity);
                        AlarmUtil.startAlarmClock(mContext, entity);
                    } else {
                        entity.setOnOff(false);
                        AlarmDbHelper.INSTANCE(mContext).update(entity);
                        AlarmUtil.cancelAlarmClock(mContext, entity.getAlarmId());
                    }
                }
            });
            // Drops any tap handler that a recycled holder kept from edit mode, so rows in normal
            // mode do not report taps.
            holder.mRootView.setOnClickListener(null);
        } else {
            // INVISIBLE, unlike GONE, keeps the common view's layout space while it is hidden.
            holder.mCommon_view .setVisibility(View.INVISIBLE);
            holder.mAlarm_toggle .setVisibility(View.GONE);
            holder.mDelete_view .setVisibility(View.VISIBLE);
            holder.mEdit_state_arrow .setVisibility(View.VISIBLE);

            String hour = String.valueOf(entity.getHour()).length() == 1 ? "0" + entity.getHour() : String.valueOf(entity.getHour());
            String minute = String.valueOf(entity.getMinute()).length() == 1 ? "0" + entity.getMinute() : String.valueOf(entity.getMinute());
            if (!mIs24Hour) {
                if (entity.getHour() >= 12) {
                    hour = to12Time(entity.getHour());
                    holder.mEdit_state_time .setText(mContext.getString(R.string.alarm_picker_time_pm) + " " + hour + ":" + minute);
                } else {
                    hour = to12Time(entity.getHour() + 12);
                    holder.mEdit_state_time .setText(mContext.getString(R.string.alarm_picker_time_am) + " " + hour + ":" + minute);
                }
            } else {
                holder.mEdit_state_time .setText(hour + ":" + minute);
            }

            // position is the value captured at this bind. mCallback is read at tap time, so a
            // callback set after binding still receives the tap.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mCallback) {
                        mCallback.onItemClick(position);
                    }
                }
            });
            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mCallback) {
                        mCallback.onItemDelete(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        if (null != mDatas) {
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Finds each child view once when a row is inflated, so each bind only sets values on the
     * stored references.
     */
    public class AlarmListViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mRootView;
        private final LinearLayout mDelete_view;
        private final ImageView mIvDelete;
        private final TextView mEdit_state_time;
        private final ImageView mEdit_state_arrow;
        private final LinearLayout mCommon_view;
        private final TextView mAlarm_time;
        private final TextView mAlarm_tag;
        private final CheckBox mAlarm_toggle;

        public AlarmListViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.ll_item_alarm_rootView);
            mDelete_view = itemView.findViewById(R.id.ll_item_alarm_delete_view);
            mIvDelete = itemView.findViewById(R.id.iv_item_alarm_delete);
            mEdit_state_time = itemView.findViewById(R.id.tv_item_alarm_edit_state_time);
            mEdit_state_arrow = itemView.findViewById(R.id.iv_item_alarm_edit_state_arrow);
            mCommon_view = itemView.findViewById(R.id.ll_item_alarm_common_view);
            mAlarm_time = itemView.findViewById(R.id.tv_item_alarm_time);
            mAlarm_tag = itemView.findViewById(R.id.tv_item_alarm_tag);
            mAlarm_toggle = itemView.findViewById(R.id.cb_item_alarm_toggle);
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their mode until they are bound again, for
     * example after a notify call on the adapter.
     */
    public void setItemEditState(boolean isEditState) {
        this.mIsEditState = isEditState;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Both methods receive the adapter position captured when the row was last bound in edit mode.
     */
    public interface OnItemClickCallback {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    /**
     * Maps hour 12 to "12" and hours 13 to 24 to "01" to "12"; any other input returns an empty
     * string. Callers pass a PM hour, or an AM hour with 12 added.
     */
    private String to12Time(int hour) {
        String time = "";
        switch (hour) {
            case 13:
                time = "01";
                break;
            case 14:
                time = "02";
                break;
            case 15:
                time = "03";
                break;
            case 16:
                time = "04";
                break;
            case 17:
                time = "05";
                break;
            case 18:
                time = "06";
                break;
            case 19:
                time = "07";
                break;
            case 20:
                time = "08";
                break;
            case 21:
                time = "09";
                break;
            case 22:
                time = "10";
                break;
            case 23:
                time = "11";
                break;
            case 12:
            case 24:
                time = "12";
                break;
        }
        return time;
    }
}
