/*
 * Animator listener that tears down a blur overlay view when its animation ends; start, repeat and
 * cancel do nothing.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.os14.launcher.blur.LauncherRootBlurView;

final class BlurFadeAnimatorListener implements Animator.AnimatorListener {
    final LauncherRootBlurView view;
    final Launcher outer;

    BlurFadeAnimatorListener(Launcher launcher, LauncherRootBlurView view) {
        this.outer = launcher;
        this.view = view;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Background and drag-view reference are cleared before the view is removed from the drag
     * layer, so the detached view holds neither.
     */
    public final void onAnimationEnd(Animator animation) {
        this.view.setBackgroundDrawable(null);
        this.view.mDragViewWeak = null;
        this.outer.mDragLayer.removeView(this.view);
    }
}
