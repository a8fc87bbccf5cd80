package com.welrovan.os14.sidebar;

import android.content.Context;

/**
 * How the floating sidebar window looks: position 0 on the right edge, else the left.
 */
public final class SidebarConfig {

        private static SidebarConfig sInstance;
        public int position;
        public boolean dimBehind = true;
        public float dimAmount = 0.3f;
        public boolean animate = true;
        public boolean disableRestore;

        public static SidebarConfig getInstance(Context context) {
                if (sInstance == null) {
                        sInstance = new SidebarConfig();
                }
                return sInstance;
        }

        /** A third of the screen's width. */
        public int getWidth(Context context) {
                return context.getResources().getDisplayMetrics().widthPixels / 3;
        }
}
