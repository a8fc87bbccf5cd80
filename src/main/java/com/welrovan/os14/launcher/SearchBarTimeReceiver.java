/*
 * On each broadcast received, updates the launcher's search-bar time, but only while the
 * search-bar background setting is 3 or 4.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class SearchBarTimeReceiver extends BroadcastReceiver {
    final Launcher outer;

    SearchBarTimeReceiver(Launcher launcher) {
        this.outer = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // Any other setting value ignores the broadcast.
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.outer.updateSearchTime();
        }
    }
}
