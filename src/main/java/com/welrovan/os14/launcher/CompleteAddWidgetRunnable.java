package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAddWidgetRunnable implements Runnable {
    final int val$appWidgetId;
    final AppWidgetHostView val$layout;
    final int val$resultCode;
    final Launcher outer;

    CompleteAddWidgetRunnable(Launcher launcher, int i, AppWidgetHostView appWidgetHostView, int i2) {
        this.outer = launcher;
        this.val$appWidgetId = i;
        this.val$layout = appWidgetHostView;
        this.val$resultCode = i2;
    }

    /**
     * Adds the widget at the container and screen of mPendingAddInfo, then leaves spring-loaded
     * mode. Any nonzero result code is passed as true.
     */
    public final void run() {
        this.outer.completeAddAppWidget(this.val$appWidgetId, this.outer.mPendingAddInfo.container, this.outer.mPendingAddInfo.screenId, this.val$layout, this.outer.mPendingAddWidgetInfo);
        this.outer.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
