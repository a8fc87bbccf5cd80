package com.welrovan.os14.launcher;

final class Folder$12 implements Runnable {
    final Folder folder;

    Folder$12(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        // This only acts if a drag is still in progress when it runs; otherwise nothing happens.
        if (folder.mLauncher.getDragController().isDragging()) {
            folder.mLauncher.enterSpringLoadedDragMode();
            folder.mLauncher.closeFolder();
        }
    }
}
