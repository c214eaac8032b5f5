package P2;

import android.widget.Button;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import views.ContentViews;

/**
 * Turns the upgrade screen's purchase button on or off: off while a purchase flow is being
 * started, on again when it ends or cannot start.
 */
public final class n_2 implements Runnable {
    public final PurchaseActivity activity;
    public final boolean enabled;

    public n_2(PurchaseActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ((Button) ((ContentViews) activity.binding.p_2).purchaseButton).setEnabled(enabled);
    }
}
