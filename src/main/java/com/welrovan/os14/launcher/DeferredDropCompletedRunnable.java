/*
 * Runnable that replays a drop completion on the workspace later and then clears its
 * state-switching flag.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class DeferredDropCompletedRunnable implements Runnable {
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;
    final View target;
    final Workspace workspace;

    DeferredDropCompletedRunnable(Workspace launcherworkspace, View view, DropTarget.DragObject dragobject, boolean flag, boolean flag1) {
        workspace = launcherworkspace;
        target = view;
        dragObject = dragobject;
        isFlingToDelete = flag;
        success = flag1;
    }

    /**
     * onDropCompleted runs first. mIsSwitchingState is cleared only after the workspace has
     * handled the finished drop, so that code still sees the switch as in progress.
     */
    public final void run() {
        workspace.onDropCompleted(target, dragObject, isFlingToDelete, success);
        workspace.mIsSwitchingState = false;
    }
}
