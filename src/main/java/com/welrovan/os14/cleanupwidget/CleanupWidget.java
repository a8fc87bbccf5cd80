package com.welrovan.os14.cleanupwidget;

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
        // Every broadcast this provider receives, updates included, starts the updater. On a
        // running service this only delivers another start command.
        UpdateWidgetService.startWidgetService(context);
    }
}
