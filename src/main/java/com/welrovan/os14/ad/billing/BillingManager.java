/*
 * Wraps a billing client for one activity. Results with an OK response code go to the listener,
 * and any other code is sent as a broadcast limited to this app's package. Purchases already owned
 * are delivered from the constructor, before any flow is launched, and destroy drops the client so
 * later launchPurchase calls do nothing.
 */
package com.welrovan.os14.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.i;
import com.welrovan.os14.ad.MyIncentiveActivity;

import java.util.List;

/** Runs purchases through the billing client and reports them; a failed flow is broadcast. */
public final class BillingManager {
    public static final String ACTION_PURCHASE_FAIL =
            MyIncentiveActivity.class.getName() + "com.welrovan.os14.launcher.SEND_PURCHASE_FAIL_INTENT";

    public interface PurchasesListener {
        void onPurchasesUpdated(List<i> purchases);
    }

    private final Activity activity;
    private final PurchasesListener listener;
    private BillingClient client;

    public BillingManager(Activity activity, PurchasesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Every later purchase result arrives in onUpdated through this method reference.
        this.client = new BillingClient(activity, this::onUpdated);
        // Purchases made earlier are reported at once, so a bought product is recognised again.
        List<i> owned = client.queryPurchases();
        // An empty list is not reported, so the listener hears nothing at startup when nothing is
        // owned.
        if (!owned.isEmpty()) {
            listener.onPurchasesUpdated(owned);
        }
    }

    void onUpdated(int responseCode, List<i> purchases) {
        if (responseCode == BillingClient.OK) {
            listener.onPurchasesUpdated(purchases);
        } else {
            activity.sendBroadcast(new Intent(ACTION_PURCHASE_FAIL).setPackage(activity.getPackageName()));
        }
    }

    public void launchPurchase(String productId, String type) {
        if (client != null) {
            client.launchBillingFlow(activity, productId, type);
        }
    }

    public void destroy() {
        if (client != null) {
            client.endConnection();
            // With the client null, launchPurchase becomes a no-op and a second destroy does
            // nothing.
            client = null;
        }
    }
}
