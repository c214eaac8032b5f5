/*
 * Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing) BillingClient,
 * compiled with the app instead of the library. It talks to no store and answers "unpaid": the
 * connection is set up OK, product details are built for the product ids asked for (with a plain
 * price), queryPurchasesAsync lists no purchase and launchBillingFlow answers USER_CANCELED with no
 * purchase. Only a test can hand in a purchase (handInPurchaseForTest); from then on flows answer
 * OK with it, queries list it, and acknowledgePurchase marks it acknowledged. Every answer is
 * posted on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** The purchase a test handed in, or null: the user has paid for nothing. */
    private static Purchase ownedPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;
    private volatile boolean closed;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test hook, for test code only: the user now owns one purchased, unacknowledged item with
     * this order id, purchase time (ms) and token. Replaces any purchase handed in before.
     */
    public static synchronized void handInPurchaseForTest(String orderId, long purchaseTime,
            String purchaseToken) {
        ownedPurchase = new Purchase(orderId, purchaseTime, purchaseToken,
                Purchase.PurchaseState.PURCHASED, false);
    }

    /** Test hook, for test code only: the user owns nothing again. */
    public static synchronized void clearPurchasesForTest() {
        ownedPurchase = null;
    }

    private static synchronized List<Purchase> ownedPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        if (ownedPurchase != null) {
            purchases.add(ownedPurchase.copy());
        }
        return purchases;
    }

    private static synchronized boolean acknowledgeOwned(String purchaseToken) {
        if (ownedPurchase == null || !ownedPurchase.getPurchaseToken().equals(purchaseToken)) {
            return false;
        }
        ownedPurchase.acknowledged = true;
        return true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects at once; after endConnection() the client stays closed. */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    listener.onBillingSetupFinished(
                            new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED));
                    return;
                }
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        closed = true;
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            final ProductDetailsResponseListener listener) {
        final BillingResult result = currentResult();
        final List<ProductDetails> details = new ArrayList<>();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, details);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
            final PurchasesResponseListener listener) {
        final BillingResult result = currentResult();
        final List<Purchase> purchases = result.getResponseCode() == BillingResponseCode.OK
                && ProductType.INAPP.equals(params.productType)
                ? ownedPurchases() : Collections.<Purchase>emptyList();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    /**
     * No purchase screen exists: the flow ends at once, cancelled by the user, unless a test
     * handed in a purchase. A client that is not connected answers SERVICE_DISCONNECTED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult launched = currentResult();
        final BillingResult outcome;
        final List<Purchase> purchases;
        if (launched.getResponseCode() != BillingResponseCode.OK) {
            outcome = launched;
            purchases = null;
        } else {
            List<Purchase> owned = ownedPurchases();
            outcome = new BillingResult(owned.isEmpty()
                    ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
            purchases = owned.isEmpty() ? null : owned;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases);
            }
        });
        return launched;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        BillingResult current = currentResult();
        if (current.getResponseCode() == BillingResponseCode.OK
                && !acknowledgeOwned(params.purchaseToken)) {
            current = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        }
        final BillingResult result = current;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private BillingResult currentResult() {
        return new BillingResult(ready
                ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProductsEnabled) {
                throw new IllegalArgumentException(
                        "Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
