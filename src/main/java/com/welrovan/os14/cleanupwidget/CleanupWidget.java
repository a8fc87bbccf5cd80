package com.welrovan.os14.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class CleanupWidget extends AppWidgetProvider {

    /**
     * @see AppWidgetProvider#onDeleted(Context, int[])
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Stops the updater when any instance is removed, even if other instances remain.
        UpdateWidgetService.stopWidgetService(context);
    }

    /**
     * @see AppWidgetProvider#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Every broadcast but removal starts the updater. On a running service this only
        // delivers another start command.
        String action = intent.getAction();
        if (!AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action) && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
            UpdateWidgetService.startWidgetService(context);
    }
}
