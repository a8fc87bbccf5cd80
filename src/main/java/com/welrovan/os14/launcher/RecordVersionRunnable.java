/*
 * Stores the current app version, but only for users that AppUtil reports as old users; others are
 * left unchanged.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.launcher.util.AppUtil;

final class RecordVersionRunnable implements Runnable {
    final Launcher outer;

    RecordVersionRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        if (AppUtil.isOldUser(this.outer)) {
            AppUtil.setCurrentVersion(this.outer);
        }
    }
}
