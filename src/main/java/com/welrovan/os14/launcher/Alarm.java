/*
 * Wraps a main-looper handler that runs the listener once after the given delay; mPending says
 * whether a run is still due.
 */
package com.welrovan.os14.launcher;

import android.os.Handler;
import android.os.Looper;

/** A one-shot timer on the main thread; setting it again restarts it. */
public class Alarm implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mListener;
    private boolean mPending;

    public void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    public void setAlarm(long millis) {
        // Removing first keeps a single run: setAlarm(500) then setAlarm(200) fires once, 200 ms
        // after the second call.
        mHandler.removeCallbacks(this);
        mPending = true;
        mHandler.postDelayed(this, millis);
    }

    public void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mPending = false;
    }

    public boolean alarmPending() {
        return mPending;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener may set the alarm again.
        mPending = false;
        if (mListener != null) {
            mListener.onAlarm();
        }
    }
}
