package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Drops the folder's own layer.
 */
final class Folder$6 implements Runnable {
    final Folder folder;

    Folder$6(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
