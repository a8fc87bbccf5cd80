package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Drops the paged view's layer. mFolderPagedView must be non-null when this runs.
 */
final class Folder$7 implements Runnable {
    final Folder folder;

    Folder$7(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.mFolderPagedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
