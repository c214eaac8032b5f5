/*
 * Handles the billing library's reply to an acknowledge request. A pending purchase triggers a UI
 * update on the main thread. An OK reply for a purchase that is not pending records the
 * acknowledgement and queries purchases again.
 */
package app.ui.listeners;

import com.android.billingclient.api.Purchase;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Answer to acknowledging a purchase made on PurchaseActivity; it reads the Purchase and the
 * PurchaseActivity from the fields.
 */
public final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {
    public final Object purchase;
    public final Object activity;
    public final int retryAttempt;

    public PurchaseAckListener(Object purchase, int retryAttempt, Object activity) {
        this.purchase = purchase;
        this.activity = activity;
        this.retryAttempt = retryAttempt;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Purchase currentPurchase = (Purchase) purchase;
        PurchaseActivity purchaseActivity = (PurchaseActivity) activity;
        // Response code 0 is BillingResponseCode.OK. A pending purchase is never marked
        // acknowledged, even on OK. A failed reply for a purchase that is not pending does
        // nothing.
        if ((billingResult.getResponseCode() != 0) || currentPurchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (currentPurchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // runOnUiThread makes the update run on the main thread, whichever thread delivers
                // this reply.
                purchaseActivity.runOnUiThread(new PurchaseUiUpdater(purchaseActivity, 0));
            }
        } else {
            // retryAttempt is passed on unchanged, and queryPurchases then refreshes purchase
            // state after the acknowledgement.
            purchaseActivity.markAcknowledged(retryAttempt);
            purchaseActivity.queryPurchases();
        }
    }
}
