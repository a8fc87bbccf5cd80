package com.welrovan.os14.launcher;

/**
 * Runnable that completes the workspace's drop animation: it clears the animating flag, turns off
 * child layers and strips empty screens.
 */
final class FinishDropAnimationRunnable implements Runnable {
    /**
     * This field is always null, so the resize step in run is skipped.
     */
    final Runnable finalResizeRunnable = null;
    final Workspace workspace;

    FinishDropAnimationRunnable(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void run() {
        // Any exception thrown by these steps is caught and ignored, so a failure leaves the later
        // steps undone.
        try {
            workspace.mAnimatingViewIntoPlace = false;
            workspace.updateChildrenLayersEnabled(false);

            if (finalResizeRunnable != null) {
                finalResizeRunnable.run();
            }
            workspace.stripEmptyScreens();
        } catch (Exception e) {
        }
    }
}
