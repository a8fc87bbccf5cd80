package com.welrovan.sidebar;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Sidebar configuration; the chosen style is kept under "pref_sidebar_config_style" (3 by default).
 */
public class SiderBarConfigActivity {

        public static int getStyle(Context context) {
                return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_config_style", 3);
        }
}
