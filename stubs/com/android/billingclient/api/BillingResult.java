/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing) BillingResult,
 * compiled with the app instead of the library. The response code every BillingClient call answers
 * with.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
