/*
 * Drives a CellLayout's background alpha from animation updates, mixing two alphas fixed at
 * construction by the two weights that each update supplies.
 */
package com.welrovan.os14.launcher;

final class SpecialScreenAlphaListener extends LauncherAnimatorUpdateListener {
    final float currentAlpha;
    final CellLayout layout;
    final float newBackgroundAlpahs;
    final Workspace workspace;

    /**
     * f becomes currentAlpha, the alpha weighted by the first update value, and f1 the alpha
     * weighted by the second.
     */
    SpecialScreenAlphaListener(Workspace launcherworkspace, CellLayout celllayout, float f, float f1) {
        workspace = launcherworkspace;
        layout = celllayout;
        currentAlpha = f;
        newBackgroundAlpahs = f1;
    }

    /**
     * Blends two alphas by the given weights: f=0.25, f1=0.75 with alphas 1 and 0 gives 0.25.
     */
    public final void onAnimationUpdate(float f, float f1) {
        layout.setBackgroundAlpha((currentAlpha * f) + (newBackgroundAlpahs * f1));
    }
}
