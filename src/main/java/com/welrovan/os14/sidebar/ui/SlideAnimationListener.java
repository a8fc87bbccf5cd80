/*
 * Forwards the end of a sidebar slide animation to its window: onShowDone after an opening slide,
 * onHideDone after a closing one, as chosen by the flag given at construction. Start and repeat
 * events are ignored.
 */
package com.welrovan.os14.sidebar.ui;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
        final SidebarWindow owner;
        final boolean opening;

        SlideAnimationListener(SidebarWindow owner, boolean opening) {
                this.owner = owner;
                this.opening = opening;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
                if (opening) {
                        owner.onShowDone();
                } else {
                        owner.onHideDone();
                }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
}
