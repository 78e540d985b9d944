/*
 * Shows a centred alarm dialog with a delay button, a confirm button and a reminder text that
 * callers fill in. The constructor inflates the layout and looks up the views, so setOnButtonClick
 * and setRemindContent work right after construction. A single listener serves both buttons, so it
 * has to tell them apart by view id.
 */
package com.fenrorex.alarm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenrorex.alarm.R;

/**
 * <pre>
 *     desc   : Alarm Ringing Dialog
 * </pre>
 */
public class AlarmRingingDialog extends Dialog {

    private Button mAlarm_delay;
    private Button mAlarm_confirm;
    private View.OnClickListener mClickListener;
    private TextView mRemindContent;

    public AlarmRingingDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_ringing_layout);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // With FLAG_ALT_FOCUSABLE_IM set on a focusable window, the system treats the window as
        // not needing an input method, so it can be placed above the keyboard.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Shown as a system window so it can appear without an activity of its own. From API 26 an
        // app may only add the overlay type, which needs the SYSTEM_ALERT_WINDOW permission.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST);
        // A stray touch outside the window does not dismiss the ringing alarm.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mAlarm_delay = findViewById(R.id.btn_alarm_dialog_delay);
        mAlarm_confirm = findViewById(R.id.btn_alarm_dialog_confirm);
        mRemindContent = findViewById(R.id.tv_alarm_remind_content);
    }

    /**
     * Both buttons get the same listener, which replaces any listener set earlier.
     */
    public void setOnButtonClick(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        mAlarm_delay.setOnClickListener(mClickListener);
        mAlarm_confirm.setOnClickListener(mClickListener);
    }

    public void setRemindContent(String remindContentStr) {
        mRemindContent.setText(remindContentStr);
    }
}
