/*
 * Handles start commands from other parts of the launcher: onStartCommand reads the intent's
 * action and either posts or cancels one ongoing notification, or asks the SidebarManager
 * singleton to show the sidebar. Binding is refused by returning null. showToolbar and
 * notificationManager are static and take any Context, so callers in the package can post the same
 * notification without starting the service. Show and hide both use TOOLBAR_NOTIFICATION_ID, so a
 * repeated show replaces the earlier notification instead of adding a second one.
 */
package com.welrovan.os14.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welrovan.os14.deepclean.DeepCleanActivity;
import com.welrovan.os14.sidebar.SidebarManager;

/**
 * The launcher's background service. ACTION_NOTIFICATION_TOOLBAR with extra_tools_notify_operation
 * 100 shows the tools notification (settings and deep clean), 101 removes it. ACTION_SIDEBAR
 * shows the floating sidebar.
 */
public class LauncherService extends Service {
    public static final String ACTION_NOTIFICATION_TOOLBAR = "com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR";
    public static final String ACTION_SIDEBAR = "com.welrovan.os14.launcher.LauncherService.ACTION_SIDEBAR";
    public static final String EXTRA_TOOLS_NOTIFY_OPERATION = "extra_tools_notify_operation";
    public static final int OPERATION_SHOW_TOOLBAR = 100;
    public static final int OPERATION_HIDE_TOOLBAR = 101;
    public static final int TOOLBAR_NOTIFICATION_ID = 100;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service it passes a null intent. The action is then
        // null, matches neither branch, and the call returns START_NOT_STICKY.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_NOTIFICATION_TOOLBAR.equals(action)) {
            // If the extra is missing, op defaults to 0, which matches neither operation, so
            // nothing is posted or cancelled.
            int op = intent.getIntExtra(EXTRA_TOOLS_NOTIFY_OPERATION, 0);
            if (op == OPERATION_SHOW_TOOLBAR) {
                showToolbar(this);
            } else if (op == OPERATION_HIDE_TOOLBAR) {
                notificationManager(this).cancel(TOOLBAR_NOTIFICATION_ID);
            }
        } else if (ACTION_SIDEBAR.equals(action)) {
            SidebarManager.getInstance(this).showSidebar();
            // Only the sidebar path asks to be restarted after the process is killed.
            return START_STICKY;
        }
        return START_NOT_STICKY;
    }

    static NotificationManager notificationManager(Context c) {
        return (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static void showToolbar(Context c) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside an
        // activity. FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions
        // require on PendingIntents.
        PendingIntent settings = PendingIntent.getActivity(c, 1,
                new Intent(c, LauncherSetting.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent clean = PendingIntent.getActivity(c, 2,
                new Intent(c, DeepCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        // Because the notification is ongoing, the user cannot swipe it away; it goes only when
        // operation 101 cancels its id.
        Notification n = new Notification.Builder(c)
                .setSmallIcon(R.drawable.h5_ic_toolbar)
                .setContentTitle(c.getString(R.string.h5_toolbar_title))
                .setContentText(c.getString(R.string.h5_toolbar_text))
                .setContentIntent(settings)
                .addAction(0, c.getString(R.string.h5_toolbar_clean), clean)
                .setOngoing(true)
                .build();
        notificationManager(c).notify(TOOLBAR_NOTIFICATION_ID, n);
    }
}
