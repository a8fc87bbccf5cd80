package com.welrovan.os14.launcher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides a view once its fade finishes.
 */
final class FolderIconFadeListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    FolderIconFadeListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the view but keeps its space in the layout. The start and repeat
        // callbacks do nothing.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
