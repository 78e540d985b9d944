package com.bigkoo.pickerview.listener;

/**
 * Stand-in for PickerView's change listener (the library is served by no registry here): told the
 * selected index of every column whenever any column changes.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
