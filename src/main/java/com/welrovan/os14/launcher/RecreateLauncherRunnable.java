/*
 * Recreates the launcher activity, rebuilding it through a new lifecycle pass.
 */
package com.welrovan.os14.launcher;

final class RecreateLauncherRunnable implements Runnable {
    final Launcher outer;

    RecreateLauncherRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        this.outer.recreate();
    }
}
