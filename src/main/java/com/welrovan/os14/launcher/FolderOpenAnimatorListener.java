/*
 * Moves the folder's state through its open animation. At the start it announces the opening for
 * accessibility, sets mState to 1 and makes the background transparent. At the end, if the folder
 * is still open, it sets mState to 2 and runs the folder's completion work.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// 文件夹打开摘要：
final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!folder.mInfo.opened) {
            return; // closed while it opened: it stays closed
        }
        folder.mState = 2;
        if (folder.onCompleteRunnable != null) {
            folder.onCompleteRunnable.run();
        }
        if (!Utilities.IS_IOS_LAUNCHER) {
            // The cling is ordered scrim, then folder, then cling, so the folder sits above the
            // scrim and the cling above both.
            Cling cling = folder.mLauncher.showFirstRunFoldersCling();
            if (cling != null) {
                cling.bringScrimToFront();
                folder.bringToFront();
                cling.bringToFront();
            }
        }

        if (!Utilities.IS_IOS_LAUNCHER) {
            Folder.onOpenFinished(folder);
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
            folder.mFolderView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // For the toolbox folder, the ring animation is added only when removeToolboxTip returns
        // true. It goes on the paged view's current page if there is one, else on mContent.
        if (folder.mInfo.isToolboxfolder) {
            if (folder.mLauncher.removeToolboxTip()) {
                if (folder.mFolderPagedView != null) {
                    CellLayout currentCellLayout = folder.mFolderPagedView.getCurrentCellLayout();
                    if (currentCellLayout != null) {
                        currentCellLayout.addRingViewToCellLayoutAndAnimation();
                    }
                } else if (folder.mContent != null) {
                    folder.mContent.addRingViewToCellLayoutAndAnimation();
                }
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // With no paged view, the message is built from mContent's column and row counts, so
        // mContent must then be non-null.
        folder.sendCustomAccessibilityEvent(folder.mFolderPagedView != null
                ? folder.mFolderPagedView.getAccessibilityDescription()
                : String.format(
                        folder.getContext().getString(R.string.folder_opened),
                        folder.mContent.getCountX(),
                        folder.mContent.getCountY())
        );

        folder.mState = 1;
        if (folder.getBackground() != null) {
            folder.getBackground().setAlpha(0);
        }
    }
}
