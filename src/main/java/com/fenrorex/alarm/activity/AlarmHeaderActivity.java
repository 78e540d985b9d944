/*
 * Base activity for the alarm screens that fills a shared header. The header has a title, a left
 * text beside a back button that finishes the activity, and a right side that shows either two
 * icons or one text. Subclasses call the setTitle and setRight helpers once their layout with the
 * alarm_header views is in place, then switch between the icon and text states with swithRightText
 * and swithRightIcon. setupActivityComponent stores the context and creates the key handler that
 * dispatchKeyEvent relies on, so it must run before either is used. Small helpers read intent
 * extras, start activities and dismiss the soft keyboard.
 */
package com.fenrorex.alarm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.alarm.R;
import com.fenrorex.alarm.util.KeyBoardUtils;
import com.fenrorex.common.utils.CommonLongKeyHandler;
import com.fenrorex.universal.dagger.component.AppComponent;
import com.fenrorex.universal.mvp.IPresenter;

/**
 * 自定义实现基类Activity，继承BaseSwipeMVPActivity，处理标题栏
 */
public abstract class AlarmHeaderActivity<P extends IPresenter> extends BaseSwipeMVPActivity<P> {

    /**
     * Set to this activity in setupActivityComponent; until then it is null, so startNewActivity
     * and subclass code that builds intents with it depend on that call.
     */
    protected Context mContext;
    private Dialog mLoadingDialog;//对话框
    /**
     * Created in setupActivityComponent and used for every key event in dispatchKeyEvent.
     */
    private CommonLongKeyHandler keyHandler;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The super call runs first, then the fields it does not set are filled in.
        super.setupActivityComponent(appComponent);
        mContext = this;
        keyHandler = new CommonLongKeyHandler(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * Sets the title and left text and makes the back view finish this activity; it leaves the
     * right side of the header untouched.
     */
    protected void setTitle(String titleStr, String leftStr) {
        TextView tvTitle = findViewById(R.id.alarm_header_title);
        TextView leftText = findViewById(R.id.alarm_header_left_text);
        tvTitle.setText(titleStr);
        leftText.setText(leftStr);
        findViewById(R.id.alarm_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows both right icons and gives them the same listener, so the listener must tell them
     * apart by view id, as AlarmListActivity does with alarm_header_right_icon and
     * alarm_header_right_icon_two.
     */
    protected void setRightIcon(int resource1Id, int resource2Id, View.OnClickListener onClickListener) {
        ImageView right_icon = findViewById(R.id.alarm_header_right_icon);
        ImageView right_icon_two = findViewById(R.id.alarm_header_right_icon_two);
        right_icon.setVisibility(View.VISIBLE);
        right_icon_two.setVisibility(View.VISIBLE);
        right_icon.setImageResource(resource1Id);
        right_icon_two.setImageResource(resource2Id);
        right_icon.setOnClickListener(onClickListener);
        right_icon_two.setOnClickListener(onClickListener);
    }

    protected void setRightText(String rightStr, View.OnClickListener onClickListener) {
        TextView right_text = findViewById(R.id.alarm_header_right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(rightStr);
        right_text.setOnClickListener(onClickListener);
    }

    /**
     * Uses only the first right icon; the second icon and the left text are not touched, unlike
     * the two-string setTitle.
     */
    protected void setTitle(String titleStr, int resourceId, View.OnClickListener onClickListener) {
        TextView tvTitle = findViewById(R.id.alarm_header_title);
        tvTitle.setText(titleStr);
        ImageView iv_title_more = findViewById(R.id.alarm_header_right_icon);
        iv_title_more.setVisibility(View.VISIBLE);
        iv_title_more.setImageResource(resourceId);
        iv_title_more.setOnClickListener(onClickListener);
        findViewById(R.id.alarm_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置右上角title点击文本
     *
     * @param rightStr
     * @param onClickListener
     */
    protected void setTitleRightText(String rightStr, View.OnClickListener onClickListener) {
        TextView add_text = findViewById(R.id.alarm_header_right_text);
        add_text.setVisibility(View.VISIBLE);
        add_text.setText(rightStr);
        add_text.setOnClickListener(onClickListener);
    }

    /**
     * Same as the two-argument form, but isTextVisible chooses VISIBLE or GONE, so a text can be
     * set up hidden and shown later by swithRightText.
     */
    protected void setTitleRightText(String rightStr, boolean isTextVisible, View.OnClickListener onClickListener) {
        TextView add_text = findViewById(R.id.alarm_header_right_text);
        add_text.setVisibility(isTextVisible ? View.VISIBLE : View.GONE);
        add_text.setText(rightStr);
        add_text.setOnClickListener(onClickListener);
    }

    /**
     * 切换至右上角文字状态
     */
    protected void swithRightText() {
        // Hides both right icons and shows the right text; swithRightIcon does the exact opposite
        // on the same three views.
        ImageView right_icon = findViewById(R.id.alarm_header_right_icon);
        ImageView right_icon_two = findViewById(R.id.alarm_header_right_icon_two);
        right_icon.setVisibility(View.GONE);
        right_icon_two.setVisibility(View.GONE);
        TextView add_text = findViewById(R.id.alarm_header_right_text);
        add_text.setVisibility(View.VISIBLE);
    }

    /**
     * right_text状态切换到按钮状态
     */
    protected void swithRightIcon() {
        ImageView right_icon = findViewById(R.id.alarm_header_right_icon);
        ImageView right_icon_two = findViewById(R.id.alarm_header_right_icon_two);
        right_icon.setVisibility(View.VISIBLE);
        right_icon_two.setVisibility(View.VISIBLE);
        TextView add_text = findViewById(R.id.alarm_header_right_text);
        add_text.setVisibility(View.GONE);
    }

    /**
     * 获得intent携带数据
     * @param flag
     * @return
     */
    protected String getIntentData(String flag){
        // Returns null when the intent has no string extra under flag.
        return getIntent().getStringExtra(flag);
    }

    /**
     * 获得intent携带数据
     * @param flag
     * @param defaultValue
     * @return
     */
    protected int getIntentData(String flag,int defaultValue){
        // Returns defaultValue when the intent has no int extra under flag.
        return getIntent().getIntExtra(flag,defaultValue);
    }

    /**
     * 简单的通过启动下一个activity
     *
     * @param clazz
     * @param isFinish 是否关闭本Activity
     */
    protected void startNewActivity(Class<?> clazz, boolean isFinish) {
        // The intent is built from mContext, so this must not be called before
        // setupActivityComponent.
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Closes the keyboard, takes focus off the EditText and hands it to editView, then hides the
     * clean view, for example a clear button next to the field.
     */
    protected void hideKeybord(Context context, EditText editText, View editView, View clean) {
        KeyBoardUtils.closeKeybord(editText, context);
        editText.clearFocus();
        editView.requestFocus();
        editView.setFocusableInTouchMode(true);
        clean.setVisibility(View.GONE);
    }

    /**
     * Same as the four-argument form, but without a clean view to hide.
     */
    protected void hideKeybord(Context context, EditText editText, View editView) {
        KeyBoardUtils.closeKeybord(editText, context);
        editText.clearFocus();
        editView.requestFocus();
        editView.setFocusableInTouchMode(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to keyHandler and its return value becomes the result;
        // super.dispatchKeyEvent is not called here.
        return keyHandler.handler(event);
    }

}
