/*
 * Broadcast receiver that lets the workspace finish adding a pending custom widget once the
 * widget's setup screen reports back. It handles four actions: photo frame, free-style, clock and
 * search widgets. Each path needs the workspace's pending widget info to be set. Except for the
 * clock, the reported widget id must also equal the provider's next new item id. The widget is
 * then created through the workspace, at the drop target cell when the intent says the widget was
 * dropped, and the pending info is cleared.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;
import com.welrovan.os14.widget.rahmen.PhotoWidgetView;
import com.welrovan.os14.widget.search.SearchWidgetKeys;

final class WidgetSetupResultReceiver extends BroadcastReceiver {
    final Workspace workspace;

    WidgetSetupResultReceiver(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String s = intent.getAction();
            if (TextUtils.equals(s, PhotoWidgetView.selectAction)) {
                int i = intent.getIntExtra(PhotoWidgetView.widgetIdExtra, PhotoWidgetView.invalidId);
                boolean flag = intent.getBooleanExtra(PhotoWidgetView.dropWidgetExtra, false);
                // The id check ties the reply to the item about to be created. For example, id 57
                // matches only while the next new item id is 57; any other reply is ignored and
                // the pending info stays.
                if (i == (int) LauncherAppState.getLauncherProvider().getNextNewItemId() && workspace.mPendingAddKKWidgetInfo != null) {
                    int spans[] = null;
                    // When the widget was not dropped, spans stays null and placement is left to
                    // createKKWidget.
                    if (flag) {
                        spans = workspace.mLauncher.mWorkspace.mTargetCell;
                    }
                    if (workspace.createKKWidget(workspace.mPendingAddKKWidgetInfo.info, workspace.mPendingAddKKWidgetInfo, spans)) {
                        // The photo selection screen opens only when createKKWidget reports
                        // success.
                        PhotoWidgetView.launchSelect(workspace.mLauncher, i);
                    }
                    // The pending info is cleared whether or not creation worked, so a repeated
                    // broadcast cannot add the same widget a second time.
                    workspace.mPendingAddKKWidgetInfo = null;
                    EventTracker.sendTypedEvent(workspace.mLauncher, "Widget", "Add frame widget");
                }
            } else if (TextUtils.equals(s, "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                int j = intent.getIntExtra("appWidgetId", -1);
                boolean flag1 = intent.getBooleanExtra(WidgetPrefs.dropWidgetExtra, false);
                if (j == (int) LauncherAppState.getLauncherProvider().getNextNewItemId() && workspace.mPendingAddKKWidgetInfo != null) {
                    int spans1[] = null;
                    if (flag1) {
                        spans1 = workspace.mLauncher.mWorkspace.mTargetCell;
                    }
                    workspace.createKKWidget(workspace.mPendingAddKKWidgetInfo.info, workspace.mPendingAddKKWidgetInfo, spans1);
                    workspace.mPendingAddKKWidgetInfo = null;
                    EventTracker.sendTypedEvent(workspace.mLauncher, "Widget", "Add free style widget");
                }
            } else if (TextUtils.equals(s, "action_clock_view_update")) {
                boolean flag2 = intent.getBooleanExtra("extra_is_drop_widget", false);
                if (workspace.mPendingAddKKWidgetInfo != null) {
                    int spans2[] = null;
                    if (flag2) {
                        spans2 = workspace.mLauncher.mWorkspace.mTargetCell;
                    }
                    workspace.createKKWidget(workspace.mPendingAddKKWidgetInfo.info, workspace.mPendingAddKKWidgetInfo, spans2);
                    workspace.mPendingAddKKWidgetInfo = null;
                    EventTracker.sendTypedEvent(workspace.mLauncher, "Widget", "Add kk clock widget");
                }
            } else if (TextUtils.equals(s, "action_create_search_widget_view")) {
                int k = intent.getIntExtra("appWidgetId", -1);
                boolean flag3 = intent.getBooleanExtra(SearchWidgetKeys.dropWidgetExtra, false);
                // Here the id is checked before the pending info, and this path sends no tracking
                // event.
                if (k == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                    int spans3[] = null;
                    if (flag3) {
                        spans3 = workspace.mLauncher.mWorkspace.mTargetCell;
                    }
                    if (workspace.mPendingAddKKWidgetInfo != null) {
                        workspace.createKKWidget(workspace.mPendingAddKKWidgetInfo.info, workspace.mPendingAddKKWidgetInfo, spans3);
                        workspace.mPendingAddKKWidgetInfo = null;
                    }
                }
            }
        }
    }
}
