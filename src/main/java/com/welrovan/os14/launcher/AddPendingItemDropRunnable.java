/*
 * Finishes a drop onto the workspace. The container, the screen id and the workspace's mTargetCell
 * give the place, and the dropped item gives the spans. Type 5 builds a fresh
 * PendingAddKKWidgetInfo and then branches on the widget id. Some ids create the widget at once.
 * Others store the pending info on the workspace and, when the spans fit, open a setup screen or
 * send a broadcast. Three negative ids hand off to other calls and place nothing here.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;

import com.welrovan.os14.launcher.util.GestureActionUtil;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.widget.clock.ClockSettingActivity;
import com.welrovan.os14.widget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.os14.widget.rahmen.SelectRahmenActivity;
import com.welrovan.os14.widget.search.SearchWidgetKeys;

/**
 * Completes a drop of a pending item; types 1, 4 and 5 are handled, and 2, 3 or anything else
 * throws.
 */
final class AddPendingItemDropRunnable implements Runnable {
    final PendingAddItemInfo pendingInfo;
    final long screenId;
    final ItemInfo item;
    final long container;
    final Workspace workspace;

    /**
     * The first long is the container and the second the screen id, in that order.
     */
    AddPendingItemDropRunnable(Workspace launcherworkspace, final PendingAddItemInfo pendingadditeminfo, final ItemInfo itemInfo, long l, long l1) {
        pendingInfo = pendingadditeminfo;
        item = itemInfo;
        container = l;
        screenId = l1;
        workspace = launcherworkspace;
    }

    public final void run() {
        int i = pendingInfo.itemType;
        int[] spans;
        switch (i) {
            case 1: // '\001'
                // A shortcut needs only the component and the target cell, so the dropped item's
                // spans are unused here.
                workspace.mLauncher.processShortcutFromDrop(pendingInfo.componentName, container, screenId, workspace.mTargetCell);
                break;

            case 2: // '\002'
            case 3: // '\003'
            default:
                throw new IllegalStateException("Unknown item type: " + pendingInfo.itemType);

            case 4: // '\004'
                spans = new int[]
                        {
                                item.spanX, item.spanY
                        };
                // Type 4 expects pendingInfo to be a PendingAddWidgetInfo; the cast throws
                // otherwise.
                workspace.mLauncher.addAppWidgetFromDrop(((PendingAddWidgetInfo) (pendingInfo)), container, screenId, workspace.mTargetCell, spans);
                break;

            case 5: // '\005'
                // Type 5 wraps the pending item's widget info in a new KK pending info, taking
                // spans and minimum spans from the dropped item.
                PendingAddKKWidgetInfo pendingaddkkwidgetinfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo) pendingInfo).widgetInfo);
                // The cast on the line above is outside the try below, so a pending info of
                // another class throws from run.
                pendingaddkkwidgetinfo.itemType = 5;
                pendingaddkkwidgetinfo.spanX = item.spanX;
                pendingaddkkwidgetinfo.spanY = item.spanY;
                pendingaddkkwidgetinfo.minSpanX = item.minSpanX;
                pendingaddkkwidgetinfo.minSpanY = item.minSpanY;
                // Failures while creating the widget are printed and do not leave this runnable.
                try {
                    // The same widget info that seeded pendingaddkkwidgetinfo picks the branch by
                    // its appWidgetId.
                    LauncherAppWidgetInfo widgetInfo = ((PendingAddWidgetInfo) pendingInfo).widgetInfo;
                    // These negative ids open a picker or action list instead of placing a widget;
                    // each one logs a tracking event.
                    if (widgetInfo.appWidgetId == -1000) {
                        // These calls place nothing at the drop target, so mTargetCell and
                        // container go unused.
                        workspace.mLauncher.pickWidgetInLowSdk();
                        EventTracker.sendTypedEvent(workspace.mLauncher, "EditModePageView", "Widget_SystemWidget");
                    } else if (widgetInfo.appWidgetId == -1001) {
                        workspace.mLauncher.pickActionInLowSdk();
                        EventTracker.sendTypedEvent(workspace.mLauncher, "EditModePageView", "Widget_SystemAction");
                    } else if (widgetInfo.appWidgetId == -1002) {
                        GestureActionUtil.showKKAction(workspace.mLauncher, workspace.mLauncher.mWorkspace);
                        EventTracker.sendTypedEvent(workspace.mLauncher, "EditModePageView", "Widget_KKShortcut");
                    } else if (widgetInfo.appWidgetId == 8087) {
                        // Stored on the workspace, not on the edit-mode view, before the span
                        // check decides whether the setup screen opens.
                        workspace.mPendingAddKKWidgetInfo = pendingaddkkwidgetinfo;
                        // When the span check fails, mPendingAddKKWidgetInfo stays set but no
                        // setup screen opens.
                        if (workspace.spanAvailbleCheck(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                            // The narrowing cast keeps only the low 32 bits of the provider's next
                            // id.
                            SelectRahmenActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                        }
                    } else if (widgetInfo.appWidgetId == 8089) {
                        // Created directly; the event is logged only when creation succeeds.
                        if (workspace.createKKWidget(widgetInfo, pendingaddkkwidgetinfo, workspace.mTargetCell)) {
                            EventTracker.sendTypedEvent(workspace.mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
                        }
                    } else if (widgetInfo.appWidgetId == 8091) {
                        // Same pattern as the 8087 branch: the info is stored first, and the style
                        // screen opens only if the spans fit.
                        workspace.mPendingAddKKWidgetInfo = pendingaddkkwidgetinfo;
                        if (workspace.spanAvailbleCheck(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                            FreeStyleSelectStyleActivity.start(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                        }
                    } else if (widgetInfo.appWidgetId == 8090) {
                        workspace.mPendingAddKKWidgetInfo = pendingaddkkwidgetinfo;
                        if (workspace.spanAvailbleCheck(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                            // The clock screen always receives 101 instead of a provider id.
                            ClockSettingActivity.start(workspace.mLauncher, 101, true, true);
                        }
                    } else if (widgetInfo.appWidgetId == 8092) {
                        // The boost broadcast and the event follow only a successful creation.
                        if (workspace.createKKWidget(widgetInfo, pendingaddkkwidgetinfo, workspace.mTargetCell)) {
                            workspace.mLauncher.sendBroadcast(new Intent("com.welrovan.os14.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                            EventTracker.sendTypedEvent(workspace.mLauncher, "EditModePageView", "Widget_KKBoost");
                        }
                    } else if (widgetInfo.appWidgetId == 8081) {
                        workspace.mPendingAddKKWidgetInfo = pendingaddkkwidgetinfo;
                        if (workspace.spanAvailbleCheck(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                            Intent intent2 = new Intent("action_create_search_widget_view");
                            // The receiver of this broadcast gets the next provider id as the
                            // widget id, and the drop extra set to true.
                            intent2.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                            intent2.putExtra(SearchWidgetKeys.dropWidgetExtra, true);
                            workspace.mLauncher.sendBroadcast(intent2);
                        }
                    } else {
                        // Any other id is created directly, without logging.
                        workspace.createKKWidget(widgetInfo, pendingaddkkwidgetinfo, workspace.mTargetCell);
                    }
                } catch (Exception e) {
                    // After printing, run returns normally; nothing is rolled back, so
                    // mPendingAddKKWidgetInfo may already be set.
                    e.printStackTrace();
                }
                break;
        }
    }
}
