/*
 * Deferred step that adds an extra empty screen, but only while a drag is still going and the
 * workspace is outside overview.
 */
package com.welrovan.os14.launcher;

final class AddDragEmptyScreenRunnable implements Runnable {
    final Workspace workspace;

    AddDragEmptyScreenRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        if (workspace.mIsDragOccuring && workspace.mState != Workspace.State.OVERVIEW)
            workspace.addExtraEmptyScreenOnDrag();
    }
}
