/*
 * Holds mutable static values shared across the app as global state.
 */
package com.fenrorex.alarm.constants;

public class WeacStatus {
    /** 标识当前 activity 个数*/
    public static int sActivityNumber;


    /** 标识上一次启动时间*/
    public static long sLastStartTime;

    public static int sStrikerLevel;
}
