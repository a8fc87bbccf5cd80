package com.welrovan.os14.launcher.notificationbadge.badge;

/**
 * The notification count shown on an icon.
 */
public class BadgeInfo {
    int mNotificationCount;

    public void setNotificationCount(int count) {
        mNotificationCount = Math.max(0, count);
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }
}
