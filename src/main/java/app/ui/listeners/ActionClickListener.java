/*
 * Handles two unrelated button taps, picked by the action code given at construction, with owner
 * and extra cast to the types that action expects. Action 0 starts a one-time product purchase
 * from PurchaseActivity, using its cached ProductDetails and BillingClient and disabling the
 * purchase button until a flow is launched or refused. Any other code reaches TimeLineActivity
 * through a TimerListAdapter and starts the floating timer. The caller must pair each action with
 * matching owner and extra types, or the casts throw ClassCastException.
 */
package app.ui.listeners;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.TimerData;
import app.dialog.TimerListAdapter;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 runs the purchase flow, and every other value runs the
     * floating-timer branch.
     */
    public final int action;
    /**
     * A PurchaseActivity for action 0, otherwise a TimerListAdapter whose listener must be a
     * TimeLineActivity.
     */
    public final Object owner;
    /**
     * For action 0, the message toasted when the activity is offline; otherwise a TimerData.
     */
    public final Object extra;

    public ActionClickListener(Object owner, int i, Object extra) {
        this.action = i;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.action) {
            case 0: {
                int i = PurchaseActivity.INITIAL_STATE;
                PurchaseActivity purchaseActivity = (PurchaseActivity) owner;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                String offline = (String) extra;
                Intrinsics.checkNotNullParameter(offline, "$offline");
                // When offline, only the extra message is shown and no billing call is made.
                if (purchaseActivity.isOnline) {
                    // Disabling first keeps repeated taps from launching a second flow. Each early
                    // return below re-enables the button. A launched flow leaves it disabled until
                    // onPurchasesUpdated in BillingCallbacks enables it again.
                    purchaseActivity.runOnUiThread(new PurchaseButtonEnabler(purchaseActivity, false));
                    ProductDetails productDetails = purchaseActivity.dialogHelper;
                    // dialogHelper is filled asynchronously by onProductDetailsResponse. Until it
                    // is set, billing setup is started again and the user is told to retry.
                    if (productDetails == null) {
                        purchaseActivity.setupBilling();
                        Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.error_billing_setup), 0).show();
                        purchaseActivity.runOnUiThread(new PurchaseButtonEnabler(purchaseActivity, true));
                        return;
                    }
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionsKt.listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())).build();
                    BillingClient billingClient = purchaseActivity.billingClient;
                    // checkNotNull throws if the activity has no client yet, so setupBilling must
                    // have created one before this tap.
                    Intrinsics.checkNotNull(billingClient);
                    // A client that is not ready is refused here, and the user is told and the
                    // button restored rather than attempting the launch.
                    if (!billingClient.isReady()) {
                        Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.error_service_disconnected), 0).show();
                        purchaseActivity.runOnUiThread(new PurchaseButtonEnabler(purchaseActivity, true));
                        return;
                    }
                    BillingClient client = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(client);
                    // The outcome arrives later through the PurchasesUpdatedListener, which is
                    // BillingCallbacks, and not as a return value here.
                    client.launchBillingFlow(purchaseActivity, flowParams);
                    return;
                }
                Toast.makeText(purchaseActivity, offline, 0).show();
                return;
            }
            default: {
                TimerListAdapter timerListAdapter = (TimerListAdapter) owner;
                Intrinsics.checkNotNullParameter(timerListAdapter, "this$0");
                TimerData timerData = (TimerData) extra;
                Intrinsics.checkNotNullParameter(timerData, "$timerLayout");
                TimeLineActivity timeLineActivity = (TimeLineActivity) timerListAdapter.listener;
                timeLineActivity.getClass();
                // From API 33 the notification permission is checked first, passing the same
                // argument 1 that older versions give straight to startFloatTimer.
                if (Build.VERSION.SDK_INT >= 33) {
                    timeLineActivity.checkNotificationPermission(1);
                    return;
                } else {
                    timeLineActivity.startFloatTimer(1);
                    return;
                }
            }
        }
    }
}
