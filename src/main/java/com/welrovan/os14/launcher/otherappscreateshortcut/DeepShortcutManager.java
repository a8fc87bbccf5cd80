package com.welrovan.os14.launcher.otherappscreateshortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Pins and unpins other apps' shortcuts (API 25+, only while this is the default launcher).
 */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = Build.VERSION.SDK_INT >= 25 ? (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE) : null;
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DeepShortcutManager(context.getApplicationContext());
        return sInstance;
    }

    /** Drops the shortcut from its app's pinned list, keeping the others. */
    @TargetApi(25)
    public void unpinShortcut(ShortcutKey key) {
        if (mLauncherApps == null || key.packageName == null) return;
        try {
            LauncherApps.ShortcutQuery q = new LauncherApps.ShortcutQuery();
            q.setPackage(key.packageName);
            q.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(q, Process.myUserHandle());
            ArrayList<String> keep = new ArrayList<String>();
            if (pinned != null) {
                for (ShortcutInfo s : pinned) {
                    if (!s.getId().equals(key.id)) keep.add(s.getId());
                }
            }
            mLauncherApps.pinShortcuts(key.packageName, keep, Process.myUserHandle());
        } catch (SecurityException | IllegalStateException e) {
            // Not the default launcher, or the user is locked: nothing to unpin.
        }
    }
}
