/*
 * Static factories that make an empty AnimatorSet or an ObjectAnimator driving several properties
 * of one view at once.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Factories for the launcher's animators.
 */
public final class LauncherAnimUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ValueAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}
