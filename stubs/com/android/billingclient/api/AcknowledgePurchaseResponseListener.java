/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * AcknowledgePurchaseResponseListener, compiled with the app instead of the library.
 * BillingClient.acknowledgePurchase answers it: OK for an owned purchase's token.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
