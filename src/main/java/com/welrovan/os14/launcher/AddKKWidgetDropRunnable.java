/*
 * Finishes a widget drop onto the workspace once it runs. Only pending item type 5 is handled; any
 * other type throws IllegalStateException. Each of several fixed widget ids takes its own path:
 * most park the pending info on the edit-mode view and then open a setup activity or send a
 * search-widget broadcast. One sends an update broadcast and adds the widget at once. Any other id
 * is added straight away at the workspace's target cell.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;

import com.welrovan.os14.widget.clock.ClockSettingActivity;
import com.welrovan.os14.widget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.os14.widget.rahmen.SelectRahmenActivity;
import com.welrovan.os14.widget.search.SearchWidgetKeys;

final class AddKKWidgetDropRunnable implements Runnable {
    final PendingAddKKWidgetInfo pendingInfo;
    final long screenId;
    final ItemInfo item;
    final long container;
    final Workspace workspace;

    /**
     * The fourth argument is the container id and the fifth the screen id.
     */
    AddKKWidgetDropRunnable(Workspace launcherworkspace, final PendingAddKKWidgetInfo pendingaddkkwidgetinfo, final ItemInfo itemInfo, long l, long l1) {
        pendingInfo = pendingaddkkwidgetinfo;
        item = itemInfo;
        container = l;
        screenId = l1;
        workspace = launcherworkspace;
    }

    public final void run() {
        switch (pendingInfo.itemType) {
            default:
                throw new IllegalStateException("Unknown item type: " + pendingInfo.itemType);

            case 5: // '\005'
                // The drop size is the item's spanX by spanY, used only by the branches that add
                // the widget directly.
                int spans[] = new int[]
                        {
                                item.spanX, item.spanY
                        };
                if (pendingInfo.info.appWidgetId == 8087) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
                    SelectRahmenActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
                } else if (pendingInfo.info.appWidgetId == 8091) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
                    FreeStyleSelectStyleActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
                } else if (pendingInfo.info.appWidgetId == 8090) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
                    // This branch passes a fixed 101 where the others pass the provider's next new
                    // item id, cast to int.
                    ClockSettingActivity.start(workspace.mLauncher, 101, true, false);
                } else if (pendingInfo.info.appWidgetId == 8092) {
                    // Here the broadcast goes out before the widget is added with the same
                    // arguments as the default branch.
                    workspace.mLauncher.sendBroadcast(new Intent("com.welrovan.os14.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                    workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell, spans);
                } else if (pendingInfo.info.appWidgetId == 8081) {
                    // Only this branch checks for the edit-mode view; without it the drop does
                    // nothing.
                    if (workspace.mLauncher.mEditModePagedView != null) {
                        workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
                        Intent intent2 = new Intent("action_create_search_widget_view");
                        intent2.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        intent2.putExtra(SearchWidgetKeys.dropWidgetExtra, true);
                        workspace.mLauncher.sendBroadcast(intent2);
                    }
                } else {
                    workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell, spans);
                }
                break;
        }
    }
}
