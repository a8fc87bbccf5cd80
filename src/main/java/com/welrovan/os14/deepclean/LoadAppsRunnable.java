/*
 * Builds the deep-clean app list from the fragment's fields. It reads the installed applications,
 * keeps the ones that may be cleaned, stores the list and a checked map on the fragment, then
 * signals the fragment's handler with message 1.
 */
package com.welrovan.os14.deepclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.battery.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadAppsRunnable implements Runnable {

    final DeepCleanFragment fragment;

    LoadAppsRunnable(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Lists the other user apps that have not been force-stopped, all checked, and hands them to
     * the fragment's handler. New lists are set, so the main thread never sees half-filled ones.
     */
    @Override
    public final void run() {
        Context context = fragment.activity;
        // Without an attached activity nothing is stored and the handler is not told.
        if (context == null)
            return;
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        Map<Integer, Boolean> states = new HashMap<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // An app counts as system only if it ships with the system and has not been updated,
            // so updated system apps stay in the list.
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
            if (system || (info.flags & ApplicationInfo.FLAG_STOPPED) != 0
                    || info.packageName.equals(context.getPackageName())
                    || "com.google.android.gms".equals(info.packageName))
                continue;
            // The key is put before the add, so it equals the new entry's index: the third kept
            // app gets key 2.
            states.put(apps.size(), Boolean.TRUE);
            apps.add(new AppInfo(info.packageName, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm)));
        }
        fragment.installedApps = apps;
        fragment.checkedStates = states;
        Handler handler = fragment.updateHandler;
        if (handler != null)
            handler.sendEmptyMessage(1);
    }
}
