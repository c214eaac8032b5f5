/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing) Purchase,
 * compiled with the app instead of the library. BillingClient hands out copies of the one purchase
 * a test may hand in (BillingClient.handInPurchaseForTest); the app never gets one otherwise.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String orderId;
    private final long purchaseTime;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    Purchase(String orderId, long purchaseTime, String purchaseToken, int purchaseState,
            boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /** A snapshot, so an object already handed out keeps the state it was handed out with. */
    Purchase copy() {
        return new Purchase(orderId, purchaseTime, purchaseToken, purchaseState, acknowledged);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * This stub defines only PURCHASED and PENDING; the real library also has UNSPECIFIED_STATE,
     * 0.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
