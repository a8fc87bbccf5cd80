/*
 * Deferred task that turns off the layer on the folder's content view by setting its layer type to
 * none.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class ContentLayerResetRunnable implements Runnable {
    final Folder folder;

    ContentLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
