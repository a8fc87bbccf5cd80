// Stands in for Play Billing's BillingClient. There is no store here: nothing is ever bought and every
// purchase flow fails, unless a test itself calls setPurchase to record one (kept in the app's
// SharedPreferences "billing_stand_in").
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final int OK = 0;
    public static final int ERROR = 6;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<i> purchases);
    }

    private final Context context;
    private PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("billing_stand_in", 0);
    }

    /** For tests only: records a purchase of the product. */
    public static void setPurchase(Context context, String sku) {
        Set<String> skus = new HashSet<>(prefs(context).getStringSet("skus", new HashSet<String>()));
        skus.add(sku);
        prefs(context).edit().putStringSet("skus", skus).commit();
    }

    public List<i> queryPurchases() {
        List<i> list = new ArrayList<>();
        for (String sku : prefs(context).getStringSet("skus", new HashSet<String>())) {
            list.add(new i(sku));
        }
        return list;
    }

    /** Answers the listener: OK with the purchases when the product was bought, else ERROR. */
    public void launchBillingFlow(Activity activity, String sku, String type) {
        if (listener == null) {
            return;
        }
        List<i> owned = queryPurchases();
        for (i p : owned) {
            if (p.a().equals(sku)) {
                listener.onPurchasesUpdated(OK, owned);
                return;
            }
        }
        listener.onPurchasesUpdated(ERROR, null);
    }

    public void endConnection() {
        listener = null;
    }
}
