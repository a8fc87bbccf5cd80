/*
 * Reports the process end to the analytics library, then kills the app's own process; the report
 * must come first because nothing runs after killProcess.
 */
package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class ModelChangeKillRunnable implements Runnable {
    final ModelChangeRestartRunnable this$1;

    ModelChangeKillRunnable(ModelChangeRestartRunnable owner) {
        this.this$1 = owner;
    }

    public final void run() {
        MobclickAgent.onKillProcess(this.this$1.outer);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
