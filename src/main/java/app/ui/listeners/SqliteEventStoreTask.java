package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import support.BillingClient;
import support.PurchasesResponseListener;
import support.ResultSet;

import persistence.Observer;

import sync.StorageTask;

import java.util.List;

/**
 * One task class fills several roles, and owner, data and store are cast differently in each. The
 * constructor arguments must match the role that will run. As a billing listener, owner is the
 * Context and store the BillingClient. In apply modes 2 and 3, owner is the store, data the event
 * or result list, and store the transport context. In execute, owner is a StoreHolder, data the
 * transport context and store the event.
 */
public final class SqliteEventStoreTask implements PurchasesResponseListener, StorageTask, Observer {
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

    /**
     * Only response code 0 touches the preferences. Any other code leaves the flags as they were
     * and the billing connection open.
     */
    @Override
    public void onQueryPurchases(ResultSet billingResult, List purchaseList) {
        Context context = (Context) owner;
        BillingClient billingClient = (BillingClient) store;
        if (billingResult.responseCode == 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("timer_status", 0);
            // When no purchases come back, both the upgrade and refund-check flags are cleared
            // before the dialog is shown.
            if (purchaseList.isEmpty()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_upgrade", false);
                editor.putBoolean("checkdone_refund", false);
                editor.apply();
                PurchaseActivity.showConfirmDialog(context, 6);
            } else {
                // At least one purchase marks the refund check as done. is_upgrade is left as it
                // was.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("checkdone_refund", true);
                editor.apply();
            }
            billingClient.endConnection();
        }
    }
}
