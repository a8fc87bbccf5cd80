package com.welrovan.os14.launcher.notificationbadge;

import android.os.Handler;
import android.os.Looper;

import com.welrovan.os14.launcher.ItemInfo;
import com.welrovan.os14.launcher.LauncherModel;
import com.welrovan.os14.launcher.notificationbadge.badge.BadgeInfo;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Badges per package, fed by ShowBadgeListenerService (one count per active notification) or set
 * directly; Launcher.getBadgeDataProvider() returns the one instance. Changes are reported to the
 * model's callbacks on the main thread.
 */
public class BadgeDataProvider {
    private static final BadgeDataProvider sInstance = new BadgeDataProvider();
    private final HashMap<PackageKey, BadgeInfo> mBadges = new HashMap<PackageKey, BadgeInfo>();
    /** Keys of the active notifications of each package. */
    private final HashMap<String, HashSet<String>> mNotifications = new HashMap<String, HashSet<String>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeakReference<LauncherModel.Callbacks> mCallbacks;

    public static BadgeDataProvider getInstance() {
        return sInstance;
    }

    public void setCallbacks(LauncherModel.Callbacks callbacks) {
        mCallbacks = new WeakReference<LauncherModel.Callbacks>(callbacks);
    }

    public synchronized void putBadgeInfo(PackageKey key, BadgeInfo info) {
        mBadges.put(key, info);
    }

    /** The badge of the item's package, or null when it has none. */
    public synchronized BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        PackageKey key = new PackageKey(null);
        return key.updateFromItemInfo(info) ? mBadges.get(key) : null;
    }

    /** Records a notification posted (or removed) by a package and updates its count. */
    public void onNotification(String packageName, String notificationKey, boolean posted) {
        int count;
        synchronized (this) {
            HashSet<String> keys = mNotifications.get(packageName);
            if (keys == null) mNotifications.put(packageName, keys = new HashSet<String>());
            if (!(posted ? keys.add(notificationKey) : keys.remove(notificationKey))) return;
            count = keys.size();
        }
        setNotificationCount(packageName, count);
    }

    /** Sets a package's count back to its notifications' count. */
    public synchronized void resetNotificationCount(String packageName) {
        HashSet<String> keys = mNotifications.get(packageName);
        setNotificationCount(packageName, keys == null ? 0 : keys.size());
    }

    /** Sets a package's count (0 clears it) and tells the Launcher. */
    public void setNotificationCount(String packageName, int count) {
        PackageKey key = new PackageKey(packageName);
        synchronized (this) {
            if (count > 0) {
                BadgeInfo info = new BadgeInfo();
                info.setNotificationCount(count);
                mBadges.put(key, info);
            } else {
                mBadges.remove(key);
            }
        }
        final HashSet<PackageKey> updated = new HashSet<PackageKey>();
        updated.add(key);
        mHandler.post(() -> {
            LauncherModel.Callbacks cb = mCallbacks == null ? null : mCallbacks.get();
            if (cb != null) cb.bindBadgesChanged(updated);
        });
    }
}
