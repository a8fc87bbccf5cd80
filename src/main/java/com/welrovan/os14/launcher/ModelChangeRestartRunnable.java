/*
 * Hands the process-kill step to the launcher's UI thread; runOnUiThread runs it at once when
 * already on that thread.
 */
package com.welrovan.os14.launcher;

final class ModelChangeRestartRunnable implements Runnable {
    final Launcher outer;

    ModelChangeRestartRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        this.outer.runOnUiThread(new ModelChangeKillRunnable(this));
    }
}
