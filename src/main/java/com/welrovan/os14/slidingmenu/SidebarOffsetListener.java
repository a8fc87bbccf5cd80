/*
 * Runs on each slide step of the menu. It forwards the offset to the iOS layout when one exists
 * and, when the desktop colour's alpha is 0, sets the menu background alpha in proportion to the
 * offset.
 */
package com.welrovan.os14.slidingmenu;

import android.graphics.drawable.Drawable;

import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

final class SidebarOffsetListener implements SlidingMenu.OnOffsetListener {
        
        final BaseActivity activity;

        SidebarOffsetListener(BaseActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onOffset(float percentOpen) {
                // The fragment work runs inside a try that swallows exceptions, so the background
                // update below still runs after a failure.
                if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
                        try {
                                SidebarFragment mFrag = (SidebarFragment) activity.mFrag;
                                if (mFrag.containerView != null) {
                                        if (mFrag.style == 1 || mFrag.style == 3) {
                                                mFrag.containerView.getContentView().getWidth();
                                                Math.abs(percentOpen);
                                        }
                                }
                                if (mFrag.iosLayout != null) {
                                        mFrag.iosLayout.onMenuOffset(percentOpen);
                                }
                        } catch (Exception e) {
                        }
                }

                // The alpha is 255 times |percentOpen| divided by the menu width. For example,
                // with width 1080 and percentOpen 540 it is 255*540/1080 = 127.5, which the int
                // cast truncates to 127.
                if (activity.tempAlpha == 0) {
                        SlidingMenu mSlidingMenu = activity.getSlidingMenu();
                        activity.mBackgroundAlpha = (int) (255 * Math.abs(percentOpen) / mSlidingMenu
                                        .getWidth());
                        Drawable background = mSlidingMenu.getBackground();
                        if (background != null) {
                                background.setAlpha(activity.mBackgroundAlpha);
                        }
                }
        }

        
}
