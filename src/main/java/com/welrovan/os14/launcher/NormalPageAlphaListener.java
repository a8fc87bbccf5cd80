/*
 * Animation step that blends one page's background alpha between the old and new values the
 * workspace keeps for that page index.
 */
package com.welrovan.os14.launcher;

final class NormalPageAlphaListener extends LauncherAnimatorUpdateListener {
    final int index;
    final CellLayout layout;
    final Workspace workspace;

    NormalPageAlphaListener(Workspace launcherworkspace, int i, CellLayout celllayout) {
        workspace = launcherworkspace;
        index = i;
        layout = celllayout;
    }

    public final void onAnimationUpdate(float f, float f1) {
        // Indexes beyond either array are skipped; e.g. old 0.2, new 1.0, f 0.5 and f1 0.5 give
        // 0.6.
        if (index < workspace.mOldBackgroundAlphas.length && index < workspace.mNewBackgroundAlphas.length)
            layout.setBackgroundAlpha((workspace.mOldBackgroundAlphas[index] * f) + (workspace.mNewBackgroundAlphas[index] * f1));
    }
}
