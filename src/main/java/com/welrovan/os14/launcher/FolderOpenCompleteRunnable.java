/*
 * Wraps Folder.completeRunnable as a Runnable so the call can be posted or stored.
 */
package com.welrovan.os14.launcher;

final class FolderOpenCompleteRunnable implements Runnable {
    final Folder folder;

    FolderOpenCompleteRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.completeRunnable();
    }
}
