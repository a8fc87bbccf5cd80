/*
 * Snaps the launcher workspace to a stored page index, then starts a prepared animator set, so the
 * animation begins once the page move is under way.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;

final class LocateAppPulseRunnable implements Runnable {
    final AnimatorSet val$anim;
    final int val$positionIndex;
    final Launcher outer;

    LocateAppPulseRunnable(Launcher launcher, int i, AnimatorSet animatorSet) {
        this.outer = launcher;
        this.val$positionIndex = i;
        this.val$anim = animatorSet;
    }

    public final void run() {
        this.outer.mWorkspace.snapToPage(this.val$positionIndex, 1000);
        this.val$anim.start();
    }
}
