/*
 * Deferred task that asks the launcher model to bind the remaining synchronous workspace pages.
 */
package com.welrovan.os14.launcher;

final class BindRemainingPagesRunnable implements Runnable {
    final Workspace workspace;

    BindRemainingPagesRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        workspace.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
