/*
 * Started service that keeps the memory widget current. onCreate builds the widget views and a
 * clean-button intent, then a Timer runs UpdateWidgetTask 1 s later and every 10 s after, and that
 * task reads this service's fields. onDestroy cancels the timer.
 */
package com.welrovan.os14.cleanupwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.welrovan.os14.launcher.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateWidgetService extends Service {

	private static final long UPDATE_INTERVAL = 10000;	// in milliseconds

	/**
	 * Static, so shared across instances; onCreate replaces them and onDestroy clears them.
	 */
	private static Timer timer;
	private static TimerTask timerTask;
	AppWidgetManager widgetManager;
	ComponentName widgetComponent;
	RemoteViews views;
	private Intent clearIntent;
    public static final String ACTION_CLEAR = "com.welrovan.os14..cleanupwidget_ProcessClear";
	PendingIntent clearPendingIntent;
	
	public static void startWidgetService(Context context) {
		// onCreate, and so the timer's creation, happens once per service instance, not once per
		// start call.
		context.startService(new Intent(context, UpdateWidgetService.class));
	}
	
	public static void stopWidgetService(Context context) {
		context.stopService(new Intent(context, UpdateWidgetService.class));
	}

	/**
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and runs only when started.
		return null;
	}
	
	
	/**
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		widgetManager = AppWidgetManager.getInstance(getApplicationContext());
		widgetComponent = new ComponentName(getApplicationContext(),CleanupWidget.class);
		views = new RemoteViews(getApplication().getPackageName(), R.layout.cleaner_widget_base);
		clearIntent = new Intent(this, ProcessClearReceiver.class);
		clearIntent.setAction(ACTION_CLEAR);
		// Broadcast to ProcessClearReceiver with ACTION_CLEAR; UpdateWidgetTask sets it as the
		// click action of the fastclean button.
		clearPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, clearIntent, 0);
		timer = new Timer();
		timerTask = new UpdateWidgetTask(this);
		timer.scheduleAtFixedRate(timerTask, 1000, UPDATE_INTERVAL);
	}
	
	/**
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Cancels future runs; a tick already running still finishes.
		timer.cancel();
		timer = null;
		timerTask = null;
		super.onDestroy();
	}
}
