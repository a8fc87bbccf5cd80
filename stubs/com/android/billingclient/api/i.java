// Stands in for Play Billing's Purchase (obfuscated as com.android.billingclient.api.i); a() is the product id.
package com.android.billingclient.api;

public class i {
    private final String sku;

    public i(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
