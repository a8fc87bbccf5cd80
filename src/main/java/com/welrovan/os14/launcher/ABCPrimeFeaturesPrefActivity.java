/*
 * Settings screen for the prime features. Tapping the buy entry shows the purchase dialog, and
 * each resume refreshes that entry, so a purchase made meanwhile shows as unlocked as soon as this
 * screen returns.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.util.AppUtil;

/** Lists the prime features, shows whether they are unlocked and offers the purchase. */
public class ABCPrimeFeaturesPrefActivity extends PreferenceActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ABCPrimeFeaturesPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.h5_prime_features);
        setTitle(R.string.h5_prime_features);
        // The key pref_prime_buy must exist in h5_prime_features, as onResume also relies on it.
        findPreference("pref_prime_buy").setOnPreferenceClickListener(p -> {
            BillingGate.showPurchaseDialog(this);
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Preference buy = findPreference("pref_prime_buy");
        boolean prime = AppUtil.isPrimeUser(this);
        buy.setSummary(prime ? R.string.h5_prime_unlocked : R.string.h5_prime_locked);
        // A prime user sees the unlocked summary and cannot tap the entry again.
        buy.setEnabled(!prime);
    }
}
