/*
 * Runs on each frame of the folder's open animator, which must yield float values; alpha follows
 * its own interpolator while scale and translation share another, so fade and motion can run on
 * different curves.
 */
package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;

/**
 * Animates scale, translation and alpha from their start values toward scale 1, offset 0 and alpha
 * 1.
 */
final class FolderOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Folder folder;

    FolderOpenUpdateListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        float valueAlpha = folder.mAlphaInterpolator.getInterpolation(value);
        float valueScale = folder.mInterpolator.getInterpolation(value);
        // For example, with startScaleX 0.5 and valueScale 0.5, scale is 0.5 * 0.5 + 0.5 = 0.75.
        float scale = folder.startScaleX * (1f - valueScale) + valueScale;
        float scaleY = folder.startScaleY * (1f - valueScale) + valueScale;
        // Translation shrinks toward zero: startTranslationX 40 with valueScale 0.25 gives 30.
        float tx = folder.startTranslationX * (1f - valueScale);
        float ty = folder.startTranslationY * (1f - valueScale);
        // Alpha blends the same way, from startAlpha to 1.
        float alpha = folder.startAlpha * (1f - valueAlpha) + valueAlpha;
        folder.setScaleX(scale);
        folder.setScaleY(scaleY);
        folder.setTranslationX(tx);
        folder.setTranslationY(ty);
        folder.setAlpha(alpha);
    }
}
