package com.welrovan.os14.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.welrovan.os14.ad.MyIncentiveActivity;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.AppUtil;

/** Prime (paid) state and the dialogs that guard prime features and ask for a rating. */
public final class BillingGate {
    static final String KEY_RATED = "key_billing_rated";
    static final String KEY_LAUNCHES = "key_billing_rate_launches";
    static final int LAUNCHES_BEFORE_RATE = 3;
    /** The billing dialog on screen and the activity that shows it. */
    static WeakReference<AlertDialog> sDialog;
    static WeakReference<Activity> sDialogOwner;

    private BillingGate() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void onProPurchased(Context context) {
        AppUtil.setPrimeUser(context, true);
    }

    public static void onPurchaseFailed(Activity activity, BillingManager manager) {
        Toast.makeText(activity, R.string.h8_purchase_failed, Toast.LENGTH_SHORT).show();
    }

    /** Adding is held back only while a billing dialog is on screen or the activity is going. */
    public static boolean isAddToFolderBlocked(Activity activity) {
        return activity == null || activity.isFinishing() || isDialogShowing(activity);
    }

    /** True (and the purchase dialog shown) for a user who is not prime. */
    public static boolean isPrimeFeatureLocked(Activity activity) {
        if (AppUtil.isPrimeUser(activity)) {
            return false;
        }
        showPurchaseDialog(activity);
        return true;
    }

    /** Offers prime; true when the dialog is (or already was) on screen, false for prime users. */
    public static boolean showPurchaseDialog(final Activity activity) {
        if (AppUtil.isPrimeUser(activity)) {
            return false;
        }
        if (isDialogShowing(activity) || activity.isFinishing()) {
            return true;
        }
        show(activity, new AlertDialog.Builder(activity)
                .setTitle(R.string.h8_prime_title)
                .setMessage(R.string.h8_prime_message)
                .setPositiveButton(R.string.h8_get_prime, (d, w) ->
                        activity.startActivity(new Intent(activity, MyIncentiveActivity.class)))
                .setNegativeButton(android.R.string.cancel, null));
        return true;
    }

    /** Counts launches until the user has rated. */
    public static void checkRate(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.getBoolean(KEY_RATED, false)) {
            sp.edit().putInt(KEY_LAUNCHES, sp.getInt(KEY_LAUNCHES, 0) + 1).apply();
        }
    }

    /** Asks for a rating after a few launches until the user has rated; true when shown. */
    public static boolean showRateDialog(final Activity activity) {
        final SharedPreferences sp = prefs(activity);
        if (isDialogShowing(activity) || activity.isFinishing() || sp.getBoolean(KEY_RATED, false)
                || sp.getInt(KEY_LAUNCHES, 0) < LAUNCHES_BEFORE_RATE) {
            return false;
        }
        show(activity, new AlertDialog.Builder(activity)
                .setTitle(R.string.h8_rate_title)
                .setMessage(R.string.h8_rate_message)
                .setPositiveButton(R.string.h8_rate, (d, w) -> {
                    sp.edit().putBoolean(KEY_RATED, true).apply();
                    AppUtil.gotoGooglePlayByUrl(activity, "market://details?id=" + activity.getPackageName());
                })
                .setNegativeButton(R.string.h8_later, (d, w) -> sp.edit().putInt(KEY_LAUNCHES, 0).apply()));
        return true;
    }

    static boolean isDialogShowing(Activity activity) {
        AlertDialog dialog = sDialog == null ? null : sDialog.get();
        return dialog != null && dialog.isShowing() && sDialogOwner.get() == activity;
    }

    private static void show(Activity activity, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        sDialog = new WeakReference<>(dialog);
        sDialogOwner = new WeakReference<>(activity);
        dialog.show();
    }
}
