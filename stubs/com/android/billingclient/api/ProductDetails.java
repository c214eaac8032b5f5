/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing) ProductDetails,
 * compiled with the app instead of the library. BillingClient builds one for each product id asked
 * for; a one-time product gets the plain price PLAIN_PRICE.
 */
package com.android.billingclient.api;

public final class ProductDetails {
    /** The formatted price every one-time product is given. */
    static final String PLAIN_PRICE = "$0.99";

    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        // Every one-time product gets this one fixed price here, while the real library returns
        // the price Google Play sets for that product.
        this.oneTimePurchaseOfferDetails = BillingClient.ProductType.INAPP.equals(productType)
                ? new OneTimePurchaseOfferDetails(PLAIN_PRICE) : null;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
