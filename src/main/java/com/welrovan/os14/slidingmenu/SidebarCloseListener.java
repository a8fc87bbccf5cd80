/*
 * On menu close, if the activity's fragment is a SidebarFragment, logs a close event and tells its
 * container view that the sidebar closed; an exception at any step is swallowed.
 */
package com.welrovan.os14.slidingmenu;

import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

final class SidebarCloseListener implements SlidingMenu.OnCloseListener {
        
        final BaseActivity activity;

        SidebarCloseListener(BaseActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClose() {
                // Only containerView is notified here; it is null when the fragment built the iOS
                // layout, so that layout gets no close call.
                if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
                        try {
                                EventTracker.sendTypedEvent(activity.getApplicationContext(), "Sidebar_launcher", "close");

                                SidebarFragment sidebarFrag = (SidebarFragment) activity.mFrag;
                                if (sidebarFrag.containerView != null) {
                                        sidebarFrag.containerView.onSidebarClosed();
                                }
                        } catch (Exception e) {
                        }
                }
        }
}
