/*
 * Allocates a widget id from the launcher's host and binds the dragged provider to it, recording
 * progress in pagedView's mWidgetLoadingId and mWidgetCleanupState for the inflate step and for
 * cleanup.
 */
package com.welrovan.os14.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;

final class EditWidgetBindRunnable implements Runnable
{
    final EditModePagedView pagedView;
    final Bundle options;
    final PendingAddWidgetInfo info;
    
    EditWidgetBindRunnable(EditModePagedView editmodepagedview, Bundle bundle, PendingAddWidgetInfo pendingaddwidgetinfo)
    {
        pagedView = editmodepagedview;
        options = bundle;
        info = pendingaddwidgetinfo;
    }

    @Override
    @TargetApi(17)
	public final void run()
    {
        // The id is stored before binding, so cleanupWidgetPreloading deletes it even if the bind
        // fails.
        pagedView.mWidgetLoadingId = pagedView.mLauncher.getAppWidgetHost().allocateAppWidgetId();
        // Below API 16 nothing is bound and the state stays 0, so the inflate step does nothing.
        if(Build.VERSION.SDK_INT >= 16)
        {
            if(options == null)
            {
                // bindAppWidgetIdIfAllowed returns false when the launcher lacks bind permission;
                // the state then stays 0.
                if(AppWidgetManager.getInstance(pagedView.mLauncher).bindAppWidgetIdIfAllowed(pagedView.mWidgetLoadingId, info.componentName))
                    pagedView.mWidgetCleanupState = 1;
            } else
            if(AppWidgetManager.getInstance(pagedView.mLauncher).bindAppWidgetIdIfAllowed(pagedView.mWidgetLoadingId, info.componentName, options))
                pagedView.mWidgetCleanupState = 1;
        }
    }
}
