/*
 * Switches the folder to a hardware layer when the animation starts and back to no layer when it
 * ends.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps the folder on a hardware layer only while the animation runs.
 */
final class FolderLayerAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderLayerAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the layer is dropped either way.
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        folder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
