package com.welrovan.os14.launcher.notificationbadge;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Counts the active notifications of each package for the icon badges.
 */
public class ShowBadgeListenerService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) onNotificationPosted(sbn);
            }
        } catch (RuntimeException e) {
            // Not bound to the system yet: the counts start from the next notification.
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn.isOngoing()) return;
        BadgeDataProvider.getInstance().onNotification(sbn.getPackageName(), sbn.getKey(), true);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        BadgeDataProvider.getInstance().onNotification(sbn.getPackageName(), sbn.getKey(), false);
    }
}
