package app.core;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.V_2;

import binding.WeekHeaderBinding;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.google.android.gms.internal.ads.F7;

import app.ui.listeners.BillingCallbacks;
import app.ui.listeners.PurchaseUiUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import l.w_2;

import m.E0_2;

// Shared callback and helper implementation; kind selects which behavior an instance provides.
public final class MultiHandler implements l.j_2, b2.i, V_2, d1.b_2, j4.c_2, E0_2, w_2, x2.a_2 {

    public static final int KIND_DATE_HELPER = 21;
    public static final int KIND_WEEK_HEADER = 19;

    public final int kind;

    public Object target;

    public MultiHandler(Object obj, int kind) { this.kind = kind; target = obj; }
    /**
     * Only KIND_DATE_HELPER gets a Calendar; every other kind gets the r.k_2 that deliverResult
     * locks and looks callbacks up in.
     */
    public MultiHandler(int kind) {
        this.kind = kind;

        switch (kind) {
            case KIND_DATE_HELPER:
                target = Calendar.getInstance();
                break;
        }
    }

    public MultiHandler(ConstraintLayout root, WeekHeaderBinding header) {
        kind = KIND_WEEK_HEADER;
        target = header;
    }

    @Override
    public void h(final d1.d_2 billingResult) {
        Y3.e.f(billingResult, "billingResult");
        final int responseCode = billingResult.a;
        final PurchaseActivity activity = (PurchaseActivity) target;
        // Response code 0 counts as success; any other code only posts PurchaseUiUpdater mode 4 on
        // the UI thread.
        if (responseCode == 0) {
            activity.queryPurchases();
            final d1.i params = new d1.i();
            final ArrayList<d1.j_2> list = new ArrayList<>();
            for (final String productId : (List<String>) activity.productIds) {
                final F7 product = new F7();
                product.o = productId;
                product.p = "inapp";
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                list.add(new d1.j_2(product));
                if (list.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                final HashSet set = new HashSet<>();
                for (final d1.j_2 next : list) {
                    // play_pass_subs entries are left out of the same-type check, so they may sit
                    // beside one other type.
                    if (!"play_pass_subs".equals(next.b)) {
                        set.add(next.b);
                    }
                }
                if (set.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                params.a = com.google.android.gms.internal.play_billing.C_2.o(list);
                final d1.a_2 billingClient = activity.billingClient;
                Y3.e.c(billingClient);
                if (params.a == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                }
                final d1.i query = new d1.i();
                query.a = params.a;
                billingClient.e(query, new BillingCallbacks(activity));
            }
        }
        else {
            activity.runOnUiThread(new PurchaseUiUpdater(activity, 4));
        }
    }

    @Override
    public void j() {
        final PurchaseActivity activity = (PurchaseActivity) target;
        // Mode 3 is posted through runOnUiThread, so it runs on the UI thread whichever thread
        // calls j.
        activity.runOnUiThread(new PurchaseUiUpdater(activity, 3));
    }

    // Position 200 stands for the current month.
    public String formatMonthName(int monthDelta) {

        Calendar calendar = (Calendar) target;
        final Date time = calendar.getTime();
        Y3.e.e(time, "getTime(...)");
        // Field 2 is Calendar.MONTH; e.g. 198 moves back two months and 201 forward one.
        calendar.add(2, monthDelta - 200);
        // Japanese-language locales get a year-first pattern; others get the full month name then
        // year.
        final String s = Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage()) ? "yyyy\u5e74 M\u6708" : "MMMM yyyy";
        final String format = new SimpleDateFormat(s, Locale.getDefault()).format(calendar.getTime());
        Y3.e.e(format, "format(...)");
        // Restoring the saved time keeps the shared Calendar on the current month, so calls must
        // not overlap.
        calendar.setTime(time);
        return format;
    }

    // Position 200 stands for the current month.
    public String formatYearMonth(int monthDelta) {
        Calendar calendar = (Calendar) target;
        final Date time = calendar.getTime();
        Y3.e.e(time, "getTime(...)");
        calendar.add(2, monthDelta - 200);
        // Six digits, year then zero-padded month, so month 4 ends in "04".
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        final String format = simpleDateFormat.format(calendar.getTime());
        Y3.e.e(format, "format(...)");
        calendar.setTime(time);
        return format;
    }
}
