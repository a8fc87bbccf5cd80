/*
 * Runnable that replays a drop completion on a folder later and then resets the folder's drag
 * state.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class FolderDeferredDropRunnable implements Runnable {
    final Folder folder;
    final boolean success;
    final boolean isFlingToDelete;
    final DropTarget.DragObject dragObject;
    final View target;

    FolderDeferredDropRunnable(Folder folder, View view, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = view;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public final void run() {
        // onDropCompleted runs first. Folder.resetDragState runs only after the folder has handled
        // the drop result.
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
        Folder.resetDragState(folder);
    }
}
