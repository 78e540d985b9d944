package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for PickerView's OptionsPickerBuilder (the library is served by no registry here):
 * collects the options and builds an OptionsPickerView of NumberPicker columns.
 */
public class OptionsPickerBuilder {
    private final Context mContext;
    private OnOptionsSelectChangeListener mChangeListener;
    private int mTextSizeSp;
    private int mBackgroundColor;
    private int mDividerColor;
    private boolean[] mCyclic = new boolean[3];
    private String[] mLabels = new String[3];
    private ViewGroup mDecorView;

    /**
     * The columns have no confirm button, so a pick reaches only the change listener, not
     * selectListener.
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener selectListener) {
        mContext = context;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSizeSp) {
        mTextSizeSp = textSizeSp;
        return this;
    }

    /**
     * The columns sit inside the decor view, with no outside to tap, so nothing cancels them.
     */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        return this;
    }

    /**
     * This stub paints the color behind the columns, whereas PickerView uses it for the dimmed
     * area outside the picker.
     */
    public OptionsPickerBuilder setBackgroundId(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * This stub colors the lines between columns, whereas PickerView colors the lines around each
     * wheel's selected row.
     */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        mLabels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        mDecorView = decorView;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(mContext, mDecorView, mChangeListener, mLabels, mCyclic,
                mTextSizeSp, mDividerColor, mBackgroundColor);
    }
}
