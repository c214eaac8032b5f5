/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * ProductDetailsResponseListener, compiled with the app instead of the library.
 * BillingClient.queryProductDetailsAsync answers it (7.x signature): OK with details for the
 * product ids asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult,
            List<ProductDetails> productDetailsList);
}
