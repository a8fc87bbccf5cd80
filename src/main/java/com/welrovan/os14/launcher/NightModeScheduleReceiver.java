/*
 * Receives a broadcast and, when scheduled night mode is on, sets the night-mode setting from the
 * current time and the stored start and end times. It writes the setting only when the wanted
 * state differs from the stored one.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.Calendar;

final class NightModeScheduleReceiver extends BroadcastReceiver {
    final Launcher outer;

    NightModeScheduleReceiver(Launcher launcher) {
        this.outer = launcher;
    }

    // switches night mode according to the configured start and end times
    public final void onReceive(Context context, Intent intent) {
        // Day of month is 1 to 31.
        int val = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The stored switch is compared before every write, so a broadcast that finds night mode
        // already in the wanted state changes nothing.
        boolean oldSwitch = SettingData.getNightModeEnable(this.outer);
        boolean regularSwitch = SettingData.getNightModeRegularEnable(this.outer);
        int oldTag = SettingData.getNightModeRegularTag(this.outer);
        String mStartTime = SettingData.getNightModeStartTime(context);
        String mEndTime = SettingData.getNightModeEndTime(context);
        // Runs only when the stored tag differs from today's day of month; the tag is read here
        // but never written.
        if (oldTag == 0 || oldTag != val) {
            if (regularSwitch) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int mins = calendar.get(Calendar.MINUTE);
                // Both times must be "hour:minute" strings: without a colon split yields one
                // element and index 1 throws, and non-digits make Integer.valueOf throw.
                String[] split = mStartTime.split(":");
                int startHour = Integer.valueOf(split[0]).intValue();
                int startMins = Integer.valueOf(split[1]).intValue();
                String[] endSplit = mEndTime.split(":");
                int endHour = Integer.valueOf(endSplit[0]).intValue();
                int endMins = Integer.valueOf(endSplit[1]).intValue();
                if (Launcher.isBigger(startHour, startMins, endHour, endMins)) {
                    if (!Launcher.isBigger(hour, mins, startHour, startMins) && Launcher.isBigger(hour, mins, endHour, endMins)) {
                        if (!oldSwitch) {
                            SettingData.setNightModeEnable(this.outer, true);
                            return;
                        }
                        return;
                    } else if (oldSwitch) {
                        SettingData.setNightModeEnable(this.outer, false);
                        return;
                    } else {
                        return;
                    }
                } else if (startHour != endHour || startMins != endMins) {
                    if (Launcher.isBigger(hour, mins, startHour, startMins) && !Launcher.isBigger(hour, mins, endHour, endMins)) {
                        if (oldSwitch) {
                            SettingData.setNightModeEnable(this.outer, false);
                        }
                    } else if (!oldSwitch) {
                        SettingData.setNightModeEnable(this.outer, true);
                    }
                } else if (oldSwitch) {
                    SettingData.setNightModeEnable(this.outer, false);
                }
            }
        }
    }
}
