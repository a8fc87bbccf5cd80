/*
 * Handles taps on the prime button. A user who is not yet prime gets a one-time "inapp" purchase
 * of the pro product through the activity's BillingManager, while a prime user sees a toast and
 * the activity closes.
 */
package com.welrovan.os14.ad;

import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.AppUtil;

final class PrimeClickListener implements View.OnClickListener {
    final MyIncentiveActivity activity;

    PrimeClickListener(MyIncentiveActivity myIncentiveActivity) {
        this.activity = myIncentiveActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtil.isPrimeUser(this.activity)) {
            MyIncentiveActivity myIncentiveActivity = this.activity;
            // If billing was never set up, the tap does nothing.
            if (myIncentiveActivity.billingManager != null) {
                MyIncentiveActivity myIncentiveActivity2 = this.activity;
                myIncentiveActivity2.billingManager.launchPurchase("os_launcher_pro_onetime_buy", "inapp");
                return;
            }
            return;
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, (int) R.string.prime_user, 1).show();
        this.activity.finish();
    }
}
