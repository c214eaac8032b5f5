package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import views.ContentViews;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.google.android.gms.internal.ads.im;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;

public final class PurchaseUiUpdater implements Runnable {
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
                im clickableBinding = purchaseActivity.binding;
                if (clickableBinding != null) {
                    ((Button) ((ContentViews) clickableBinding.p_2).purchaseButton).setClickable(false);
                    im textBinding = purchaseActivity.binding;
                    if (textBinding != null) {
                        ((Button) ((ContentViews) textBinding.p_2).purchaseButton).setText(purchaseActivity.getString(R.string.action_completed));
                        im colorBinding = purchaseActivity.binding;
                        if (colorBinding != null) {
                            ((Button) ((ContentViews) colorBinding.p_2).purchaseButton).setBackgroundColor(purchaseActivity.getResources().getColor(R.color.disabled_button_color, null));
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
                im visibleBinding = purchaseActivity.binding;
                if (visibleBinding != null) {
                    ((Button) ((ContentViews) visibleBinding.p_2).purchaseButton).setVisibility(0);
                    im enabledBinding = purchaseActivity.binding;
                    if (enabledBinding != null) {
                        ((Button) ((ContentViews) enabledBinding.p_2).purchaseButton).setEnabled(false);
                        im textBinding = purchaseActivity.binding;
                        if (textBinding != null) {
                            ((Button) ((ContentViews) textBinding.p_2).purchaseButton).setText(purchaseActivity.getString(R.string.purchased_thanks));
                            im colorBinding = purchaseActivity.binding;
                            if (colorBinding != null) {
                                ((Button) ((ContentViews) colorBinding.p_2).purchaseButton).setBackgroundColor(purchaseActivity.getResources().getColor(2131099713, null));
                                im infoBinding = purchaseActivity.binding;
                                if (infoBinding != null) {
                                    ((TextView) ((ContentViews) infoBinding.p_2).upgradeInfoText).setVisibility(8);
                                    SharedPreferences sharedPreferences = purchaseActivity.pref;
                                    if (sharedPreferences != null) {
                                        long purchaseTime = sharedPreferences.getLong("purchase_purchaseTime", 0L);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(new Date(purchaseTime));
                                        LocalDateTime dateTime = LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault());
                                        Intrinsics.checkNotNullExpressionValue(dateTime, "ofInstant(...)");
                                        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
                                        Intrinsics.checkNotNullExpressionValue(formatter, "ofLocalizedDateTime(...)");
                                        String formatted = formatter.format(dateTime);
                                        String dateText = purchaseActivity.getString(R.string.purchase_date) + formatted;
                                        im dateBinding = purchaseActivity.binding;
                                        if (dateBinding != null) {
                                            ((TextView) ((ContentViews) dateBinding.p_2).purchaseDateText).setText(dateText);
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
                Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.purchase_error), 1).show();
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast.makeText(purchaseActivity.getApplicationContext(), purchaseActivity.getString(R.string.loading), 0).show();
                return;
            default: {
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                int i = PurchaseActivity.INITIAL_STATE;
                purchaseActivity.runOnUiThread(new P2.n_2(purchaseActivity, false));
                im alphaBinding = purchaseActivity.binding;
                if (alphaBinding != null) {
                    ((Button) ((ContentViews) alphaBinding.p_2).purchaseButton).setAlpha(0.75f);
                    im textBinding = purchaseActivity.binding;
                    if (textBinding != null) {
                        ((Button) ((ContentViews) textBinding.p_2).purchaseButton).setText(purchaseActivity.getString(R.string.loading));
                        im colorBinding = purchaseActivity.binding;
                        if (colorBinding != null) {
                            ((Button) ((ContentViews) colorBinding.p_2).purchaseButton).setBackgroundColor(purchaseActivity.getResources().getColor(R.color.disabled_button_color, null));
                            im progressBinding = purchaseActivity.binding;
                            if (progressBinding != null) {
                                ((TextView) ((ContentViews) progressBinding.p_2).progressText).setVisibility(0);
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
