/*
 * Creates the host view for a widget id that EditWidgetBindRunnable has bound and parks it,
 * invisible, in the drag layer so the drop can show it at once.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;

final class EditWidgetInflateRunnable implements Runnable
{
    final EditModePagedView pagedView;
	final AppWidgetProviderInfo pInfo;
	final PendingAddWidgetInfo info;

    EditWidgetInflateRunnable(EditModePagedView editmodepagedview, AppWidgetProviderInfo appwidgetproviderinfo, PendingAddWidgetInfo pendingaddwidgetinfo)
    {
        pagedView = editmodepagedview;
        pInfo = appwidgetproviderinfo;
        info = pendingaddwidgetinfo;
    }

    @Override
    public final void run()
    {
        // Runs only after a successful bind; any other state leaves nothing to inflate.
        if(pagedView.mWidgetCleanupState != 1)
            return;
        
        AppWidgetHostView appwidgethostview = pagedView.mLauncher.getAppWidgetHost().createView(pagedView.getContext(), pagedView.mWidgetLoadingId, pInfo);
        info.boundWidget = appwidgethostview;
        // State 2 tells cleanupWidgetPreloading that a view exists and the id may be kept on a
        // successful drop.
        pagedView.mWidgetCleanupState = 2;
        // 4 is View.INVISIBLE: the view takes its place in the layer without being drawn.
        appwidgethostview.setVisibility(4);
        // Sized from the widget's spans as the workspace would lay it out, then pinned at 0,0
        // through customPosition.
        int ai[] = pagedView.mLauncher.mWorkspace.estimateItemSize(info.spanX, info.spanY, false);
        DragLayer.LayoutParams layoutparams = new DragLayer.LayoutParams(ai[0], ai[1]);
        layoutparams.y = 0;
        layoutparams.x = 0;
        layoutparams.customPosition = true;
        appwidgethostview.setLayoutParams(layoutparams);
        DragLayer draglayer = pagedView.mLauncher.getDragLayer();
        draglayer.addView(appwidgethostview);
    }
}
