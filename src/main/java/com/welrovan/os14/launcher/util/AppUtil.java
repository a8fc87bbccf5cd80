/*
 * Keeps app-wide flags in the default SharedPreferences (old user, prime user, current version)
 * and also reads the installed version code, finds the locale's country and opens store links.
 * isOldUser compares a stored first-install version with the running versionCode and keeps a true
 * answer once found.
 */
package com.welrovan.os14.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class AppUtil {
    public static final String KEY_PRIME_USER = "key_is_prime_user";
    static final String KEY_OLD_USER = "key_is_old_user";
    static final String KEY_CURRENT_VERSION = "key_current_version";

    private AppUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Any failure to read this package's info gives 0, which isOldUser then compares against.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An old user first installed a version older than the running one (or one from before the
     * first version was recorded). Once found, this is kept.
     */
    public static boolean isOldUser(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getBoolean(KEY_OLD_USER, false)) {
            return true;
        }
        // Example: stored 120 with running 125 gives old; nothing stored gives -1, below any
        // version code of 0 or more, so an unrecorded first version counts as old.
        boolean old = sp.getInt("key_default_primary_version", -1) < getVersionCode(context);
        // Only true is saved, so a new user (stored 125, running 125) is checked again on each
        // call and becomes old after an update to 130.
        if (old) {
            sp.edit().putBoolean(KEY_OLD_USER, true).apply();
        }
        return old;
    }

    public static void setCurrentVersion(Context context) {
        // Stores the running versionCode under KEY_CURRENT_VERSION.
        prefs(context).edit().putInt(KEY_CURRENT_VERSION, getVersionCode(context)).apply();
    }

    public static boolean isPrimeUser(Context context) {
        return prefs(context).getBoolean(KEY_PRIME_USER, false);
    }

    public static void setPrimeUser(Context context, boolean prime) {
        prefs(context).edit().putBoolean(KEY_PRIME_USER, prime).apply();
    }

    public static String getCountry(Context context) {
        // Country code of the configuration's primary locale, such as "US"; empty when the locale
        // has none.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** Opens the link in the Play Store app, or in any app that takes it when there is none. */
    public static void gotoGooglePlayByUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The Play Store package is tried first; the fallback clears it so any viewer may open the
        // URL, and a second miss is dropped silently.
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(intent.setPackage(null));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
