package com.welrovan.os14.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

public final class MiuiUtil {
    private MiuiUtil() {
    }

    /** The MIUI major version from ro.miui.ui.version.name ("V8" gives 8), or -1 off MIUI. */
    public static int getMiuiVersion() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String name = (String) c.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return name == null ? -1 : Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether the app may draw over other apps (MIUI gates this behind an app op before API 23). */
    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // 24 is OP_SYSTEM_ALERT_WINDOW; checkOp(int, int, String) is hidden.
                Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                        .invoke(ops, 24, Binder.getCallingUid(), context.getPackageName());
                return ((Integer) mode) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }
}
