/*
 * Runs on the Timer thread of UpdateWidgetService. Each tick computes used memory as total minus
 * available, writes the used and free texts, saves the used bytes and used share for
 * ProcessClearReceiver, sets the progress bar and the clean-button click, and pushes the views to
 * every CleanupWidget instance.
 */
package com.welrovan.os14.cleanupwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrovan.os14.launcher.R;

import java.util.TimerTask;

final class UpdateWidgetTask extends TimerTask {
    final UpdateWidgetService service;

    UpdateWidgetTask(UpdateWidgetService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // set the widget text
        long total = MemoryUtils.getTotalMemory();
        // Available memory is read again below for the free text, so the two texts may come from
        // slightly different readings.
        long remainTotal = total - MemoryUtils.getAvailableMemory(service.getApplicationContext());
        service.views.setTextViewText(R.id.used_mem,
                service.getString(R.string.cleaner_widget_memory_used, MemoryFormatter
                        .formatBytes(remainTotal)));
        service.views.setTextViewText(R.id.last_mem,
                service.getString(R.string.cleaner_widget_memory_free, MemoryFormatter
                        .formatBytes(MemoryUtils.getAvailableMemory(service.getApplicationContext()))));
        // save the used memory size and its share of the total
        SharedPreferences sharedPreferences = service.getApplicationContext().getSharedPreferences(
                "cleanup_widget_pref", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("RemainMemorySize", remainTotal).commit();
        // 2.4 GB used of 4 GB gives 0.6, and the bar shows 60.
        float percent = (float) remainTotal / total;
        sharedPreferences.edit().putFloat("progress", percent).commit();

        // set click listener
        service.views.setOnClickPendingIntent(R.id.fastclean, service.clearPendingIntent);

        // update the progress bar
        service.views.setProgressBar(R.id.memory_progress, 100, Math.round(percent * 100), false);
        try {
            // Exceptions are dropped here because one thrown out of a TimerTask would cancel the
            // service's Timer and stop every later refresh.
            service.widgetManager.updateAppWidget(service.widgetComponent, service.views);
        } catch (Exception exception) {
        }
    }
}
