package com.welrovan.os14.launcher;

final class Workspace$2 implements Runnable {
    final Workspace workspace;

    Workspace$2(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        // Adds an extra empty screen only while a drag is running outside overview.
        if (workspace.mIsDragOccuring && workspace.mState != Workspace.State.OVERVIEW)
            workspace.addExtraEmptyScreenOnDrag();
    }
}
