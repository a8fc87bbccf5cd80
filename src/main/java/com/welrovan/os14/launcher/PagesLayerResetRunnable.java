/*
 * Drops the folder's paged view back to no layer, releasing any hardware or software layer it
 * used.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class PagesLayerResetRunnable implements Runnable {
    final Folder folder;

    PagesLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.mFolderPagedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
