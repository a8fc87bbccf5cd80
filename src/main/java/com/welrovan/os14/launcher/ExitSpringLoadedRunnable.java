/*
 * Runnable that asks the launcher to leave spring-loaded drag mode through
 * exitSpringLoadedDragModeDelayed.
 */
package com.welrovan.os14.launcher;

final class ExitSpringLoadedRunnable implements Runnable {
    final Workspace workspace;

    ExitSpringLoadedRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
