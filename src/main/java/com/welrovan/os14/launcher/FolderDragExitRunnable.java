package com.welrovan.os14.launcher;

/**
 * Delayed action for a drag leaving a folder: if a drag is still active when it runs, it enters
 * spring-loaded mode and closes the folder.
 */
final class FolderDragExitRunnable implements Runnable {
    final Folder folder;

    FolderDragExitRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        // The check lets a drag that already ended before this ran leave the folder open.
        if (folder.mLauncher.getDragController().isDragging()) {
            folder.mLauncher.enterSpringLoadedDragMode();
            folder.mLauncher.closeFolder();
        }
    }
}
