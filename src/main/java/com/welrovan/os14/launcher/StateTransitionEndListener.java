/*
 * Runs when the workspace's state-change animation ends. It clears the static edit-mode-start flag
 * and lets the workspace finish its transition. It then refreshes the edit-mode panel's app list.
 * Back in the normal or overview state, it redraws every icon text view on every page.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class StateTransitionEndListener extends AnimatorListenerAdapter {
    final Workspace workspace;

    StateTransitionEndListener(Workspace launcherworkspace) {
        workspace = launcherworkspace;
    }

    public final void onAnimationEnd(Animator animator) {
        // The flag is cleared before onTransitionEnd, so that call and anything it triggers
        // already see the start animation as over.
        Workspace.isStartAnimationTOEditMode = false;
        workspace.onTransitionEnd();
        if (workspace.mLauncher != null && workspace.mLauncher.mEditModePagedView != null) {
            // Any failure while refreshing the edit panel is swallowed, so the icon redraw below
            // still runs.
            try {
                workspace.mLauncher.mEditModePagedView.setApps(workspace.mLauncher.mDrawerShowApps);
                workspace.mLauncher.mOverviewEditPanel.updateSectionKey();
            } catch (Exception e) {
            }
        }
        if (workspace.mState == Workspace.State.NORMAL || workspace.mState == Workspace.State.OVERVIEW) {
            int k = workspace.getChildCount();
            for (int i = 0; i < k; i++) {
                View view = workspace.getChildAt(i);
                // Only CellLayout children are scanned; any other child of the workspace is
                // skipped.
                if (view instanceof CellLayout) {
                    ShortcutAndWidgetContainer shortcutandwidgetcontainer = ((CellLayout) view).getShortcutsAndWidgets();
                    int j = shortcutandwidgetcontainer.getChildCount();
                    for (int l = 0; l < j; l++) {
                        View view2 = shortcutandwidgetcontainer.getChildAt(l);
                        if (view2 instanceof BubbleTextView) {
                            view2.invalidate();
                        }
                    }

                }
            }

        }
    }

}
