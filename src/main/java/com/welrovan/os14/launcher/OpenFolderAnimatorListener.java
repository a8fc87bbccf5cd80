/*
 * When an animation ends, opens the given folder and prepares a pulse on one of its icon views,
 * handing the set to SnapFolderPageRunnable.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

final class OpenFolderAnimatorListener implements Animator.AnimatorListener {
    final FolderIcon folderIcon;
    final FolderPagedView folderPagedView;
    final int positionFolderPageIndex;
    final View view;
    final Launcher outer;

    OpenFolderAnimatorListener(Launcher launcher, FolderIcon folderIcon, View view, int positionFolderPageIndex, FolderPagedView folderPagedView) {
        this.outer = launcher;
        this.folderIcon = folderIcon;
        this.view = view;
        this.positionFolderPageIndex = positionFolderPageIndex;
        this.folderPagedView = folderPagedView;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.outer.openFolder(this.folderIcon);
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        Collection<Animator> animators = new ArrayList();
        // Alpha stays at 1 while both scales go 1 to 1.5 to 1, so the view swells and returns
        // without fading.
        ValueAnimator aniFade = LauncherAnimUtils.ofPropertyValuesHolder(this.view, PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 1.0f, 1.0f}), PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.5f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.5f, 1.0f}));
        aniFade.setDuration(1000);
        // The delay grows by 50 ms per position: index 0 waits 800 ms, index 3 waits 950 ms.
        aniFade.setStartDelay((long) ((this.positionFolderPageIndex * 50) + 800));
        // A repeat count of 2 plays the pulse three times, 3000 ms of motion in all.
        aniFade.setRepeatCount(2);
        aniFade.setInterpolator(new SmoothPagedView.OvershootInterpolator());
        animators.add(aniFade);
        // The Handler created next binds to the calling thread's looper, so the runnable runs on
        // the thread that ended this animation.
        anim.playTogether(animators);
        // The set starts 500 ms later, through SnapFolderPageRunnable.
        new Handler().postDelayed(new SnapFolderPageRunnable(this, anim), 500);
    }
}
