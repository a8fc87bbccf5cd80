package com.welrovan.os14.launcher;

/**
 * Posted task that has the launcher model bind the remaining synchronous pages.
 */
final class Workspace$1 implements Runnable {
    final Workspace workspace;

    Workspace$1(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        workspace.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
