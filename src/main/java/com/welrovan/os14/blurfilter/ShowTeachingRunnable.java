/*
 * While Launcher.isShowTeachingView is set, moves the view on to its next teaching step and posts
 * the view's teachingRunnable 2600 ms later; otherwise it does nothing.
 */
package com.welrovan.os14.blurfilter;

import com.welrovan.os14.launcher.Launcher;

final class ShowTeachingRunnable implements Runnable {
    final TeachingView view;

    ShowTeachingRunnable(TeachingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (Launcher.isShowTeachingView) {
            TeachingView.showNextTeaching(view);
            view.postDelayed(view.teachingRunnable, 2600);
        }
    }
}
