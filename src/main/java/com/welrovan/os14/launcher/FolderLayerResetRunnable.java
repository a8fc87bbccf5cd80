/*
 * When run, sets the folder's layer type to none, ending any hardware layer kept for an animation.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Drops the folder's own layer.
 */
final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
