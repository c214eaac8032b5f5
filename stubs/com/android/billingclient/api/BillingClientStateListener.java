/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * BillingClientStateListener, compiled with the app instead of the library.
 * BillingClient.startConnection answers it: setup finished OK, on the main looper.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
