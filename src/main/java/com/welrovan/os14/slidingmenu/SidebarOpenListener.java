/*
 * On menu open, if the activity's fragment is a SidebarFragment, logs an open event, clears the
 * sidebar guide setting if it is still set, and notifies whichever of containerView or iosLayout
 * exists.
 */
package com.welrovan.os14.slidingmenu;

import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

final class SidebarOpenListener implements SlidingMenu.OnOpenListener {
        
        final BaseActivity activity;

        SidebarOpenListener(BaseActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onOpen() {
                if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
                        // Every step is in one try, so an exception at any step skips the steps
                        // after it and is swallowed.
                        try {
                        	EventTracker.sendTypedEvent(activity.getApplicationContext(), "Sidebar_launcher", "open");

                                SidebarFragment sidebarFrag = (SidebarFragment) activity.mFrag;
                                final boolean isGuideShow = SettingData.getIsShowSiderbarGuide(sidebarFrag.getContext());
                                
                                // The guide setting is turned off on the first open that finds it
                                // on, so later opens read it as false.
                                if (isGuideShow) {
                                    SettingData.disableShowSiderbarGuide(sidebarFrag.getContext());
                                }
                                if (sidebarFrag.containerView != null) {
                                	sidebarFrag.containerView.onSidebarOpened();
                                }
                                if (sidebarFrag.iosLayout != null) {
                                	sidebarFrag.iosLayout.onMenuOpened();
                                }
                        } catch (Exception e) {
                        }
                }
        }
}
