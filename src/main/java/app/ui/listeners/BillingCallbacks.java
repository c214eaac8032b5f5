/*
 * Receives the three Play Billing callbacks for one PurchaseActivity and turns them into
 * preference writes and button updates. A purchase query decides whether the upgrade is owned,
 * pending or absent and records that under "is_upgrade" and the order keys. A product-details
 * response caches the product for ActionClickListener and, when the upgrade is neither owned nor
 * pending, shows its price. A purchase update hands each new purchase to handlePurchase. UI
 * changes are posted with runOnUiThread so they run on the main thread whichever thread delivers
 * the callback, and every path that needs pref or binding throws if the activity has not set them.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import views.ContentViews;
import com.android.billingclient.api.Purchase;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import views.ScreenViews;
import app.tasks.ShowTextRunnable;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public final class BillingCallbacks implements PurchasesResponseListener, PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * The activity whose billing fields, flags and preferences all three callbacks read and write.
     */
    public final PurchaseActivity activity;

    public BillingCallbacks(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        int i = PurchaseActivity.INITIAL_STATE;
        PurchaseActivity purchaseActivity = this.activity;
        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
        // 0 is BillingResponseCode.OK. On any other code the stored upgrade state is left
        // untouched.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        // Only the first purchase is inspected. An empty list means nothing is owned and is
        // handled in the else branch.
        if (!purchaseList.isEmpty()) {
            // In Purchase.PurchaseState, 1 is PURCHASED and 2 is PENDING. Any other state returns
            // with no change.
            int state = ((Purchase) purchaseList.get(0)).getPurchaseState();
            if (state != 1) {
                if (state == 2) {
                    // A pending purchase sets isAcknowledged, which also stops
                    // onProductDetailsResponse from showing a price, and shows the button as
                    // completed.
                    purchaseActivity.isAcknowledged = true;
                    purchaseActivity.runOnUiThread(new PurchaseUiUpdater(purchaseActivity, 0));
                    return;
                }
                return;
            }
            Purchase purchase = (Purchase) purchaseList.get(0);
            SharedPreferences sharedPreferences = purchaseActivity.pref;
            if (sharedPreferences != null) {
                // handlePurchase is called with 1 only while "acknowledge_purchase" is unset, so a
                // purchase already recorded as acknowledged is not handled again on each query.
                if (!sharedPreferences.getBoolean("acknowledge_purchase", false)) {
                    purchaseActivity.handlePurchase(purchase, 1);
                }
                Object first = purchaseList.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "get(...)");
                Purchase firstPurchase = (Purchase) first;
                SharedPreferences sharedPreferences2 = purchaseActivity.pref;
                if (sharedPreferences2 != null) {
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    String orderId = firstPurchase.getOrderId();
                    // Order id and purchase time must be written before PurchaseUiUpdater action 1
                    // is posted, because that runnable reads "purchase_purchaseTime" to print the
                    // date. apply updates the in-memory values at once.
                    editor.putString("purchase_orderId", orderId);
                    editor.putLong("purchase_purchaseTime", firstPurchase.getPurchaseTime());
                    editor.putBoolean("is_upgrade", true);
                    editor.apply();
                    purchaseActivity.runOnUiThread(new PurchaseUiUpdater(purchaseActivity, 1));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            throw null;
        } else {
            // No purchases, for example after a refund or before any purchase, clears the upgrade
            // flag and the refund-check flag so later reads treat the upgrade as not owned.
            SharedPreferences sharedPreferences3 = purchaseActivity.pref;
            if (sharedPreferences3 != null) {
                SharedPreferences.Editor editor = sharedPreferences3.edit();
                editor.putBoolean("is_upgrade", false);
                editor.putBoolean("checkdone_refund", false);
                editor.apply();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pref");
            throw null;
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        int i = PurchaseActivity.INITIAL_STATE;
        PurchaseActivity purchaseActivity = this.activity;
        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // On a failed response or an empty product list the button is still made visible, but with
        // no price text and dialogHelper left null.
        if (billingResult.getResponseCode() != 0 || productDetailsList.isEmpty()) {
            ScreenViews binding = purchaseActivity.binding;
            if (binding != null) {
                ((ContentViews) binding.first).purchaseButton.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Cached so ActionClickListener can build the billing flow. Until this runs, that listener
        // refuses to launch.
        purchaseActivity.dialogHelper = (ProductDetails) productDetailsList.get(0);
        String productId = ((ProductDetails) productDetailsList.get(0)).getProductId();
        Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
        SharedPreferences sharedPreferences = purchaseActivity.pref;
        if (sharedPreferences != null) {
            // Refreshed from preferences, which onQueryPurchasesResponse may already have updated.
            purchaseActivity.isUpgrade = sharedPreferences.getBoolean("is_upgrade", false);
            // A price label is shown only for the "purchase_upgrade" product and only when it is
            // neither owned nor pending. Every other case leaves the button text alone.
            if (!productId.equals("purchase_upgrade") || purchaseActivity.isUpgrade || purchaseActivity.isAcknowledged) {
                return;
            }
            OneTimePurchaseOfferDetails offerDetails = ((ProductDetails) productDetailsList.get(0)).getOneTimePurchaseOfferDetails();
            Intrinsics.checkNotNull(offerDetails);
            String formattedPrice = offerDetails.getFormattedPrice();
            Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
            String label = purchaseActivity.getString(R.string.buy_upgrade);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            purchaseActivity.runOnUiThread(new ShowTextRunnable(purchaseActivity, 2, label + "\u3000" + formattedPrice));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pref");
        throw null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int i = PurchaseActivity.INITIAL_STATE;
        PurchaseActivity purchaseActivity = this.activity;
        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Re-enabled for every outcome, including user cancellation and errors, undoing the
        // disable done in ActionClickListener.
        purchaseActivity.runOnUiThread(new PurchaseButtonEnabler(purchaseActivity, true));
        // A non-OK code or a null list leaves nothing to process.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : (List<Purchase>) purchases) {
            // Passes 0, whereas the query path passes 1 to handlePurchase.
            purchaseActivity.handlePurchase(purchase, 0);
        }
    }
}
