package com.welrovan.os14.launcher;

final class Workspace$10 implements Runnable {
    final Workspace workspace;

    Workspace$10(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    /**
     * Resets the dock gesture info first, then shows it again.
     */
    public final void run() {
        workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        workspace.mLauncher.dockGesturesInfo.reShow();
    }
}
