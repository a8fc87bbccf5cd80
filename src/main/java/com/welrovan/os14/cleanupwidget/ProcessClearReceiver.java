/*
 * Handles a tap on the widget's clean button: it stops the periodic updater, starts killing
 * background apps on one thread, and on another animates the progress bar down and back up to
 * fresh usage. Back on the main thread it restarts the updater, rewrites the texts and toasts how
 * many MB were freed, comparing the used size saved by UpdateWidgetTask with the new one.
 */
package com.welrovan.os14.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welrovan.os14.launcher.R;

public class ProcessClearReceiver extends BroadcastReceiver {
    /**
     * Rebuilt on each broadcast and then shared with the animation thread.
     */
    private AppWidgetManager widgetManager;
    private ComponentName widgetComponent;
    private RemoteViews views;

    /**
     * @see android.content.BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stopping the updater keeps its 10 s timer from repainting the bar during the animation;
        // it is started again at the end.
        context.stopService(new Intent(context, UpdateWidgetService.class));
        // The kill thread is not waited for; the new usage is read after the downward animation,
        // about 20 ms per percent of saved progress.
        new Thread(new ClearMemoryRunnable(this, context)).start();

        widgetComponent = new ComponentName(context, CleanupWidget.class);
        widgetManager = AppWidgetManager.getInstance(context);

        views = new RemoteViews(context.getPackageName(),
                R.layout.cleaner_widget_base);

        SharedPreferences sp = context.getSharedPreferences(
                "cleanup_widget_pref", Context.MODE_PRIVATE);
        // UpdateWidgetTask stores a fraction, so 0.73 becomes 73. With nothing saved yet it is 0,
        // and the downward loop draws only 0.
        float totalProgress = sp.getFloat("progress", 0) * 100;
        int progress = Math.round(totalProgress);
        // Animates the bar down to 0, then up to the new usage, at 20 ms per step on a worker
        // thread. Going 73 down and 40 up takes about 2.3 s. The rest is posted back to the main
        // thread, and goAsync keeps the broadcast open until then.
        final PendingResult pendingResult = goAsync();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (int i = progress; i >= 0; i--) {
                views.setProgressBar(R.id.memory_progress, 100, i, false);
                widgetManager.updateAppWidget(widgetComponent, views);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            long totalMemory = MemoryUtils.getTotalMemory();
            // Used share of RAM: 4,000 MB total with 2,400 MB available gives 0.4, drawn as 40.
            float percent = (float) (totalMemory - MemoryUtils
                    .getAvailableMemory(context)) / totalMemory;
            int lastProgress = Math.round(percent * 100);
            for (int i = 0; i <= lastProgress; i++) {
                views.setProgressBar(R.id.memory_progress, 100, i, false);
                widgetManager.updateAppWidget(widgetComponent, views);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.post(() -> {
                // A fresh service instance schedules its first refresh 1 s after creation.
                context.startService(new Intent(context, UpdateWidgetService.class));

                // set the widget text
                views.setTextViewText(R.id.used_mem, context.getString(
                        R.string.cleaner_widget_memory_used, MemoryFormatter
                                .formatBytes(MemoryUtils.getTotalMemory()
                                        - MemoryUtils.getAvailableMemory(context))));
                views.setTextViewText(R.id.last_mem, context.getString(
                        R.string.cleaner_widget_memory_free, MemoryFormatter
                                .formatBytes(MemoryUtils.getAvailableMemory(context))));

                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "cleanup_widget_pref", Context.MODE_PRIVATE);

                long memorysize = MemoryUtils.getTotalMemory()
                        - MemoryUtils.getAvailableMemory(context);
                // RemainMemorySize holds the used bytes from the last timer tick; shifting by 20
                // gives MB.
                long bs1 = sharedPreferences.getLong("RemainMemorySize", 0) >> 20;

                // Saved 2,900 MB used and 2,600 MB now gives 300, toasted as released; zero or
                // less shows the nothing-to-release toast.
                int result = (int) (bs1 - (memorysize >> 20));
                if (result > 0)
                    Toast.makeText(
                            context,
                            context.getString(
                                    R.string.cleaner_widget_toast_have_release, result),
                            Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(
                            context,
                            R.string.cleaner_widget_toast_have_nothing_to_release,
                            Toast.LENGTH_SHORT).show();

                // Pushes the new texts; views still carries the last progress value drawn.
                widgetManager.updateAppWidget(widgetComponent, views);
                // Ends the broadcast kept open by goAsync, only after both animation loops and the
                // texts are done.
                pendingResult.finish();
            });
        }).start();
    }

}
