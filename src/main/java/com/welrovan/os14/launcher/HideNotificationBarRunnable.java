package com.welrovan.os14.launcher;

import android.os.Build;

import com.welrovan.os14.launcher.util.GestureActionUtil;

final class HideNotificationBarRunnable implements Runnable {
    final Launcher outer;

    HideNotificationBarRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        // API 16 and up only hides the notification bar. Older versions go full screen and may
        // show the status bar clone.
        if (Build.VERSION.SDK_INT >= 16) {
            this.outer.hideNotificationBar();
            return;
        }
        GestureActionUtil.setFullScreen(this.outer, true);
        if (this.outer.isShowStatusBarClone) {
            this.outer.setStatusBarCloneVisibility(Boolean.valueOf(true));
        }
    }
}
