package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;

/**
 * Animator update listener that receives the weights of the old value (1 - fraction) and of the
 * new value (fraction).
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float b = animation.getAnimatedFraction();
        onAnimationUpdate(1f - b, b);
    }

    abstract void onAnimationUpdate(float a, float b);
}
