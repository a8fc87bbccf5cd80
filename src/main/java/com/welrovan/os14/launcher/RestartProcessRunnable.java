/*
 * Reports the coming kill to analytics, then kills the app's own process; the report goes first
 * since nothing runs afterwards.
 */
package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class RestartProcessRunnable implements Runnable {
    final Launcher outer;

    RestartProcessRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        MobclickAgent.onKillProcess(this.outer);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
