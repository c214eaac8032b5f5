/*
 * Provides several unrelated behaviors behind one class, chosen by kind and backed by a single
 * target object. As a billing connection listener, it casts target to PurchaseActivity, queries
 * purchases and in-app product details on success, and posts UI updates otherwise. As a date
 * helper, it shifts a shared Calendar by a month offset, formats it, then restores the Calendar's
 * original time.
 */
package app.core;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.MenuButtonsBinding;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.BillingCallbacks;
import app.ui.listeners.PurchaseUiUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;


// Shared callback and helper implementation; kind selects which behavior an instance provides.
public final class MultiHandler implements BillingClientStateListener {

    public static final int KIND_DATE_HELPER = 21;
    public static final int KIND_MENU_BUTTONS = 19;

    public final int kind;

    /**
     * Holds a PurchaseActivity, a Calendar or a MenuButtonsBinding depending on the constructor,
     * and each method casts it to the type it expects.
     */
    public Object target;

    public MultiHandler(Object obj, int kind) { this.kind = kind; target = obj; }
    /**
     * Only KIND_DATE_HELPER gets a Calendar; other kinds keep no target.
     */
    public MultiHandler(int kind) {
        this.kind = kind;

        switch (kind) {
            case KIND_DATE_HELPER:
                target = Calendar.getInstance();
                break;
        }
    }

    public MultiHandler(ConstraintLayout root, MenuButtonsBinding menuButtons) {
        kind = KIND_MENU_BUTTONS;
        target = menuButtons;
    }

    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        final int responseCode = billingResult.getResponseCode();
        final PurchaseActivity activity = (PurchaseActivity) target;
        // Zero is the Play Billing OK response; any other code posts update mode 4 to the UI
        // thread instead.
        if (responseCode == 0) {
            activity.queryPurchases();
            final ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
            for (final String productId : (List<String>) activity.productIds) {
                // Every id is requested as an in-app product type, not as a subscription.
                list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
                final BillingClient billingClient = activity.billingClient;
                Intrinsics.checkNotNull(billingClient);
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build(), new BillingCallbacks(activity));
            }
        }
        else {
            activity.runOnUiThread(new PurchaseUiUpdater(activity, 4));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        final PurchaseActivity activity = (PurchaseActivity) target;
        // Mode 3 is posted through runOnUiThread, so it runs on the UI thread whichever thread
        // reports the disconnection.
        activity.runOnUiThread(new PurchaseUiUpdater(activity, 3));
    }

    // Position 200 stands for the current month.
    public String formatMonthName(int monthDelta) {

        Calendar calendar = (Calendar) target;
        // Saving the time first lets the shared Calendar return to its original month after
        // formatting.
        final Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
        // Field 2 is Calendar.MONTH, so 199 moves back one month and 212 moves forward one year.
        calendar.add(2, monthDelta - 200);
        // The year-then-month pattern is used only when the default language is Japanese; every
        // other language gets the full month name followed by the year.
        final String s = Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage()) ? "yyyy\u5e74 M\u6708" : "MMMM yyyy";
        final String format = new SimpleDateFormat(s, Locale.getDefault()).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        // Restoring the time keeps later calls measured from the same base month rather than
        // stacking offsets.
        calendar.setTime(time);
        return format;
    }

    // Position 200 stands for the current month.
    public String formatYearMonth(int monthDelta) {
        Calendar calendar = (Calendar) target;
        final Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
        calendar.add(2, monthDelta - 200);
        // Produces a six-digit key, four year digits then two zero-padded month digits, which
        // sorts in chronological order as text.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        final String format = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        calendar.setTime(time);
        return format;
    }
}
