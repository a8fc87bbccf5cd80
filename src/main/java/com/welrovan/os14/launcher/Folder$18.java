package com.welrovan.os14.launcher;

/**
 * Posts the folder's completion work through completeRunnable.
 */
final class Folder$18 implements Runnable {
    final Folder folder;

    Folder$18(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.completeRunnable();
    }
}
