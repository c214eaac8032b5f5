/*
 * A plain holder: the constructor only copies its arguments into final fields, so any lookup or
 * null check is up to the caller.
 */
package views;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the upgrade screen's scrolling content (PurchaseActivity), filled by hand.
 */
public final class ContentViews {
    public final Button purchaseButton;
    public final TextView purchaseDateText;
    public final TextView upgradeInfoText;
    public final TextView progressText;
    /**
     * Records which holder variant built this object; the code here never reads it.
     */
    public final int kind;

    /** The texts come in layout order: purchase date, upgrade info, progress. */
    public ContentViews(Button purchaseButton, TextView purchaseDateText, TextView upgradeInfoText,
            TextView progressText, int kind, boolean hasRoot) {
        this.purchaseButton = purchaseButton;
        this.purchaseDateText = purchaseDateText;
        this.upgradeInfoText = upgradeInfoText;
        this.progressText = progressText;
        this.kind = kind;
    }
}
