package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class SnapFolderPageRunnable implements Runnable {
    final AnimatorSet anim;
    final OpenFolderAnimatorListener listener;

    SnapFolderPageRunnable(OpenFolderAnimatorListener listener, AnimatorSet anim) {
        this.listener = listener;
        this.anim = anim;
    }

    /**
     * Snaps the folder's paged view (if any) to the stored page, then starts the pulse set.
     */
    public final void run() {
        // The normal model's folder scrolls instead of paging (no paged view).
        if (this.listener.folderPagedView != null) {
            this.listener.folderPagedView.snapToPage(this.listener.positionFolderPageIndex, 1000);
        }
        this.anim.start();
    }
}
