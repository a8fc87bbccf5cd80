package com.welrovan.os14.launcher;

final class Workspace$12 implements Runnable {
    final Workspace workspace;

    Workspace$12(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    /**
     * Deferred call that converts popup folders marked as finished.
     */
    public final void run() {
        workspace.convertFinishedPopupFolders();
    }
}
