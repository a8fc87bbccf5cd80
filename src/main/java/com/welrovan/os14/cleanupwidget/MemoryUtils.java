/*
 * Reads total RAM from /proc/meminfo and available RAM from ActivityManager, and kills the
 * background processes of other packages. ProcessClearReceiver and UpdateWidgetTask call these to
 * show used and free memory and to run a cleanup.
 */
package com.welrovan.os14.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.mix.ad.a.q;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtils {

    public static long getTotalMemory() {
        String memTotal = null;
        long result = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Only the first line is read, expected as a label, a number of kilobytes and a unit,
            // such as MemTotal: 3882044 kB.
            memTotal = reader.readLine();

            String[] as = memTotal.split("\\s+");

            // Field 1 is in kB; multiplying by 1024L makes the product a long, so 3,882,044 kB
            // gives 3,975,213,056 bytes without int overflow. An IOException leaves the result at
            // 0.
            result = Integer.valueOf(as[1]).intValue() * 1024L;
            reader.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Makes two passes over other packages, first running processes and then running services. A
     * Throwable not caught inside, such as a SecurityException from a kill, is printed and ends
     * the whole cleanup.
     */
    public static void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        try {
            List<ActivityManager.RunningAppProcessInfo> processInfos = AndroidProcesses.getRunningAppProcessInfo(context);
            if (processInfos == null)
                return;
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                // Process names starting with this app's package name, its own extra processes
                // included, are skipped.
                if (processInfo == null || processInfo.processName.startsWith(context.getPackageName()))
                    continue;
                String[] pgName = processInfo.pkgList;
                if (pgName == null)
                    continue;
                // With no packages listed, the process name itself is passed as the package name
                // to kill.
                if (pgName.length == 0) {
                    am.killBackgroundProcesses(processInfo.processName);
                    continue;
                }
                for (String pkg : pgName) {
                    if (pkg == null) {
                        continue;
                    }
                    boolean killAble = false;
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                        killAble = isKillable(applicationInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // A package the PackageManager does not know is treated as killable in
                        // this pass.
                        killAble = true;
                    }
                    // The process loop never kills com.welrovan.os14.launcher; the service loop
                    // never kills com.google.android.gms.
                    if ("com.welrovan.os14.launcher".equals(pkg)) {
                        killAble = false;
                    }
                    if (killAble) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
            // The second pass, only on API 23 and up, looks at up to 64 running services.
            if (Build.VERSION.SDK_INT >= 23) {
                List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(64);
                if (runningServices != null) {
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                        if (runningServiceInfo.service != null) {
                            String packageName = runningServiceInfo.service.getPackageName();
                            if (packageName.startsWith(context.getPackageName()))
                                continue;
                            q.a();
                            boolean killAble = false;
                            try {
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0);
                                killAble = isKillable(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                // Here an unknown package stays unkillable, unlike in the process
                                // pass.
                                e.printStackTrace();
                            }
                            if ("com.google.android.gms".equals(packageName)) {
                                killAble = false;
                            }
                            if (killAble) {
                                am.killBackgroundProcesses(packageName);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Killable when flags & 128 is nonzero, or otherwise when flags & 1 is zero; for example flags
     * 129 is killable and flags 1 is not.
     */
    private static boolean isKillable(ApplicationInfo applicationInfo) {
        if ((applicationInfo.flags & 128) != 0)
            return true;
        return (applicationInfo.flags & 1) == 0;
    }

    /**
     * Returns ActivityManager.MemoryInfo.availMem, the system's available memory in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * Starts AppMemoryStatsTask on a new thread; that task only measures and reports memory and
     * kills nothing.
     */
    public static void clearMemoryAsync(Context context) {
        new Thread(new AppMemoryStatsTask(context)).start();
    }
}
