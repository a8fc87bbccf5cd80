package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class SnapFolderPageRunnable implements Runnable {
    final AnimatorSet val$anim;
    final OpenFolderAnimatorListener this$1;

    SnapFolderPageRunnable(OpenFolderAnimatorListener owner, AnimatorSet animatorSet) {
        this.this$1 = owner;
        this.val$anim = animatorSet;
    }

    /**
     * Snaps the folder's paged view (if any) to the stored page, then starts the pulse set.
     */
    public final void run() {
        // The normal model's folder scrolls instead of paging (no paged view).
        if (this.this$1.val$folderPagedView != null) {
            this.this$1.val$folderPagedView.snapToPage(this.this$1.val$positionFolderPageIndex, 1000);
        }
        this.val$anim.start();
    }
}
