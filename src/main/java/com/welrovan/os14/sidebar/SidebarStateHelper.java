package com.welrovan.os14.sidebar;

import android.os.Handler;

/**
 * Brings the floating sidebar back after it was hidden.
 */
public final class SidebarStateHelper {

        public static void restore(Handler handler) {
                final SidebarManager manager = SidebarManager.sInstance;
                if (manager != null) {
                        handler.post(manager::showSidebar);
                }
        }
}
