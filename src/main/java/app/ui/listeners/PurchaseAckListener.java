package app.ui.listeners;

import com.android.billingclient.api.Purchase;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import support.ResultSet;

import sync.StorageTask;

/**
 * onAcknowledged reads a Purchase and a PurchaseActivity from the fields. execute reads an
 * Uploader and a TransportContext from the same fields.
 */
public final class PurchaseAckListener implements StorageTask {
    public final Object purchase;
    public final Object activity;
    public final int retryAttempt;

    public PurchaseAckListener(Object purchase, int retryAttempt, Object activity) {
        this.purchase = purchase;
        this.activity = activity;
        this.retryAttempt = retryAttempt;
    }

    public void onAcknowledged(ResultSet billingResult) {
        Purchase currentPurchase = (Purchase) purchase;
        PurchaseActivity purchaseActivity = (PurchaseActivity) activity;
        // With purchase state 4, the UI updater runs whatever the response code. Any other failed
        // response does nothing.
        if ((billingResult.responseCode != 0) || currentPurchase.c.optInt("purchaseState", 1) == 4) {
            if (currentPurchase.c.optInt("purchaseState", 1) == 4) {
                purchaseActivity.runOnUiThread(new PurchaseUiUpdater(purchaseActivity, 0));
            }
        } else {
            purchaseActivity.markAcknowledged(retryAttempt);
            purchaseActivity.queryPurchases();
        }
    }
}
