/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * PurchasesUpdatedListener, compiled with the app instead of the library.
 * BillingClient.launchBillingFlow answers it: USER_CANCELED with no purchase, unless a test handed
 * in a purchase.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
