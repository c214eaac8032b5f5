/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * PurchasesResponseListener, compiled with the app instead of the library.
 * BillingClient.queryPurchasesAsync answers it: OK with the purchases owned (none unless a test
 * handed one in).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
