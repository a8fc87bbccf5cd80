package com.welrovan.os14.launcher;

import android.animation.ValueAnimator;

/**
 * Same blend as the other update listener: values run from their start values toward scale 1,
 * offset 0 and alpha 1.
 */
final class IosFolderOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Folder folder;

    IosFolderOpenUpdateListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        float valueAlpha = folder.mAlphaInterpolator.getInterpolation(value);
        float valueScale = folder.mInterpolator.getInterpolation(value);
        float scale = folder.startScaleX * (1f - valueScale) + valueScale;
        float scaleY = folder.startScaleY * (1f - valueScale) + valueScale;
        // Translation reaches 0 when the interpolated scale value reaches 1.
        float tx = folder.startTranslationX * (1f - valueScale);
        float ty = folder.startTranslationY * (1f - valueScale);
        float alpha = folder.startAlpha * (1f - valueAlpha) + valueAlpha;
        folder.setScaleX(scale);
        folder.setScaleY(scaleY);
        folder.setTranslationX(tx);
        folder.setTranslationY(ty);
        folder.setAlpha(alpha);
    }
}
