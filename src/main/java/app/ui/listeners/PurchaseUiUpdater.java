/*
 * Runnable that applies one of five updates to PurchaseActivity, posted with runOnUiThread by the
 * billing code. 0 shows a pending purchase as completed, 1 shows the purchased state with the
 * stored purchase date, 2 and 3 show error and loading toasts, and any other value puts the button
 * into a loading state. Views are reached through the first ContentViews of the activity's
 * binding, and a branch throws if binding or pref has not been set.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import views.ContentViews;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import views.ScreenViews;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;

public final class PurchaseUiUpdater implements Runnable {
    /**
     * 0 pending, 1 purchased, 2 error toast, 3 loading toast, any other value loading state.
     */
    public final int action;
    public final PurchaseActivity activity;

    public PurchaseUiUpdater(PurchaseActivity purchaseActivity, int i) {
        this.action = i;
        this.activity = purchaseActivity;
    }

    @Override
    public final void run() {
        PurchaseActivity purchaseActivity = this.activity;
        switch (this.action) {
            case 0: {
                int i = PurchaseActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                ScreenViews clickableBinding = purchaseActivity.binding;
                if (clickableBinding != null) {
                    ((ContentViews) clickableBinding.first).purchaseButton.setClickable(false);
                    ScreenViews textBinding = purchaseActivity.binding;
                    if (textBinding != null) {
                        ((ContentViews) textBinding.first).purchaseButton.setText(purchaseActivity.getString(R.string.action_completed));
                        ScreenViews colorBinding = purchaseActivity.binding;
                        if (colorBinding != null) {
                            ((ContentViews) colorBinding.first).purchaseButton.setBackgroundColor(purchaseActivity.getResources().getColor(R.color.disabled_button_color, null));
                            return;
                        }
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 1: {
                int i = PurchaseActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                ScreenViews visibleBinding = purchaseActivity.binding;
                if (visibleBinding != null) {
                    ((ContentViews) visibleBinding.first).purchaseButton.setVisibility(View.VISIBLE);
                    ScreenViews enabledBinding = purchaseActivity.binding;
                    if (enabledBinding != null) {
                        ((ContentViews) enabledBinding.first).purchaseButton.setEnabled(false);
                        ScreenViews textBinding = purchaseActivity.binding;
                        if (textBinding != null) {
                            ((ContentViews) textBinding.first).purchaseButton.setText(purchaseActivity.getString(R.string.purchased_thanks));
                            ScreenViews colorBinding = purchaseActivity.binding;
                            if (colorBinding != null) {
                                ((ContentViews) colorBinding.first).purchaseButton.setBackgroundColor(purchaseActivity.getResources().getColor(R.color.purchased_button_color, null));
                                ScreenViews infoBinding = purchaseActivity.binding;
                                if (infoBinding != null) {
                                    ((ContentViews) infoBinding.first).upgradeInfoText.setVisibility(View.GONE);
                                    SharedPreferences sharedPreferences = purchaseActivity.pref;
                                    if (sharedPreferences != null) {
                                        // Written by BillingCallbacks just before this runnable is
                                        // posted. If the key is missing the default 0 yields the
                                        // epoch in local time.
                                        long purchaseTime = sharedPreferences.getLong("purchase_purchaseTime", 0L);
                                        Calendar calendar = Calendar.getInstance();
                                        // The Calendar step only turns milliseconds into an
                                        // Instant, the same result as
                                        // Instant.ofEpochMilli(purchaseTime).
                                        calendar.setTime(new Date(purchaseTime));
                                        LocalDateTime dateTime = LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault());
                                        Intrinsics.checkNotNullExpressionValue(dateTime, "ofInstant(...)");
                                        // MEDIUM date and SHORT time in the default locale and
                                        // system zone, so the text changes with device settings.
                                        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
                                        Intrinsics.checkNotNullExpressionValue(formatter, "ofLocalizedDateTime(...)");
                                        String formatted = formatter.format(dateTime);
                                        // Joined with no separator, so any spacing has to be part
                                        // of the purchase_date string.
                                        String dateText = purchaseActivity.getString(R.string.purchase_date) + formatted;
                                        ScreenViews dateBinding = purchaseActivity.binding;
                                        if (dateBinding != null) {
                                            ((ContentViews) dateBinding.first).purchaseDateText.setText(dateText);
                                            return;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 2: {
                int i = PurchaseActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // Toast duration 1 is LENGTH_LONG.
                Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.purchase_error), 1).show();
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                // Uses the application context and LENGTH_SHORT (0).
                Toast.makeText(purchaseActivity.getApplicationContext(), purchaseActivity.getString(R.string.loading), 0).show();
                return;
            default: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                int i = PurchaseActivity.INITIAL_STATE;
                // When this runnable is already on the main thread, runOnUiThread runs the enabler
                // at once, before the styling below.
                purchaseActivity.runOnUiThread(new PurchaseButtonEnabler(purchaseActivity, false));
                ScreenViews alphaBinding = purchaseActivity.binding;
                if (alphaBinding != null) {
                    ((ContentViews) alphaBinding.first).purchaseButton.setAlpha(0.75f);
                    ScreenViews textBinding = purchaseActivity.binding;
                    if (textBinding != null) {
                        ((ContentViews) textBinding.first).purchaseButton.setText(purchaseActivity.getString(R.string.loading));
                        ScreenViews colorBinding = purchaseActivity.binding;
                        if (colorBinding != null) {
                            ((ContentViews) colorBinding.first).purchaseButton.setBackgroundColor(purchaseActivity.getResources().getColor(R.color.disabled_button_color, null));
                            ScreenViews progressBinding = purchaseActivity.binding;
                            if (progressBinding != null) {
                                ((ContentViews) progressBinding.first).progressText.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
