/*
 * Sets the upgrade screen's purchase button to an enabled state fixed when the object is made, so
 * the change can be passed on as a Runnable and run later.
 */
package app.ui.listeners;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import views.ContentViews;

/**
 * Turns the upgrade screen's purchase button on or off: off while a purchase flow is being
 * started, on again when it ends or cannot start.
 */
public final class PurchaseButtonEnabler implements Runnable {
    public final PurchaseActivity activity;
    public final boolean enabled;

    public PurchaseButtonEnabler(PurchaseActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * binding.first must hold a ContentViews when this runs, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((ContentViews) activity.binding.first).purchaseButton.setEnabled(enabled);
    }
}
