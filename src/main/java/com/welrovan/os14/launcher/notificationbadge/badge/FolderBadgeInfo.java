package com.welrovan.os14.launcher.notificationbadge.badge;

/**
 * A folder's badge: the sum of its contents' counts.
 */
public class FolderBadgeInfo extends BadgeInfo {

    /** Adds an item's badge; null (an item without a badge) adds nothing. */
    public void addBadgeInfo(BadgeInfo info) {
        if (info != null) mNotificationCount += info.getNotificationCount();
    }
}
