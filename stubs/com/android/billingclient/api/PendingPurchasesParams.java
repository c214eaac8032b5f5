/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing)
 * PendingPurchasesParams, compiled with the app instead of the library.
 * BillingClient.Builder.build() requires it with one-time products enabled.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    final boolean oneTimeProductsEnabled;

    private PendingPurchasesParams(Builder builder) {
        this.oneTimeProductsEnabled = builder.oneTimeProductsEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProductsEnabled;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            this.oneTimeProductsEnabled = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(this);
        }
    }
}
