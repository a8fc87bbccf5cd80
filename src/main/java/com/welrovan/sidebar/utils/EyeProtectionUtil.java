package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Whether the eye-protection screen filter is on, kept under "pref_eye_protection_mode".
 */
public final class EyeProtectionUtil {

        static SharedPreferences sPrefs;

        public static void init(Context context) {
                if (sPrefs == null) {
                        sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                }
        }

        public static boolean isEnabled(Context context) {
                init(context);
                return sPrefs.getBoolean("pref_eye_protection_mode", false);
        }

        public static void setState(Context context, boolean enabled) {
                init(context);
                sPrefs.edit().putBoolean("pref_eye_protection_mode", enabled).apply();
        }
}
