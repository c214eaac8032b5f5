/*
 * Handles the purchase query made for the refund check. On an OK reply it records in the
 * "timer_status" preferences whether any purchase was returned, then ends the billing connection.
 * An empty list clears is_upgrade and checkdone_refund and shows confirm dialog 6; a non-empty
 * list sets checkdone_refund. Any other response code writes nothing and leaves the connection
 * open.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Purchases listener of the refund check (PurchaseActivity.disable): owner is the Context and
 * store the BillingClient; data and mode are not read.
 */
public final class SqliteEventStoreTask implements PurchasesResponseListener {
    public final int mode;
    public final Object owner;
    public final Object data;
    public final Object store;

    public SqliteEventStoreTask(Object owner, Object data, Object store, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.store = store;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        Context context = (Context) owner;
        BillingClient billingClient = (BillingClient) store;
        if (billingResult.getResponseCode() == 0) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences("timer_status", 0);
            // An empty list means the query returned no purchase, so the upgrade flag is switched
            // off.
            if (purchaseList.isEmpty()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_upgrade", false);
                editor.putBoolean("checkdone_refund", false);
                // apply writes to disk asynchronously, but reads through the same
                // SharedPreferences already see the new values when the dialog appears.
                editor.apply();
                PurchaseActivity.showConfirmDialog(context, 6);
            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("checkdone_refund", true);
                editor.apply();
            }
            // The connection is ended only after an OK reply, for both list outcomes.
            billingClient.endConnection();
        }
    }
}
