package app.ui.listeners;

import F1.D0_2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.TimerData;
import app.dialog.TimerListAdapter;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.google.android.gms.internal.ads.im;
import Y3.Intrinsics;
import d1.ProductDetails;
import d1.ProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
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
                if (purchaseActivity.isOnline) {
                    purchaseActivity.runOnUiThread(new P2.n_2(purchaseActivity, false));
                    ProductDetails productDetails = purchaseActivity.dialogHelper;
                    if (productDetails == null) {
                        purchaseActivity.setupBilling();
                        Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.error_billing_setup), 0).show();
                        purchaseActivity.runOnUiThread(new P2.n_2(purchaseActivity, true));
                        return;
                    }
                    im paramsBuilder = new im(20);
                    paramsBuilder.p_2 = productDetails;
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String offerToken = productDetails.a().b;
                        if (offerToken != null) {
                            paramsBuilder.q = offerToken;
                        }
                    }
                    ProductDetails details = (ProductDetails) paramsBuilder.p_2;
                    if (details == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (details.h != null && ((String) paramsBuilder.q) == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    List paramsList = e1.a_2.G(new ProductDetailsParams(paramsBuilder));
                    ArrayList<Object> detailsParams = new ArrayList<>(paramsList);
                    boolean hasParams = !detailsParams.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    detailsParams.forEach(new d1.s_2());
                    D0_2 flowParams = new D0_2();
                    flowParams.b = hasParams && !((ProductDetailsParams) detailsParams.get(0)).a.d().isEmpty();
                    flowParams.a = null;
                    flowParams.d = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    F.d_2 updateParams = new F.d_2();
                    updateParams.b = null;
                    updateParams.a = 0;
                    updateParams.c = null;
                    flowParams.f = updateParams;
                    flowParams.e = new ArrayList<>();
                    flowParams.c = false;
                    flowParams.g = com.google.android.gms.internal.play_billing.C_2.o(detailsParams);
                    d1.a_2 billingClient = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    if (!billingClient.c()) {
                        Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.error_service_disconnected), 0).show();
                        purchaseActivity.runOnUiThread(new P2.n_2(purchaseActivity, true));
                        return;
                    }
                    d1.a_2 client = purchaseActivity.billingClient;
                    Intrinsics.checkNotNull(client);
                    client.d(purchaseActivity, flowParams);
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
                if (Build.VERSION.SDK_INT >= 33) {
                    timeLineActivity.requestNotificationPermission(1);
                    return;
                } else {
                    timeLineActivity.startFloatTimer(1);
                    return;
                }
            }
        }
    }
}
