/*
 * Deferred step that finishes adding a configured widget at the container and screen of the
 * launcher's pending-add info, then leaves spring-loaded mode.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAddWidgetRunnable implements Runnable {
    final int appWidgetId;
    final AppWidgetHostView layout;
    final int resultCode;
    final Launcher launcher;

    CompleteAddWidgetRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView layout, int resultCode) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = layout;
        this.resultCode = resultCode;
    }

    public final void run() {
        // Container and screen are read when the task runs, not when it was built, so the
        // pending-add info must still describe this add then.
        this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
