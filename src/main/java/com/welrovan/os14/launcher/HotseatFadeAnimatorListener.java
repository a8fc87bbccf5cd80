package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HotseatFadeAnimatorListener extends AnimatorListenerAdapter {
    final View hotseat;
    final boolean stateIsOverview;
    final Workspace workspace;

    HotseatFadeAnimatorListener(Workspace workspace2, boolean flag, final View hotseat2) {
        workspace = workspace2;
        stateIsOverview = flag;
        hotseat = hotseat2;
    }

    /**
     * Only an overview target hides the hotseat at the end; otherwise it stays visible from the
     * start callback.
     */
    public final void onAnimationEnd(Animator animator) {
        if (stateIsOverview)
            hotseat.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationStart(Animator animator) {
        hotseat.setVisibility(View.VISIBLE);
    }
}
