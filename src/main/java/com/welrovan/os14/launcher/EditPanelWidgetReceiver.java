/*
 * Finishes adding a launcher widget when its own setup screen broadcasts back to the edit panel.
 * When an action's checks pass, pagedView.mPendingAddKKWidgetInfo goes to createCustomWidget and
 * is then cleared, so one pending widget is created at most once. The drop flag in the intent
 * picks the cell: true uses the workspace's mTargetCell, false passes null for the first free
 * cell. The photo frame, free style and search actions also require the intent's widget id to
 * equal the launcher provider's next new item id cast to int, while the clock action reads no id.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;
import com.welrovan.os14.widget.rahmen.PhotoWidgetView;
import com.welrovan.os14.widget.search.SearchWidget;

final class EditPanelWidgetReceiver extends BroadcastReceiver
{

    final EditModePagedView pagedView;

    EditPanelWidgetReceiver(EditModePagedView editmodepagedview)
    {
        pagedView = editmodepagedview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent == null)
            return;
        String s = intent.getAction();
        if(TextUtils.equals(s, PhotoWidgetView.selectAction))
        {
            int k = intent.getIntExtra(PhotoWidgetView.widgetIdExtra, PhotoWidgetView.invalidId);
            boolean flag2 = intent.getBooleanExtra(PhotoWidgetView.dropWidgetExtra, false);
            // A broadcast for another id, or one arriving when no widget is pending, changes
            // nothing.
            if(k == (int)LauncherAppState.getLauncherProvider().getNextNewItemId() && pagedView.mPendingAddKKWidgetInfo != null)
            {
                int ai1[];
                if(flag2)
                    ai1 = pagedView.mLauncher.mWorkspace.mTargetCell;
                else
                    ai1 = null;
                // The photo picker opens only when the workspace reports that the widget was
                // created.
                if(pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, ai1))
                    PhotoWidgetView.launchSelect(pagedView.mLauncher, k);
                // Cleared even when creation failed, so a repeated broadcast cannot add the widget
                // again.
                pagedView.mPendingAddKKWidgetInfo = null;
                EventTracker.sendTypedEvent(pagedView.mLauncher, "Widget", "Add frame widget");
            }
        } else
        if(TextUtils.equals(s, "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"))
        {
            int i = intent.getIntExtra("appWidgetId", -1);
            boolean flag1 = intent.getBooleanExtra(WidgetPrefs.dropWidgetExtra, false);
            if(i == (int)LauncherAppState.getLauncherProvider().getNextNewItemId() && pagedView.mPendingAddKKWidgetInfo != null)
            {
                int ai[];
                if(flag1)
                    ai = pagedView.mLauncher.mWorkspace.mTargetCell;
                else
                    ai = null;
                // Unlike the photo frame, the result of creation is not checked here.
                pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, ai);
                pagedView.mPendingAddKKWidgetInfo = null;
                EventTracker.sendTypedEvent(pagedView.mLauncher, "Widget", "Add free style widget");
            }
        } else
        if(TextUtils.equals(s, "action_clock_view_update"))
        {
            boolean flag = intent.getBooleanExtra("extra_is_drop_widget", false);
            // No id is read for the clock, so whichever widget is pending gets created.
            if(pagedView.mPendingAddKKWidgetInfo != null)
            {
                int ai2[];
                if(flag)
                    ai2 = pagedView.mLauncher.mWorkspace.mTargetCell;
                else
                    ai2 = null;
                pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, ai2);
                pagedView.mPendingAddKKWidgetInfo = null;
                EventTracker.sendTypedEvent(pagedView.mLauncher, "Widget", "Add kk clock widget");
            }
        } else
        if(TextUtils.equals(s, "action_create_search_widget_view"))
        {
            int j = intent.getIntExtra("appWidgetId", -1);
            boolean flag3 = intent.getBooleanExtra(SearchWidget.dropWidgetExtra, false);
            // The id is checked before the pending widget, and this action sends no tracking
            // event.
            if(j == (int)LauncherAppState.getLauncherProvider().getNextNewItemId())
            {
                int ai[];
                if(flag3)
                    ai = pagedView.mLauncher.mWorkspace.mTargetCell;
                else
                    ai = null;
                if(pagedView.mPendingAddKKWidgetInfo != null)
                {
                    pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, ai);
                    pagedView.mPendingAddKKWidgetInfo = null;
                }
            }
        }
    }
}
