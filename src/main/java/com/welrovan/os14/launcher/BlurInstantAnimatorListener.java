package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.os14.launcher.blur.LauncherRootBlurView;

final class BlurInstantAnimatorListener implements Animator.AnimatorListener {
    final LauncherRootBlurView val$view;
    final Launcher outer;

    BlurInstantAnimatorListener(Launcher launcher, LauncherRootBlurView launcherRootBlurView) {
        this.outer = launcher;
        this.val$view = launcherRootBlurView;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Also runs after a cancel, since a cancelled animator still ends. The view drops its
     * background and drag view reference, then leaves mDragLayer.
     */
    public final void onAnimationEnd(Animator animation) {
        this.val$view.setBackgroundDrawable(null);
        this.val$view.mDragViewWeak = null;
        this.outer.mDragLayer.removeView(this.val$view);
    }
}
