/*
 * Measures this app's own dirty memory and the system's available memory, formats each as an MB
 * string and sends them as two typed events through EventTracker. MemoryUtils.clearMemoryAsync
 * runs it on a new thread.
 */
package com.welrovan.os14.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.welrovan.os14.network.EventTracker;

import java.text.DecimalFormat;
import java.util.List;

final class AppMemoryStatsTask implements Runnable {
    final Context context;

    AppMemoryStatsTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The empty string is what gets sent when the process list itself is null.
        String appMemory = "";
        List<ActivityManager.RunningAppProcessInfo> apps = AndroidProcesses.getRunningAppProcessInfo(context);
        if (apps != null) {
            // stays null when no process of this package is running
            appMemory = null;
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : apps) {
                if (TextUtils.equals(appProcessInfo.processName, packageName)) {
                    Debug.MemoryInfo[] memInfo2 = am.getProcessMemoryInfo(new int[]{appProcessInfo.pid});

                    // Debug.MemoryInfo reports these sizes in kilobytes; the sum covers private
                    // dirty pages of the Dalvik, native and other heaps plus shared dirty pages.
                    long total1 = memInfo2[0].dalvikPrivateDirty + memInfo2[0].nativePrivateDirty + memInfo2[0].otherPrivateDirty + memInfo2[0].otherSharedDirty;

                    if (total1 >= 1024L) {
                        // Shifting by 10 turns kB into whole MB, truncating: 52,300 kB gives 51,
                        // sent as 51MB.
                        int bs = (int) (total1 >> 10);
                        DecimalFormat df = new DecimalFormat("####");
                        appMemory = df.format(bs) + "MB";
                    } else {
                        // Anything under 1 MB is reported as 1MB.
                        appMemory = "1MB";
                    }
                    break;
                }
            }
        }
        EventTracker.sendTypedEvent(context, "MemKKUsed", appMemory);
        // Available bytes are floored to a multiple of 50 MB, so 1,337 MB free is sent as 1300MB.
        appMemory = MemoryFormatter.formatMbBy50(MemoryUtils.getAvailableMemory(context));
        EventTracker.sendTypedEvent(context, "MemSysFree", appMemory);
    }
}
