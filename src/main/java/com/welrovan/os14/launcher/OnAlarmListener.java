/*
 * Callback interface with one method, onAlarm, taking no arguments.
 */
package com.welrovan.os14.launcher;

public interface OnAlarmListener {
    void onAlarm();
}
