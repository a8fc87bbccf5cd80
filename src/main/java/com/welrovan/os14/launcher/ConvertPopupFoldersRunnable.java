/*
 * Deferred call that asks the workspace to convert its finished popup folders when posted or run.
 */
package com.welrovan.os14.launcher;

final class ConvertPopupFoldersRunnable implements Runnable {
    final Workspace workspace;

    ConvertPopupFoldersRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        workspace.convertFinishedPopupFolders();
    }
}
