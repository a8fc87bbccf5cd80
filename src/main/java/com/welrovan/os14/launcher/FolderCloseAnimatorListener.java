/*
 * Listener for a folder's close animation. It announces the close for accessibility, marks the
 * folder as closing, finishes the close, and drops the hardware layer at the end.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// 文件夹关闭
final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    final boolean isUnableHardware;

    FolderCloseAnimatorListener(Folder folder, boolean isUnableHardware) {
        this.folder = folder;
        this.isUnableHardware = isUnableHardware;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Folder.onCloseFinished(folder);
        if (!isUnableHardware) {
            // The layer is cleared only when isUnableHardware is false, which is when a hardware
            // layer was in use.
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // mState goes from 1 while the animation runs to 0 once it ends.
        folder.mState = 0;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        folder.sendCustomAccessibilityEvent(folder.getContext().getString(R.string.folder_closed));
        folder.mState = 1;
    }
}
