package com.welrovan.os14.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CompleteAnimatorListener extends AnimatorListenerAdapter {

    final DeepCleanFragment fragment;

    CompleteAnimatorListener(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Once the completion icon is in, the circle appears and starts turning around it.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.circleView.setAlpha(1f);
        fragment.progressTicks = 0;
        fragment.circleView.removeCallbacks(fragment.progressRunnable);
        fragment.circleView.post(fragment.progressRunnable);
    }
}
