/*
 * Decides whether this process is in the foreground by finding its own pid among ActivityManager's
 * running processes.
 */
package com.welrovan.os14.launcher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class OsUtil {
    private OsUtil() {
    }

    /** True when this app's own process is the one in the foreground. */
    public static boolean isSelfFrontProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        // A missing service or list counts as not foreground, as does a pid that is not in the
        // list.
        if (list == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
