/*
 * Shows a dropped view again and then runs an optional completion callback; either one may be null
 * and is then skipped.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class ShowDroppedViewRunnable implements Runnable {
    final View finalView;
    final Runnable onCompleteRunnable;
    final Workspace workspace;

    ShowDroppedViewRunnable(Workspace launcherworkspace, final View finalView1, Runnable runnable) {
        workspace = launcherworkspace;
        finalView = finalView1;
        onCompleteRunnable = runnable;
    }

    public final void run() {
        if (finalView != null) {
            finalView.setVisibility(View.VISIBLE);
        }
        // Runs only after the view is visible, so the callback sees it shown.
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }
}
