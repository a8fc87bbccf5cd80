/*
 * Calls the launcher's dock gesture helper twice, setting its restart state before asking it to
 * show again.
 */
package com.welrovan.os14.launcher;

final class ReshowDockGesturesRunnable implements Runnable {
    final Workspace workspace;

    ReshowDockGesturesRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        workspace.mLauncher.dockGesturesInfo.reShow();
    }
}
