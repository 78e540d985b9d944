package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for PickerView's listener of a confirmed pick (the library is served by no registry
 * here).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
