/*
 * Extends a reward-ad activity with a visible prime button that starts a one-time in-app purchase.
 * onCreate builds a BillingManager with a PurchaseListener, registers a receiver for a
 * purchase-fail broadcast and wires the button to PrimeClickListener, and onDestroy tears the
 * manager and receiver down. Purchase updates that list the pro product go to
 * BillingGate.onProPurchased, and fail broadcasts go to BillingGate.onPurchaseFailed along with
 * the current billing manager.
 */
package com.welrovan.os14.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.admob_reward.IncentiveActivity;
import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.ad.billing.BillingManager;
import com.welrovan.os14.launcher.R;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class MyIncentiveActivity extends IncentiveActivity {

    private View primeButton;
    /**
     * Package-private so PrimeClickListener and the fail receiver can reach it; it is null until
     * onCreate runs.
     */
    BillingManager billingManager;
    private PurchaseFailReceiver purchaseFailReceiver;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View findViewById = findViewById(R.id.reward_prime);
        this.primeButton = findViewById;
        // 0 is View.VISIBLE.
        findViewById.setVisibility(0);
        this.billingManager = new BillingManager(this, new PurchaseListener(this));
        // The null check stops this instance from registering twice. The action is the class name
        // joined to a fixed suffix and must match the string compared in onReceive.
        if (this.purchaseFailReceiver == null) {
            this.purchaseFailReceiver = new PurchaseFailReceiver();
            registerReceiver(this.purchaseFailReceiver, new IntentFilter(MyIncentiveActivity.class.getName() + "com.welrovan.os14.launcher.SEND_PURCHASE_FAIL_INTENT"));
        }
        this.primeButton.setOnClickListener(new PrimeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingManager billingManager = this.billingManager;
        if (billingManager != null) {
            billingManager.destroy();
        }
        PurchaseFailReceiver purchaseFailReceiver = this.purchaseFailReceiver;
        if (purchaseFailReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // swallowed so onDestroy still finishes.
            try {
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Holds the activity weakly so a late billing callback does not keep a destroyed activity
     * alive; once the reference is cleared, the callback does nothing.
     */
    static final class PurchaseListener implements BillingManager.PurchasesListener {
        WeakReference<MyIncentiveActivity> activityRef;

        PurchaseListener(MyIncentiveActivity myIncentiveActivity) {
            this.activityRef = new WeakReference<>(myIncentiveActivity);
        }

        @Override
        public final void onPurchasesUpdated(List<com.android.billingclient.api.i> list) {
            MyIncentiveActivity myIncentiveActivity = this.activityRef.get();
            if (myIncentiveActivity == null) {
                return;
            }
            // Each entry whose a() value equals the pro product id triggers onProPurchased, so a
            // list with that id twice calls it twice; a null list is ignored.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).a(), "os_launcher_pro_onetime_buy")) {
                        BillingGate.onProPurchased((Context) myIncentiveActivity);
                    }
                }
            }
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's billingManager as it stands when the
     * broadcast arrives.
     */
    private final class PurchaseFailReceiver extends BroadcastReceiver {
        private PurchaseFailReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            MyIncentiveActivity myIncentiveActivity = MyIncentiveActivity.this;
            BillingManager billingManager = myIncentiveActivity.billingManager;
            // The action is checked again even though the filter admits only this one action.
            if (TextUtils.equals(intent.getAction(), MyIncentiveActivity.class.getName() + "com.welrovan.os14.launcher.SEND_PURCHASE_FAIL_INTENT")) {
                BillingGate.onPurchaseFailed(myIncentiveActivity, billingManager);
            }
        }
    }
}
