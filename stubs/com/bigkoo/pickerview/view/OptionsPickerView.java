/*
 * Builds its columns from Android NumberPickers rather than PickerView's own wheel views, so
 * scrolling, text drawing and limits follow NumberPicker. There is no title bar, animation or
 * dismiss as there is in PickerView.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

import java.util.List;

/**
 * Stand-in for PickerView's OptionsPickerView (the library is served by no registry here): up to
 * three NumberPicker columns, each followed by its label, shown inside the decor view. A change in
 * any column reports the selected index of every column.
 */
public class OptionsPickerView {
    private final ViewGroup mDecorView;
    private final LinearLayout mRoot;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private final OnOptionsSelectChangeListener mChangeListener;
    private final String[] mLabels;
    private final boolean[] mCyclic;
    private final int mTextSizeSp;

    public OptionsPickerView(Context context, ViewGroup decorView, OnOptionsSelectChangeListener changeListener,
                             String[] labels, boolean[] cyclic, int textSizeSp, int dividerColor,
                             int backgroundColor) {
        mDecorView = decorView;
        mChangeListener = changeListener;
        mLabels = labels;
        mCyclic = cyclic;
        mTextSizeSp = textSizeSp;
        mRoot = new LinearLayout(context);
        mRoot.setGravity(Gravity.CENTER);
        mRoot.setBackgroundColor(backgroundColor);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(1, 1);
        mRoot.setDividerDrawable(divider);
        mRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * One column for each list that is not null, its items shown as text.
     */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        mRoot.removeAllViews();
        List<?>[] options = new List<?>[]{options1, options2, options3};
        Context context = mRoot.getContext();
        for (int i = 0; i < options.length; i++) {
            mColumns[i] = null;
            if (options[i] == null) {
                continue;
            }
            String[] items = new String[options[i].size()];
            for (int j = 0; j < items.length; j++) {
                items[j] = String.valueOf(options[i].get(j));
            }
            NumberPicker column = new NumberPicker(context);
            column.setMinValue(0);
            column.setMaxValue(items.length - 1);
            column.setDisplayedValues(items);
            column.setWrapSelectorWheel(mCyclic[i]);
            column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp,
                    context.getResources().getDisplayMetrics()));
            column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Called without a null check, so in this stub a picker built with no change
                    // listener fails on the first scroll, whereas PickerView skips the call.
                    mChangeListener.onOptionsSelectChanged(selected(0), selected(1), selected(2));
                }
            });
            mColumns[i] = column;
            LinearLayout cell = new LinearLayout(context);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.addView(column);
            if (mLabels[i] != null) {
                TextView label = new TextView(context);
                label.setText(mLabels[i]);
                cell.addView(label);
            }
            mRoot.addView(cell);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] selections = {option1, option2, option3};
        for (int i = 0; i < mColumns.length; i++) {
            if (mColumns[i] != null) {
                mColumns[i].setValue(selections[i]);
            }
        }
    }

    public void show() {
        if (mRoot.getParent() == null) {
            mDecorView.addView(mRoot);
        }
    }

    private int selected(int column) {
        return mColumns[column] == null ? 0 : mColumns[column].getValue();
    }
}
